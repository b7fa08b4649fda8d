/*
 * Holds the string fields of an authorization reply; DAuth and DAuth_V2 each fill a different
 * subset and leave the rest null.
 */
package com.dalsanex.dvt4.logic.portal.auth;

import com.dalsanex.dvt4.logic.portal.bean.BaseBean;

@SuppressWarnings("all")

public class BeanAuth extends BaseBean {

    public String status;

    public String errorcode;

    public String vodurl;

    public String programid;

    public String authResult;

    public String authNotice;

    public String authNoticeImageURL;

}

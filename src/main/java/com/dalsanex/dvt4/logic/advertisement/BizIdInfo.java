/*
 * bizId values that AdvManager's request methods put in the query string to mark the kind of ad
 * request.
 */
package com.dalsanex.dvt4.logic.advertisement;

/**
 * 产品中使用的bizId, 用来区分广告类型
 */
public class BizIdInfo {
	public static final String BIZID_TYPE_VOD = "1";        //点播
    public static final String BIZID_TYPE_LIVE = "2";       //直播
    public static final String BIZID_TYPE_BACKLOOK = "3";   //回看
    public static final String BIZID_TYPE_COMMONALITY = "4";  //公共广告
}

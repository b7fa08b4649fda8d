/*
 * Reads the serial number from a serialNoFromUAP reply into a BeanSerialNo, logging the raw JSON
 * first, and getBean returns a clone of it. getUrl joins PortalConfig.AAAUrl with METHOD.
 */
package com.dalsanex.dvt4.logic.portal.user.entity;

import android.support.annotation.NonNull;

import com.dalsanex.dvt4.frame.data.datastructure.json.JSONUtil;
import com.dalsanex.dvt4.frame.log.SmLog;
import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.user.abs.AbsSerialNoFromUAP;
import com.dalsanex.dvt4.logic.portal.user.bean.BeanSerialNo;

import org.json.JSONObject;

public class DSerialNoFromUAP extends AbsSerialNoFromUAP {

    @NonNull
    public static String getUrl() {
        return PortalConfig.AAAUrl + METHOD;
    }

    public static final String METHOD = "serialNoFromUAP";

    public BeanSerialNo mBean;

    @Override
    public void parse(JSONObject json) {
        SmLog.d("---UAP", "parse: "+json.toString());

        mBean = new BeanSerialNo();
        // The reply key is the lowercase serialno, while the bean field is serialNo.
        mBean.serialNo = JSONUtil.getString(json, "serialno");
    }

    @Override
    public BeanSerialNo getBean() {
        // Throws NullPointerException before parse has run, because mBean is only assigned there.
        return (BeanSerialNo) mBean.clone();
    }

    @Override
    public void saveResultString(String resultString) {
    }
}

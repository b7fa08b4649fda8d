/*
 * Holds the payment QR code text and its image address read from the response. Callers get them
 * through getQrcode and getQrcodeImgUrl because getBean always returns null. Both fields start as
 * empty strings and are overwritten by each parse.
 */
package com.dalsanex.dvt4.logic.portal.pay.entity;

import com.dalsanex.dvt4.frame.data.datastructure.json.JSONUtil;
import com.dalsanex.dvt4.logic.portal.pay.abs.AbsQrPayInfo;

import org.json.JSONObject;

/**
 * 获取付款二维码和二维码图片地址
 */
public class DGetQrPayInfo extends AbsQrPayInfo {
    public static final String METHOD = "getQrPayInfo";
    private String qrcode = "";
    private String qrcodeImgUrl = "";

    @Override
    public void parse(JSONObject json) {

        qrcode = JSONUtil.getString(json, "qrcode");
        qrcodeImgUrl = JSONUtil.getString(json, "qrcode_img_url");
    }

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public String getQrcodeImgUrl() {
        return qrcodeImgUrl;
    }

    /**
     * The setter name follows the JSON key qrcode_img_url, but it writes the qrcodeImgUrl field.
     */
    public void setQrcode_img_url(String qrcode_img_url) {
        this.qrcodeImgUrl = qrcode_img_url;
    }

    @Override
    public Object getBean() {
        return null;
    }
}

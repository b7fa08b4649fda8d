/*
 * Reads a payment status reply into three string fields: status, user id and trade status. Each
 * field starts empty and is replaced on every parse. Callers read them through the getters because
 * getBean always returns null.
 */
package com.dalsanex.dvt4.logic.portal.pay.entity;

import com.dalsanex.dvt4.frame.data.datastructure.json.JSONUtil;
import com.dalsanex.dvt4.logic.portal.pay.abs.AbsQrPayStatus;

import org.json.JSONObject;

/**
 * 查询付款状态
 */
public class DGetQrPayStatus extends AbsQrPayStatus {
    public static final String METHOD = "getQrPayStatus";
    private String status = "";
    private String userId = "";
    private String tradeStatus = "";

    @Override
    public void parse(JSONObject json) {
        status = JSONUtil.getString(json,"status");
        // The JSON keys are snake case (user_id, trade_status) while the fields are camel case;
        // setUser_id keeps the key's spelling.
        userId = JSONUtil.getString(json,"user_id");
        tradeStatus = JSONUtil.getString(json,"trade_status");
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUserId() {
        return userId;
    }

    public void setUser_id(String user_id) {
        this.userId = user_id;
    }

    public String getTradeStatus() {
        return tradeStatus;
    }

    public void setTradeStatus(String trade_status) {
        this.tradeStatus = trade_status;
    }

    @Override
    public Object getBean() {
        return null;
    }
}

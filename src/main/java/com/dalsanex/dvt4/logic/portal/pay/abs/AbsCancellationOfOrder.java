/*
 * Abstract BaseEntity base for unsubscribing an order: parse does nothing with its JSONObject and
 * getBean returns null unless overridden.
 */
package com.dalsanex.dvt4.logic.portal.pay.abs;

import com.dalsanex.dvt4.data.BaseEntity;

import org.json.JSONObject;

/**
 * 订单退订
 *
 */
public abstract class AbsCancellationOfOrder extends BaseEntity {

    public void parse(JSONObject object){};

    public Object getBean(){
        return null;
    }
}

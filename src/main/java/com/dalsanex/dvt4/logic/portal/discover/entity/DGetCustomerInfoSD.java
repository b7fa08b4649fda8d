/*
 * Parses the current user's "customer" array into BeanCustomerSD records. Each record notes
 * whether it is the default customer, its balance, and each linked set-top box from "caNumbers"
 * together with that box's own default flag. parse rebuilds mBean on every call and getBean
 * returns it, null when the response is null or lists no customers. The fields match
 * DGetCustomerInfoList, plus defaultCustomerFlg, balance and defaultFlg.
 */
package com.dalsanex.dvt4.logic.portal.discover.entity;

import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.discover.abs.AbsGetCustomerInfoSD;
import com.dalsanex.dvt4.logic.portal.discover.bean.BeanCaNumbersSD;
import com.dalsanex.dvt4.logic.portal.discover.bean.BeanCustomerSD;
import com.dalsanex.dvt4.logic.portal.discover.config.DiscoverConfig;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Title: DGetCustomerInfoSD
 * 获取当前用户账号和机顶盒信息
 */
public class DGetCustomerInfoSD extends AbsGetCustomerInfoSD{
    public static final String HTTPURL = PortalConfig.BUSINESS_URL+"/sd/getCustomerInfo?";
    public static final String METHOD = DiscoverConfig.DATA_TYPE_GETCUSTOMERINFO;
    private ArrayList<BeanCustomerSD> mBean;


    @Override
    public ArrayList<BeanCustomerSD> getBean() {
        return mBean;
    }

    @Override
    public void parse(JSONObject json) {
        if (json != null) {
            JSONArray arr = json.optJSONArray("customer");
            if (arr != null && arr.length() > 0) {
                mBean = new ArrayList<BeanCustomerSD>();
                // The variable is declared outside the loop only to be reused; each pass
                // overwrites it with the next array entry.
                JSONObject obj = null;
                for (int i = 0; i < arr.length(); i++) {
                    obj = arr.optJSONObject(i);
                    BeanCustomerSD beanCustomerSD = new BeanCustomerSD();
                    // Flags are kept as raw strings and no default customer is chosen here, so
                    // callers decide how to read defaultCustomerFlg.
                    beanCustomerSD.defaultCustomerFlg = obj.optString("defaultCustomerFlg");
                    beanCustomerSD.operatorID = obj.optString("operatorID");
                    beanCustomerSD.operatorName = obj.optString("operatorName");
                    beanCustomerSD.customerName = obj.optString("customerName");
                    beanCustomerSD.balance = obj.optString("balance");
                    beanCustomerSD.customerNumber = obj.optString("customerNumber");
                    beanCustomerSD.phone = obj.optString("phone");
                    beanCustomerSD.landline = obj.optString("landline");
                    beanCustomerSD.address = obj.optString("address");
                    JSONArray jsonArray = obj.optJSONArray("caNumbers");
                    // Boxes are added in response order; two customers with two entries each give
                    // two lists of two BeanCaNumbersSD.
                    if (jsonArray != null && jsonArray.length() > 0){
                        beanCustomerSD.caNumbers = new ArrayList<BeanCaNumbersSD>();
                        for (int j = 0; j < jsonArray.length(); j++) {
                            JSONObject obj02 = jsonArray.optJSONObject(j);
                            BeanCaNumbersSD beanCaNumbersSD = new BeanCaNumbersSD();
                            beanCaNumbersSD.caNumber = obj02.optString("caNumber");
                            beanCaNumbersSD.terminalSpecCode = obj02.optString("terminalSpecCode");
                            beanCaNumbersSD.serialNumber = obj02.optString("serialNumber");
                            beanCaNumbersSD.defaultFlg = obj02.optString("defaultFlg");
                            beanCustomerSD.caNumbers.add(beanCaNumbersSD);
                        }
                    }
                    mBean.add(beanCustomerSD);
                }
            } else {
                // An empty customer array also yields null, not an empty list.
                mBean = null;
            }
        } else {
            mBean = null;
        }
    }
}

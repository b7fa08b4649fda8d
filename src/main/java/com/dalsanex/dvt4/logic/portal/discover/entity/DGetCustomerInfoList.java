/*
 * Parses the "customer" array of a response into BeanCustomerSD records. Each record carries its
 * account fields and a nested list of BeanCaNumbersSD built from its "caNumbers" array. parse
 * rebuilds mBean on each call and getBean returns it; null means the response was null or had no
 * customers. Unlike DGetCustomerInfoSD, it reads no default flags and no balance.
 */
package com.dalsanex.dvt4.logic.portal.discover.entity;

import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.discover.abs.AbsGetCustomerInfoList;
import com.dalsanex.dvt4.logic.portal.discover.bean.BeanCaNumbersSD;
import com.dalsanex.dvt4.logic.portal.discover.bean.BeanCustomerSD;
import com.dalsanex.dvt4.logic.portal.discover.config.DiscoverConfig;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Title: DGetCustomerInfoList
 */
public class DGetCustomerInfoList extends AbsGetCustomerInfoList {
    /**
     * The trailing "?" leaves the URL ready for a query string to be appended.
     */
    public static final String HTTPURL = PortalConfig.BUSINESS_URL+"/sd/getCustomerInfoList?";
    public static final String METHOD = DiscoverConfig.DATA_TYPE_GETCUSTOMERINFOLIST;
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
                for (int i = 0; i < arr.length(); i++) {
                    // Each entry is expected to be a JSON object, since its fields are read from
                    // it directly.
                    JSONObject obj = arr.optJSONObject(i);
                    BeanCustomerSD beanCustomerSD = new BeanCustomerSD();
                    beanCustomerSD.operatorID = obj.optString("operatorID");
                    beanCustomerSD.operatorName = obj.optString("operatorName");
                    beanCustomerSD.customerName = obj.optString("customerName");
                    beanCustomerSD.customerNumber = obj.optString("customerNumber");
                    beanCustomerSD.phone = obj.optString("phone");
                    beanCustomerSD.landline = obj.optString("landline");
                    beanCustomerSD.address = obj.optString("address");
                    JSONArray jsonArray = obj.optJSONArray("caNumbers");
                    // A customer with an absent or empty caNumbers array keeps caNumbers at the
                    // BeanCustomerSD default instead of getting an empty list.
                    if (jsonArray != null && jsonArray.length() > 0){
                        beanCustomerSD.caNumbers = new ArrayList<BeanCaNumbersSD>();
                        for (int j = 0; j < jsonArray.length(); j++) {
                            JSONObject obj02 = jsonArray.optJSONObject(j);
                            BeanCaNumbersSD beanCaNumbersSD = new BeanCaNumbersSD();
                            beanCaNumbersSD.caNumber = obj02.optString("caNumber");
                            beanCaNumbersSD.terminalSpecCode = obj02.optString("terminalSpecCode");
                            beanCaNumbersSD.serialNumber = obj02.optString("serialNumber");
                            beanCustomerSD.caNumbers.add(beanCaNumbersSD);
                        }
                    }
                    // Customers keep the order of the response array.
                    mBean.add(beanCustomerSD);
                }
            } else {
                mBean = null;
            }
        } else {
            mBean = null;
        }
    }
}

/*
 * Parses the "operatorInfos" array into BeanGetOperatorInfo entries, each with a sort index, a
 * name and an operator ID, and getBean returns them after parse. A null response or a missing or
 * empty array sets the result to null, so callers see null rather than an empty list. Entries keep
 * the server's array order, and sortInx is stored as a string without being used to reorder them.
 */
package com.dalsanex.dvt4.logic.portal.discover.entity;

import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.discover.abs.AbsGetOperatorInfo;
import com.dalsanex.dvt4.logic.portal.discover.bean.BeanGetOperatorInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DGetOperatorInfo extends AbsGetOperatorInfo {

    /**
     * Built on PortalConfig.BUSINESS_URL, unlike the other parsers in this package.
     */
    public static final String HTTPURL= PortalConfig.BUSINESS_URL+"/sd/getOperatorInfo";
    public static final String METHOD="getOperatorInfo";
    ArrayList<BeanGetOperatorInfo> mBean;
    @Override
    public void parse(JSONObject jsonObject) {
           if(jsonObject!=null){
               JSONArray arr =jsonObject.optJSONArray("operatorInfos");
               if(arr!=null&&arr.length()>0){
                   mBean=new ArrayList<>();
                   for(int i=0;i<arr.length();i++){
                       // Elements must be JSON objects, since the field reads below do not guard
                       // against null.
                       JSONObject obj =arr.optJSONObject(i);
                       BeanGetOperatorInfo beanGetOperatorInfo=new BeanGetOperatorInfo();
                       beanGetOperatorInfo.sortInx=obj.optString("sortInx");
                       beanGetOperatorInfo.operatorName =obj.optString("operatorName");
                       beanGetOperatorInfo.operatorID=obj.optString("operatorID");
                       mBean.add(beanGetOperatorInfo);
                   }
               }else{
                   mBean=null;
               }
           }else{
               mBean=null;
           }
    }

    @Override
    public ArrayList<BeanGetOperatorInfo> getBean() {
        return mBean;
    }


}

/*
 * Parses a portal response into a list of channel-id beans. It reads the nested
 * "limitingChannelIDList" object, then the array of the same name inside it, and wraps each array
 * entry in a bean. The result stays in a field until the next parse, and getBean returns that
 * field itself.
 */
package com.dalsanex.dvt4.logic.portal.live.entity;

import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.live.abs.AbsLimitingChannelIdList;
import com.dalsanex.dvt4.logic.portal.live.bean.BeanLimitingChannelId;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DGetLimitingChannelIdList extends AbsLimitingChannelIdList {
    public final static String SAGURL = PortalConfig.portalUrl + PortalConfig.portalHead
            + "ptl_ipvp_cmn_cmn017";
    public final static String HTTPURL = "";
    public final static String METHOD = "";
    private ArrayList<BeanLimitingChannelId> list;

    @Override
    public void parse(JSONObject json) {
        // When the outer object is missing, the field is left untouched, so an earlier result
        // survives. Only a present object with an empty or absent array resets the field to null.
        JSONObject jsonObject = json.optJSONObject("limitingChannelIDList");
        if (jsonObject != null) {
            JSONArray array = jsonObject.optJSONArray("limitingChannelIDList");
            if (array != null && array.length() > 0) {
                list = new ArrayList<BeanLimitingChannelId>(array.length());
                for (int i = 0; i < array.length(); i++) {
                    BeanLimitingChannelId bean = new BeanLimitingChannelId();
                    // optString turns non-string entries into their text form instead of throwing.
                    bean.limitingChannelId = array.optString(i);
                    list.add(bean);
                }
            } else {
                list = null;
            }
        }
    }

    @Override
    public ArrayList<BeanLimitingChannelId> getBean() {
        return list;
    }
}

/*
 * Parses the "liveLocation" array of a portal response into live-location beans, each holding a
 * name, an id and a selected flag. parse reuses one list across calls, and getBean hands out that
 * same list, so a caller holding it sees its contents change on the next parse. saveResultString
 * keeps nothing.
 */
package com.dalsanex.dvt4.logic.portal.live.entity;

import com.dalsanex.dvt4.frame.data.datastructure.json.JSONUtil;
import com.dalsanex.dvt4.frame.log.LogUtil;
import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.live.abs.AbsLiveLocation;
import com.dalsanex.dvt4.logic.portal.live.bean.BeanLiveLocation;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DGetLiveLocation extends AbsLiveLocation {
    public static final String HTTPURL = "";
    public static final String SAGURL = PortalConfig.portalUrl + PortalConfig.portalHead
            + "ptl_ipvp_live_live204";
    public static final String METHOD = "getLiveLocation";
    private ArrayList<BeanLiveLocation> list;

    @Override
    public void parse(JSONObject json) {

        JSONArray array = null;
        try {
            // getJSONArray throws when the key is missing or is not an array. The exception is
            // logged and array stays null, which sends parse to the branch that sets the list to
            // null.
            array = json.getJSONArray("liveLocation");
        } catch (JSONException e) {
            LogUtil.e("DGetLiveLocation-" + e.getMessage());
        }
        if (array != null) {
            if (list == null) {
                list = new ArrayList<BeanLiveLocation>();
            }
            // Clearing the reused list stops entries from an earlier parse mixing with this one.
            list.clear();
            for (int i = 0; i < array.length(); i++) {
                try {
                    JSONObject obj = array
                            .getJSONObject(i);
                    BeanLiveLocation bean = new BeanLiveLocation();
                    bean.liveLocationName = JSONUtil.getString(obj, "liveLocationName");
                    bean.liveLocationID = JSONUtil.getString(obj, "liveLocationID");
                    bean.selected = JSONUtil.getString(obj, "selected");
                    list.add(bean);
                } catch (JSONException e) {
                    LogUtil.e("DCategoryInfoList-" + e.getMessage());
                }
            }

        } else {
            list = null;
        }
    }

    @Override
    public ArrayList<BeanLiveLocation> getBean() {
        return list;
    }

    @Override
    public void saveResultString(String data) {
    }
}

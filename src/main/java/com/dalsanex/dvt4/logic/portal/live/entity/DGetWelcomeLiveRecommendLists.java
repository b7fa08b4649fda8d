/*
 * Reads the "welcomeLiveRecommendList" array from the response into BeanWelcomeLiveRecommendLists
 * items, each carrying channel id, name, description, index and image URL. One list is created
 * with the object and emptied at every parse. getBeans and getBean both expose that instance, so
 * its contents change whenever parse runs again.
 */
package com.dalsanex.dvt4.logic.portal.live.entity;

import com.dalsanex.dvt4.data.BaseEntity;
import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.live.bean.BeanWelcomeLiveRecommendLists;
import com.dalsanex.dvt4.stb.MyJsonObject;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * 欢迎区推荐列表
 */
public class DGetWelcomeLiveRecommendLists extends BaseEntity {
    public static final String METHOD = "getWelcomeLiveRecommendLists";
    public static final String SAGURL = PortalConfig.portalUrl + PortalConfig.portalHead + "ptl_ipvp_live_liveRecommend001";

    private ArrayList<BeanWelcomeLiveRecommendLists> bean = new ArrayList<>();

    @Override
    public void parse(JSONObject json) {
        // Clearing first means a response without the array leaves an empty list, not the previous
        // result.
        if (bean != null) {
            bean.clear();
        }
        try {
            JSONArray welcomeLists = json.getJSONArray("welcomeLiveRecommendList");
            for (int i = 0; i < welcomeLists.length(); i++) {
                JSONObject item = MyJsonObject.getMyJSONObject(welcomeLists.getJSONObject(i));
                BeanWelcomeLiveRecommendLists tmp = new BeanWelcomeLiveRecommendLists();
                // Every field is read with getString, which throws when the field is absent. The
                // one try around the loop then stops at that item and keeps only the earlier ones.
                // For example, a failure on the third of five items leaves two beans.
                tmp.setChannelID(item.getString("channelID"));
                tmp.setChannelName(item.getString("channelName"));
                tmp.setDescription(item.getString("description"));
                tmp.setIndex(item.getString("index"));
                tmp.setImageUrl(item.getString("imageUrl"));
                bean.add(tmp);
            }

        } catch (JSONException e) {
            Timber.e(e);
        }
    }

    public ArrayList<BeanWelcomeLiveRecommendLists> getBeans() {
        return bean;
    }

    /**
     * Typed as Object to match the base class; callers that want the element type use getBeans.
     */
    @Override
    public Object getBean() {
        return bean;
    }
}

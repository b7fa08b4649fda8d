/*
 * Turns the "liveRecommendList" array into BeanLiveRecommendList items carrying channel id, name,
 * description, index and image URL. The list field is created once and emptied at the start of
 * each parse. getBeans and getBean both return that same list, one typed and one as Object.
 */
package com.dalsanex.dvt4.logic.portal.live.entity;

import com.dalsanex.dvt4.data.BaseEntity;
import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.live.bean.BeanLiveRecommendList;
import com.dalsanex.dvt4.stb.MyJsonObject;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class DGetLiveRecommendLists extends BaseEntity {
    public static final String METHOD = "getLiveRecommendLists";
    public static final String SAGURL = PortalConfig.portalUrl + PortalConfig.portalHead + "";

    private ArrayList<BeanLiveRecommendList> bean = new ArrayList<>();

    @Override
    public void parse(JSONObject json) {
        if (bean != null) {
            bean.clear();
        }
        try {
            JSONArray welcomeLists = json.getJSONArray("liveRecommendList");
            for (int i = 0; i < welcomeLists.length(); i++) {
                JSONObject item = MyJsonObject.getMyJSONObject(welcomeLists.getJSONObject(i));
                BeanLiveRecommendList tmp = new BeanLiveRecommendList();
                // getString throws on a missing field, and the single try around the whole loop
                // then ends parsing. Beans added before the failure stay and the rest are dropped.
                // For example, if item 2 of 4 lacks "imageUrl", the list holds only item 1.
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

    /**
     * Returns the same list instance that parse fills, not a copy.
     */
    public ArrayList<BeanLiveRecommendList> getBeans() {
        return bean;
    }

    @Override
    public Object getBean() {
        return bean;
    }
}

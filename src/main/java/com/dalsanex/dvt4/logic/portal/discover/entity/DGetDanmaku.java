/*
 * Parses a danmaku response into a BeanDanmakuList. It first reads the count and filterd strings,
 * then builds one BeanDanmaku per "danmakuList" entry and copies each nested "property" object
 * into a BeanProperty. The whole JSON is logged before parsing. A JSONException ends the loop
 * early and is logged, and the list keeps the entries read so far.
 */
package com.dalsanex.dvt4.logic.portal.discover.entity;

import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.discover.abs.AbsGetDanmakuList;
import com.dalsanex.dvt4.logic.portal.discover.bean.BeanDanmaku;
import com.dalsanex.dvt4.logic.portal.discover.bean.BeanDanmakuList;
import com.dalsanex.dvt4.logic.portal.discover.bean.BeanProperty;
import com.dalsanex.dvt4.logic.portal.discover.config.DiscoverConfig;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * 弹幕
 */
public class DGetDanmaku extends AbsGetDanmakuList {
    public static final String HTTPURL = PortalConfig.portalUrl+PortalConfig.portalHead+"ptl_ipvp_vod_vod025";
    public static final String METHOD = DiscoverConfig.DATA_TYPE_GETDANMAKU;
    private BeanDanmakuList mBean;

    @Override
    public void parse(JSONObject json) {
        // A new bean is created first, so getBean returns non-null after parse even when
        // danmakuList is absent; in that case danmakuList keeps the BeanDanmakuList default.
        mBean = new BeanDanmakuList();
        mBean.count = json.optString("count");
        mBean.filterd = json.optString("filterd");
        Timber.tag("lu").d("弹幕返回的json   "+json.toString());
        try {
            // isNull is true both for a missing key and for a JSON null, so either case skips the
            // list.
            if (!json.isNull("danmakuList")) {
                JSONArray jsonArray = json.getJSONArray("danmakuList");
                if (jsonArray != null && jsonArray.length() > 0) {
                    mBean.danmakuList = new ArrayList<BeanDanmaku>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        BeanDanmaku beanDanmaku = new BeanDanmaku();
                        // getJSONObject throws when an entry is not an object, which stops the
                        // loop at that entry; earlier entries stay in the list.
                        JSONObject object = jsonArray.getJSONObject(i);
                        beanDanmaku.assetId = object.optString("assetId");
                        beanDanmaku.authorId = object.optString("");
                        beanDanmaku.content = object.optString("content");
                        beanDanmaku.creatTime = object.optString("creatTime");
                        beanDanmaku.danmakuId = object.optString("danmakuId");
                        beanDanmaku.deviceType = object.optString("deviceType");
                        beanDanmaku.episodeId = object.optString("episodeId");
                        beanDanmaku.playTime = object.optString("playTime");
                        JSONObject object2 = object.optJSONObject("property");
                        // Colour, size, speed and position are copied as strings, with no
                        // conversion to numbers.
                        beanDanmaku.property = new BeanProperty();
                        beanDanmaku.property.color = object2.optString("color");
                        beanDanmaku.property.size = object2.optString("size");
                        beanDanmaku.property.speed = object2.optString("speed");
                        beanDanmaku.property.pos = object2.optString("pos");
                        beanDanmaku.providerId = object.optString("providerId");
                        beanDanmaku.status = object.optString("status");
                        beanDanmaku.type = object.optString("type");
                        mBean.danmakuList.add(beanDanmaku);
                    }
                }
            }
        } catch (JSONException e) {
            Timber.tag("DGetDanmaku").e(e,"JSONException");
            Timber.e(e);
        }
    }

    @Override
    public Object getBean() {
        return mBean;
    }

}

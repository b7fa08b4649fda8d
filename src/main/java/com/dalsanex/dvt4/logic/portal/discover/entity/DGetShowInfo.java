/*
 * Reads the "showInfo" object of a response into one BeanLiveShowData with the same ten fields
 * that DGetLiveShowList fills for each list entry. getBean returns that bean after parse, or null
 * when the object is missing. The response itself is not null-checked, so parse must be given a
 * non-null JSONObject.
 */
package com.dalsanex.dvt4.logic.portal.discover.entity;

import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.discover.abs.AbsGetShowInfo;
import com.dalsanex.dvt4.logic.portal.discover.bean.BeanLiveShowData;

import org.json.JSONObject;

public class DGetShowInfo extends AbsGetShowInfo {
    public static final String SAGURL = PortalConfig.LIVESHOW + "/liveShow/getShowInfo";
    private BeanLiveShowData mBean;

    @Override
    public void parse(JSONObject jsonObject) {
        // A null jsonObject would throw NullPointerException here, before the showInfo check is
        // reached.
        JSONObject object = jsonObject.optJSONObject("showInfo");
        if (object != null) {
            mBean = new BeanLiveShowData();
            mBean.showId = object.optString("showId");
            mBean.showName = object.optString("showName");
            mBean.showDesc = object.optString("showDesc");
            mBean.showUrl = object.optString("showUrl");
            mBean.startTime = object.optString("startTime");
            mBean.endTime = object.optString("endTime");
            mBean.viewNumber = object.optString("viewNumber");
            mBean.showStatus = object.optString("showStatus");
            mBean.posterImageUrl = object.optString("posterImageUrl");
            mBean.isHost = object.optString("isHost");
        } else {
            mBean = null;
        }
    }

    @Override
    public BeanLiveShowData getBean() {
        return mBean;
    }
}

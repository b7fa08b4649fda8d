/*
 * Converts a live-show list response into a BeanLiveShow that holds the "total" string and a list
 * of BeanLiveShowData entries taken from "liveShowList". Any non-null response yields a bean, even
 * one with no shows; only a null response makes getBean return null. Entries that are not JSON
 * objects are skipped instead of stopping the parse, so the list can be shorter than the array.
 */
package com.dalsanex.dvt4.logic.portal.discover.entity;

import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.discover.abs.AbsGetLiveShowList;
import com.dalsanex.dvt4.logic.portal.discover.bean.BeanLiveShow;
import com.dalsanex.dvt4.logic.portal.discover.bean.BeanLiveShowData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DGetLiveShowList extends AbsGetLiveShowList {

    public static final String SAGURL = PortalConfig.LIVESHOW + "/liveShow/getShowList";
    private BeanLiveShow mBean;

    @Override
    public void parse(JSONObject jsonObject) {
        if (jsonObject != null) {
            mBean = new BeanLiveShow();
            // total is copied as sent and never checked against the number of entries: an array of
            // 3 shows next to a total of "57" gives data a size of 3 and total "57".
            mBean.total = jsonObject.optString("total");
            JSONArray jsonArray = jsonObject.optJSONArray("liveShowList");
            // When the array is missing or empty, this method never assigns data, so callers
            // should check it before iterating.
            if (jsonArray != null && jsonArray.length() > 0) {
                mBean.data = new ArrayList<BeanLiveShowData>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject data = jsonArray.optJSONObject(i);
                    // A skipped element leaves no placeholder, so after a skip the indexes in data
                    // no longer match the indexes in the JSON array.
                    if (data != null) {
                        BeanLiveShowData beanLiveShowData = new BeanLiveShowData();
                        beanLiveShowData.showId = data.optString("showId");
                        beanLiveShowData.showName = data.optString("showName");
                        beanLiveShowData.showDesc = data.optString("showDesc");
                        beanLiveShowData.showUrl = data.optString("showUrl");
                        beanLiveShowData.startTime = data.optString("startTime");
                        beanLiveShowData.endTime = data.optString("endTime");
                        beanLiveShowData.viewNumber = data.optString("viewNumber");
                        beanLiveShowData.showStatus = data.optString("showStatus");
                        beanLiveShowData.posterImageUrl = data.optString("posterImageUrl");
                        beanLiveShowData.isHost = data.optString("isHost");
                        mBean.data.add(beanLiveShowData);
                    }
                }
            }
        } else {
            mBean = null;
        }
    }

    @Override
    public BeanLiveShow getBean() {
        return mBean;
    }

}

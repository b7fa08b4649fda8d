/*
 * Parses a ranking response into BeanRankProgram beans. parse reads each entry of the
 * "vodRankList" array into a bean, and getBean hands out clones of the stored beans. getBean
 * returns null until parse has run once, and each parse call replaces the previous results. An
 * entry that fails to read is logged and skipped, while a bad image array only leaves that entry's
 * imageUrl unset.
 */
package com.dalsanex.dvt4.logic.portal.uba.entity;

import com.dalsanex.dvt4.frame.data.datastructure.json.JSONUtil;
import com.dalsanex.dvt4.frame.log.LogUtil;
import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.entity.DPrivateUrl;
import com.dalsanex.dvt4.logic.portal.uba.abs.AbsVodRule;
import com.dalsanex.dvt4.logic.portal.uba.bean.BeanRankProgram;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DVodRankList extends AbsVodRule {
    private ArrayList<BeanRankProgram> mBean;
    public static final String METHOD = "getVodRankList";
    public static final String HTTPURL = PortalConfig.portalUrl +"/Portal/portal/uba/"+ METHOD;
    public static final String SAGURL = PortalConfig.portalUrl + PortalConfig.portalHead + "ptl_ipvp_uba_uba002";
    private static final String TAG = "DVodRankList:";


    @Override
    public void parse(JSONObject json) {
        if (mBean == null) {
            mBean = new ArrayList<BeanRankProgram>();
        }
        // Clearing reuses the same list, so beans from an earlier response never mix with this
        // one.
        mBean.clear();
        JSONArray array = null;
        try {
            // A missing or non-array "vodRankList" is logged and leaves array null, so the list
            // stays empty instead of the call failing.
            array = json.getJSONArray("vodRankList");
        } catch (JSONException e) {
            LogUtil.e(TAG+e.getMessage());
        }
        if(array != null){
            for (int i = 0; i < array.length(); i++) {
                try {
                    JSONObject obj = array.getJSONObject(i);
                    BeanRankProgram tmp = new BeanRankProgram();
                    tmp.id = JSONUtil.getString(obj, "id");
                    tmp.name = JSONUtil.getString(obj, "name");
                    tmp.description = JSONUtil.getString(obj, "description");
                    tmp.playTimes = JSONUtil.getString(obj, "playTimes");
                    tmp.charges = JSONUtil.getString(obj, "charges");
                    // This try is nested so that a missing or malformed "imageUrl" array drops
                    // only the image, not the whole entry.
                    try {
                        JSONArray imageUrls = obj.getJSONArray("imageUrl");
                        tmp.imageUrl = new DPrivateUrl(this,imageUrls,1);
                    }catch (Exception e){
                        LogUtil.e(TAG+e.getMessage());
                    }
                    mBean.add(tmp);
                } catch (JSONException e) {
                    LogUtil.e(TAG+e.getMessage());
                }
            }
        }
    }

    @Override
    public ArrayList<BeanRankProgram> getBean() {
        ArrayList<BeanRankProgram> temList = null;
        // Returns null when parse has not run yet, and an empty list when the last response had no
        // entries.
        if (mBean != null) {
            temList = new ArrayList<BeanRankProgram>(mBean.size());
            for (int i = 0; i < mBean.size(); i++) {
                // Each bean is cloned, so callers can change the returned beans without touching
                // the stored list.
                temList.add((BeanRankProgram) mBean.get(i).clone());
            }
        }
        return temList;
    }
}

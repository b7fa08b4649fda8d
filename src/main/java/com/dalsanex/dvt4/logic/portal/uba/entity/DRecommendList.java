/*
 * Parses a getRecommendList response into BeanRecommendProgram entries, one for each element of
 * recommendList, and hands out copies of them. AppConfig.PORTAL_SERVICE decides both the spelling
 * of the EPG id keys and how epgImageUrl is read. Only the SOAP branch fills the douban fields and
 * the horizontal image. parse clears and refills the shared mBean, and getBean clones it,
 * returning null if parse has never run.
 */
package com.dalsanex.dvt4.logic.portal.uba.entity;

import android.text.TextUtils;

import com.dalsanex.dvt4.frame.data.datastructure.json.JSONUtil;
import com.dalsanex.dvt4.frame.log.LogUtil;
import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.entity.DPrivateUrl;
import com.dalsanex.dvt4.logic.portal.uba.abs.AbsRCMProgramList;
import com.dalsanex.dvt4.logic.portal.uba.bean.BeanRecommendProgram;
import com.dalsanex.dvt4.system.config.AppConfig;
import com.dalsanex.dvt4.system.config.AppConst;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * [getRecommendList回调解析类]
 *
 */
public class DRecommendList extends AbsRCMProgramList{
    public static final  String METHOD = "getRecommendList";
    public static final  String HTTPURL = PortalConfig.portalUrl + "/Portal/portal/uba/" + METHOD;
    public static final String SAGURL = PortalConfig.portalUrl + PortalConfig.portalHead + "ptl_ipvp_uba_uba001";
    private static final String TAG = "DRecommendList:";
    private ArrayList<BeanRecommendProgram> mBean;

    @Override
    /**
     * 解析JSON数据的方法
     */
    public void parse(JSONObject json) {
        if (mBean == null) {
            mBean = new ArrayList<>();
        }
        // The list is cleared on each call so it mirrors only the latest response. If
        // recommendList is missing, it stays empty.
        mBean.clear();
        JSONArray subnodes = null;

        try {
            subnodes = json.getJSONArray("recommendList");
        } catch (JSONException e) {
            LogUtil.e(TAG + e.getMessage());
        }

        if (subnodes != null) {
            for (int i = 0; i < subnodes.length(); i++) {
                try {
                    JSONObject item = subnodes.getJSONObject(i);
                    BeanRecommendProgram tmp = new BeanRecommendProgram();
                    tmp.type = JSONUtil.getString(item, "type");
                    tmp.id = JSONUtil.getString(item, "id");
                    tmp.name = JSONUtil.getString(item, "name");
                    tmp.description = JSONUtil.getString(item, "description");
                    // SOAP responses use Id-suffixed keys and carry doubanId and doubanScore. For
                    // the other service the ID-suffixed keys are read and the douban fields are
                    // not set.
                    if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
                        tmp.epgSeriesId = JSONUtil.getString(item, "epgSeriesId");
                        tmp.epgSeriesTypeId = JSONUtil.getString(item, "epgSeriesTypeId");
                        tmp.epgId = JSONUtil.getString(item, "epgId");
                        tmp.doubanId = JSONUtil.getString(item, "doubanId");
                        tmp.doubanScore = JSONUtil.getString(item, "doubanScore");
                    } else {
                        tmp.epgSeriesId = JSONUtil.getString(item, "epgSeriesID");
                        tmp.epgSeriesTypeId = JSONUtil.getString(item, "epgSeriesTypeID");
                        tmp.epgId = JSONUtil.getString(item, "epgID");
                    }
                    tmp.epgSeriesName = JSONUtil.getString(item, "epgSeriesName");
                    tmp.epgSeriesTypeName = JSONUtil.getString(item, "epgSeriesTypeName");
                    tmp.epgName = JSONUtil.getString(item, "epgName");
                    tmp.epgStartTime = JSONUtil.getString(item, "epgStartTime");
                    tmp.epgEndTime = JSONUtil.getString(item, "epgEndTime");
                    tmp.playTimes = JSONUtil.getString(item, "playTimes");
                    tmp.tendency = JSONUtil.getString(item, "tendency");
                    tmp.liveRealImg = JSONUtil.getString(item, "liveRealImg");
                    tmp.charges = JSONUtil.getString(item, "charges");
                    tmp.updatedDrama = JSONUtil.getString(item, "updatedDrama");
                    // A missing or malformed imageUrl is logged and leaves only tmp.imageUrl
                    // unset, and the program is still added.
                    try {
                        JSONArray url = item.getJSONArray("imageUrl");
                        tmp.imageUrl = new DPrivateUrl(this, url, 1);
                    } catch (Exception e) {
                        LogUtil.e(TAG + e.getMessage());
                    }

                    try {
                        JSONArray url = item.getJSONArray("epgImageUrl");
                        for (int j = 0; j < url.length(); j++) {
                            JSONObject imgObj = url.getJSONObject(j);
                            // The branch is checked for each element, but it depends only on
                            // configuration, so every element of one response is read the same
                            // way.
                            if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
                                // Key 0 gives the horizontal image and key 1 the vertical one.
                                // Later non-empty values overwrite earlier ones across elements.
                                String value = JSONUtil.getString(imgObj, "0", null);
                                if (!TextUtils.isEmpty(value)) {
                                    tmp.horizontalEpgImageUrl = JSONUtil.getString(imgObj, "0", null);
                                }
                               value = JSONUtil.getString(imgObj, "1", null);
                                if (!TextUtils.isEmpty(value)) {
                                    tmp.verticalEpgImageUrl = JSONUtil.getString(imgObj, "1", null);

                                }
                            } else {
                                // Every key of each object is treated as a vertical image, so the
                                // last non-empty value the iterator yields wins. For
                                // {"a":"x","b":""} the result is x, because the empty value is
                                // skipped.
                                Iterator it = imgObj.keys();
                                while (it.hasNext()) {
                                    String key = (String) it.next();
                                    String value = imgObj.getString(key);
                                    if (!TextUtils.isEmpty(value)) {
                                        tmp.verticalEpgImageUrl = value;
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Any failure here abandons the remaining epgImageUrl elements but keeps
                        // the image fields already set, and the program is still added.
                        LogUtil.e("run DRecommendList:" + e.getMessage());
                    }

                    mBean.add(tmp);
                } catch (JSONException e) {
                    // Only the current item is dropped, and the loop continues with the next
                    // element.
                    LogUtil.e(TAG + e.getMessage());
                }
            }
        }

    }

    @Override
    /**
     * [说明:获取数据Bean]
     */
    public ArrayList<BeanRecommendProgram> getBean() {
        ArrayList<BeanRecommendProgram> temList = null;

        if (mBean != null) {
            // Each stored bean is cloned into a new list, so callers may reorder or trim the
            // result without touching mBean.
            temList = new ArrayList<>(mBean.size());
            for (int i = 0; i < mBean.size(); i++) {
                temList.add((BeanRecommendProgram) mBean.get(i).clone());
            }
        }

        return temList;
    }

}

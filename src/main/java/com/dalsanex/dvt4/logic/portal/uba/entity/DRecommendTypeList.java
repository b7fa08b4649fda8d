/*
 * Parses a getRecommendTypeList response into BeanRecommendType entries, one for each element of
 * recommendTypeList, each holding six string fields. parse clears and refills mBean, and getBean
 * hands out that same list.
 */
package com.dalsanex.dvt4.logic.portal.uba.entity;

import com.dalsanex.dvt4.frame.data.datastructure.json.JSONUtil;
import com.dalsanex.dvt4.frame.log.LogUtil;
import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.uba.abs.AbsRCMTypeList;
import com.dalsanex.dvt4.logic.portal.uba.bean.BeanRecommendType;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * [getRecommendTypeList回调解析类]
 */
public class DRecommendTypeList extends AbsRCMTypeList
{
    public static final  String METHOD = "getRecommendTypeList";
    /**
     * Unlike the other parsers in this package, this endpoint sits under the terminalBaseInfo
     * path. Both URLs are fixed when the class is initialised.
     */
    public static final String  HTTPURL = PortalConfig.portalUrl + "/Portal/portal/terminalBaseInfo/" + METHOD;
    public static final String  SAGURL = PortalConfig.portalUrl + PortalConfig.portalHead + "ptl_ipvp_cmn_cmn010";
    private static final String TAG    = "DRecommendTypeList:";
    private              ArrayList<BeanRecommendType> mBean;

    @Override
    /**
     * [说明: 解析JSON数据方法]
     */
    public void parse(JSONObject json)
    {
        if (mBean == null)
        {
            mBean = new ArrayList<>();
        }
        // Clearing in place keeps the same list object, which matters because getBean returns it
        // directly.
        mBean.clear();
        JSONArray subnodes = null;
        
        try
        {
            subnodes = json.getJSONArray("recommendTypeList");
        } catch (JSONException e)
        {
            LogUtil.e(TAG + e.getMessage());
        }
        
        
        if (subnodes != null)
        {

            for (int i = 0; i < subnodes.length(); i++)
            {
                try
                {
                    JSONObject item = subnodes.getJSONObject(i);
                    BeanRecommendType tmp = new BeanRecommendType();
                    tmp.recommendTypeID = JSONUtil.getString(item, "recommendTypeID");
                    tmp.recommendTypeName = JSONUtil.getString(item, "recommendTypeName");
                    tmp.imageUrl = JSONUtil.getString(item, "imageUrl");
                    // sortinx is kept as the raw string, and no ordering by it happens here.
                    tmp.sortinx = JSONUtil.getString(item, "sortinx");
                    tmp.selectedImageUrl = JSONUtil.getString(item, "selectedImageUrl");
                    tmp.type = JSONUtil.getString(item, "type");
                    mBean.add(tmp);
                } catch (JSONException e)
                {
                    // A non-object element is logged and skipped, and later elements are still
                    // read.
                    LogUtil.e(TAG + e.getMessage());
                }
            }
        }
    }

    @Override
    /**
     * [说明:获取数据Bean]
     */
    public ArrayList<BeanRecommendType> getBean()
    {
        // Returns the stored list itself, not copies. It is null before the first parse. Any list
        // a caller holds is cleared and refilled by the next parse, so callers that keep it need
        // their own copy.
        return mBean;
    }
}

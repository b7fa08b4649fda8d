/*
 * Parses a getProByEpg response into BeanProgram entries, one for each element of programs. It
 * copies twenty flat string fields and wraps each item's imageUrl array in a DPrivateUrl that
 * receives this parser. parse clears and refills mBean, and getBean returns clone copies of it, or
 * null before the first parse.
 */
package com.dalsanex.dvt4.logic.portal.uba.entity;

import com.dalsanex.dvt4.frame.data.datastructure.json.JSONUtil;
import com.dalsanex.dvt4.frame.log.LogUtil;
import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.entity.DPrivateUrl;
import com.dalsanex.dvt4.logic.portal.uba.abs.AbsProByEPG;
import com.dalsanex.dvt4.logic.portal.vod.bean.BeanProgram;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * [getProByEPG回调解析类]
 */
public class DProByEPG extends AbsProByEPG
{
    /**
     * HTTPURL appends this exact string, so its casing is what the portal path receives.
     */
    public static final String        METHOD = "getProByEpg";
    public static final String        HTTPURL = PortalConfig.portalUrl + "/Portal/portal/uba/" + METHOD;
    /**
     * Both URLs are fixed from PortalConfig when the class is initialised.
     */
    public static final String        SAGURL = PortalConfig.portalUrl + PortalConfig.portalHead + "ptl_ipvp_uba_uba005";
    private              ArrayList<BeanProgram> mBean;
    private static final String                 TAG    = "DProByEPG:";

    @Override
    /**
     * [说明: 解析JSON数据的方法]
     */
    public void parse(JSONObject json)
    {
        if (mBean == null)
        {
            mBean = new ArrayList<>();
        }
        // The list is reset before parsing, so a failed or empty response yields an empty list
        // rather than stale programs.
        mBean.clear();
        JSONArray subnodes = null;
        
        try
        {
            // A missing programs key is logged and leaves the list empty. json itself must not be
            // null.
            subnodes = json.getJSONArray("programs");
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
                    BeanProgram tmp = new BeanProgram();
                    // Unlike DProByArtist, the keys here use the ID spelling whatever
                    // AppConfig.PORTAL_SERVICE is set to.
                    tmp.programID = JSONUtil.getString(item, "programID");
                    tmp.assertID = JSONUtil.getString(item, "assertID");
                    tmp.providerID = JSONUtil.getString(item, "providerID");
                    tmp.programName = JSONUtil.getString(item, "programName");
                    tmp.programDes = JSONUtil.getString(item, "programDes");
                    tmp.columnID = JSONUtil.getString(item, "columnID");
                    tmp.columnName = JSONUtil.getString(item, "columnName");
                    tmp.categoryID = JSONUtil.getString(item, "categoryID");
                    tmp.categoryName = JSONUtil.getString(item, "categoryName");
                    tmp.time = JSONUtil.getString(item, "time");
                    tmp.rank = JSONUtil.getString(item, "rank");
                    tmp.updateTime = JSONUtil.getString(item, "updateTime");
                    tmp.actors = JSONUtil.getString(item, "actors");
                    tmp.director = JSONUtil.getString(item, "director");
                    tmp.otherInfo = JSONUtil.getString(item, "otherInfo");
                    tmp.hdFlag = JSONUtil.getString(item, "hdFlag");
                    tmp.location = JSONUtil.getString(item, "location");
                    tmp.programLabels = JSONUtil.getString(item, "programLabels");
                    tmp.charges = JSONUtil.getString(item, "charges");
                    tmp.playTimes = JSONUtil.getString(item, "playTimes");
                    
                    // This sits in its own try, so a missing or malformed imageUrl costs only the
                    // image, not the program.
                    try
                    {
                        JSONArray url = item.getJSONArray("imageUrl");
                        tmp.imageUrl = new DPrivateUrl(this, url, 1);
                    }  catch (Exception e)
                    {
                        LogUtil.e(TAG + e.getMessage());
                    }
                    
                    
                    mBean.add(tmp);
                } catch (JSONException e)
                {
                    // A non-object element, or any other JSONException for this item, drops that
                    // program, and the loop continues.
                    LogUtil.e(TAG + e.getMessage());
                }
            }
            
        
        }

    }

    @Override
    /**
     * [说明:获取数据Bean]
     */
    public ArrayList<BeanProgram> getBean()
    {
        ArrayList<BeanProgram> temList = null;

        if (mBean != null)
        {

            // The new list is presized to the current count. Each element is the bean's clone(),
            // so edits to the returned list do not reach mBean.
            temList = new ArrayList<>(mBean.size());
            for (int i = 0; i < mBean.size(); i++)
            {
                temList.add((BeanProgram) mBean.get(i).clone());
            }
        }

        return temList;
    }

}

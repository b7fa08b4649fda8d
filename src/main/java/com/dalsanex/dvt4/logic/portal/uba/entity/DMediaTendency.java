/*
 * Turns a getMediaTendency response into BeanTendency entries, one for each element of
 * tendencyList, and hands out copies of them. Each parse clears and refills the shared mBean list,
 * which getBean then copies.
 */
package com.dalsanex.dvt4.logic.portal.uba.entity;

import com.dalsanex.dvt4.frame.data.datastructure.json.JSONUtil;
import com.dalsanex.dvt4.frame.log.LogUtil;
import com.dalsanex.dvt4.logic.portal.uba.abs.AbsMediaTendency;
import com.dalsanex.dvt4.logic.portal.uba.bean.BeanTendency;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * [getMediaTendency回调解析类]
 */
public class DMediaTendency extends AbsMediaTendency
{
    public static final String   METHOD = "getMediaTendency";
    private              ArrayList<BeanTendency> mBean;
    private static final String                  TAG    = "DMediaTendency:";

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
        // Clearing first means each parse reflects only the latest response. A response without
        // tendencyList leaves the list empty.
        mBean.clear();
        JSONArray subnodes = null;
        
        try
        {
            subnodes = json.getJSONArray("tendencyList");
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
                    // All four fields are stored as the strings returned by JSONUtil.getString,
                    // with no conversion.
                    JSONObject item = subnodes.getJSONObject(i);
                    BeanTendency tmp = new BeanTendency();
                    tmp.mediaId = JSONUtil.getString(item, "mediaId");
                    tmp.mediaName = JSONUtil.getString(item, "mediaName");
                    tmp.playTimes = JSONUtil.getString(item, "playTimes");
                    tmp.tendency = JSONUtil.getString(item, "tendency");
                    
                    mBean.add(tmp);
                }
                catch (JSONException e)
                {
                    // A non-object element is logged and skipped without stopping the loop, so the
                    // list can end up shorter than tendencyList.
                    LogUtil.e(TAG + e.getMessage());
                }
            }
            
        
        }
    }

    @Override
    /**
     * [说明:获取数据Bean]
     */
    public ArrayList<BeanTendency> getBean()
    {
        ArrayList<BeanTendency> temList = null;

        if (mBean != null)
        {
            // The result is null until parse has run at least once. After that it is a fresh list
            // of clones, sized to the current entry count.
            temList = new ArrayList<>(mBean.size());
            for(int i = 0; i < mBean.size(); i++)
            {
                temList.add((BeanTendency) mBean.get(i).clone());
            }
        }

        return temList;
    }

}

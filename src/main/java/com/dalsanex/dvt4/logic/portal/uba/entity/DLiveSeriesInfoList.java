/*
 * Turns a getLiveSeriesInfoList response into BeanLiveSeriesInfo entries, one for each element of
 * epgSeriesDesInfo.epgList, and hands out copies of that list. parse must run before getBean
 * returns anything but null. The two methods share only the mBean list. Missing keys and malformed
 * entries are logged and skipped rather than thrown.
 */
package com.dalsanex.dvt4.logic.portal.uba.entity;

import com.dalsanex.dvt4.frame.data.datastructure.json.JSONUtil;
import com.dalsanex.dvt4.frame.log.LogUtil;
import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.uba.abs.AbsLiveSeriesInfoList;
import com.dalsanex.dvt4.logic.portal.uba.bean.BeanLiveSeriesInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * [getLiveSeriesInfoList回调解析类]
 */
public class DLiveSeriesInfoList extends AbsLiveSeriesInfoList{
    public static final String  METHOD = "getLiveSeriesInfoList";
    /**
     * HTTPURL and SAGURL are two endpoint forms for the same method. Both are computed once when
     * the class is initialised, so later changes to PortalConfig fields do not reach them.
     */
    public static final String  HTTPURL = PortalConfig.portalUrl + "/Portal/portal/uba/" + METHOD;
    public static final String  SAGURL = PortalConfig.portalUrl + PortalConfig.portalHead + "ptl_ipvp_uba_uba006";
    private static final String TAG = "DLiveSeriesInfoList:";
    /**
     * Created lazily by the first parse and never set back to null afterwards.
     */
    private ArrayList<BeanLiveSeriesInfo> mBean;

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

        JSONObject config = null;
        try
        {
            // json must be non-null. If epgSeriesDesInfo is absent, the error is logged, config
            // stays null and the list is left as it was.
            config = json.getJSONObject("epgSeriesDesInfo");
        } catch (JSONException e)
        {
            LogUtil.e(TAG + e.getMessage());
        }
        JSONArray subnodes = null;
        if (config != null)
        {
            try
            {
                subnodes = config.getJSONArray("epgList");
            } catch (JSONException e)
            {
                LogUtil.e(TAG + e.getMessage());
            }
        }
        if (subnodes != null)
        {
            for (int i = 0; i < subnodes.length(); i++)
            {
                try
                {
                    JSONObject item = subnodes.getJSONObject(i);
                    BeanLiveSeriesInfo beaninfo = new BeanLiveSeriesInfo();
                    // duration and updatedDrama are read from the enclosing series object, not
                    // from the item, so every entry built in one call carries the same two values.
                    beaninfo.duration = JSONUtil.getString(config, "duration");
                    beaninfo.updatedDrama = JSONUtil.getString(config, "updatedDrama");
                    beaninfo.startTime = JSONUtil.getString(item, "startTime");
                    beaninfo.endTime = JSONUtil.getString(item, "endTime");
                    beaninfo.drama = JSONUtil.getString(item, "drama");
                    beaninfo.epgId = JSONUtil.getString(item, "epgId");
                    beaninfo.epgName = JSONUtil.getString(item, "epgName");
                    beaninfo.playbackAvaliable = JSONUtil.getString(item, "playbackAvaliable");
                    beaninfo.programId = JSONUtil.getString(item, "programId");
                    beaninfo.programName = JSONUtil.getString(item, "programName");
                    mBean.add(beaninfo);
                } catch (JSONException e)
                {
                    // An element that is not a JSON object is logged and skipped, and later
                    // elements are still parsed.
                    LogUtil.e(TAG + e.getMessage());
                }
            }
        }
    }

    @Override
    /**
     * [说明:获取数据Bean]
     */
    public ArrayList<BeanLiveSeriesInfo> getBean()
    {
        ArrayList<BeanLiveSeriesInfo> temList = null;
        if (mBean != null)
        {
            // Before any parse this returns null. Otherwise it returns a new list holding each
            // bean's clone(), so adding or removing entries in the result leaves mBean untouched.
            temList = new ArrayList<>(mBean.size());
            for(int i = 0; i < mBean.size(); i++)
            {
                temList.add((BeanLiveSeriesInfo) mBean.get(i).clone());
            }
        }
        return temList;

    }

}

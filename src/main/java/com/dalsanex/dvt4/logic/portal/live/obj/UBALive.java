/*
 * Implements the live service against the UBA portal. Each request method builds a JSON body,
 * wraps it as SOAP or HTTP portal params according to AppConfig.PORTAL_SERVICE, and hands it to
 * DataManager with this object as the result listener. Results come back through onComplete, which
 * branches on the entity class, stores data in the shared LiveInfo and reports through onCallBack
 * using the abstract class from getAbsClass. Startup is a chain: initLive resets the flags and
 * fetches channels, channel arrival triggers the category fetch, and checkLive then decides
 * success or failure, while every failure callback funnels into forFault.
 */
package com.dalsanex.dvt4.logic.portal.live.obj;

import android.content.Context;
import android.os.Bundle;

import com.dalsanex.dvt4.common.CommonMsgCode;
import com.dalsanex.dvt4.data.BaseEntity;
import com.dalsanex.dvt4.frame.base.BaseClassFactory;
import com.dalsanex.dvt4.frame.data.DataManager;
import com.dalsanex.dvt4.frame.data.net.BaseNetData;
import com.dalsanex.dvt4.frame.data.net.BaseNetParams;
import com.dalsanex.dvt4.frame.data.net.OnResultListener;
import com.dalsanex.dvt4.frame.error.ErrorCode;
import com.dalsanex.dvt4.frame.log.LogUtil;
import com.dalsanex.dvt4.frame.util.DateUtil;
import com.dalsanex.dvt4.logic.portal.bean.BeanCategory;
import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.data.HttpPortalParams;
import com.dalsanex.dvt4.logic.portal.data.SoapPortalParams;
import com.dalsanex.dvt4.logic.portal.live.Live;
import com.dalsanex.dvt4.logic.portal.live.LiveHelper;
import com.dalsanex.dvt4.logic.portal.live.LiveInfo;
import com.dalsanex.dvt4.logic.portal.live.abs.AbsCategoryList;
import com.dalsanex.dvt4.logic.portal.live.abs.AbsChannelList;
import com.dalsanex.dvt4.logic.portal.live.abs.AbsChannelStatus;
import com.dalsanex.dvt4.logic.portal.live.abs.AbsCurrentEPGInfo;
import com.dalsanex.dvt4.logic.portal.live.abs.AbsCurrentWatchNumber;
import com.dalsanex.dvt4.logic.portal.live.abs.AbsEPGInfo;
import com.dalsanex.dvt4.logic.portal.live.abs.AbsLiveVoiceKeyWords;
import com.dalsanex.dvt4.logic.portal.live.bean.BeanChannelList;
import com.dalsanex.dvt4.logic.portal.live.bean.BeanChannelStatus;
import com.dalsanex.dvt4.logic.portal.live.bean.BeanCurrentEPGInfo;
import com.dalsanex.dvt4.logic.portal.live.bean.BeanCurrentWatchNumber;
import com.dalsanex.dvt4.logic.portal.live.bean.BeanEPGInfoList;
import com.dalsanex.dvt4.logic.portal.live.bean.BeanLiveVoiceKeyWords;
import com.dalsanex.dvt4.logic.portal.live.entity.DChannelInfoListCoke;
import com.dalsanex.dvt4.logic.portal.live.entity.DCurrentWatchNumber;
import com.dalsanex.dvt4.logic.portal.live.entity.DGetChannelStatus;
import com.dalsanex.dvt4.logic.portal.live.entity.DLiveCategoryList;
import com.dalsanex.dvt4.logic.portal.live.entity.DLiveVoiceKeyWords;
import com.dalsanex.dvt4.logic.portal.tool.PortalTool;
import com.dalsanex.dvt4.logic.portal.uba.entity.DUBACurrentEPGInfo;
import com.dalsanex.dvt4.logic.portal.uba.entity.DUBAEPGInfoList;
import com.dalsanex.dvt4.system.ApplicationManager;
import com.dalsanex.dvt4.system.config.AppConfig;
import com.dalsanex.dvt4.system.config.AppConst;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * UBA 直播功能实现
 */
public class UBALive extends Live implements OnResultListener
{

    /**
     * Lazily created single instance returned by getInstance.
     */
    private static UBALive instance = null;

    protected static UBALive getInstance()
    {
        if (instance == null)
        {
            instance = new UBALive();
        }
        // Context and LiveInfo are reassigned on every call, not only on creation, so the instance
        // picks up the current ApplicationManager.instance and LiveInfo instance each time it is
        // fetched.
        instance.mContext = ApplicationManager.instance;
        instance.info = LiveInfo.getInstance();
        return instance;
    }

    /**
     * Application context handed to every portal params object built here.
     */
    private Context mContext;
    /**
     * Shared live data store that onComplete fills and checkLive inspects.
     */
    private LiveInfo info;

    /**
     * Maps an abstract entity class to the concrete UBA entity the portal response is parsed into.
     * Classes are matched by name, and a class with no mapping is returned unchanged, so
     * getRelClass(BaseEntity.class) gives BaseEntity.class.
     */
    @Override
    public Class<? extends BaseEntity> getRelClass(Class<? extends BaseEntity> absClass)
    {
        Class<? extends BaseEntity> rel = absClass;
        if (AbsChannelList.class.getName().equals(absClass.getName()))
        {
            rel = DChannelInfoListCoke.class;
        }
        else if (AbsCategoryList.class.getName().equals(absClass.getName()))
        {
            rel = DLiveCategoryList.class;
        }
        else if (AbsEPGInfo.class.getName().equals(absClass.getName()))
        {
            rel = DUBAEPGInfoList.class;
        }
        else if (AbsCurrentEPGInfo.class.getName().equals(absClass.getName()))
        {
            rel = DUBACurrentEPGInfo.class;
        }
        else if (AbsCurrentWatchNumber.class.getName().equals(absClass.getName()))
        {
            rel = DCurrentWatchNumber.class;
        }
        else if (AbsChannelStatus.class.getName().equals(absClass.getName()))
        {
            rel = DGetChannelStatus.class;
        }
        else if (AbsLiveVoiceKeyWords.class.getName().equals(absClass.getName()))
        {
            rel = DLiveVoiceKeyWords.class;
        }
        return rel;
    }

    /**
     * Inverse of getRelClass for the seven UBA entity classes; any other class yields null.
     */
    @Override
    public Class<? extends BaseEntity> getAbsClass(Class<?> relClass)
    {
        Class<? extends BaseEntity> absClass = null;
        if (DChannelInfoListCoke.class.getName().equals(relClass.getName()))
        {
            absClass = AbsChannelList.class;
        }
        else if (DLiveCategoryList.class.getName().equals(relClass.getName()))
        {
            absClass = AbsCategoryList.class;
        }
        else if (DUBAEPGInfoList.class.getName().equals(relClass.getName()))
        {
            absClass = AbsEPGInfo.class;
        }
        else if (DUBACurrentEPGInfo.class.getName().equals(relClass.getName()))
        {
            absClass = AbsCurrentEPGInfo.class;
        }
        else if (DCurrentWatchNumber.class.getName().equals(relClass.getName()))
        {
            absClass = AbsCurrentWatchNumber.class;
        }
        else if (DGetChannelStatus.class.getName().equals(relClass.getName()))
        {
            absClass = AbsChannelStatus.class;
        }
        else if (DLiveVoiceKeyWords.class.getName().equals(relClass.getName()))
        {
            absClass = AbsLiveVoiceKeyWords.class;
        }
        return absClass;
    }

    /**
     * Instantiates the concrete entity by class name through BaseClassFactory; because getRelClass
     * returns its input when unmapped, an unmapped abstract class is instantiated as itself.
     */
    @Override
    public BaseEntity getRelEntity(Class<? extends BaseEntity> absClass)
    {
        Class<?> tmp = getRelClass(absClass);
        return tmp == null ? null : new BaseClassFactory<BaseEntity>().getInstance(tmp.getName());
    }

    /**
     * resetSign must run before loadLive so that loadLive sees isLoadingLiver true and both init
     * flags false, which makes it request the channel list first.
     */
    @Override
    public void initLive()
    {
        resetSign();
        loadLive();
    }

    /**
     * Set once the channel list has been loaded into info; cleared by resetSign, by a failed
     * channel request and by checkLive when the list is empty.
     */
    private volatile boolean initChannel = false;
    /**
     * Set once categories are loaded; loadLive asks for categories only while this is false and
     * initChannel is true.
     */
    private volatile boolean initCategory = false;
    /**
     * True while the startup chain runs; isLoadingFault reports INIT_LIVE_FAULT only while this is
     * true and then clears it.
     */
    private volatile boolean isLoadingLiver = false;
    /**
     * Read after channels load: when true, categories are requested directly, bypassing loadLive's
     * checks on isLoadingLiver and initCategory.
     */
    public static boolean isRefreshLiveCategory = false;

    private void resetSign()
    {
        initCategory = false;
        initChannel = false;
        isLoadingLiver = true;
    }

    /**
     * Issues the next startup request, channels before categories; it does nothing when startup is
     * not running or both flags are already set. onComplete calls it again after channels arrive,
     * which moves the chain on to categories.
     */
    private void loadLive()
    {
        if (isLoadingLiver)
        {
            if (!initChannel)
            {
                // LiveHelper supplies the default request body as JSON, which getChannelInfoList
                // turns to text here and parses again.
                getChannelInfoList(LiveHelper.getDefaultChannelParams().toString());
            }
            else if (!initCategory)
            {
                getLiveCategoryList();
            }
        }
    }

    /**
     * Recomputes both flags from the data actually held in info rather than trusting earlier
     * values: a null or empty channel or category list clears its flag and makes the result false.
     * For example, a category response holding an empty list leaves initCategory false, and
     * onComplete then reports INIT_LIVE_FAULT.
     */
    @Override
    public boolean checkLive()
    {
        initCategory = true;
        initChannel = true;
        if (info.getAllChannelList() == null || info.getAllChannelList().size() < 1)
        {
            initChannel = false;
        }
        if (info.getAllCategory() == null || info.getAllCategory().size() < 1)
        {
            initCategory = false;
        }
        if (!initChannel || !initCategory)
        {
            return false;
        }
        return true;
    }

    @Override
    public void getHeatRecommendationContent(String... key)
    {

    }

    @Override
    public void getColumnListOfEpg(String... key)
    {

    }

    @Override
    public void getEpgByColumnRefContent(String columnID, String... key)
    {

    }

    /**
     * Invalid JSON or any other exception while building the request is routed to onFailed rather
     * than only logged, so forFault can end a running startup with INIT_LIVE_FAULT.
     */
    @Override
    public void getChannelInfoList(String json)
    {
        try
        {
            JSONObject registerjson = new JSONObject(json);
            BaseNetParams dataParams;
            // The transport is chosen per call from AppConfig: SOAP params take an operation name,
            // HTTP params take the entity's SAGURL.
            if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP)
            {
                dataParams = new SoapPortalParams(mContext, "getChannelInfoListCoke", registerjson);
                ((SoapPortalParams) dataParams).retryCount = 3; // 设置重试次数为3次
            }
            else
            {
                dataParams = new HttpPortalParams(mContext, DChannelInfoListCoke.SAGURL, registerjson, true);
                ((HttpPortalParams) dataParams).retryCount = 3; // 设置重试次数为3次
            }
            // The response arrives in onComplete, which stores the list in info and advances
            // startup.
            DataManager.getInstance().getDataOnline(DChannelInfoListCoke.class, dataParams, this);
        }
        catch (Exception e)
        {
            onFailed(DChannelInfoListCoke.class, ErrorCode.ERR_NET_PARAMS_ERROR, "", e.getMessage());
            LogUtil.e("DefaultLive getChannelInfoList:" + e.getMessage());
        }
    }

    @Override
    public void getLiveColumnList4ShanDong(String categoryID, String categoryType)
    {

    }

    @Override
    public void getLiveChannelInfoListShanDong(int startPosition, String categoryId, String categoryType)
    {

    }

    @Override
    public void getLiveLocationShanDong(int epgPosition, String channelId)
    {

    }

    @Override
    protected void getLiveCategoryListShanDong()
    {

    }

    /**
     * Fetches one day of programme guide for a channel; date is read as yyyyMMdd, with six zeros
     * appended to form midnight.
     */
    @Override
    public void getEPGInfoList(String channelId, String date)
    {
        JSONObject registerjson = new JSONObject();
        try
        {
            Date start = DateUtil.getDate(date + "000000", "yyyyMMddHHmmss");
            // Moves local midnight back by PortalConfig.timeZoneOffset hours; with an offset of 8,
            // midnight becomes 16:00 of the previous day.
            start = new Date(start.getTime() - (PortalConfig.timeZoneOffset * 60 * 60 * 1000)); // 根据配置文件调整时区
            String startTimeParams = DateUtil.getFormatTime(start, "yyyyMMddHHmmss");
            // The window ends one second before the next shifted midnight: 86400000 ms is 24 hours
            // minus 1000 ms, so a 16:00:00 start gives a 15:59:59 end one day later.
            String endTimeParams = DateUtil.getFormatTime(new Date(start.getTime() + 86400000 - 1000), "yyyyMMddHHmmss");
            registerjson.put("channelID", channelId);
            registerjson.put("startTime", startTimeParams);
            registerjson.put("endTime", endTimeParams);
            BaseNetParams params;
            if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP)
            {
                params = new SoapPortalParams(mContext, "getEPGInfoListForUBA", registerjson);
                ((SoapPortalParams) params).retryCount = 3;

            }
            else
            {
                params = new HttpPortalParams(mContext, DUBAEPGInfoList.SAGURL, registerjson, true);
                ((HttpPortalParams) params).retryCount = 3;

            }
            // channelId and date are passed as keys; onComplete reads keys[0] as the channel and
            // keys[1] as the day when filing the result.
            DataManager.getInstance().getDataOnline(DUBAEPGInfoList.class, params, this, channelId, date);
        }
        catch (Exception e)
        {
            onFailed(DUBAEPGInfoList.class, ErrorCode.ERR_NET_PARAMS_ERROR, "", e.getMessage());
            LogUtil.e("DefaultLive getEPGInfoList:" + e.getMessage());
        }
    }

    /**
     * Requests the now-playing guide entries with the caller's JSON as the body; onComplete stores
     * them through info.putCurrentEPGData.
     */
    @Override
    public void getCurrentEPGInfoNew(String json)
    {
        try
        {
            JSONObject registerjson = new JSONObject(json);
            BaseNetParams param;
            if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP)
            {
                param = new SoapPortalParams(mContext, "getCurrentEPGInfo", registerjson);
                ((SoapPortalParams) param).retryCount = 3;
            }
            else
            {
                param = new HttpPortalParams(mContext, DUBACurrentEPGInfo.SAGURL, registerjson, true);
                ((HttpPortalParams) param).retryCount = 3;
            }
            DataManager.getInstance().getDataOnline(DUBACurrentEPGInfo.class, param, this);
        }
        catch (Exception e)
        {
            onFailed(DUBACurrentEPGInfo.class, ErrorCode.ERR_NET_PARAMS_ERROR, "", e.getMessage());
            LogUtil.e("DefaultLive getCurrentEPGInfo:" + e.getMessage());
        }
    }

    /**
     * Requests viewer counts with the caller's JSON; only the HTTP branch sets a retry count, so
     * the SOAP request keeps the SoapPortalParams default.
     */
    @Override
    public void getCurrentWatchNumber(String json)
    {
        try
        {
            JSONObject registerjson = new JSONObject(json);
            BaseNetParams param;
            if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP)
            {
                param = new SoapPortalParams(mContext, "revision_watchnum_wn001", registerjson);
            }
            else
            {
                param = new HttpPortalParams(mContext, DCurrentWatchNumber.SAGURL, registerjson, true);
                ((HttpPortalParams) param).retryCount = 3;
            }
            DataManager.getInstance().getDataOnline(DCurrentWatchNumber.class, param, this);
        }
        catch (Exception e)
        {
            onFailed(DCurrentWatchNumber.class, ErrorCode.ERR_NET_PARAMS_ERROR, "", e.getMessage());
            LogUtil.e("DefaultLive getCurrentWatchNumber:" + e.getMessage());
        }
    }

    @Override
    public void getChannelHeat(String param)
    {

    }

    @Override
    public void increaseChannelHeat(String param)
    {

    }

    @Override
    public void getWelcomeLiveRecommendList()
    {

    }

    @Override
    public void getLiveRecommendLists()
    {

    }

    /**
     * Requests the live category list with no body; AppConfig.isShanDongApp selects a separate
     * SOAP operation or HTTP URL, and only the SOAP path sets a retry count.
     */
    @Override
    protected void getLiveCategoryList()
    {
        BaseNetParams params;
        if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP)
        {
            if (!AppConfig.isShanDongApp)
            {
                params = new SoapPortalParams(mContext, "getLiveCategoryList", null);
            }
            else
            {
                params = new SoapPortalParams(mContext, "getLiveCategoryList4ShanDong", null);
            }
            ((SoapPortalParams) params).retryCount = 3; // 设置重试次数为3次
        }
        else
        {
            if (!AppConfig.isShanDongApp)
            {
                params = new HttpPortalParams(mContext, DLiveCategoryList.SAGURL, null, true);
            }
            else
            {
                params = new HttpPortalParams(mContext, DLiveCategoryList.SAGURL_SD, null, true);
            }

        }
        DataManager.getInstance().getDataOnline(DLiveCategoryList.class, params, this);
    }

    @Override
    public void getLimitingChannelIDList(String limitingChannelIDList, String... keys)
    {

    }

    /**
     * Dispatches a finished request by entity class name. Each branch reads the parsed data from
     * DataManager, updates info where needed and reports through onCallBack with the abstract
     * class; a class not listed here produces no callback.
     */
    @Override
    public void onComplete(Class<?> cls, BaseNetData result, String... keys)
    {
        DataManager manager = DataManager.getInstance();
        // 获取频道信息
        if (DChannelInfoListCoke.class.getName().equals(cls.getName()))
        {
            Object obj = manager.getData(DChannelInfoListCoke.class);
            // A null list counts as a failed startup, while an empty non-null list is accepted
            // here and only rejected later by checkLive.
            ArrayList<BeanChannelList> list = obj == null ? null : (ArrayList<BeanChannelList>) obj;
            if (list != null)
            {
                // The flag is set before loadLive runs so that loadLive moves on to the category
                // request instead of asking for channels again.
                initChannel = true;
                info.initChannelInfoList(list);
                // With isRefreshLiveCategory set, categories are fetched again even when startup
                // is not running or categories are already loaded.
                if (isRefreshLiveCategory)
                {
                    getLiveCategoryList();
                }
                else
                {
                    loadLive();
                }

                // The channel success message is sent after the category request has been issued,
                // so listeners may receive it while categories are still loading.
                Bundle data = PortalTool.getRMDEmptyBundle("LiveChannel");
                onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, data, keys);
            }
            else
            {
                onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_INIT_LIVE_FAULT, null, keys);
                isLoadingLiver = false;
                // Removes DataManager's stored entry for this request once the failure has been
                // reported.
                manager.removeData(cls, keys);
            }
        }
        else if (DLiveCategoryList.class.getName().equals(cls.getName()))// 获取分类信息
        {
            // The list goes to info unchecked; checkLive below treats a null or empty result as
            // failure.
            ArrayList<BeanCategory> list = (ArrayList<BeanCategory>) manager.getData(DLiveCategoryList.class);
            info.initLiveCategory(list);
            // Channels are grouped by category only at this point, because both the channel list
            // and the categories must be present.
            info.initLiveChannelListByCategory();
            initCategory = true;
            if (checkLive())
            {
                onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_INIT_LIVE_SUCCESS, null, keys);
            }
            else
            {
                onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_INIT_LIVE_FAULT, null, keys);
            }

            // Startup ends here on both outcomes, so a later channel or category failure no longer
            // produces INIT_LIVE_FAULT.
            isLoadingLiver = false;
        }
        else if (DUBAEPGInfoList.class.getName().equals(cls.getName()))
        {
            ArrayList<BeanEPGInfoList> list = (ArrayList<BeanEPGInfoList>) manager.getData(DUBAEPGInfoList.class, keys);
            // The result is stored only when a list and both keys are present; otherwise the
            // success callback is still sent with an empty bundle.
            if (list != null && keys != null && keys.length > 1)
            {
                // keys[0] picks the channel's per-day map and keys[1] the day inside it, so
                // fetching a second day for the same channel adds to that map instead of replacing
                // the first day.
                HashMap<String, ArrayList<BeanEPGInfoList>> map = info.getEPGMapByChannelID(keys[0]);
                if (map == null)
                {
                    map = new HashMap<String, ArrayList<BeanEPGInfoList>>();
                }
                map.put(keys[1], list);
                info.setEPGMapByChannelID(keys[0], map);
            }
            Bundle data = PortalTool.getRMDEmptyBundle("LiveEPG");
            onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, data, keys);
        }
        else if (DUBACurrentEPGInfo.class.getName().equals(cls.getName()))
        {
            // The same list is stored in info and also sent to listeners in the bundle under
            // "data".
            ArrayList<BeanCurrentEPGInfo> list = (ArrayList<BeanCurrentEPGInfo>) manager.getData(cls, keys);
            info.putCurrentEPGData(list);
            Bundle data = PortalTool.getDataEmptyBundle("LiveCurrentEPG");
            data.putParcelableArrayList("data", list);
            onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, data, keys);
        }
        else if (DCurrentWatchNumber.class.getName().equals(cls.getName()))
        {
            ArrayList<BeanCurrentWatchNumber> list = (ArrayList<BeanCurrentWatchNumber>) manager.getData(cls, keys);
            info.putCurrentWatchNumber(list);
            Bundle data = PortalTool.getDataEmptyBundle("LiveCurrentWatch");
            data.putParcelableArrayList("data", list);
            onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, data, keys);
        }
        else if (DGetChannelStatus.class.getName().equals(cls.getName()))
        {
            // Channel status is not kept in info; it reaches listeners only through the bundle.
            ArrayList<BeanChannelStatus> list = (ArrayList<BeanChannelStatus>) manager.getData(cls, keys);
            Bundle data = PortalTool.getDataEmptyBundle("ChannelStatus");
            data.putParcelableArrayList("data", list);
            onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, data, keys);
        }
        else if (DLiveVoiceKeyWords.class.getName().equals(cls.getName()))
        {
            // Voice keywords arrive as a single bean, not a list, and are sent as one parcelable
            // under "data".
            BeanLiveVoiceKeyWords bean = (BeanLiveVoiceKeyWords) manager.getData(cls, keys);
            Bundle data = PortalTool.getDataEmptyBundle("LiveVoiceKeyWords");
            data.putParcelable("data", bean);
            onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, data, keys);
        }
    }

    @Override
    public void onCancel(Class<?> cls, String... keys)
    {
        // Cancellation is reported like a failure, with MSG_PORTAL_TASK_CANCEL as the error code
        // and empty status and message.
        forFault(cls, CommonMsgCode.MSG_PORTAL_TASK_CANCEL, "", "", keys);
    }

    @Override
    public void onFailed(Class<?> cls, int errorCode, String status, String errorMsg, String... keys)
    {
        forFault(cls, errorCode, status, errorMsg, keys);
    }

    /**
     * Network errors and failures take the same path through forFault.
     */
    @Override
    public void onError(Class<?> cls, int errorCode, String status, String errorMsg, String... keys)
    {
        forFault(cls, errorCode, status, errorMsg, keys);
    }

    /**
     * error统一处理
     */
    public void forFault(Class<?> cls, int errorCode, String status, String errorMsg, String... keys)
    {
        // Channel and category failures end a running startup through isLoadingFault instead of
        // sending an error bundle; every other listed class gets a GET_DATA_FAIL callback whose
        // bundle carries the code, status and message. A class not listed here produces no
        // callback.
        if (DUBACurrentEPGInfo.class.getName().equals(cls.getName()))
        {
            Bundle data = PortalTool.getErrorBundle("LiveCurrentEPG", errorCode, status, errorMsg);
            onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, data, keys);
        }
        else if (DCurrentWatchNumber.class.getName().equals(cls.getName()))
        {
            Bundle data = PortalTool.getErrorBundle("LiveCurrentWatch", errorCode, status, errorMsg);
            onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, data, keys);
        }
        else if (DChannelInfoListCoke.class.getName().equals(cls.getName()))
        {
            // Clearing the flag means a later loadLive would request channels again rather than
            // categories.
            initChannel = false;
            isLoadingFault(cls, keys);
        }
        else if (DLiveCategoryList.class.getName().equals(cls.getName()))
        {
            initCategory = false;
            isLoadingFault(cls, keys);
        }
        else if (DUBAEPGInfoList.class.getName().equals(cls.getName()))
        {
            Bundle data = PortalTool.getErrorBundle("LiveEPG", errorCode, status, errorMsg);
            onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, data, keys);
        }
        else if (DGetChannelStatus.class.getName().equals(cls.getName()))
        {
            Bundle data = PortalTool.getErrorBundle("ChannelStatus", errorCode, status, errorMsg);
            onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, data, keys);
        }
        else if (DLiveVoiceKeyWords.class.getName().equals(cls.getName()))
        {
            Bundle data = PortalTool.getErrorBundle("LiveVoiceKeyWords", errorCode, status, errorMsg);
            onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, data, keys);
        }
    }

    /**
     * 直播数据加载过程中失败时处理
     */
    private boolean isLoadingFault(Class<?> cls, String... keys)
    {
        // Reports INIT_LIVE_FAULT only while startup is running and then clears isLoadingLiver, so
        // a second failure in the same run sends nothing; the return value tells whether a report
        // was sent.
        boolean rel = false;
        if (isLoadingLiver)
        {
            onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_INIT_LIVE_FAULT, null, keys);
            isLoadingLiver = false;
            rel = true;
        }
        return rel;
    }

    /**
     * Requests one channel's status with no retry count set; channelID is passed as the key, and
     * the HTTP params get false as the last argument where the startup requests pass true.
     */
    @Override
    public void getChannelStatus(String channelID)
    {
        try
        {
            JSONObject registerjson = new JSONObject();
            if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP)
            {
                registerjson.put("channelID", channelID);
            }
            else
            {
                registerjson.put("channelID", channelID);
            }
            BaseNetParams params;
            if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP)
            {
                params = new SoapPortalParams(mContext, "getChannelStatus", registerjson);
            }
            else
            {
                params = new HttpPortalParams(mContext, DGetChannelStatus.SAGURL, registerjson, false);
            }
            DataManager.getInstance().getDataOnline(DGetChannelStatus.class, params, this, channelID);
        }
        catch (Exception e)
        {
            // Setup errors are reported as ERR_NET_PARAMS_ERROR through onFailed, which ends in a
            // ChannelStatus error bundle.
            onFailed(DGetChannelStatus.class, ErrorCode.ERR_NET_PARAMS_ERROR, "", e.getMessage());
            LogUtil.e("DefaultVod DGetProgramStatus:" + e.getMessage());
        }
    }

    /**
     * Requests voice keywords for the given version, which is also passed as the key.
     */
    @Override
    public void getLiveVoiceKeyWords(String version)
    {
        try
        {
            JSONObject registerjson = new JSONObject();
            if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP)
            {
                registerjson.put("version", version);
            }
            else
            {
                registerjson.put("version", version);
            }
            BaseNetParams params;
            if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP)
            {
                params = new SoapPortalParams(mContext, "getLiveVoiceKeyWords", registerjson);
            }
            else
            {
                params = new HttpPortalParams(mContext, DLiveVoiceKeyWords.SAGURL, registerjson, false);
            }
            DataManager.getInstance().getDataOnline(DLiveVoiceKeyWords.class, params, this, version);
        }
        catch (Exception e)
        {
            // Setup errors follow the same path as network failures and end in a LiveVoiceKeyWords
            // error bundle.
            onFailed(DLiveVoiceKeyWords.class, ErrorCode.ERR_NET_PARAMS_ERROR, "", e.getMessage());
            LogUtil.e("DefaultVod DLiveVoiceKeyWords:" + e.getMessage());
        }
    }

}

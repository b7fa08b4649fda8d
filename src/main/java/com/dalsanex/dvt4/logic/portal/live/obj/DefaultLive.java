/*
 * Implements the live-TV portal client. Each request method builds a JSON body and wraps it in
 * SOAP or HTTP portal params, depending on AppConfig.PORTAL_SERVICE. It then hands the request to
 * DataManager with this object as the result listener. Results return through onComplete,
 * onFailed, onError or onCancel, which choose a branch by comparing class names, read the parsed
 * data from DataManager, and report through onCallBack with the abstract class from getAbsClass.
 * Startup loading begins in initLive, which sends the channel list and category list requests
 * together; loadLiveFinish waits for both init flags before building the per-category channel
 * lists in LiveInfo.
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
import com.dalsanex.dvt4.frame.log.SmLog;
import com.dalsanex.dvt4.frame.util.DateUtil;
import com.dalsanex.dvt4.logic.portal.bean.BeanCategory;
import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.data.HttpPortalParams;
import com.dalsanex.dvt4.logic.portal.data.SoapPortalParams;
import com.dalsanex.dvt4.logic.portal.live.Live;
import com.dalsanex.dvt4.logic.portal.live.LiveHelper;
import com.dalsanex.dvt4.logic.portal.live.LiveInfo;
import com.dalsanex.dvt4.logic.portal.live.abs.AbsCategoryList;
import com.dalsanex.dvt4.logic.portal.live.abs.AbsCategoryListSD;
import com.dalsanex.dvt4.logic.portal.live.abs.AbsChannelHeat;
import com.dalsanex.dvt4.logic.portal.live.abs.AbsChannelInfoListShanDong;
import com.dalsanex.dvt4.logic.portal.live.abs.AbsChannelList;
import com.dalsanex.dvt4.logic.portal.live.abs.AbsChannelStatus;
import com.dalsanex.dvt4.logic.portal.live.abs.AbsCurrentEPGInfo;
import com.dalsanex.dvt4.logic.portal.live.abs.AbsCurrentWatchNumber;
import com.dalsanex.dvt4.logic.portal.live.abs.AbsEPGInfo;
import com.dalsanex.dvt4.logic.portal.live.abs.AbsGetColumnListOfEpg;
import com.dalsanex.dvt4.logic.portal.live.abs.AbsGetEpgByColumnRefContent;
import com.dalsanex.dvt4.logic.portal.live.abs.AbsGetHeatRecommendationContent;
import com.dalsanex.dvt4.logic.portal.live.abs.AbsIncreaseChannelHeat;
import com.dalsanex.dvt4.logic.portal.live.abs.AbsLimitingChannelIdList;
import com.dalsanex.dvt4.logic.portal.live.abs.AbsLiveColumnList4ShanDong;
import com.dalsanex.dvt4.logic.portal.live.abs.AbsLiveLocation;
import com.dalsanex.dvt4.logic.portal.live.abs.AbsLiveVoiceKeyWords;
import com.dalsanex.dvt4.logic.portal.live.bean.BeanChannelHeat;
import com.dalsanex.dvt4.logic.portal.live.bean.BeanChannelList;
import com.dalsanex.dvt4.logic.portal.live.bean.BeanChannelStatus;
import com.dalsanex.dvt4.logic.portal.live.bean.BeanCurrentEPGInfo;
import com.dalsanex.dvt4.logic.portal.live.bean.BeanCurrentWatchNumber;
import com.dalsanex.dvt4.logic.portal.live.bean.BeanEPGInfoList;
import com.dalsanex.dvt4.logic.portal.live.bean.BeanEpgColumnInfo;
import com.dalsanex.dvt4.logic.portal.live.bean.BeanHeatEpgByColumnContent;
import com.dalsanex.dvt4.logic.portal.live.bean.BeanHeatRecommendation;
import com.dalsanex.dvt4.logic.portal.live.bean.BeanLimitingChannelId;
import com.dalsanex.dvt4.logic.portal.live.bean.BeanLiveColumnList4ShanDong;
import com.dalsanex.dvt4.logic.portal.live.bean.BeanLiveLocation;
import com.dalsanex.dvt4.logic.portal.live.bean.BeanLiveRecommendList;
import com.dalsanex.dvt4.logic.portal.live.bean.BeanLiveVoiceKeyWords;
import com.dalsanex.dvt4.logic.portal.live.bean.BeanWelcomeLiveRecommendLists;
import com.dalsanex.dvt4.logic.portal.live.entity.DChannelHeat;
import com.dalsanex.dvt4.logic.portal.live.entity.DChannelInfoListCoke;
import com.dalsanex.dvt4.logic.portal.live.entity.DChannelInfoListShanDong;
import com.dalsanex.dvt4.logic.portal.live.entity.DCurrentEPGInfoNew;
import com.dalsanex.dvt4.logic.portal.live.entity.DCurrentWatchNumber;
import com.dalsanex.dvt4.logic.portal.live.entity.DEPGInfoList;
import com.dalsanex.dvt4.logic.portal.live.entity.DGetChannelStatus;
import com.dalsanex.dvt4.logic.portal.live.entity.DGetColumnListOfEpg;
import com.dalsanex.dvt4.logic.portal.live.entity.DGetEpgByColumnRefContent;
import com.dalsanex.dvt4.logic.portal.live.entity.DGetHeatRecommendationContent;
import com.dalsanex.dvt4.logic.portal.live.entity.DGetLimitingChannelIdList;
import com.dalsanex.dvt4.logic.portal.live.entity.DGetLiveLocation;
import com.dalsanex.dvt4.logic.portal.live.entity.DGetLiveRecommendLists;
import com.dalsanex.dvt4.logic.portal.live.entity.DGetWelcomeLiveRecommendLists;
import com.dalsanex.dvt4.logic.portal.live.entity.DIncreaseChannelHeat;
import com.dalsanex.dvt4.logic.portal.live.entity.DLiveCategoryList;
import com.dalsanex.dvt4.logic.portal.live.entity.DLiveCategoryListSD;
import com.dalsanex.dvt4.logic.portal.live.entity.DLiveVoiceKeyWords;
import com.dalsanex.dvt4.logic.portal.live.entity.DgetLiveColumnList4ShanDong;
import com.dalsanex.dvt4.logic.portal.tool.PortalTool;
import com.dalsanex.dvt4.system.ApplicationManager;
import com.dalsanex.dvt4.system.config.AppConfig;
import com.dalsanex.dvt4.system.config.AppConst;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Acts as both the sender and the OnResultListener for every request it makes, so each request and
 * its outcome meet in this one object and share its flags.
 */
public class DefaultLive extends Live implements OnResultListener {

    /**
     * Used only by the SmLog calls in loadLiveFinish; onComplete logs with its own literal tag.
     */
    private String TAG = "DefaultLive";
    /**
     * Rebound to ApplicationManager.instance on every getInstance call, and passed to every portal
     * params constructor below.
     */
    private Context mContext;
    /**
     * LiveInfo store that receives channel, category, EPG, current EPG and watch-number results;
     * the limiting-channel branches call LiveInfo.getInstance() directly instead of using this
     * field.
     */
    private LiveInfo info;
    /**
     * When true, a successful channel list response asks for the category list again instead of
     * calling loadLiveFinish. The finish step then runs from that fresh category response. Public
     * and static, so any caller can change it, and nothing in this class resets it.
     */
    public static boolean isRefreshLiveCategory = false;
    private static DefaultLive instance = null;

    /**
     * Set when the channel list response arrives with a non-null list; cleared by resetSign, by a
     * channel list failure, or by checkLive when LiveInfo holds no channels.
     */
    private volatile boolean initChannel = false;
    /**
     * Set when the category list response arrives; cleared by resetSign, by a category failure, or
     * by checkLive when LiveInfo holds no categories.
     */
    private volatile boolean initCategory = false;
    /**
     * True from initLive until the startup load ends in a result or its first failure. It gates
     * loadLive, and it lets isLoadingFault report a startup fault at most once per load.
     */
    private volatile boolean isLoadingLiver = false;

    /**
     * Creates the single instance lazily. On every call it then refreshes the context and LiveInfo
     * references, so even an existing instance picks up the current application context.
     */
    protected static DefaultLive getInstance() {
        if (instance == null) {
            instance = new DefaultLive();
        }
        instance.mContext = ApplicationManager.instance;
        instance.info = LiveInfo.getInstance();
        return instance;
    }

    @Override
    public Class<? extends BaseEntity> getRelClass(Class<? extends BaseEntity> absClass) {
        // Maps each abstract request type to the concrete entity that DataManager parses into,
        // comparing by class name. A class with no match is returned unchanged, so getRelEntity
        // then instantiates whatever it was given.
        if (AbsChannelList.class.getName().equals(absClass.getName())) {
            absClass = DChannelInfoListCoke.class;
        } else if (AbsCategoryList.class.getName().equals(absClass.getName())) {
            absClass = DLiveCategoryList.class;
        } else if (AbsEPGInfo.class.getName().equals(absClass.getName())) {
            absClass = DEPGInfoList.class;
        } else if (AbsCurrentEPGInfo.class.getName().equals(absClass.getName())) {
            absClass = DCurrentEPGInfoNew.class;
        } else if (AbsCurrentWatchNumber.class.getName().equals(absClass.getName())) {
            absClass = DCurrentWatchNumber.class;
        } else if (AbsChannelHeat.class.getName().equals(absClass.getName())) {
            absClass = DChannelHeat.class;
        } else if (AbsIncreaseChannelHeat.class.getName().equals(absClass.getName())) {
            absClass = DIncreaseChannelHeat.class;
        } else if (AbsChannelStatus.class.getName().equals(absClass.getName())) {
            absClass = DGetChannelStatus.class;
        } else if (AbsLiveVoiceKeyWords.class.getName().equals(absClass.getName())) {
            absClass = DLiveVoiceKeyWords.class;
        } else if (AbsLiveColumnList4ShanDong.class.getName().equals(absClass.getName())) {
            absClass = DgetLiveColumnList4ShanDong.class;
        } else if (AbsChannelInfoListShanDong.class.getName().equals(absClass.getName())) {
            absClass = DChannelInfoListShanDong.class;
        } else if (AbsLiveLocation.class.getName().equals(absClass.getName())) {
            absClass = DGetLiveLocation.class;
        } else if (AbsCategoryListSD.class.getName().equals(absClass.getName())) {
            absClass = DLiveCategoryListSD.class;
        } else if (AbsGetHeatRecommendationContent.class.getName().equals(absClass.getName())) {
            absClass = DGetHeatRecommendationContent.class;
        } else if (AbsGetColumnListOfEpg.class.getName().equals(absClass.getName())) {
            absClass = DGetColumnListOfEpg.class;
        } else if (AbsGetEpgByColumnRefContent.class.getName().equals(absClass.getName())) {
            absClass = DGetEpgByColumnRefContent.class;
        } else if(AbsLimitingChannelIdList.class.getName().equals(absClass.getName())){
            absClass = DGetLimitingChannelIdList.class;
        }
        return absClass;
    }

    @Override
    public Class<? extends BaseEntity> getAbsClass(Class<?> relClass) {
        // Inverse of getRelClass, used to label every callback. Any class not in this chain maps
        // to null. That includes DGetWelcomeLiveRecommendLists and DGetLiveRecommendLists, so
        // onCallBack receives null as the class for their results and failures.
        return DChannelInfoListCoke.class.getName().equals(relClass.getName()) ? AbsChannelList.class :
                DLiveCategoryList.class.getName().equals(relClass.getName()) ? AbsCategoryList.class :
                        DEPGInfoList.class.getName().equals(relClass.getName()) ? AbsEPGInfo.class :
                                DCurrentEPGInfoNew.class.getName().equals(relClass.getName()) ?
                                        AbsCurrentEPGInfo.class :
                                        DCurrentWatchNumber.class.getName().equals(relClass.getName()) ?
                                                AbsCurrentWatchNumber.class :
                                                DChannelHeat.class.getName().equals(relClass.getName()) ?
                                                        AbsChannelHeat.class :
                                                        DIncreaseChannelHeat.class.getName().equals(relClass.getName()) ?
                                                                AbsIncreaseChannelHeat.class :
                                                                DGetChannelStatus.class.getName().equals(relClass.getName()) ?
                                                                        AbsChannelStatus.class :
                                                                        DLiveVoiceKeyWords.class.getName().equals(relClass.getName()) ?
                                                                                AbsLiveVoiceKeyWords.class :
                                                                                DgetLiveColumnList4ShanDong.class.getName().equals(
                                                                                        relClass.getName()) ? AbsLiveColumnList4ShanDong.class :
                                                                                        DChannelInfoListShanDong.class.getName().equals(
                                                                                                relClass.getName()) ? AbsChannelInfoListShanDong.class :
                                                                                                DGetLiveLocation.class.getName().equals(
                                                                                                        relClass.getName()) ? AbsLiveLocation.class :
                                                                                                        DLiveCategoryListSD.class.getName().equals(
                                                                                                                relClass.getName()) ? AbsCategoryListSD.class :
                                                                                                                DGetHeatRecommendationContent.class.getName().equals(
                                                                                                                        relClass.getName()) ? AbsGetHeatRecommendationContent.class :
                                                                                                                        DGetColumnListOfEpg.class.getName().equals(
                                                                                                                                relClass.getName()) ? AbsGetColumnListOfEpg.class :
                                                                                                                                DGetEpgByColumnRefContent.class.getName().equals(
                                                                                                                                        relClass.getName()) ? AbsGetEpgByColumnRefContent.class :
                                                                                                                                        DGetLimitingChannelIdList.class.getName().equals(
                                                                                                                                                relClass.getName()) ? AbsLimitingChannelIdList.class:
                                                                                                                                                null;
    }

    @Override
    public BaseEntity getRelEntity(Class<? extends BaseEntity> absClass) {
        // Resolves the concrete class first, then creates an instance of it by name through
        // BaseClassFactory.
        Class<? extends BaseEntity> tmp = getRelClass(absClass);
        return tmp != null ? new BaseClassFactory<BaseEntity>().getInstance(tmp.getName()) : null;
    }

    @Override
    public void initLive() {
        // Order matters: resetSign must run first so that loadLive sees isLoadingLiver true and
        // both init flags false, which makes it send both startup requests.
        resetSign();
        loadLive();
    }

    /**
     * Puts the startup state back to "nothing loaded, load in progress" before a new load begins.
     */
    private void resetSign() {
        initCategory = false;
        initChannel = false;
        isLoadingLiver = true;
    }

    /**
     * Sends only the requests whose flag is still false. Both go out at once, and their responses
     * may come back in either order. The channel request uses LiveHelper's default parameters as
     * its JSON body.
     */
    private void loadLive() {
        if (isLoadingLiver) {
            if (!initChannel)
                getChannelInfoList(LiveHelper.getDefaultChannelParams().toString());
            if (!initCategory)
                getLiveCategoryList();
        }
    }

    /**
     * Called after each startup response; only the second of the two gets past the both-flags
     * check. Example: the category list arrives first, so initCategory is true and initChannel
     * false, and it logs and returns. When the channel list arrives both are true and the finish
     * runs. The callback carries the abstract class of whichever response came last.
     */
    private void loadLiveFinish(Class<?> cls, String... keys) {

        SmLog.d(TAG, "loadLiveFinish, T = " + System.currentTimeMillis());
        if (initChannel && initCategory) {
            // Builds the per-category channel lists before checkLive inspects LiveInfo, so the
            // check sees the final state.
            info.initLiveChannelListByCategory();
            // Cleared before the callback, so a later failure of either startup request no longer
            // sends a second INIT_LIVE_FAULT through isLoadingFault.
            isLoadingLiver = false;
            // checkLive may clear the flags here if LiveInfo ended up with an empty channel or
            // category list. Data arriving is therefore not enough on its own for a success
            // result.
            if (checkLive())
                onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_INIT_LIVE_SUCCESS, null, keys);
            else
                onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_INIT_LIVE_FAULT, null, keys);
        } else {
            SmLog.d(TAG, "loadLiveFinish not yet, waiting for next turn");
        }
    }

    @Override
    public boolean checkLive() {
        // Recomputes both init flags from LiveInfo's contents rather than from which responses
        // arrived. Each flag starts true and is cleared when its list is null or empty. Example:
        // 40 channels and 0 categories clears initCategory and returns false.
        initCategory = true;
        initChannel = true;

        if (info.getAllChannelList() == null || info.getAllChannelList().size() < 1) {
            initChannel = false;
        }
        if (info.getAllCategory() == null || info.getAllCategory().size() < 1) {
            initCategory = false;
        }

        // Equivalent to initChannel && initCategory after the two checks above.
        return !initChannel || !initCategory ? false : true;
    }

    @Override
    public void getChannelInfoList(String obj) {
        // The caller's string is parsed as the request body. A malformed string throws inside the
        // try and is reported as ERR_NET_PARAMS_ERROR.
        try {
            JSONObject object = new JSONObject(obj);
            BaseNetParams params = null;
            // The transport is chosen per call from AppConfig.PORTAL_SERVICE: SOAP takes an
            // operation name, HTTP takes the entity's SAGURL. Both paths retry three times here.
            if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
                params = new SoapPortalParams(mContext, "getChannelInfoListCoke", object);
                ((SoapPortalParams) params).retryCount = 3;
            } else {
                params = new HttpPortalParams(mContext, DChannelInfoListCoke.SAGURL, object, true);
                ((HttpPortalParams) params).retryCount = 3;
            }
            // No keys are passed, so onComplete reads the channel list from DataManager by class
            // alone.
            DataManager.getInstance().getDataOnline(DChannelInfoListCoke.class, params, this);
        } catch (Exception e) {
            // Reported from inside this call, so the fault callback, and for this class the end of
            // the startup load, can happen before this method returns.
            onFailed(DChannelInfoListCoke.class, ErrorCode.ERR_NET_PARAMS_ERROR, "", e.getMessage());
            LogUtil.e("DefaultLive getChannelInfoList:" + e.getMessage());
        }
    }

    /**
     * The date is expected in yyyyMMdd form, because six zeros are appended to make a
     * yyyyMMddHHmmss value.
     */
    @Override
    public void getEPGInfoList(String channelID, String date) {
        JSONObject vars = new JSONObject();
        try {
            // Shift the local day start into the portal's time zone and request one whole day
            Date localStart = DateUtil.getDate(date + "000000", "yyyyMMddHHmmss");
            // The offset is in hours. Example: offset 8 moves local midnight back 28,800,000 ms,
            // to 16:00:00 of the previous day.
            Date portalStart = new Date(localStart.getTime() - PortalConfig.timeZoneOffset * 3600 * 1000);
            String startT = DateUtil.getFormatTime(portalStart, "yyyyMMddHHmmss");
            // The end is the start plus 24 hours minus one second. With offset 8 the window closes
            // at 15:59:59 on the requested day, one second before the next day's window would
            // start.
            String endT = DateUtil.getFormatTime(new Date(portalStart.getTime() + 24 * 3600 * 1000 - 1000), "yyyyMMddHHmmss");

            vars.put("channelID", channelID);
            vars.put("startTime", startT);
            vars.put("endTime", endT);
            BaseNetParams params = null;
            if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
                params = new SoapPortalParams(mContext, "getEPGInfoList", vars);
                ((SoapPortalParams) params).retryCount = 3;
            } else {
                params = new HttpPortalParams(mContext, DEPGInfoList.SAGURL, vars, true);
                ((HttpPortalParams) params).retryCount = 3;
            }
            // channelID and date are passed as keys. onComplete uses them to read the cached
            // result and to file it under that channel and date in LiveInfo.
            DataManager.getInstance().getDataOnline(DEPGInfoList.class, params, this, channelID, date);
        } catch (Exception e) {
            onFailed(DEPGInfoList.class, ErrorCode.ERR_NET_PARAMS_ERROR, "", e.getMessage());
            LogUtil.e("DefaultLive getEPGInfoList:" + e.getMessage());
        }
    }

    @Override
    public void getCurrentEPGInfoNew(String obj) {
        // Same pattern as getChannelInfoList: the caller's JSON is the body, there are three
        // retries on either transport, and no keys.
        try {
            JSONObject object = new JSONObject(obj);
            BaseNetParams params = null;
            if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
                params = new SoapPortalParams(mContext, "getCurrentEPGInfo", object);
                ((SoapPortalParams) params).retryCount = 3;
            } else {
                params = new HttpPortalParams(mContext, DCurrentEPGInfoNew.SAGURL, object, true);
                ((HttpPortalParams) params).retryCount = 3;
            }
            DataManager.getInstance().getDataOnline(DCurrentEPGInfoNew.class, params, this);
        } catch (Exception e) {
            onFailed(DCurrentEPGInfoNew.class, ErrorCode.ERR_NET_PARAMS_ERROR, "", e.getMessage());
            LogUtil.e("DefaultLive getCurrentEPGInfo:" + e.getMessage());
        }
    }

    @Override
    public void getCurrentWatchNumber(String obj) {
        // Retries are set only on the HTTP path; the SOAP request keeps whatever retry default
        // SoapPortalParams has.
        try {
            JSONObject object = new JSONObject(obj);
            BaseNetParams params = null;
            if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
                params = new SoapPortalParams(mContext, "revision_watchnum_wn001", object);
            } else {
                params = new HttpPortalParams(mContext, DCurrentWatchNumber.SAGURL, object, false);
                ((HttpPortalParams) params).retryCount = 3;
            }
            DataManager.getInstance().getDataOnline(DCurrentWatchNumber.class, params, this);
        } catch (Exception e) {
            onFailed(DCurrentWatchNumber.class, ErrorCode.ERR_NET_PARAMS_ERROR, "", e.getMessage());
            LogUtil.e("DefaultLive getCurrentWatchNumber:" + e.getMessage());
        }
    }

    @Override
    public void getChannelHeat(String channelID) {
        // Sends only the channel ID. As with watch number, only the HTTP path gets three retries.
        // No keys are passed, so onComplete reads the heat bean by class.
        JSONObject object = new JSONObject();
        try {
            object.put("channelID", channelID);
            BaseNetParams params = null;
            if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
                params = new SoapPortalParams(mContext, "revision_channelHeat_ch001", object);
            } else {
                params = new HttpPortalParams(mContext, DChannelHeat.SAGURL, object, true);
                ((HttpPortalParams) params).retryCount = 3;
            }
            DataManager.getInstance().getDataOnline(DChannelHeat.class, params, this);
        } catch (Exception e) {
            onFailed(DChannelHeat.class, ErrorCode.ERR_NET_PARAMS_ERROR, "", e.getMessage());
            LogUtil.e("DefaultLive getChannelHeat:" + e.getMessage());
        }
    }

    @Override
    public void increaseChannelHeat(String channelID) {
        // Neither transport sets a retry count. On success the callback carries a bundle whose
        // data list is null, so listeners learn only that the call succeeded.
        JSONObject object = new JSONObject();
        try {
            object.put("channelID", channelID);
            BaseNetParams params = null;
            if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
                params = new SoapPortalParams(mContext, "revision_channelHeat_ch002", object);
            } else {
                params = new HttpPortalParams(mContext, DIncreaseChannelHeat.SAGURL, object, false);
            }
            DataManager.getInstance().getDataOnline(DIncreaseChannelHeat.class, params, this);
        } catch (Exception e) {
            onFailed(DIncreaseChannelHeat.class, ErrorCode.ERR_NET_PARAMS_ERROR, "", e.getMessage());
            LogUtil.e("DefaultLive increaseChannelHeat:" + e.getMessage());
        }
    }

    @Override
    public void getLiveCategoryList() {
        // The operation or URL depends on AppConfig.isShanDongApp, but both variants are requested
        // under DLiveCategoryList, so one onComplete branch handles either. The body is null in
        // all four cases, and there is no try block.
        BaseNetParams params = null;
        if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
            if (!AppConfig.isShanDongApp) {
                params = new SoapPortalParams(mContext, "getLiveCategoryList", null);
            } else {
                params = new SoapPortalParams(mContext, "getLiveCategoryList4ShanDong", null);
            }
            ((SoapPortalParams) params).retryCount = 3;

        } else {
            if (!AppConfig.isShanDongApp) {
                params = new HttpPortalParams(mContext, DLiveCategoryList.SAGURL, null, true);
            } else {
                params = new HttpPortalParams(mContext, DLiveCategoryList.SAGURL_SD, null, true);
            }
            ((HttpPortalParams) params).retryCount = 3;
        }
        // One of the two startup requests; its result feeds initLiveCategory and then
        // loadLiveFinish.
        DataManager.getInstance().getDataOnline(DLiveCategoryList.class, params, this);
    }

    @Override
    public void onComplete(Class<?> cls, BaseNetData result, String... keys) {
        // Dispatches on the entity class name. Each branch reads the parsed result from
        // DataManager and reports MSG_ACTION_GET_DATA_SUCCESS. The exception is the category list,
        // which only updates LiveInfo and the startup state. A class with no branch is ignored.
        DataManager dataManager = DataManager.getInstance();

        if (DChannelInfoListCoke.class.getName().equals(cls.getName())) {
            // Read by class without keys, matching the keyless request in getChannelInfoList.
            ArrayList<BeanChannelList> list = (ArrayList<BeanChannelList>) dataManager.getData(DChannelInfoListCoke.class);
            if (list != null) {
                // Set before loadLiveFinish runs, so that call can see it.
                initChannel = true;
                info.initChannelInfoList(list);

                // With the refresh switch on, finishing waits for the category response that
                // getLiveCategoryList triggers; that response sets initCategory and calls
                // loadLiveFinish itself.
                if (isRefreshLiveCategory) {
                    SmLog.d("DefaultLive", "DChannelInfoListCoke 获取总共直播列表成功-----刷新直播分类id信息");
                    getLiveCategoryList();
                } else {
                    loadLiveFinish(cls, keys);
                }
                // Uses an RMD empty bundle, not a data bundle: the channel list stays in LiveInfo
                // and is not put into the bundle.
                Bundle bundle = PortalTool.getRMDEmptyBundle("LiveChannel");
                // Sent after loadLiveFinish. When the channel list completes the startup pair,
                // listeners get the INIT_LIVE result before this data-success message.
                onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, bundle, keys);
            } else {
                // A null list ends the load with a fault here rather than through forFault, and
                // removeData is called for this class and keys. This branch is not gated by
                // isLoadingLiver, so a later channel refresh that returns null also sends
                // INIT_LIVE_FAULT.
                onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_INIT_LIVE_FAULT, null, keys);
                isLoadingLiver = false;
                dataManager.removeData(cls, keys);
            }

        } else if (DLiveCategoryList.class.getName().equals(cls.getName())) {
            // The list is passed on without a null check, and initCategory is set either way.
            // checkLive, inside loadLiveFinish, then judges success from LiveInfo's category list.
            ArrayList<BeanCategory> category = (ArrayList<BeanCategory>) dataManager.getData(DLiveCategoryList.class);
            info.initLiveCategory(category);
            initCategory = true;
            loadLiveFinish(cls, keys);

        } else if (DEPGInfoList.class.getName().equals(cls.getName())) {
            ArrayList<BeanEPGInfoList> data = (ArrayList<BeanEPGInfoList>) dataManager.getData(DEPGInfoList.class, keys);

            // keys[0] is the channel ID, keys[1] the requested date
            if (data != null && keys != null && keys.length > 1) {
                // Merges into the channel's existing map keyed by date, so other days already
                // fetched for the channel are kept. Example: keys {ch1, d} adds entry d to ch1's
                // map, or replaces it if d was fetched before.
                HashMap<String, ArrayList<BeanEPGInfoList>> list = info.getEPGMapByChannelID(keys[0]);
                if (list == null) {
                    list = new HashMap<String, ArrayList<BeanEPGInfoList>>();
                }
                list.put(keys[1], data);
                info.setEPGMapByChannelID(keys[0], list);
            }
            // Success is reported even when data is null or the keys are missing; in that case
            // LiveInfo is left unchanged.
            Bundle bundle = PortalTool.getRMDEmptyBundle("LiveEPG");
            onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, bundle, keys);
        } else if (DCurrentEPGInfoNew.class.getName().equals(cls.getName())) {
            ArrayList<BeanCurrentEPGInfo> list = (ArrayList<BeanCurrentEPGInfo>) dataManager.getData(cls, keys);
            // Stored in LiveInfo and also sent to listeners under "data" in the bundle.
            info.putCurrentEPGData(list);
            Bundle bundle = PortalTool.getDataEmptyBundle("LiveCurrentEPG");
            bundle.putParcelableArrayList("data", list);
            onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, bundle, keys);
        } else if (DCurrentWatchNumber.class.getName().equals(cls.getName())) {
            ArrayList<BeanCurrentWatchNumber> list = (ArrayList<BeanCurrentWatchNumber>) dataManager.getData(cls, keys);
            info.putCurrentWatchNumber(list);
            Bundle bundle = PortalTool.getDataEmptyBundle("LiveCurrentWatch");
            bundle.putParcelableArrayList("data", list);
            onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, bundle, keys);
        } else if (DChannelHeat.class.getName().equals(cls.getName())) {
            // The heat result is a single bean rather than a list, so it goes in as one
            // Parcelable.
            BeanChannelHeat bean = (BeanChannelHeat) dataManager.getData(cls, keys);
            Bundle bundle = PortalTool.getDataEmptyBundle("LiveChannelHeat");
            bundle.putParcelable("data", bean);
            onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, bundle, keys);
        } else if (DIncreaseChannelHeat.class.getName().equals(cls.getName())) {
            Bundle bundle = PortalTool.getDataEmptyBundle("LiveIncreaseChannelHeat");
            bundle.putParcelableArrayList("data", null);
            onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, bundle, keys);
        } else if (DGetChannelStatus.class.getName().equals(cls.getName())) {
            ArrayList<BeanChannelStatus> list = (ArrayList<BeanChannelStatus>) dataManager.getData(cls, keys);
            Bundle bundle = PortalTool.getDataEmptyBundle("ChannelStatus");
            bundle.putParcelableArrayList("data", list);
            onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, bundle, keys);
        } else if (DLiveVoiceKeyWords.class.getName().equals(cls.getName())) {
            BeanLiveVoiceKeyWords bean = (BeanLiveVoiceKeyWords) dataManager.getData(cls, keys);
            Bundle bundle = PortalTool.getDataEmptyBundle("LiveVoiceKeyWords");
            bundle.putParcelable("data", bean);
            onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, bundle, keys);
        } else if (DGetWelcomeLiveRecommendLists.class.getName().equals(cls.getName())) {
            ArrayList<BeanWelcomeLiveRecommendLists> list = (ArrayList<BeanWelcomeLiveRecommendLists>) dataManager.getData(cls, keys);
            Bundle bundle = PortalTool.getDataEmptyBundle("WelcomeLiveRecommendList");
            bundle.putParcelableArrayList("data", list);
            onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, bundle, keys);
        } else if (DGetLiveRecommendLists.class.getName().equals(cls.getName())) {
            ArrayList<BeanLiveRecommendList> list = (ArrayList<BeanLiveRecommendList>) dataManager.getData(cls, keys);
            Bundle bundle = PortalTool.getDataEmptyBundle("LiveRecommendLists");
            bundle.putParcelableArrayList("data", list);
            onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, bundle, keys);
        } else if (DgetLiveColumnList4ShanDong.class.getName().equals(cls.getName())) {
            // The categoryID key from getLiveColumnList4ShanDong selects the cached list.
            ArrayList<BeanLiveColumnList4ShanDong> list = (ArrayList<BeanLiveColumnList4ShanDong>) dataManager.getData(cls, keys);
            Bundle bundle = PortalTool.getDataEmptyBundle("LiveColumnList4ShanDong");
            bundle.putParcelableArrayList("data", list);
            onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, bundle, keys);
        } else if (DChannelInfoListShanDong.class.getName().equals(cls.getName())) {
            // Read with the keys {requestCode, categoryID, tag} built in
            // getLiveChannelInfoListShanDong. The same keys reach the callback and let the caller
            // match this response to its request.
            ArrayList<BeanChannelList> list = (ArrayList<BeanChannelList>) dataManager.getData(cls, keys);
            Bundle bundle = PortalTool.getDataEmptyBundle("getChannelInfoListShandong");
            bundle.putParcelableArrayList("data", list);
            onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, bundle, keys);
        } else if (DGetLiveLocation.class.getName().equals(cls.getName())) {
            ArrayList<BeanLiveLocation> list = (ArrayList<BeanLiveLocation>) dataManager.getData(cls, keys);
            Bundle bundle = PortalTool.getDataEmptyBundle("getLiveLocation");
            bundle.putParcelableArrayList("data", list);
            onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, bundle, keys);
        } else if (DLiveCategoryListSD.class.getName().equals(cls.getName())) {
            // This ShanDong category list is only forwarded to listeners. Unlike
            // DLiveCategoryList, it is not stored in LiveInfo and does not affect the startup
            // state.
            ArrayList<BeanCategory> category = (ArrayList<BeanCategory>) dataManager.getData(DLiveCategoryListSD.class, keys);
            Bundle bundle = PortalTool.getDataEmptyBundle("getLiveCategoryListShanDong");
            bundle.putParcelableArrayList("data", category);
            onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, bundle, keys);
        } else if (DGetHeatRecommendationContent.class.getName().equals(cls.getName())) {
            ArrayList<BeanHeatRecommendation> beanList = (ArrayList<BeanHeatRecommendation>) dataManager.getData(cls, keys);
            Bundle bundle = PortalTool.getDataEmptyBundle("getHeatRecommendationContent");
            bundle.putParcelableArrayList("data", beanList);
            onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, bundle, keys);
        } else if (DGetColumnListOfEpg.class.getName().equals(cls.getName())) {
            ArrayList<BeanEpgColumnInfo> beanList = (ArrayList<BeanEpgColumnInfo>) dataManager.getData(cls, keys);
            Bundle bundle = PortalTool.getDataEmptyBundle("getColumnListOfEpg");
            bundle.putParcelableArrayList("data", beanList);
            onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, bundle, keys);
        } else if (DGetEpgByColumnRefContent.class.getName().equals(cls.getName())) {
            ArrayList<BeanHeatEpgByColumnContent> beanList = (ArrayList<BeanHeatEpgByColumnContent>) dataManager.getData(cls, keys);
            Bundle bundle = PortalTool.getDataEmptyBundle("getEpgByColumnRefContent");
            bundle.putParcelableArrayList("data", beanList);
            onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, bundle, keys);
        } else if (DGetLimitingChannelIdList.class.getName().equals(cls.getName())) {
            ArrayList<BeanLimitingChannelId> beanList = (ArrayList<BeanLimitingChannelId>) dataManager.getData(cls, keys);
            // Stored in the LiveInfo singleton but not put in the bundle, so listeners read it
            // from LiveInfo. A failure sets it to null in forFault.
            LiveInfo.getInstance().setLimitingChannelIDList(beanList);
            Bundle bundle = PortalTool.getDataEmptyBundle("getLimitingChannelIdList");
            onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, bundle, keys);
        }
    }

    @Override
    public void onCancel(Class<?> cls, String... keys) {
        // A cancel is reported as a fault, with MSG_PORTAL_TASK_CANCEL in the errorCode slot and
        // empty status and message.
        forFault(cls, CommonMsgCode.MSG_PORTAL_TASK_CANCEL, "", "", keys);
    }

    @Override
    public void onFailed(Class<?> cls, int errorCode, String status, String errorMsg, String... keys) {
        // Failures and errors share one path, so listeners cannot tell them apart.
        forFault(cls, errorCode, status, errorMsg, keys);
    }

    @Override
    public void onError(Class<?> cls, int errorCode, String status, String errorMsg, String... keys) {
        forFault(cls, errorCode, status, errorMsg, keys);
    }

    public void forFault(Class<?> cls, int errorCode, String status, String errorMsg, String... keys) {
        // Most types get MSG_ACTION_GET_DATA_FAIL with an error bundle tagged like their success
        // bundle. The two startup types instead clear their init flag and go through
        // isLoadingFault, so no GET_DATA_FAIL is sent for them. Classes with no branch are
        // ignored.
        if (DCurrentEPGInfoNew.class.getName().equals(cls.getName())) {
            Bundle data = PortalTool.getErrorBundle("LiveCurrentEPG", errorCode, status, errorMsg);
            onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, data, keys);
        } else if (DCurrentWatchNumber.class.getName().equals(cls.getName())) {
            Bundle data = PortalTool.getErrorBundle("LiveCurrentWatch", errorCode, status, errorMsg);
            onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, data, keys);
        } else if (DChannelHeat.class.getName().equals(cls.getName())) {
            Bundle data = PortalTool.getErrorBundle("LiveChannelHeat", errorCode, status, errorMsg);
            onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, data, keys);
        } else if (DIncreaseChannelHeat.class.getName().equals(cls.getName())) {
            Bundle data = PortalTool.getErrorBundle("LiveIncreaseChannelHeat", errorCode, status, errorMsg);
            onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, data, keys);
        } else if (DChannelInfoListCoke.class.getName().equals(cls.getName())) {
            // Outside a startup load isLoadingFault sends nothing, so a failed channel list
            // request then only clears this flag.
            initChannel = false;
            isLoadingFault(cls, keys);
        } else if (DLiveCategoryList.class.getName().equals(cls.getName())) {
            initCategory = false;
            isLoadingFault(cls, keys);
        } else if (DEPGInfoList.class.getName().equals(cls.getName())) {
            Bundle data = PortalTool.getErrorBundle("LiveEPG", errorCode, status, errorMsg);
            onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, data, keys);
        } else if (DGetChannelStatus.class.getName().equals(cls.getName())) {
            Bundle data = PortalTool.getErrorBundle("ChannelStatus", errorCode, status, errorMsg);
            onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, data, keys);
        } else if (DLiveVoiceKeyWords.class.getName().equals(cls.getName())) {
            Bundle data = PortalTool.getErrorBundle("LiveVoiceKeyWords", errorCode, status, errorMsg);
            onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, data, keys);
        } else if (DGetWelcomeLiveRecommendLists.class.getName().equals(cls.getName())) {
            Bundle data = PortalTool.getErrorBundle("WelcomeLiveRecommendList", errorCode, status, errorMsg);
            onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, data, keys);
        } else if (DGetLiveRecommendLists.class.getName().equals(cls.getName())) {
            Bundle data = PortalTool.getErrorBundle("LiveRecommendLists", errorCode, status, errorMsg);
            onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, data, keys);
        } else if (DgetLiveColumnList4ShanDong.class.getName().equals(cls.getName())) {
            Bundle data = PortalTool.getErrorBundle("LiveColumnList4ShanDong", errorCode, status, errorMsg);
            onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, data, keys);
        } else if (DChannelInfoListShanDong.class.getName().equals(cls.getName())) {
            Bundle data = PortalTool.getErrorBundle("getChannelInfoListShandong", errorCode, status, errorMsg);
            onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, data, keys);
        } else if (DGetLiveLocation.class.getName().equals(cls.getName())) {
            Bundle data = PortalTool.getErrorBundle("getLiveLocation", errorCode, status, errorMsg);
            onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, data, keys);
        } else if (DLiveCategoryListSD.class.getName().equals(cls.getName())) {
            Bundle data = PortalTool.getErrorBundle("getLiveCategoryListShanDong", errorCode, status, errorMsg);
            onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, data, keys);
        } else if (DGetHeatRecommendationContent.class.getName().equals(cls.getName())) {
            Bundle data = PortalTool.getErrorBundle("getHeatRecommendationContent", errorCode, status, errorMsg);
            onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, data, keys);
        } else if (DGetColumnListOfEpg.class.getName().equals(cls.getName())) {
            Bundle data = PortalTool.getErrorBundle("getColumnListOfEpg", errorCode, status, errorMsg);
            onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, data, keys);
        } else if (DGetEpgByColumnRefContent.class.getName().equals(cls.getName())) {
            Bundle data = PortalTool.getErrorBundle("getEpgByColumnRefContent", errorCode, status, errorMsg);
            onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, data, keys);
        } else if (DGetLimitingChannelIdList.class.getName().equals(cls.getName())) {
            // Cleared so that LiveInfo does not keep the list from an earlier successful request.
            LiveInfo.getInstance().setLimitingChannelIDList(null);
            Bundle data = PortalTool.getErrorBundle("getLimitingChannelIdList", errorCode, status, errorMsg);
            onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, data, keys);
        }
    }


    private boolean isLoadingFault(Class<?> cls, String... keys) {
        // Sends INIT_LIVE_FAULT only while a startup load is running, then clears the flag so it
        // fires once. Example: both startup requests fail; the first failure sends the fault, and
        // the second finds isLoadingLiver false and returns false without a callback. Callers here
        // ignore the return value.
        if (isLoadingLiver) {
            onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_INIT_LIVE_FAULT, null, keys);
            isLoadingLiver = false;
            return true;
        }
        return false;
    }

    @Override
    public void getChannelStatus(String channelID) {
        try {
            JSONObject object = new JSONObject();
            // Both branches put the same channelID field, so the body is the same for SOAP and
            // HTTP; only the params type differs.
            if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
                object.put("channelID", channelID);
            } else {
                object.put("channelID", channelID);
            }
            BaseNetParams params = null;
            if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
                params = new SoapPortalParams(mContext, "getChannelStatus", object);
            } else {
                params = new HttpPortalParams(mContext, DGetChannelStatus.SAGURL, object, false);
            }
            // The channel ID is also the key for reading the result back, and no retry count is
            // set on either transport.
            DataManager.getInstance().getDataOnline(DGetChannelStatus.class, params, this, channelID);
        } catch (Exception e) {
            onFailed(DGetChannelStatus.class, ErrorCode.ERR_NET_PARAMS_ERROR, "", e.getMessage());
            LogUtil.e("DefaultVod DGetProgramStatus:" + e.getMessage());
        }
    }

    @Override
    public void getLiveVoiceKeyWords(String version) {
        try {
            JSONObject object = new JSONObject();
            // Same shape as getChannelStatus, with a version field in both branches.
            if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
                object.put("version", version);
            } else {
                object.put("version", version);
            }
            BaseNetParams params = null;
            if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
                params = new SoapPortalParams(mContext, "getLiveVoiceKeyWords", object);
            } else {
                params = new HttpPortalParams(mContext, DLiveVoiceKeyWords.SAGURL, object, false);
            }
            // version doubles as the key, so onComplete reads the keyword bean with the same keys.
            DataManager.getInstance().getDataOnline(DLiveVoiceKeyWords.class, params, this, version);
        } catch (Exception e) {
            onFailed(DLiveVoiceKeyWords.class, ErrorCode.ERR_NET_PARAMS_ERROR, "", e.getMessage());
            LogUtil.e("DefaultVod DLiveVoiceKeyWords:" + e.getMessage());
        }
    }

    @Override
    public void getWelcomeLiveRecommendList() {
        try {
            JSONObject object = new JSONObject();
            BaseNetParams params = null;
            if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
                params = new SoapPortalParams(mContext, "getWelcomeLiveRecommendLists", object);
            } else {
                // Only the HTTP body asks for a count of 10; the SOAP body stays empty.
                object.put("counts", "10");
                params = new HttpPortalParams(mContext, DGetWelcomeLiveRecommendLists.SAGURL, object, false);
            }
            DataManager.getInstance().getDataOnline(DGetWelcomeLiveRecommendLists.class, params, this);
        } catch (Exception e) {
            onFailed(DGetWelcomeLiveRecommendLists.class, ErrorCode.ERR_NET_PARAMS_ERROR, "", e.getMessage());
            LogUtil.e("DefaultLive DGetWelcomeLiveRecommendLists:" + e.getMessage());
        }
    }

    @Override
    public void getLiveRecommendLists() {
        try {
            JSONObject object = new JSONObject();
            BaseNetParams params = null;
            // Empty body on both transports, with no retries and no keys.
            if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
                params = new SoapPortalParams(mContext, "getLiveRecommendLists", object);
            } else {
                params = new HttpPortalParams(mContext, DGetLiveRecommendLists.SAGURL, object, false);
            }
            DataManager.getInstance().getDataOnline(DGetLiveRecommendLists.class, params, this);
        } catch (Exception e) {
            onFailed(DGetLiveRecommendLists.class, ErrorCode.ERR_NET_PARAMS_ERROR, "", e.getMessage());
            LogUtil.e("DefaultLive DGetLiveRecommendLists:" + e.getMessage());
        }
    }

    @Override
    public void getLiveColumnList4ShanDong(String categoryID, String categoryType) {
        try {
            JSONObject object = new JSONObject();
            // Always sent over HTTP, whatever PORTAL_SERVICE says. categoryID is both a body field
            // and the key, while categoryType is only sent in the body.
            object.put("categoryID", categoryID);
            object.put("categoryType", categoryType);
            BaseNetParams params = new HttpPortalParams(mContext, DgetLiveColumnList4ShanDong.SAGURL, object, false);

            DataManager.getInstance().getDataOnline(DgetLiveColumnList4ShanDong.class, params, this, categoryID);
        } catch (Exception e) {
            onFailed(DgetLiveColumnList4ShanDong.class, ErrorCode.ERR_NET_PARAMS_ERROR, "", e.getMessage());
            LogUtil.e("DefaultLive DgetLiveColumnList4ShanDong:" + e.getMessage());
        }
    }

    @Override
    public void getLiveChannelInfoListShanDong(int requestCode, String obj, String tag) {
        // Converted before the try so the catch can still return the requestCode to the caller.
        String rs = String.valueOf(requestCode);
        try {
            JSONObject object = new JSONObject(obj);
            // optString yields an empty string when categoryID is absent, so the keys are always
            // three non-null strings once parsing succeeds.
            String categoryID = object.optString("categoryID");
            String[] str = new String[]{rs, categoryID, tag};
            if (obj != null) {
                // The caller's JSON is sent as parsed, over HTTP only and without retries.
                BaseNetParams params = new HttpPortalParams(mContext, DChannelInfoListShanDong.SAGURL, object, false);
                DataManager.getInstance().getDataOnline(DChannelInfoListShanDong.class, params, this, str);
            }

        } catch (Exception e) {
            // If parsing fails, categoryID is unknown, so the failure keys hold an empty string in
            // its place but keep requestCode and tag for the caller.
            String[] str = new String[]{rs, "", tag};
            onFailed(DChannelInfoListShanDong.class, ErrorCode.ERR_NET_PARAMS_ERROR, "", e.getMessage(), str);
            LogUtil.e("DefaultLive DChannelInfoListShanDong:" + e.getMessage());
        }
    }

    @Override
    public void getLiveLocationShanDong(int requestCode, String id) {
        // Built before the try so success and failure carry the same {requestCode, id} keys. The
        // id is not sent; the request body is empty.
        String[] key = new String[]{String.valueOf(requestCode), id};
        try {
            JSONObject object = new JSONObject();
            BaseNetParams params = null;
            if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
                params = new SoapPortalParams(mContext, "getLiveLocation", object);
            } else {
                params = new HttpPortalParams(mContext, DGetLiveLocation.SAGURL, object, false);
            }
            DataManager.getInstance().getDataOnline(DGetLiveLocation.class, params, this, key);
        } catch (Exception e) {
            onFailed(DGetLiveLocation.class, ErrorCode.ERR_NET_PARAMS_ERROR, "", e.getMessage(), key);
            LogUtil.e("DefaultLive DGetLiveLocation:" + e.getMessage());
        }
    }

    @Override
    protected void getLiveCategoryListShanDong() {
        // HTTP only, with three retries and no body. Its result is forwarded to listeners without
        // touching LiveInfo.
        BaseNetParams params = new HttpPortalParams(mContext, DLiveCategoryListSD.SAGURL, null, true);
        ((HttpPortalParams) params).retryCount = 3;
        DataManager.getInstance().getDataOnline(DLiveCategoryListSD.class, params, this);
    }

    @Override
    public void getHeatRecommendationContent(String... key) {
        try {
            JSONObject object = new JSONObject();
            // Empty body; the caller's varargs go through as DataManager keys and come back in the
            // success or failure callback.
            BaseNetParams params = new HttpPortalParams(mContext, DGetHeatRecommendationContent.SAGURL, object, false);
            DataManager.getInstance().getDataOnline(DGetHeatRecommendationContent.class, params, this, key);
        } catch (Exception e) {
            onFailed(DGetHeatRecommendationContent.class, ErrorCode.ERR_NET_PARAMS_ERROR, "", e.getMessage(), key);
            LogUtil.e("DefaultLive DGetHeatRecommendationContent:" + e.getMessage());
        }
    }

    @Override
    public void getColumnListOfEpg(String... key) {
        try {
            JSONObject object = new JSONObject();
            // Same as getHeatRecommendationContent: empty HTTP body, with the caller's keys passed
            // through unchanged.
            BaseNetParams params = new HttpPortalParams(mContext, DGetColumnListOfEpg.SAGURL, object, false);
            DataManager.getInstance().getDataOnline(DGetColumnListOfEpg.class, params, this, key);
        } catch (Exception e) {
            onFailed(DGetColumnListOfEpg.class, ErrorCode.ERR_NET_PARAMS_ERROR, "", e.getMessage(), key);
            LogUtil.e("DefaultLive DGetColumnListOfEpg:" + e.getMessage());
        }
    }

    @Override
    public void getEpgByColumnRefContent(String columnID, String... key) {
        try {
            JSONObject object = new JSONObject();
            // columnID goes in the body, while the caller's keys only tag the result.
            object.put("columnID", columnID);
            BaseNetParams params = new HttpPortalParams(mContext, DGetEpgByColumnRefContent.SAGURL, object, false);
            DataManager.getInstance().getDataOnline(DGetEpgByColumnRefContent.class, params, this, key);
        } catch (Exception e) {
            onFailed(DGetEpgByColumnRefContent.class, ErrorCode.ERR_NET_PARAMS_ERROR, "", e.getMessage(), key);
            LogUtil.e("DefaultLive DGetEpgByColumnRefContent:" + e.getMessage());
        }
    }

    @Override
    public void getLimitingChannelIDList(String limitingChannelIDList, String... key) {
        try {
            JSONObject object = new JSONObject();
            // The ID list travels as one string field. The response replaces LiveInfo's limiting
            // list on success, and a failure clears it.
            object.put("limitingChannelIDList", limitingChannelIDList);
            BaseNetParams params = new HttpPortalParams(mContext, DGetLimitingChannelIdList.SAGURL, object, false);
            DataManager.getInstance().getDataOnline(DGetLimitingChannelIdList.class, params, this, key);
        } catch (Exception e) {
            onFailed(DGetLimitingChannelIdList.class, ErrorCode.ERR_NET_PARAMS_ERROR, "", e.getMessage(), key);
            LogUtil.e("DefaultLive DGetLimitingChannelIdList:" + e.getMessage());
        }
    }
}

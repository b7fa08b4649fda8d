/*
 * Acts as the single default source of video-on-demand portal data. Each request method builds a
 * JSON body, wraps it in SOAP or HTTP portal params according to AppConfig.PORTAL_SERVICE, and
 * hands it to DataManager.getDataOnline with this object as the listener. Results come back
 * through onComplete, which picks a branch by entity class name, reads the parsed data from
 * DataManager, caches some of it in the shared VodInfo, and reports a Bundle through onCallBack,
 * tagged with the abstract class from getAbsClass. onCancel, onFailed and onError all go through
 * forFault. Initial loading follows a fixed order: initVod resets the flags, requests the column
 * list, and then the column-list completion or failure ends the load by clearing isLoadingVod.
 */
package com.dalsanex.dvt4.logic.portal.vod.obj;

import android.content.Context;
import android.os.Bundle;

import com.dalsanex.dvt4.common.CommonMsgCode;
import com.dalsanex.dvt4.data.BaseEntity;
import com.dalsanex.dvt4.frame.data.DataManager;
import com.dalsanex.dvt4.frame.data.net.BaseNetData;
import com.dalsanex.dvt4.frame.data.net.BaseNetParams;
import com.dalsanex.dvt4.frame.data.net.OnResultListener;
import com.dalsanex.dvt4.frame.error.ErrorCode;
import com.dalsanex.dvt4.frame.log.LogUtil;
import com.dalsanex.dvt4.frame.log.SmLog;
import com.dalsanex.dvt4.frame.util.Ints;
import com.dalsanex.dvt4.logic.portal.bean.BeanCategory;
import com.dalsanex.dvt4.logic.portal.data.HttpPortalParams;
import com.dalsanex.dvt4.logic.portal.data.SoapPortalParams;
import com.dalsanex.dvt4.logic.portal.live.entity.DCategoryInfoList;
import com.dalsanex.dvt4.logic.portal.tool.PortalTool;
import com.dalsanex.dvt4.logic.portal.vod.Vod;
import com.dalsanex.dvt4.logic.portal.vod.VodInfo;
import com.dalsanex.dvt4.logic.portal.vod.abs.AbsAllPrgramLabel;
import com.dalsanex.dvt4.logic.portal.vod.abs.AbsCategory;
import com.dalsanex.dvt4.logic.portal.vod.abs.AbsColumnInfoList;
import com.dalsanex.dvt4.logic.portal.vod.abs.AbsFilterList;
import com.dalsanex.dvt4.logic.portal.vod.abs.AbsGetTopicItemSD;
import com.dalsanex.dvt4.logic.portal.vod.abs.AbsGetVodCategoryFilter;
import com.dalsanex.dvt4.logic.portal.vod.abs.AbsGetWorldCupComment;
import com.dalsanex.dvt4.logic.portal.vod.abs.AbsGetWorldCupProgramList;
import com.dalsanex.dvt4.logic.portal.vod.abs.AbsPrgramInfo;
import com.dalsanex.dvt4.logic.portal.vod.abs.AbsPrgramInfoCount;
import com.dalsanex.dvt4.logic.portal.vod.abs.AbsPrgramInfoItem;
import com.dalsanex.dvt4.logic.portal.vod.abs.AbsPrgramInfoList;
import com.dalsanex.dvt4.logic.portal.vod.abs.AbsProgramInfoListSD;
import com.dalsanex.dvt4.logic.portal.vod.abs.AbsProgramStatus;
import com.dalsanex.dvt4.logic.portal.vod.abs.AbsSubmmitWorldCupComment;
import com.dalsanex.dvt4.logic.portal.vod.abs.AbsVodCategoryListShanDong;
import com.dalsanex.dvt4.logic.portal.vod.abs.AbsVodVoiceKeyWords;
import com.dalsanex.dvt4.logic.portal.vod.abs.AbsWelcomeByHot;
import com.dalsanex.dvt4.logic.portal.vod.abs.AbsWelcomeInfos;
import com.dalsanex.dvt4.logic.portal.vod.bean.BeanColumn;
import com.dalsanex.dvt4.logic.portal.vod.bean.BeanFilterList;
import com.dalsanex.dvt4.logic.portal.vod.bean.BeanProgram;
import com.dalsanex.dvt4.logic.portal.vod.bean.BeanProgramItem;
import com.dalsanex.dvt4.logic.portal.vod.bean.BeanProgramLabel;
import com.dalsanex.dvt4.logic.portal.vod.bean.BeanProgramPrevue;
import com.dalsanex.dvt4.logic.portal.vod.bean.BeanProgramStatus;
import com.dalsanex.dvt4.logic.portal.vod.bean.BeanVodCategoryFilter;
import com.dalsanex.dvt4.logic.portal.vod.bean.BeanVodColumnShanDong;
import com.dalsanex.dvt4.logic.portal.vod.bean.BeanVodVoiceKeyWords;
import com.dalsanex.dvt4.logic.portal.vod.bean.BeanWelcomeListByHot;
import com.dalsanex.dvt4.logic.portal.vod.bean.BeanWelcomeListInfos;
import com.dalsanex.dvt4.logic.portal.vod.bean.BeanWelcomeListInfosGD;
import com.dalsanex.dvt4.logic.portal.vod.bean.BeanWorldCupComment;
import com.dalsanex.dvt4.logic.portal.vod.bean.BeanWorldCupProgram;
import com.dalsanex.dvt4.logic.portal.vod.entity.DAllProgramLabel;
import com.dalsanex.dvt4.logic.portal.vod.entity.DColumnInfoList;
import com.dalsanex.dvt4.logic.portal.vod.entity.DFilterList;
import com.dalsanex.dvt4.logic.portal.vod.entity.DGetProgramPrevue;
import com.dalsanex.dvt4.logic.portal.vod.entity.DGetProgramStatus;
import com.dalsanex.dvt4.logic.portal.vod.entity.DGetTopicItemSD;
import com.dalsanex.dvt4.logic.portal.vod.entity.DGetVodCategoryFilter;
import com.dalsanex.dvt4.logic.portal.vod.entity.DGetWelcomeListInfos;
import com.dalsanex.dvt4.logic.portal.vod.entity.DGetWorldCupComment;
import com.dalsanex.dvt4.logic.portal.vod.entity.DGetWorldCupProgramList;
import com.dalsanex.dvt4.logic.portal.vod.entity.DProgramCount;
import com.dalsanex.dvt4.logic.portal.vod.entity.DProgramInfo;
import com.dalsanex.dvt4.logic.portal.vod.entity.DProgramInfoItem;
import com.dalsanex.dvt4.logic.portal.vod.entity.DProgramInfoList;
import com.dalsanex.dvt4.logic.portal.vod.entity.DProgramInfoListSD;
import com.dalsanex.dvt4.logic.portal.vod.entity.DProgramInfosByLabel;
import com.dalsanex.dvt4.logic.portal.vod.entity.DSubmitWorldCupComment;
import com.dalsanex.dvt4.logic.portal.vod.entity.DVodCategoryListShanDong;
import com.dalsanex.dvt4.logic.portal.vod.entity.DVodVoiceKeyWords;
import com.dalsanex.dvt4.logic.portal.vod.entity.DWelcomeInfosGD;
import com.dalsanex.dvt4.logic.portal.vod.entity.DWelcomeListByHot;
import com.dalsanex.dvt4.system.ApplicationManager;
import com.dalsanex.dvt4.system.config.AppConfig;
import com.dalsanex.dvt4.system.config.AppConst;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONObject;

import timber.log.Timber;

/**
 * 默认点播节目
 *
 */
public class DefaultVod extends Vod implements OnResultListener {
    /**
     * 单例实例
     */
    private static DefaultVod instance;
    /**
     * 点播信息
     */
    private VodInfo info;
    /**
     * 上下文
     */
    private Context mContext;
    /**
     * 是否正在加载点播
     */
    private volatile boolean isLoadingVod = false;
    /**
     * 是否初始化columns
     */
    private boolean initColumns;

    /**
     * 获得一个DefaultVod实例
     */
    public static DefaultVod getInstance() {
        // The object is created on the first call, and every later call returns that same object.
        if (instance == null) {
            instance = new DefaultVod();
        }
        // The context and VodInfo are reassigned on every call, not only at creation. The
        // singleton therefore holds whatever ApplicationManager.instance and VodInfo.getInstance()
        // return at the latest call.
        instance.mContext = ApplicationManager.instance;
        instance.info = VodInfo.getInstance();
        return instance;
    }

    /**
     * Maps an abstract entity class to the concrete D-prefixed class used for parsing. It compares
     * class names rather than Class references. A class with no match is returned unchanged:
     * AbsPrgramInfo becomes DProgramInfo, but an unlisted class comes back as itself.
     */
    @Override
    @SuppressWarnings("rawtypes")
    public Class<? extends BaseEntity> getRelClass(Class<? extends BaseEntity> absClass) {
        if (AbsColumnInfoList.class.getName().equals(absClass.getName())) {
            absClass = DColumnInfoList.class;
        } else if (AbsCategory.class.getName().equals(absClass.getName())) {
            absClass = DCategoryInfoList.class;
        } else if (AbsPrgramInfoList.class.getName().equals(absClass.getName())) {
            absClass = DProgramInfoList.class;
        } else if (AbsPrgramInfo.class.getName().equals(absClass.getName())) {
            absClass = DProgramInfo.class;
        } else if (AbsPrgramInfoItem.class.getName().equals(absClass.getName())) {
            absClass = DProgramInfoItem.class;
        } else if (AbsPrgramInfoCount.class.getName().equals(absClass.getName())) {
            absClass = DProgramCount.class;
        } else if (AbsFilterList.class.getName().equals(absClass.getName())) {
            absClass = DFilterList.class;
        } else if (AbsAllPrgramLabel.class.getName().equals(absClass.getName())) {
            absClass = DAllProgramLabel.class;
        } else if (AbsWelcomeInfos.class.getName().equals(absClass.getName())) {
            absClass = DGetWelcomeListInfos.class;
        } else if (AbsWelcomeByHot.class.getName().equals(absClass.getName())) {
            absClass = DWelcomeListByHot.class;
        } else if (AbsProgramStatus.class.getName().equals(absClass.getName())) {
            absClass = DGetProgramStatus.class;
        } else if (AbsVodVoiceKeyWords.class.getName().equals(absClass.getName())) {
            absClass = DVodVoiceKeyWords.class;
        } else if (AbsVodCategoryListShanDong.class.getName().equals(absClass.getName())) {
            absClass = DVodCategoryListShanDong.class;
        } else if (AbsGetVodCategoryFilter.class.getName().equals(absClass.getName())) {
            absClass = DGetVodCategoryFilter.class;
        } else if (AbsProgramInfoListSD.class.getName().equals(absClass.getName())) {
            absClass = DProgramInfoListSD.class;
        } else if (AbsGetTopicItemSD.class.getName().equals(absClass.getName())) {
            absClass = DGetTopicItemSD.class;
        }else if (AbsGetWorldCupProgramList.class.getName().equals(absClass.getName())) {
            absClass = DGetWorldCupProgramList.class;
        }else if (AbsGetWorldCupComment.class.getName().equals(absClass.getName())) {
            absClass = DGetWorldCupComment.class;
        }else if (AbsSubmmitWorldCupComment.class.getName().equals(absClass.getName())) {
            absClass = DSubmitWorldCupComment.class;
        }
        return absClass;
    }

    /**
     * Reverse of getRelClass. It maps a concrete D-prefixed class back to its abstract class by
     * comparing names. When nothing matches, the nested conditional ends in null, and that null is
     * what the callbacks then receive as their class argument.
     */
    @Override
    @SuppressWarnings("rawtypes")
    public Class<? extends BaseEntity> getAbsClass(Class<?> absClass) {
        return DColumnInfoList.class.getName().equals(absClass.getName()) ? AbsColumnInfoList.class : DCategoryInfoList.class.getName().equals(absClass.getName()) ? AbsCategory.class : DProgramInfoList.class.getName().equals(
                absClass.getName()) ? AbsPrgramInfoList.class : DProgramInfo.class.getName().equals(absClass.getName()) ? AbsPrgramInfo.class : DProgramInfoItem.class.getName().equals(absClass.getName()) ? AbsPrgramInfoItem.class : DProgramCount.class
                .getName().equals(absClass.getName()) ? AbsPrgramInfoCount.class : DFilterList.class.getName().equals(absClass.getName()) ? AbsFilterList.class : DAllProgramLabel.class.getName().equals(absClass.getName()) ? AbsAllPrgramLabel.class
                : DGetWelcomeListInfos.class.getName().equals(absClass.getName()) ? AbsWelcomeInfos.class : DWelcomeListByHot.class.getName().equals(absClass.getName()) ? AbsWelcomeByHot.class
                        : DGetProgramStatus.class.getName().equals(absClass.getName()) ? AbsProgramStatus.class : DVodVoiceKeyWords.class.getName().equals(absClass.getName()) ? AbsVodVoiceKeyWords.class
                                : DVodCategoryListShanDong.class.getName().equals(absClass.getName()) ? AbsVodCategoryListShanDong.class : DGetVodCategoryFilter.class.getName().equals(absClass.getName()) ? AbsGetVodCategoryFilter.class
                                        : DProgramInfoListSD.class.getName().equals(absClass.getName()) ? AbsProgramInfoListSD.class : DGetTopicItemSD.class.getName().equals(absClass.getName()) ? AbsGetTopicItemSD.class : DGetWorldCupProgramList.class.getName().equals(absClass.getName())?AbsGetWorldCupProgramList.class : DGetWorldCupComment.class.getName().equals(absClass.getName())?AbsGetWorldCupComment.class : DSubmitWorldCupComment.class.getName().equals(absClass.getName())?AbsSubmmitWorldCupComment.class :null ;
    }

    /**
     * 初始化点播接口
     */
    @Override
    public void initVod() {
        // resetSign must run before loadVod. loadVod only requests columns while isLoadingVod is
        // true and initColumns is false. After an earlier successful load, checkVod has left
        // initColumns true and onComplete has cleared isLoadingVod, so loadVod alone would send
        // nothing.
        resetSign();
        loadVod();
    }

    /**
     * 重置标识
     */
    private void resetSign() {
        // Marks an initial load as in progress with no columns yet. onComplete and isLoadingFault
        // later read these flags to decide how the column-list outcome is reported.
        initColumns = false;
        // The field is declared volatile, so this write is visible to whichever thread later runs
        // the network callbacks that read and clear it.
        isLoadingVod = true;
    }

    /**
     * 加载点播
     */
    private void loadVod() {
        // Straight after resetSign both conditions hold, so from initVod the column request is
        // always sent. The guard only decides anything when loadVod is reached with other flag
        // values.
        if (isLoadingVod) {
            if (!initColumns) {
                getColumnInfoList();
            }
        }
    }

    /**
     * 验证点播
     *
     * @return 是否初始化点播
     */
    @Override
    public boolean checkVod() {
        // Returns true only when the cached column list is non-null and has at least one entry,
        // and stores that answer in initColumns. An empty list gives false, which makes onComplete
        // report MSG_ACTION_INIT_VOD_FAULT. Three columns give true and
        // MSG_ACTION_INIT_VOD_SUCCESS.
        initColumns = true;
        if (info.getColumnList() == null || info.getColumnList().size() < 1) {
            initColumns = false;
        }
        return initColumns;
    }

    /**
     * 获取点播栏目列表
     */
    @Override
    public void getColumnInfoList() {
        try {
            BaseNetParams params = null;
            // There are three routes. SOAP calls the method "getColumnInfoList". HTTP uses
            // DColumnInfoList.SAGURL, or SAGURL_SD when AppConfig.isShanDongApp is set. No route
            // sends a JSON body.
            if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
                params = new SoapPortalParams(mContext, "getColumnInfoList", null);
            } else if(!AppConfig.isShanDongApp){
                params = new HttpPortalParams(mContext, DColumnInfoList.SAGURL, null, false);
            }else {
                params = new HttpPortalParams(mContext, DColumnInfoList.SAGURL_SD, null, false);
            }
            // No request ids are passed, so the callbacks for the column list carry an empty
            // relClsID.
            DataManager.getInstance().getDataOnline(DColumnInfoList.class, params, this);
        } catch (Exception e) {
            // Any exception while building or sending is reported as ERR_NET_PARAMS_ERROR through
            // onFailed, then forFault, then isLoadingFault. During initVod this ends the load with
            // MSG_ACTION_INIT_VOD_FAULT, just like a network failure.
            onFailed(DColumnInfoList.class, ErrorCode.ERR_NET_PARAMS_ERROR, "", e.getMessage());
            LogUtil.e("DefaultVod getColumnInfoList:" + e.getMessage());
        }
    }

    /**
     * 获取节目分类列表
     *
     * @param columnId 栏目Id
     */
    @Override
    public void getCategoryInfoList(final String columnId) {
        try {
            JSONObject jobj = new JSONObject();
            // The two transports expect different key casing: "columnId" for SOAP and "columnID"
            // for HTTP. The value is the same in both cases.
            if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
                jobj.put("columnId", columnId);
            } else {
                jobj.put("columnID", columnId);
            }
            BaseNetParams params = null;
            if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
                params = new SoapPortalParams(mContext, "getCategoryInfoList", jobj);
            } else {
                params = new HttpPortalParams(mContext, DCategoryInfoList.SAGURL, jobj, false);
            }
            // columnId is passed as the request id so that onComplete receives it as relClsID[0].
            // onComplete then files the returned categories under that column in VodInfo.
            DataManager.getInstance().getDataOnline(DCategoryInfoList.class, params, this, columnId);
        } catch (Exception e) {
            // The failure path passes no column id, so the error callback cannot tell which
            // column's categories failed.
            onFailed(DCategoryInfoList.class, ErrorCode.ERR_NET_PARAMS_ERROR, "", e.getMessage());
            LogUtil.e("DefaultVod getCategoryInfoList:" + e.getMessage());
        }
    }

    /**
     * 获取节目列表
     *
     * @param obj JSON数据串
     */
    @Override
    public void getProgramInfoList(final String obj) {
        try {
            // obj must be a JSON object string. Malformed text throws here and is reported through
            // the catch block as ERR_NET_PARAMS_ERROR.
            JSONObject jobj = new JSONObject(obj);
            // optString yields "" when columnID is absent, but getString throws when sortType is
            // absent. sortType is therefore required and columnID is not.
            String columnId = jobj.optString("columnID");
            String sortType = jobj.getString("sortType");
            BaseNetParams params = null;
            if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
                params = new SoapPortalParams(mContext, "getProgramInfoList", jobj);
            } else {
                params = new HttpPortalParams(mContext, DProgramInfoList.SAGURL, jobj, false);
            }
            // The parsed object is forwarded whole as the request body. The ids travel in the
            // order sortType, then columnId, so callbacks see relClsID[0] as the sort type and
            // relClsID[1] as the column.
            DataManager.getInstance().getDataOnline(DProgramInfoList.class, params, this, sortType, columnId);
        } catch (Exception e) {
            onFailed(DProgramInfoList.class, ErrorCode.ERR_NET_PARAMS_ERROR, "", e.getMessage());
            LogUtil.e("DefaultVod getProgramInfoList:" + e.getMessage());
        }
    }

    /**
     * 获取节目信息
     *
     * @param obj JSON数据串
     */
    @Override
    public void getProgramInfo(final String obj, final String... relClsID) {
        // The caller's relClsID is passed through unchanged both to getDataOnline and to the
        // failure call. The same ids therefore come back whether the request succeeds or fails.
        try {
            JSONObject jobj = new JSONObject(obj);
            BaseNetParams params = null;
            if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
                params = new SoapPortalParams(mContext, "getProgramInfo", jobj);
            } else {
                params = new HttpPortalParams(mContext, DProgramInfo.SAGURL, jobj, false);
            }
            DataManager.getInstance().getDataOnline(DProgramInfo.class, params, this, relClsID);
        } catch (Exception e) {
            onFailed(DProgramInfo.class, ErrorCode.ERR_NET_PARAMS_ERROR, "", e.getMessage(), relClsID);
            LogUtil.e("DefaultVod getProgramInfo:" + e.getMessage());
        }
    }

    /**
     * 获取节目列表选集
     *
     * @param obj JSON数据串
     */
    @Override
    public void getProgramInfoItem(final String obj) {
        try {
            // No request ids are attached here, so the item list callback carries an empty
            // relClsID.
            JSONObject jobj = new JSONObject(obj);
            BaseNetParams params = null;
            if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
                params = new SoapPortalParams(mContext, "getProgramInfoItem", jobj);
            } else {
                params = new HttpPortalParams(mContext, DProgramInfoItem.SAGURL, jobj, false);
            }
            DataManager.getInstance().getDataOnline(DProgramInfoItem.class, params, this);
        } catch (Exception e) {
            onFailed(DProgramInfoItem.class, ErrorCode.ERR_NET_PARAMS_ERROR, "", e.getMessage());
            LogUtil.e("DefaultVod getProgramInfoItem:" + e.getMessage());
        }
    }

    /**
     * 获取节目数量
     *
     * @param columnInfoID   栏目Id
     * @param categoryInfoID 分类Id
     */
    @Override
    public void getProgramCount(final String columnInfoID, final String categoryInfoID) {
        try {
            JSONObject jobj = new JSONObject();
            // Key names differ by transport. SOAP takes columnInfoID and categoryInfoID, while
            // HTTP takes columnID and categoryID.
            if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
                jobj.put("columnInfoID", columnInfoID);
                jobj.put("categoryInfoID", categoryInfoID);
            } else {
                jobj.put("columnID", columnInfoID);
                jobj.put("categoryID", categoryInfoID);
            }
            BaseNetParams params = null;
            if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
                params = new SoapPortalParams(mContext, "getProgramCount", jobj);
            } else {
                params = new HttpPortalParams(mContext, DProgramCount.SAGURL, jobj, false);
            }
            // Both ids are attached in the order column, category. A success or failure callback
            // from DataManager can then be matched to the pair it was requested for.
            DataManager.getInstance().getDataOnline(DProgramCount.class, params, this, columnInfoID, categoryInfoID);
        } catch (Exception e) {
            onFailed(DProgramCount.class, ErrorCode.ERR_NET_PARAMS_ERROR, "", e.getMessage());
            LogUtil.e("DefaultVod getProgramCount:" + e.getMessage());
        }
    }

    /**
     * 获取节目筛选列表
     *
     * @param columnInfoID 栏目Id
     */
    @Override
    public void getFilterList(final String columnInfoID) {
        try {
            JSONObject jobj = new JSONObject();
            // SOAP expects the key columnInfoID and HTTP expects columnID for the same column
            // value.
            if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
                jobj.put("columnInfoID", columnInfoID);
            } else {
                jobj.put("columnID", columnInfoID);
            }
            BaseNetParams params = null;
            if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
                params = new SoapPortalParams(mContext, "getFilterList", jobj);
            } else {
                params = new HttpPortalParams(mContext, DFilterList.SAGURL, jobj, false);
            }
            // columnInfoID becomes relClsID[0], which onComplete uses as the key when caching the
            // filter list in VodInfo.
            DataManager.getInstance().getDataOnline(DFilterList.class, params, this, columnInfoID);
        } catch (Exception e) {
            onFailed(DFilterList.class, ErrorCode.ERR_NET_PARAMS_ERROR, "", e.getMessage());
            LogUtil.e("DefaultVod getFilterList:" + e.getMessage());
        }
    }

    /**
     * 获取全部节目标签
     */
    @Override
    public void getAllProgramLabel() {
        try {
            BaseNetParams params = null;
            if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
                // This request takes no parameters on either transport.
                params = new SoapPortalParams(mContext, "getAllProgramLabel", null);
            } else {
                params = new HttpPortalParams(mContext, DAllProgramLabel.SAGURL, null, false);
            }
            DataManager.getInstance().getDataOnline(DAllProgramLabel.class, params, this);
        } catch (Exception e) {
            onFailed(DAllProgramLabel.class, ErrorCode.ERR_NET_PARAMS_ERROR, "", e.getMessage());
            LogUtil.e("DefaultVod getAllProgramLabel:" + e.getMessage());
        }
    }

    /**
     * 获取欢迎列表
     */
    @Override
    public void getWelcomeInfos() {
        try {
            JSONObject vars = new JSONObject();
            // The count is sent as the string "10". Only SOAP also receives an empty columnId, so
            // the HTTP body holds counts alone.
            vars.put("counts", "10");
            if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
                vars.put("columnId", "");
            }
            BaseNetParams params = null;
            if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
                params = new SoapPortalParams(mContext, "getWelcomeListInfos", vars);
            } else {
                params = new HttpPortalParams(mContext, DGetWelcomeListInfos.SAGURL, vars, false);
            }
            DataManager.getInstance().getDataOnline(DGetWelcomeListInfos.class, params, this);
        } catch (Exception e) {
            onFailed(DGetWelcomeListInfos.class, ErrorCode.ERR_NET_PARAMS_ERROR, "", e.getMessage());
            LogUtil.e("DefaultVod DGetWelcomeListInfos:" + e.getMessage());
        }
    }

    /**
     * 获取热门欢迎列表
     */
    @Override
    public void getWelcomeByHot() {
        try {
            JSONObject vars = new JSONObject();
            // The hot list asks for "12" entries and sends an empty column id under the casing
            // each transport expects.
            vars.put("counts", "12");
            if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
                vars.put("columnId", "");
            } else {
                vars.put("columnID", "");
            }
            BaseNetParams params = null;
            if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
                params = new SoapPortalParams(mContext, "getWelcomeListByHot", vars);
            } else {
                params = new HttpPortalParams(mContext, DWelcomeListByHot.SAGURL, vars, false);
            }
            DataManager.getInstance().getDataOnline(DWelcomeListByHot.class, params, this);
        } catch (Exception e) {
            onFailed(DWelcomeListByHot.class, ErrorCode.ERR_NET_PARAMS_ERROR, "", e.getMessage());
            LogUtil.e("DefaultVod DWelcomeListByHot:" + e.getMessage());
        }
    }

    /**
     * 网络请求成功
     *
     * @param cls     实体类
     * @param data    网络请求数据类
     * @param relClsID 请求Id
     */
    @Override
    public void onComplete(final Class<?> cls, final BaseNetData data, final String... relClsID) {
        // Dispatches on the entity class name. Each branch fetches the parsed result from
        // DataManager using the same class and ids the request carried; the data argument itself
        // is not read. Most branches put the result under the key "data" in a bundle and report
        // MSG_ACTION_GET_DATA_SUCCESS.
        DataManager dm = DataManager.getInstance();
        Bundle bundle;
        if (DColumnInfoList.class.getName().equals(cls.getName())) {
            @SuppressWarnings("unchecked")
            ArrayList<BeanColumn> columns = (ArrayList<BeanColumn>) dm.getData(cls, relClsID);
            // The list is stored even when it is null or empty, and checkVod then judges what was
            // stored.
            info.setColumnList(columns);
            // Column results always report with the INIT_VOD codes, whether or not an initial load
            // was in progress.
            if (checkVod()) {
                onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_INIT_VOD_SUCCESS, null, relClsID);
            } else {
                onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_INIT_VOD_FAULT, null, relClsID);
            }
            // The loading flag is cleared after the callback on both outcomes. A later column
            // failure then reaches the GET_DATA_FAIL branch of isLoadingFault instead of
            // INIT_VOD_FAULT.
            isLoadingVod = false;
        } else if (DCategoryInfoList.class.getName().equals(cls.getName())) {
            @SuppressWarnings("unchecked")
            ArrayList<BeanCategory> categorys = (ArrayList<BeanCategory>) dm.getData(cls, relClsID);
            // Categories are cached only when a first request id exists and is non-null.
            // getCategoryInfoList supplies the column id as that id.
            if (relClsID != null) {
                if (relClsID[0] != null) {
                    info.setCategoryList(relClsID[0], categorys);
                }
            }
            // No data is added to this bundle, so listeners read the categories from VodInfo under
            // the column id.
            bundle = PortalTool.getRMDEmptyBundle("Category");
            onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, bundle, relClsID);
        } else if (DProgramInfoList.class.getName().equals(cls.getName())) {
            @SuppressWarnings("unchecked")
            ArrayList<BeanProgram> programs = (ArrayList<BeanProgram>) dm.getData(cls, relClsID);
            // Program lists are not cached. They travel only in the bundle as a parcelable list
            // under "data".
            bundle = PortalTool.getDataEmptyBundle("ProgramList");
            bundle.putParcelableArrayList("data", programs);
            onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, bundle, relClsID);
        } else if (DProgramInfoItem.class.getName().equals(cls.getName())) {
            Timber.tag("tester01").e("DefaultVod获取成功！！！");
            @SuppressWarnings("unchecked")
            ArrayList<BeanProgramItem> items = (ArrayList<BeanProgramItem>) dm.getData(cls, relClsID);
            bundle = PortalTool.getDataEmptyBundle("ProgramItem");
            bundle.putParcelableArrayList("data", items);
            onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, bundle, relClsID);
        } else if (DGetProgramPrevue.class.getName().equals(cls.getName())) {
            SmLog.e("tester01", "DefaultVod: 获取预告片和片花信息成功！");
            // The prevue result is a single object rather than a list, so it is put with
            // putParcelable.
            BeanProgramPrevue beanProgramPrevue = (BeanProgramPrevue) dm.getData(cls, relClsID);
            bundle = PortalTool.getDataEmptyBundle("ProgramPrevue");
            bundle.putParcelable("data", beanProgramPrevue);
            onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, bundle, relClsID);
        } else if (DProgramInfo.class.getName().equals(cls.getName())) {
            @SuppressWarnings("unchecked")
            ArrayList<BeanProgram> programs = (ArrayList<BeanProgram>) dm.getData(cls, relClsID);
            bundle = PortalTool.getDataEmptyBundle("ProgramInfo");
            bundle.putParcelableArrayList("data", programs);
            onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, bundle, relClsID);
        } else if (DProgramCount.class.getName().equals(cls.getName())) {
            // The program count arrives from DataManager as a String and is passed on as text, not
            // parsed.
            String counts = (String) dm.getData(cls, relClsID);
            bundle = PortalTool.getDataEmptyBundle("ProgramCount");
            bundle.putString("data", counts);
            onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, bundle, relClsID);
        } else if (DFilterList.class.getName().equals(cls.getName())) {
            // The filter list is cached in VodInfo under the column id from relClsID[0]. As with
            // categories, the bundle itself carries no data.
            BeanFilterList filter = (BeanFilterList) dm.getData(cls, relClsID);
            if (relClsID != null) {
                if (relClsID[0] != null) {
                    info.setFilterList(relClsID[0], filter);
                }
            }
            bundle = PortalTool.getRMDEmptyBundle("FilterList");
            onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, bundle, relClsID);
        } else if (DProgramInfosByLabel.class.getName().equals(cls.getName())) {
            @SuppressWarnings("unchecked")
            ArrayList<BeanProgramLabel> programs = (ArrayList<BeanProgramLabel>) dm.getData(cls, relClsID);
            bundle = PortalTool.getDataEmptyBundle("ProgramLabel");
            bundle.putParcelableArrayList("data", programs);
            onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, bundle, relClsID);
        } else if (DGetWelcomeListInfos.class.getName().equals(cls.getName())) {
            @SuppressWarnings("unchecked")
            ArrayList<BeanWelcomeListInfos> welcomes = (ArrayList<BeanWelcomeListInfos>) dm.getData(cls, relClsID);
            // The welcome list is both cached in VodInfo and sent in the bundle, so later readers
            // of VodInfo see the same list the callback delivered.
            info.setWelcomeListInfo(welcomes);
            bundle = PortalTool.getDataEmptyBundle("WelcomeInfo");
            bundle.putParcelableArrayList("data", welcomes);
            onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, bundle, relClsID);
        } else if (DWelcomeInfosGD.class.getName().equals(cls.getName())) {
            @SuppressWarnings("unchecked")
            ArrayList<BeanWelcomeListInfosGD> welcomes = (ArrayList<BeanWelcomeListInfosGD>) dm.getData(cls, relClsID);
            // The list is sorted in place before it is cached and sent, so VodInfo and the
            // callback share one order. Entries with sortInx "3", "1" and "2" end up as 1, 2, 3.
            Collections.sort(welcomes, new Comparator<BeanWelcomeListInfosGD>() {
                @Override
                public int compare(BeanWelcomeListInfosGD lhs, BeanWelcomeListInfosGD rhs) {
                    int lsortInx = Ints.tryParse(lhs.getSortInx());
                    int rsortInx = Ints.tryParse(rhs.getSortInx());
                    // A negative result puts lhs first, giving ascending order of the parsed sort
                    // index.
                    return lsortInx - rsortInx;
                }
            });
            // The sorted list is stored, so readers of VodInfo get the entries in sort-index
            // order.
            info.setmWelcomeListInfoGD(welcomes);
            bundle = PortalTool.getDataEmptyBundle("WelcomeInfosGD");
            bundle.putParcelableArrayList("data", welcomes);
            SmLog.d("tester02","HomeFrag----->1");
            onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, bundle, relClsID);
            SmLog.d("tester02","HomeFrag----->2");
        } else if (DWelcomeListByHot.class.getName().equals(cls.getName())) {
            @SuppressWarnings("unchecked")
            ArrayList<BeanWelcomeListByHot> welcomes = (ArrayList<BeanWelcomeListByHot>) dm.getData(cls, relClsID);
            // The hot list is cached in VodInfo before the callback, the same way the plain
            // welcome list is.
            info.setWelcomeListByHot(welcomes);
            bundle = PortalTool.getDataEmptyBundle("WelcomeByHot");
            bundle.putParcelableArrayList("data", welcomes);
            onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, bundle, relClsID);
        } else if (DGetProgramStatus.class.getName().equals(cls.getName())) {
            @SuppressWarnings("unchecked")
            ArrayList<BeanProgramStatus> status = (ArrayList<BeanProgramStatus>) dm.getData(cls, relClsID);
            bundle = PortalTool.getDataEmptyBundle("ProgramStatus");
            bundle.putParcelableArrayList("data", status);
            onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, bundle, relClsID);
        } else if (DVodVoiceKeyWords.class.getName().equals(cls.getName())) {
            // Voice keywords come back as a single object and are sent with putParcelable.
            BeanVodVoiceKeyWords beanVodVoiceKeyWords = (BeanVodVoiceKeyWords) dm.getData(cls, relClsID);
            bundle = PortalTool.getDataEmptyBundle("VodVoiceKeyWords");
            bundle.putParcelable("data", beanVodVoiceKeyWords);
            onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, bundle, relClsID);
        } else if (DVodCategoryListShanDong.class.getName().equals(cls.getName())) {
            @SuppressWarnings("unchecked")
            ArrayList<BeanVodColumnShanDong> columnShanDongs = (ArrayList<BeanVodColumnShanDong>) dm.getData(cls, relClsID);
            // The bundle tag "getVodColumn" matches the SOAP method name that getVodColumnShanDong
            // uses and the tag forFault uses for this class.
            bundle = PortalTool.getDataEmptyBundle("getVodColumn");
            bundle.putParcelableArrayList("data", columnShanDongs);
            onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, bundle, relClsID);
        } else if (DGetVodCategoryFilter.class.getName().equals(cls.getName())) {
            @SuppressWarnings("unchecked")
            ArrayList<BeanVodCategoryFilter> vodCategoryFilter = (ArrayList<BeanVodCategoryFilter>) dm.getData(cls, relClsID);
            bundle = PortalTool.getDataEmptyBundle("getVodCategoryFilter");
            bundle.putParcelableArrayList("data", vodCategoryFilter);
            onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, bundle, relClsID);
        } else if (DProgramInfoListSD.class.getName().equals(cls.getName())) {
            @SuppressWarnings("unchecked")
            ArrayList<BeanProgram> programs = (ArrayList<BeanProgram>) dm.getData(cls, relClsID);
            bundle = PortalTool.getDataEmptyBundle("ProgramListShanDong");
            bundle.putParcelableArrayList("data", programs);
            onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, bundle, relClsID);
        } else if (DGetTopicItemSD.class.getName().equals(cls.getName())) {
            @SuppressWarnings("unchecked")
            ArrayList<BeanProgram> beanPrograms = (ArrayList<BeanProgram>) dm.getData(cls, relClsID);
            bundle = PortalTool.getDataEmptyBundle("GetTopicItemSD");
            bundle.putParcelableArrayList("data", beanPrograms);
            onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, bundle, relClsID);
        } else if (DGetWorldCupProgramList.class.getName().equals(cls.getName())) {
            @SuppressWarnings("unchecked")
            ArrayList<BeanWorldCupProgram> worldCupPrograms = (ArrayList<BeanWorldCupProgram>) dm.getData(cls, relClsID);
            bundle = PortalTool.getDataEmptyBundle("getWorldCupProgramList");
            bundle.putParcelableArrayList("data", worldCupPrograms);
            onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, bundle, relClsID);
        } else if (DGetWorldCupComment.class.getName().equals(cls.getName())) {
            @SuppressWarnings("unchecked")
            ArrayList<BeanWorldCupComment> worldCupComments = (ArrayList<BeanWorldCupComment>) dm.getData(cls, relClsID);
            bundle = PortalTool.getDataEmptyBundle("getWorldCupComment");
            bundle.putParcelableArrayList("data", worldCupComments);
            onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, bundle, relClsID);
        }else if (DSubmitWorldCupComment.class.getName().equals(cls.getName())) {
            // A submitted comment returns no data to read. The bundle only signals success, under
            // the tag that forFault also uses for this class.
            bundle = PortalTool.getDataEmptyBundle("submitWorldCupComment");
            onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, bundle, relClsID);
        }
    }

    /**
     * 网络请求取消
     *
     * @param cls     实体类
     * @param relClsID 请求Id
     */
    @Override
    public void onCancel(final Class<?> cls, final String... relClsID) {
        // A cancelled request takes the same route as a failure, using CommonMsgCode.MSG_PORTAL_TASK_CANCEL
        // as the code and empty extCode and msg. For the column list it therefore also ends an
        // initial load.
        forFault(cls, CommonMsgCode.MSG_PORTAL_TASK_CANCEL, "", "", relClsID);
    }

    /**
     * 网络请求失败
     *
     * @param cls     实体类
     * @param code    错误码
     * @param extCode 额外错误码
     * @param msg     错误信息
     * @param relClsID 请求Id
     */
    @Override
    public void onFailed(final Class<?> cls, final int code, final String extCode, final String msg, final String... relClsID) {
        // Failures reported by the network layer and failures from the request builders' catch
        // blocks both arrive here and go to forFault with their code unchanged.
        forFault(cls, code, extCode, msg, relClsID);
    }

    /**
     * 网络请求错误
     *
     * @param cls     实体类
     * @param code    错误码
     * @param extCode 额外错误码
     * @param msg     错误信息
     * @param relClsID 请求Id
     */
    @Override
    public void onError(final Class<?> cls, final int code, final String extCode, final String msg, final String... relClsID) {
        // Errors are handled exactly as failures are, so listeners see MSG_ACTION_GET_DATA_FAIL
        // for both.
        forFault(cls, code, extCode, msg, relClsID);
    }

    /**
     * 失败结果
     *
     * @param cls     实体类
     * @param code    错误码
     * @param extCode 额外错误码
     * @param msg     错误信息
     * @param relClsID 请求Id
     */
    public void forFault(final Class<?> cls, final int code, final String extCode, final String msg, final String... relClsID) {
        // Each entity class maps to a tag for PortalTool.getErrorBundle and reports
        // MSG_ACTION_GET_DATA_FAIL. A class with no branch produces no callback at all. The column
        // list is handled apart from the others.
        Bundle bundle = null;
        if (DColumnInfoList.class.getName().equals(cls.getName())) { // 栏目列表解析
            // initColumns is reset so that a later loadVod with isLoadingVod set would request the
            // column list again.
            initColumns = false;
            if (isLoadingFault(cls, code, extCode, msg, relClsID)) return;
        } else if (DCategoryInfoList.class.getName().equals(cls.getName())) {
            bundle = PortalTool.getErrorBundle("Category", code, extCode, msg);
            onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, bundle, relClsID);
        } else if (DProgramInfoList.class.getName().equals(cls.getName())) {
            bundle = PortalTool.getErrorBundle("ProgramList", code, extCode, msg);
            onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, bundle, relClsID);
        } else if (DProgramInfoItem.class.getName().equals(cls.getName())) {
            bundle = PortalTool.getErrorBundle("ProgramItem", code, extCode, msg);
            onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, bundle, relClsID);
        } else if (DProgramInfo.class.getName().equals(cls.getName())) {
            bundle = PortalTool.getErrorBundle("ProgramInfo", code, extCode, msg);
            onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, bundle, relClsID);
        } else if (DProgramCount.class.getName().equals(cls.getName())) {
            bundle = PortalTool.getErrorBundle("ProgramCount", code, extCode, msg);
            onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, bundle, relClsID);
        } else if (DFilterList.class.getName().equals(cls.getName())) {
            bundle = PortalTool.getErrorBundle("FilterList", code, extCode, msg);
            onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, bundle, relClsID);
        } else if (DProgramInfosByLabel.class.getName().equals(cls.getName())) {
            bundle = PortalTool.getErrorBundle("ProgramLabel", code, extCode, msg);
            onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, bundle, relClsID);
        } else if (DGetWelcomeListInfos.class.getName().equals(cls.getName())) {
            bundle = PortalTool.getErrorBundle("WelcomeInfo", code, extCode, msg);
            onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, bundle, relClsID);
        } else if (DWelcomeListByHot.class.getName().equals(cls.getName())) {
            bundle = PortalTool.getErrorBundle("WelcomeByHot", code, extCode, msg);
            onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, bundle, relClsID);
        } else if (DGetProgramStatus.class.getName().equals(cls.getName())) {
            bundle = PortalTool.getErrorBundle("ProgramStatus", code, extCode, msg);
            onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, bundle, relClsID);
        } else if (DVodVoiceKeyWords.class.getName().equals(cls.getName())) {
            bundle = PortalTool.getErrorBundle("VodVoiceKeyWords", code, extCode, msg);
            onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, bundle, relClsID);
        } else if (DGetProgramPrevue.class.getName().equals(cls.getName())) {
            bundle = PortalTool.getErrorBundle("ProgramPrevue", code, extCode, msg);
            onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, bundle, relClsID);
        } else if (DVodCategoryListShanDong.class.getName().equals(cls.getName())) {
            bundle = PortalTool.getErrorBundle("getVodColumn", code, extCode, msg);
            onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, bundle, relClsID);
        } else if (DWelcomeInfosGD.class.getName().equals(cls.getName())) {
            bundle = PortalTool.getErrorBundle("WelcomeInfosGD", code, extCode, msg);
            onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, bundle, relClsID);
        } else if (DGetVodCategoryFilter.class.getName().equals(cls.getName())) {
            bundle = PortalTool.getErrorBundle("getVodCategoryFilter", code, extCode, msg);
            onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, bundle, relClsID);
        } else if (DProgramInfoListSD.class.getName().equals(cls.getName())) {
            bundle = PortalTool.getErrorBundle("ProgramListShanDong", code, extCode, msg);
            onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, bundle, relClsID);
        } else if (DGetTopicItemSD.class.getName().equals(cls.getName())) {
            bundle = PortalTool.getErrorBundle("GetTopicItemSD", code, extCode, msg);
            onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, bundle, relClsID);
        } else if(DGetWorldCupProgramList.class.getName().equals(cls.getName())){
            bundle = PortalTool.getErrorBundle("getWorldCupProgramList",code,extCode,msg);
            onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, bundle, relClsID);
        } else if(DGetWorldCupComment.class.getName().equals(cls.getName())){
            bundle = PortalTool.getErrorBundle("getWorldCupComment",code,extCode,msg);
            onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, bundle, relClsID);
        } else if(DSubmitWorldCupComment.class.getName().equals(cls.getName())){
            bundle = PortalTool.getErrorBundle("submitWorldCupComment",code,extCode,msg);
            onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, bundle, relClsID);
        }
    }

    /**
     * 栏目列表加载失败处理，初始化加载中时通知无点播，否则回调错误
     */
    private boolean isLoadingFault(Class<?> cls, int code, String extCode, String msg, String[] relClsID) {
        Bundle bundle;
        // While an initial load is in progress, a column failure is reported as
        // MSG_ACTION_INIT_VOD_FAULT with a null bundle, and the load is ended. Otherwise an error
        // bundle tagged "Column" is sent with MSG_ACTION_GET_DATA_FAIL. The method returns true
        // only in the first case.
        if (isLoadingVod) {
            onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_INIT_VOD_FAULT, null, relClsID);
            // Clearing the flag here means only the first column failure after initVod is reported
            // as an init fault. Later failures take the else branch.
            isLoadingVod = false;
            return true;
        } else {
            bundle = PortalTool.getErrorBundle("Column", code, extCode, msg);
            onCallBack(getAbsClass(cls), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, bundle, relClsID);
        }
        return false;
    }

    /**
     * 获取节目状态
     *
     * @param programId 节目id
     * @param columnId  栏目id
     */
    @Override
    public void getProgramStatus(final String programId, final String columnId) {
        try {
            JSONObject jobj = new JSONObject();
            if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
                // The keys programID and columnID are the same for both transports.
                jobj.put("programID", programId);
                jobj.put("columnID", columnId);
            } else {
                jobj.put("programID", programId);
                jobj.put("columnID", columnId);
            }
            BaseNetParams params = null;
            if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
                params = new SoapPortalParams(mContext, "getProgramStatus", jobj);
            } else {
                params = new HttpPortalParams(mContext, DGetProgramStatus.SAGURL, jobj, false);
            }
            // programId is attached as the request id so status replies can be told apart per
            // program.
            DataManager.getInstance().getDataOnline(DGetProgramStatus.class, params, this, programId);
        } catch (Exception e) {
            onFailed(DGetProgramStatus.class, ErrorCode.ERR_NET_PARAMS_ERROR, "", e.getMessage());
            LogUtil.e("DefaultVod DGetProgramStatus:" + e.getMessage());
        }
    }


    /**
     * 获取海量点播的语音替换关键字
     *
     * @param version 版本号
     */
    @Override
    public void getVodVoiceKeyWords(final String version) {
        try {
            JSONObject jobj = new JSONObject();
            if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
                // The version goes under "version" for both transports and is also attached as the
                // request id.
                jobj.put("version", version);
            } else {
                jobj.put("version", version);
            }
            BaseNetParams params = null;
            if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
                params = new SoapPortalParams(mContext, "getVodVoiceKeyWords", jobj);
            } else {
                params = new HttpPortalParams(mContext, DVodVoiceKeyWords.SAGURL, jobj, false);
            }
            DataManager.getInstance().getDataOnline(DVodVoiceKeyWords.class, params, this, version);
        } catch (Exception e) {
            onFailed(DVodVoiceKeyWords.class, ErrorCode.ERR_NET_PARAMS_ERROR, "", e.getMessage());
            LogUtil.e("DefaultVod DVodVoiceKeyWords:" + e.getMessage());
        }
    }

    /**
     * 获取预告片和片花
     *
     * @param obj JSON数据串
     */
    @Override
    public void getProgramPrevue(final String obj) {
        try {
            // No ids are attached, so the prevue callback and its failure carry an empty relClsID.
            JSONObject jobj = new JSONObject(obj);
            BaseNetParams params = null;
            if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
                params = new SoapPortalParams(mContext, "getProgramPrevue", jobj);
            } else {
                params = new HttpPortalParams(mContext, DGetProgramPrevue.SAGURL, jobj, false);
            }
            DataManager.getInstance().getDataOnline(DGetProgramPrevue.class, params, this);
        } catch (Exception e) {
            onFailed(DGetProgramPrevue.class, ErrorCode.ERR_NET_PARAMS_ERROR, "", e.getMessage());
            LogUtil.e("DefaultVod getProgramPrevue:" + e.getMessage());
        }
    }

    /**
     * 获取栏目列表(山东接口)
     */
    @Override
    public void getVodColumnShanDong(String categoryID, String categoryType) {
        try {
            JSONObject jobj = new JSONObject();
            // These keys are sent as given for either transport. categoryID is attached as the
            // request id, and is also passed on the failure path so the error callback carries the
            // same id.
            jobj.put("categoryID", categoryID);
            jobj.put("categoryType", categoryType);
            BaseNetParams params = null;
            if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
                params = new SoapPortalParams(mContext, "getVodColumn", jobj);
            } else {
                params = new HttpPortalParams(mContext, DVodCategoryListShanDong.SAGURL, jobj, false);
            }
            DataManager.getInstance().getDataOnline(DVodCategoryListShanDong.class, params, this, categoryID);
        } catch (Exception e) {
            onFailed(DVodCategoryListShanDong.class, ErrorCode.ERR_NET_PARAMS_ERROR, "", e.getMessage(), categoryID);
            LogUtil.e("DefaultVod DVodCategoryListShanDong:" + e.getMessage());
        }
    }

    /**
     * 获取欢迎list (广东接口)
     */
    @Override
    public void getWelcomeInfosforGD() {
        try {
            JSONObject vars = new JSONObject();
            // Only SOAP receives an empty columnId. The HTTP body is an empty JSON object. The
            // SOAP method name here is "getVodWelcomeList", not the "getWelcomeListInfos" used by
            // getWelcomeInfos.
            if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
                vars.put("columnId", "");
            }
            BaseNetParams params = null;
            if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
                params = new SoapPortalParams(mContext, "getVodWelcomeList", vars);
            } else {
                params = new HttpPortalParams(mContext, DWelcomeInfosGD.SAGURL, vars, false);
            }
            DataManager.getInstance().getDataOnline(DWelcomeInfosGD.class, params, this);
        } catch (Exception e) {
            onFailed(DWelcomeInfosGD.class, ErrorCode.ERR_NET_PARAMS_ERROR, "", e.getMessage());
            LogUtil.e("DefaultVod getWelcomeInfosforGD:" + e.getMessage());
        }
    }


    // 获取专题列表-山东
    @Override
    public void getTopicItemSD(String obj) {
        try {
            // This request always uses HTTP params, whatever AppConfig.PORTAL_SERVICE is set to,
            // and attaches no request ids.
            JSONObject jobj = new JSONObject(obj);
            BaseNetParams params = new HttpPortalParams(mContext, DGetTopicItemSD.SAGURL, jobj, false);
            DataManager.getInstance().getDataOnline(DGetTopicItemSD.class, params, this);
        } catch (Exception e) {
            onFailed(DGetTopicItemSD.class, ErrorCode.ERR_NET_PARAMS_ERROR, "", e.getMessage());
            LogUtil.e("DGetTopicItemSD" + e.getMessage());
        }
    }


    /**
     * 获取世界杯信息
     * @param obj JSON数据串
     * @param relClsID 请求Id
     */
    @Override
    public void getWorldCupProgramList(String obj,final String... relClsID) {
        try {
            JSONObject jobj = new JSONObject(obj);
            // This request is HTTP only. The caller's ids pass through unchanged to both the
            // request and the failure call.
            BaseNetParams params = new HttpPortalParams(mContext, DGetWorldCupProgramList.SAGURL, jobj, false);
            DataManager.getInstance().getDataOnline(DGetWorldCupProgramList.class, params, this, relClsID);
        } catch (Exception e) {
            onFailed(DGetWorldCupProgramList.class, ErrorCode.ERR_NET_PARAMS_ERROR, "", e.getMessage(), relClsID);
            LogUtil.e("DefaultVod DGetWorldCupProgramList:" + e.getMessage());
        }
    }


    /**
     * 获取世界杯比赛评论信息
     * @param obj JSON数据串
     * @param relClsID 请求Id
     */
    @Override
    public void getWorldCupComment(String obj,final String... relClsID) {
        try {
            JSONObject jobj = new JSONObject(obj);
            // This request is HTTP only, like the program list above, and the caller's ids are
            // echoed back in either outcome.
            BaseNetParams params = new HttpPortalParams(mContext, DGetWorldCupComment.SAGURL, jobj, false);
            DataManager.getInstance().getDataOnline(DGetWorldCupComment.class, params, this, relClsID);
        } catch (Exception e) {
            onFailed(DGetWorldCupComment.class, ErrorCode.ERR_NET_PARAMS_ERROR, "", e.getMessage(), relClsID);
            LogUtil.e("DefaultVod DGetWorldCupComment:" + e.getMessage());
        }
    }

    /**
     * 提交比赛评论
     * @param obj JSON数据串
     * @param relClsID 请求Id
     */
    @Override
    public void submitWorldCupComment(String obj,  String... relClsID) {
        try {
            JSONObject jobj = new JSONObject(obj);
            // This request uses the HttpPortalParams constructor that takes the JSON before the
            // URL and has no boolean flag, unlike every other request here.
            BaseNetParams params = new HttpPortalParams(mContext, jobj, DSubmitWorldCupComment.SAGURL);
            DataManager.getInstance().getDataOnline(DSubmitWorldCupComment.class, params, this, relClsID);
        } catch (Exception e) {
            onFailed(DSubmitWorldCupComment.class, ErrorCode.ERR_NET_PARAMS_ERROR, "", e.getMessage(), relClsID);
            LogUtil.e("DefaultVod DSubmitWorldCupComment:" + e.getMessage());
        }
    }




    /**
     * Requests category filters over HTTP only. The request ids are the vision tag as text
     * followed by the category id. For visionTag 2 and categoryID "105", the callback receives
     * {"2", "105"}.
     */
    @Override
    public void getVodCategoryFilter(int visionTag, String categoryID) {
        String rs = String.valueOf(visionTag);
        try {
            JSONObject jobj = new JSONObject();
            // String concatenation turns categoryID into its text form before it is put into the
            // body.
            jobj.put("categoryID", ""+categoryID);
            String[] str = {rs,categoryID};

            BaseNetParams params = new HttpPortalParams(mContext, DGetVodCategoryFilter.SAGURL, jobj, false);
            DataManager.getInstance().getDataOnline(DGetVodCategoryFilter.class, params,this,str);
        } catch (Exception e) {
            // On failure only the vision tag is passed, so the error callback's relClsID has one
            // element where a success has two.
            onFailed(DGetVodCategoryFilter.class, ErrorCode.ERR_NET_PARAMS_ERROR, "", e.getMessage(), rs);
            LogUtil.e("DefaultVod DGetVodCategoryFilter:" + e.getMessage());
        }
    }

    /**
     * Requests a program list for the ShanDong branch of onComplete and forFault. Three ids are
     * attached: the vision tag as text, the category id and the tag. For visionTag 1, categoryID
     * "20" and tag "a", both callbacks receive {"1", "20", "a"}.
     */
    @Override
    public void getProgramInfoListSD(int visionTag ,final String obj,String categoryID,String tag) {
        String rs = String.valueOf(visionTag);
        // The id array is built before the try block so the catch block can pass exactly the same
        // ids to onFailed.
        String[] str = {rs,categoryID,tag};

        try {
            JSONObject jobj = new JSONObject(obj);
            BaseNetParams params = null;
            if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
                // SOAP reuses the method name "getProgramInfoList", but the result class is
                // DProgramInfoListSD. The reply therefore arrives in the ProgramListShanDong
                // branch, not the plain program-list branch.
                params = new SoapPortalParams(mContext, "getProgramInfoList", jobj);
            } else {
                params = new HttpPortalParams(mContext, DProgramInfoListSD.SAGURL, jobj, false);
            }

            // The id array is passed in one piece, so callbacks see the vision tag at relClsID[0],
            // the category at [1] and the tag at [2].
            DataManager.getInstance().getDataOnline(DProgramInfoListSD.class, params, this,str);
        } catch (Exception e) {
            onFailed(DProgramInfoListSD.class, ErrorCode.ERR_NET_PARAMS_ERROR, "", e.getMessage(), str);
            LogUtil.e("DefaultVod getProgramInfoList:" + e.getMessage());
        }
    }
}

/*
 * Sends the portal's recommendation, ranking and search requests to the network and turns each
 * answer into a callback. Each public request method parses a JSON string of arguments, builds
 * SOAP or HTTP parameters depending on AppConfig.PORTAL_SERVICE, and calls
 * DataManager.getDataOnline with a concrete entity class and this object as the listener. When
 * DataManager reports back through onComplete, onCancel, onFailed or onError, the entity class
 * picks a Bundle tag. The Bundle is filled with parsed data or error details, and onCallBack is
 * invoked with the matching abstract class from getAbsClass. getRelClass and getAbsClass are the
 * two directions of one abstract-to-entity table, so a new request type must be added to both, and
 * to onComplete and forFault.
 */
package com.dalsanex.dvt4.logic.portal.uba.obj;

import android.content.Context;
import android.os.Bundle;

import com.dalsanex.dvt4.common.CommonMsgCode;
import com.dalsanex.dvt4.data.BaseEntity;
import com.dalsanex.dvt4.frame.data.DataManager;
import com.dalsanex.dvt4.frame.data.datastructure.json.JSONUtil;
import com.dalsanex.dvt4.frame.data.net.BaseNetData;
import com.dalsanex.dvt4.frame.data.net.BaseNetParams;
import com.dalsanex.dvt4.frame.data.net.OnResultListener;
import com.dalsanex.dvt4.frame.error.ErrorCode;
import com.dalsanex.dvt4.frame.log.LogUtil;
import com.dalsanex.dvt4.frame.log.SmLog;
import com.dalsanex.dvt4.frame.transfers.webervice.SoapParams;
import com.dalsanex.dvt4.logic.portal.data.HttpPortalParams;
import com.dalsanex.dvt4.logic.portal.data.SoapPortalParams;
import com.dalsanex.dvt4.logic.portal.search.abs.AbsFirstWordSearch;
import com.dalsanex.dvt4.logic.portal.search.abs.AbsHotSearch;
import com.dalsanex.dvt4.logic.portal.search.bean.BeanHotSeach;
import com.dalsanex.dvt4.logic.portal.tool.PortalTool;
import com.dalsanex.dvt4.logic.portal.uba.UBA;
import com.dalsanex.dvt4.logic.portal.uba.UBAInfo;
import com.dalsanex.dvt4.logic.portal.uba.abs.AbsGetLookRelevantRecommendList;
import com.dalsanex.dvt4.logic.portal.uba.abs.AbsGetReseedTop;
import com.dalsanex.dvt4.logic.portal.uba.abs.AbsLiveChannelTop;
import com.dalsanex.dvt4.logic.portal.uba.abs.AbsLiveChannelTopGD;
import com.dalsanex.dvt4.logic.portal.uba.abs.AbsLiveSeriesDesInfo;
import com.dalsanex.dvt4.logic.portal.uba.abs.AbsLiveSeriesInfoList;
import com.dalsanex.dvt4.logic.portal.uba.abs.AbsMediaTendency;
import com.dalsanex.dvt4.logic.portal.uba.abs.AbsProByArtist;
import com.dalsanex.dvt4.logic.portal.uba.abs.AbsProByEPG;
import com.dalsanex.dvt4.logic.portal.uba.abs.AbsRCMProgramList;
import com.dalsanex.dvt4.logic.portal.uba.abs.AbsRCMTypeList;
import com.dalsanex.dvt4.logic.portal.uba.abs.AbsRelevantRCMList;
import com.dalsanex.dvt4.logic.portal.uba.abs.AbsSearchByMix;
import com.dalsanex.dvt4.logic.portal.uba.abs.AbsVodRecommend;
import com.dalsanex.dvt4.logic.portal.uba.abs.AbsVodRule;
import com.dalsanex.dvt4.logic.portal.uba.bean.BeanLiveChannelTopGD;
import com.dalsanex.dvt4.logic.portal.uba.bean.BeanLiveSeriesDesInfo;
import com.dalsanex.dvt4.logic.portal.uba.bean.BeanLiveSeriesInfo;
import com.dalsanex.dvt4.logic.portal.uba.bean.BeanRankProgram;
import com.dalsanex.dvt4.logic.portal.uba.bean.BeanRecommendProgram;
import com.dalsanex.dvt4.logic.portal.uba.bean.BeanRecommendType;
import com.dalsanex.dvt4.logic.portal.uba.bean.BeanTendency;
import com.dalsanex.dvt4.logic.portal.uba.bean.BeanVodRecommend;
import com.dalsanex.dvt4.logic.portal.uba.entity.DFirstWordSearch;
import com.dalsanex.dvt4.logic.portal.uba.entity.DGetLookRelevantRecommendList;
import com.dalsanex.dvt4.logic.portal.uba.entity.DGetReseedTop;
import com.dalsanex.dvt4.logic.portal.uba.entity.DHotSearchInfo;
import com.dalsanex.dvt4.logic.portal.uba.entity.DLiveChannelTop;
import com.dalsanex.dvt4.logic.portal.uba.entity.DLiveChannelTopGD;
import com.dalsanex.dvt4.logic.portal.uba.entity.DLiveEpgSeriesDesInfo;
import com.dalsanex.dvt4.logic.portal.uba.entity.DLiveSeriesInfoList;
import com.dalsanex.dvt4.logic.portal.uba.entity.DMediaTendency;
import com.dalsanex.dvt4.logic.portal.uba.entity.DProByArtist;
import com.dalsanex.dvt4.logic.portal.uba.entity.DProByEPG;
import com.dalsanex.dvt4.logic.portal.uba.entity.DRecommendList;
import com.dalsanex.dvt4.logic.portal.uba.entity.DRecommendTypeList;
import com.dalsanex.dvt4.logic.portal.uba.entity.DRelevantRecommendList;
import com.dalsanex.dvt4.logic.portal.uba.entity.DSearchByMix;
import com.dalsanex.dvt4.logic.portal.uba.entity.DVodRankList;
import com.dalsanex.dvt4.logic.portal.uba.entity.DVodRecommend;
import com.dalsanex.dvt4.logic.portal.vod.bean.BeanProgram;
import com.dalsanex.dvt4.system.ApplicationManager;
import com.dalsanex.dvt4.system.config.AppConfig;
import com.dalsanex.dvt4.system.config.AppConst;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * One shared instance serves every request and registers itself as the listener. All results for
 * all request types therefore come back through the same onComplete and forFault dispatchers,
 * which tell them apart only by the entity class.
 */
public class DefaultUBA extends UBA implements OnResultListener {
	/**
	 * Created lazily by getInstance and never cleared in this class.
	 */
	private static DefaultUBA instance;
	/**
	 * Context handed to every SoapPortalParams and HttpPortalParams built below; it is reassigned
	 * on each getInstance call.
	 */
	private Context mContext;
	/**
	 * Shared store that onComplete fills with recommendation types; it is reassigned on each
	 * getInstance call.
	 */
	private UBAInfo mInfo;

	/**
	 * Creates the instance on first use. On every call it reassigns mContext and mInfo from
	 * ApplicationManager.instance and UBAInfo.getInstance(), so later requests use whatever those
	 * returned at the time of the latest call.
	 */
	public static DefaultUBA getInstance() {
		if (instance == null) {
			instance = new DefaultUBA();
		}
		instance.mContext = ApplicationManager.instance;
		instance.mInfo = UBAInfo.getInstance();
		return instance;
	}

	/**
	 * Maps an abstract request class to the entity class that parses its response, matching
	 * classes by fully qualified name. For example getRelClass(AbsVodRule.class) returns
	 * DVodRankList.class. A class not in the table is returned unchanged, unlike getAbsClass,
	 * which returns null for an unknown class.
	 */
	@Override
	public Class<? extends BaseEntity> getRelClass(Class<? extends BaseEntity> c) {

		if (AbsRCMTypeList.class.getName().equals(c.getName())) {
			c = DRecommendTypeList.class;
		} else if (AbsRCMProgramList.class.getName().equals(c.getName())) {
			c = DRecommendList.class;
		} else if (AbsLiveChannelTop.class.getName().equals(c.getName())) {
			c = DLiveChannelTop.class;
		} else if (AbsVodRule.class.getName().equals(c.getName())) {
			c = DVodRankList.class;
		} else if (AbsRelevantRCMList.class.getName().equals(c.getName())) {
			c = DRelevantRecommendList.class;
		} else if (AbsProByArtist.class.getName().equals(c.getName())) {
			c = DProByArtist.class;
		} else if (AbsProByEPG.class.getName().equals(c.getName())) {
			c = DProByEPG.class;
		} else if (AbsLiveSeriesInfoList.class.getName().equals(c.getName())) {
			c = DLiveSeriesInfoList.class;
		} else if (AbsLiveSeriesDesInfo.class.getName().equals(c.getName())) {
			c = DLiveEpgSeriesDesInfo.class;
		} else if (AbsMediaTendency.class.getName().equals(c.getName())) {
			c = DMediaTendency.class;
		} else if (AbsHotSearch.class.getName().equals(c.getName())) {
			c = DHotSearchInfo.class;
		} else if (AbsFirstWordSearch.class.getName().equals(c.getName())) {
			c = DFirstWordSearch.class;
		} else if (AbsSearchByMix.class.getName().equals(c.getName())) {
			c = DSearchByMix.class;
		} else if (AbsVodRecommend.class.getName().equals(c.getName())) {
			c = DVodRecommend.class;
		} else if (AbsGetReseedTop.class.getName().equals(c.getName())) {
			c = DGetReseedTop.class;
		} else if (AbsGetLookRelevantRecommendList.class.getName().equals(c.getName())) {
			c = DGetLookRelevantRecommendList.class;
		} else if (AbsLiveChannelTopGD.class.getName().equals(c.getName())) {
			c = DLiveChannelTopGD.class;
		}
		// Either the mapped entity class or, when no branch matched, the argument itself.
		return c;
	}

	/**
	 * Inverse of getRelClass, used by onComplete and forFault to name the abstract class passed to
	 * onCallBack. getAbsClass(DLiveChannelTopGD.class) gives AbsLiveChannelTopGD.class. A class
	 * outside the table yields null, but both callers here reach it only from a matched branch.
	 */
	@Override
	public Class<? extends BaseEntity> getAbsClass(Class<?> c) {
		Class<? extends BaseEntity> temp;
		if (DRecommendTypeList.class.getName().equals(c.getName())) {
			temp = AbsRCMTypeList.class;
		} else if (DRecommendList.class.getName().equals(c.getName())) {
			temp = AbsRCMProgramList.class;
		} else if (DLiveChannelTop.class.getName().equals(c.getName())) {
			temp = AbsLiveChannelTop.class;
		} else if (DVodRankList.class.getName().equals(c.getName())) {
			temp = AbsVodRule.class;
		} else if (DRelevantRecommendList.class.getName().equals(c.getName())) {
			temp = AbsRelevantRCMList.class;
		} else if (DProByArtist.class.getName().equals(c.getName())) {
			temp = AbsProByArtist.class;
		} else if (DProByEPG.class.getName().equals(c.getName())) {
			temp = AbsProByEPG.class;
		} else if (DLiveSeriesInfoList.class.getName().equals(c.getName())) {
			temp = AbsLiveSeriesInfoList.class;
		} else if (DLiveEpgSeriesDesInfo.class.getName().equals(c.getName())) {
			temp = AbsLiveSeriesDesInfo.class;
		} else if (DMediaTendency.class.getName().equals(c.getName())) {
			temp = AbsMediaTendency.class;
		} else if (DHotSearchInfo.class.getName().equals(c.getName())) {
			temp = AbsHotSearch.class;
		} else if (DFirstWordSearch.class.getName().equals(c.getName())) {
			temp = AbsFirstWordSearch.class;
		} else if (DSearchByMix.class.getName().equals(c.getName())) {
			temp = AbsSearchByMix.class;
		} else if (DVodRecommend.class.getName().equals(c.getName())) {
			temp = AbsVodRecommend.class;
		} else if (DGetReseedTop.class.getName().equals(c.getName())) {
			temp = AbsGetReseedTop.class;
		} else if (DGetLookRelevantRecommendList.class.getName().equals(c.getName())) {
			temp = AbsGetLookRelevantRecommendList.class;
		} else if (DLiveChannelTopGD.class.getName().equals(c.getName())) {
			temp = AbsLiveChannelTopGD.class;
		} else {
			temp = null;
		}
		return temp;
	}

	/**
	 * Success path for every request started below. Each branch takes the parsed result from
	 * DataManager by entity class and param and stores it under the key "data" in a Bundle tagged
	 * for the request type. It then reports MSG_ACTION_GET_DATA_SUCCESS with the abstract class.
	 * Several types share a tag: "RCMProgram" serves DRecommendList, DRelevantRecommendList,
	 * DProByArtist, DSearchByMix and DGetLookRelevantRecommendList, so receivers must tell these
	 * apart by the abstract class. An entity class with no branch produces no callback.
	 */
	@Override
	public void onComplete(Class<?> clazz, BaseNetData data, String... param) {
		// Each branch reads its result through getData(clazz, param) on this manager, using the
		// same class and param values it was called with.
		DataManager manager = DataManager.getInstance();
		if (DRecommendTypeList.class.getName().equals(clazz.getName())) {
			@SuppressWarnings("unchecked")
			ArrayList<BeanRecommendType> results = (ArrayList<BeanRecommendType>) manager.getData(clazz, param);
			// Only the recommendation-type result is also cached in UBAInfo. It is also the only
			// branch that uses getRMDEmptyBundle instead of getDataEmptyBundle.
			mInfo.putRCMType(results);

			// The tag tells the receiver which request this is; forFault uses the same tag,
			// "RCMType", when this request fails.
			Bundle bundle = PortalTool.getRMDEmptyBundle("RCMType");
			bundle.putParcelableArrayList("data", results);
			// param is forwarded unchanged to onCallBack, as in every branch below.
			onCallBack(getAbsClass(clazz), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, bundle, param);
		} else if (DRecommendList.class.getName().equals(clazz.getName())) {
			@SuppressWarnings("unchecked")
			ArrayList<BeanRecommendProgram> results = (ArrayList<BeanRecommendProgram>) manager.getData(clazz, param);

			Bundle bundle = PortalTool.getDataEmptyBundle("RCMProgram");
			bundle.putParcelableArrayList("data", results);
			onCallBack(getAbsClass(clazz), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, bundle, param);
		} else if (DLiveChannelTop.class.getName().equals(clazz.getName())) {
			@SuppressWarnings("unchecked")
			ArrayList<BeanRecommendProgram> results = (ArrayList<BeanRecommendProgram>) manager.getData(clazz, param);

			Bundle bundle = PortalTool.getDataEmptyBundle("getLiveChannelTop");
			bundle.putParcelableArrayList("data", results);
			onCallBack(getAbsClass(clazz), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, bundle, param);
		} else if (DVodRankList.class.getName().equals(clazz.getName())) {
			@SuppressWarnings("unchecked")
			ArrayList<BeanRankProgram> results = (ArrayList<BeanRankProgram>) manager.getData(clazz, param);

			Bundle bundle = PortalTool.getDataEmptyBundle("SortRule");
			bundle.putParcelableArrayList("data", results);
			onCallBack(getAbsClass(clazz), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, bundle, param);
		} else if (DRelevantRecommendList.class.getName().equals(clazz.getName())) {
			@SuppressWarnings("unchecked")
			ArrayList<BeanRecommendProgram> results = (ArrayList<BeanRecommendProgram>) manager.getData(clazz, param);

			Bundle bundle = PortalTool.getDataEmptyBundle("RCMProgram");
			bundle.putParcelableArrayList("data", results);
			onCallBack(getAbsClass(clazz), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, bundle, param);
		} else if (DProByArtist.class.getName().equals(clazz.getName())) {
			ArrayList<BeanRecommendProgram> results = (ArrayList<BeanRecommendProgram>) manager.getData(clazz, param);

			Bundle bundle = PortalTool.getDataEmptyBundle("RCMProgram");
			bundle.putParcelableArrayList("data", results);
			onCallBack(getAbsClass(clazz), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, bundle, param);
		} else if (DProByEPG.class.getName().equals(clazz.getName())) {
			ArrayList<BeanProgram> results = (ArrayList<BeanProgram>) manager.getData(clazz, param);

			Bundle bundle = PortalTool.getDataEmptyBundle("ProgramInfo");
			bundle.putParcelableArrayList("data", results);
			onCallBack(getAbsClass(clazz), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, bundle, param);
		} else if (DLiveEpgSeriesDesInfo.class.getName().equals(clazz.getName())) {
			// The series description is a single object, so it is stored with putParcelable rather
			// than as a list, and receivers must read "data" accordingly.
			BeanLiveSeriesDesInfo results = (BeanLiveSeriesDesInfo) manager.getData(clazz, param);

			Bundle bundle = PortalTool.getDataEmptyBundle("SeriesProgramDes");
			bundle.putParcelable("data", results);
			onCallBack(getAbsClass(clazz), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, bundle, param);
		} else if (DLiveSeriesInfoList.class.getName().equals(clazz.getName())) {
			ArrayList<BeanLiveSeriesInfo> results = (ArrayList<BeanLiveSeriesInfo>) manager.getData(clazz, param);

			Bundle bundle = PortalTool.getDataEmptyBundle("SeriesProgram");
			bundle.putParcelableArrayList("data", results);
			onCallBack(getAbsClass(clazz), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, bundle, param);
		} else if (DMediaTendency.class.getName().equals(clazz.getName())) {
			ArrayList<BeanTendency> results = (ArrayList<BeanTendency>) manager.getData(clazz, param);

			Bundle bundle = PortalTool.getDataEmptyBundle("Tendency");
			bundle.putParcelableArrayList("data", results);
			onCallBack(getAbsClass(clazz), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, bundle, param);
		} else if (DHotSearchInfo.class.getName().equals(clazz.getName())) {
			ArrayList<BeanHotSeach> results = (ArrayList<BeanHotSeach>) manager.getData(clazz, param);

			Bundle bundle = PortalTool.getDataEmptyBundle("HotWord");
			bundle.putParcelableArrayList("data", results);
			onCallBack(getAbsClass(clazz), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, bundle, param);
		} else if (DFirstWordSearch.class.getName().equals(clazz.getName())) {
			ArrayList<BeanHotSeach> results = (ArrayList<BeanHotSeach>) manager.getData(clazz, param);

			Bundle bundle = PortalTool.getDataEmptyBundle("HotWord");
			bundle.putParcelableArrayList("data", results);
			onCallBack(getAbsClass(clazz), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, bundle, param);
		} else if (DSearchByMix.class.getName().equals(clazz.getName())) {
			ArrayList<BeanRecommendProgram> results = (ArrayList<BeanRecommendProgram>) manager.getData(clazz, param);

			Bundle bundle = PortalTool.getDataEmptyBundle("RCMProgram");
			bundle.putParcelableArrayList("data", results);
			onCallBack(getAbsClass(clazz), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, bundle, param);
		} else if (DVodRecommend.class.getName().equals(clazz.getName())) {
			ArrayList<BeanVodRecommend> results = (ArrayList<BeanVodRecommend>) manager.getData(clazz, param);

			Bundle bundle = PortalTool.getDataEmptyBundle("RCMVOD");
			bundle.putParcelableArrayList("data", results);
			onCallBack(getAbsClass(clazz), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, bundle, param);
		} else if (DGetReseedTop.class.getName().equals(clazz.getName())) {
			ArrayList<BeanRecommendProgram> results = (ArrayList<BeanRecommendProgram>) manager.getData(clazz, param);

			Bundle bundle = PortalTool.getDataEmptyBundle("getReseedTop");
			bundle.putParcelableArrayList("data", results);
			onCallBack(getAbsClass(clazz), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, bundle, param);
		} else if (DGetLookRelevantRecommendList.class.getName().equals(clazz.getName())) {
			ArrayList<BeanRecommendProgram> results = (ArrayList<BeanRecommendProgram>) manager.getData(clazz, param);

			Bundle bundle = PortalTool.getDataEmptyBundle("RCMProgram");
			bundle.putParcelableArrayList("data", results);
			onCallBack(getAbsClass(clazz), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, bundle, param);
		} else if (DLiveChannelTopGD.class.getName().equals(clazz.getName())) {
			// Of all the success branches, only this one logs.
			SmLog.i("uba","获取成功！"+clazz.getName());
			ArrayList<BeanLiveChannelTopGD> results = (ArrayList<BeanLiveChannelTopGD>) manager.getData(clazz, param);
			Bundle bundle = PortalTool.getDataEmptyBundle("getLiveChannelTopGD");
			bundle.putParcelableArrayList("data", results);
			onCallBack(getAbsClass(clazz), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, bundle, param);
		}
	}

	/**
	 * A cancelled task is reported as a failure whose error code is MSG_PORTAL_TASK_CANCEL, with
	 * empty status and message. Receivers therefore see it as MSG_ACTION_GET_DATA_FAIL, like any
	 * other failure.
	 */
	@Override
	public void onCancel(Class<?> clazz, String... param) {
		forFault(clazz, CommonMsgCode.MSG_PORTAL_TASK_CANCEL, "", "", param);
	}

	/**
	 * Network failures and errors are handled the same way, both through forFault. The request
	 * methods below also call this directly when building their parameters throws.
	 */
	@Override
	public void onFailed(Class<?> clazz, int errCode, String status, String msg, String... param) {
		forFault(clazz, errCode, status, msg, param);
	}

	@Override
	public void onError(Class<?> clazz, int errCode, String status, String msg, String... param) {
		forFault(clazz, errCode, status, msg, param);
	}

	/**
	 * Failure counterpart of onComplete. The same entity-to-tag table builds an error Bundle with
	 * PortalTool.getErrorBundle from errCode, status and msg. It then sends
	 * MSG_ACTION_GET_DATA_FAIL with the abstract class and the unchanged param. Tags match the
	 * success branches, so a receiver that handles "SortRule" sees both outcomes under one tag. An
	 * unmatched class gets no callback.
	 */
	public void forFault(Class<?> clazz, int errCode, String status, String msg, String... param) {
		if (DRecommendTypeList.class.getName().equals(clazz.getName())) {
			Bundle bundle = PortalTool.getErrorBundle("RCMType", errCode, status, msg);
			onCallBack(getAbsClass(clazz), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, bundle, param);
		} else if (DRecommendList.class.getName().equals(clazz.getName())) {
			Bundle bundle = PortalTool.getErrorBundle("RCMProgram", errCode, status, msg);
			// AbsRCMProgramList is named directly here; it is the same value that
			// getAbsClass(DRecommendList.class) returns.
			onCallBack(AbsRCMProgramList.class, CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, bundle, param);
		} else if (DLiveChannelTop.class.getName().equals(clazz.getName())) {
			Bundle bundle = PortalTool.getErrorBundle("getLiveChannelTop", errCode, status, msg);
			onCallBack(getAbsClass(clazz), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, bundle, param);
		} else if (DVodRankList.class.getName().equals(clazz.getName())) {
			Bundle bundle = PortalTool.getErrorBundle("SortRule", errCode, status, msg);
			onCallBack(getAbsClass(clazz), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, bundle, param);
		} else if (DRelevantRecommendList.class.getName().equals(clazz.getName())) {
			Bundle bundle = PortalTool.getErrorBundle("RCMProgram", errCode, status, msg);
			onCallBack(getAbsClass(clazz), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, bundle, param);
		} else if (DProByArtist.class.getName().equals(clazz.getName())) {
			Bundle bundle = PortalTool.getErrorBundle("RCMProgram", errCode, status, msg);
			onCallBack(getAbsClass(clazz), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, bundle, param);
		} else if (DProByEPG.class.getName().equals(clazz.getName())) {
			Bundle bundle = PortalTool.getErrorBundle("ProgramInfo", errCode, status, msg);
			onCallBack(getAbsClass(clazz), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, bundle, param);
		} else if (DLiveSeriesInfoList.class.getName().equals(clazz.getName())) {
			Bundle bundle = PortalTool.getErrorBundle("SeriesProgram", errCode, status, msg);
			onCallBack(getAbsClass(clazz), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, bundle, param);
		} else if (DLiveEpgSeriesDesInfo.class.getName().equals(clazz.getName())) {
			Bundle bundle = PortalTool.getErrorBundle("SeriesProgramDes", errCode, status, msg);
			onCallBack(getAbsClass(clazz), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, bundle, param);
		} else if (DMediaTendency.class.getName().equals(clazz.getName())) {
			Bundle bundle = PortalTool.getErrorBundle("Tendency", errCode, status, msg);
			onCallBack(getAbsClass(clazz), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, bundle, param);
		} else if (DHotSearchInfo.class.getName().equals(clazz.getName())) {
			Bundle bundle = PortalTool.getErrorBundle("HotWord", errCode, status, msg);
			onCallBack(getAbsClass(clazz), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, bundle, param);
		} else if (DFirstWordSearch.class.getName().equals(clazz.getName())) {
			Bundle bundle = PortalTool.getErrorBundle("HotWord", errCode, status, msg);
			onCallBack(getAbsClass(clazz), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, bundle, param);
		} else if (DSearchByMix.class.getName().equals(clazz.getName())) {
			Bundle bundle = PortalTool.getErrorBundle("RCMProgram", errCode, status, msg);
			onCallBack(getAbsClass(clazz), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, bundle, param);
		} else if (DVodRecommend.class.getName().equals(clazz.getName())) {
			Bundle bundle = PortalTool.getErrorBundle("RCMVOD", errCode, status, msg);
			onCallBack(getAbsClass(clazz), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, bundle, param);
		} else if (DGetReseedTop.class.getName().equals(clazz.getName())) {
			Bundle bundle = PortalTool.getErrorBundle("getReseedTop", errCode, status, msg);
			onCallBack(getAbsClass(clazz), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, bundle, param);
		} else if (DGetLookRelevantRecommendList.class.getName().equals(clazz.getName())) {
			Bundle bundle = PortalTool.getErrorBundle("RCMProgram", errCode, status, msg);
			onCallBack(getAbsClass(clazz), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, bundle, param);
		} else if (DLiveChannelTopGD.class.getName().equals(clazz.getName())) {
			Bundle bundle = PortalTool.getErrorBundle("getLiveChannelTopGD", errCode, status, msg);
			// Logs the error Bundle before the callback, alongside the success log for this type.
			SmLog.i("uba","获取数据失败！"+clazz.getName()+"data "+bundle);
			onCallBack(getAbsClass(clazz), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, bundle, param);
		}
	}

	/**
	 * Fetches the list of recommendation types without arguments: SOAP gets an empty JSON object
	 * and HTTP gets null JSON. It is the only request here that sets a retry count and passes true
	 * as the last params constructor argument.
	 */
	@Override
	public void getRecommendTypeList() {
		try {
			BaseNetParams params = null;
			// AppConfig.PORTAL_SERVICE chooses the transport for the whole call. SOAP params name
			// the remote method as a string, while HTTP params use the entity's SAGURL.
			if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
				JSONObject vars = new JSONObject();
				params = new SoapPortalParams(mContext, "getRecommendTypeList", vars, true);
				((SoapPortalParams) params).retryCount = SoapParams.RETRY_COUNTS;
			} else {
				// HTTP retries are fixed at 3, while SOAP uses SoapParams.RETRY_COUNTS.
				params = new HttpPortalParams(mContext, DRecommendTypeList.SAGURL, null, true);
				((HttpPortalParams) params).retryCount = 3;
			}

			// The call returns before the result arrives. The result comes later through
			// onComplete or a failure callback, and no extra param values are attached.
			DataManager.getInstance().getDataOnline(DRecommendTypeList.class, params, this);
		} catch (Exception e) {
			// Any exception while preparing or starting the request becomes a failure callback
			// with ERR_NET_PARAMS_ERROR, delivered before this method returns. Local and remote
			// faults thus reach the caller the same way. Every request method below follows this
			// pattern.
			onFailed(DRecommendTypeList.class, ErrorCode.ERR_NET_PARAMS_ERROR, "", e.getMessage());
			LogUtil.e("DefaultUBA getRecommendTypeList:" + e.getMessage());
		}
	}

	/**
	 * 根据推荐类别ID获取对应推荐的节目列表
	 */
	@Override
	public void getRecommendList(String param) {
		// Expects a JSON string. The type ID key depends on the transport: "recommendTypeId" for
		// SOAP, "recommendTypeID" for HTTP, while "type" is the same for both. For example, over
		// HTTP with {"recommendTypeID":"5","type":"1"}, recommendTypeID is "5" and type is "1".
		// The whole object goes to the params constructor, and the two values are handed to
		// getDataOnline as extra param values.
		try {
			JSONObject jo = new JSONObject(param);
			String recommendTypeID = null, type = null;
			BaseNetParams params = null;
			if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
				recommendTypeID = JSONUtil.getString(jo, "recommendTypeId");
			} else {
				recommendTypeID = JSONUtil.getString(jo, "recommendTypeID");
			}
			type = JSONUtil.getString(jo, "type");
			if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
				params = new SoapPortalParams(mContext, "getRecommendList", jo, false);
			} else {
				params = new HttpPortalParams(mContext, DRecommendList.SAGURL, jo, false);
			}
			// recommendTypeID and type reach DataManager in this order, and the same param values
			// later come back to onComplete or forFault.
			DataManager.getInstance().getDataOnline(DRecommendList.class, params, this, recommendTypeID, type);
		} catch (Exception e) {
			onFailed(DRecommendList.class, ErrorCode.ERR_NET_PARAMS_ERROR, "", e.getMessage());
			LogUtil.e("DefaultUBA getRecommendList:" + e.getMessage());
		}
	}

	/**
	 * 根据收视量对节目排序
	 */
	@Override
	public void getVodRankList(String param) {
		// Always sent over HTTP, whatever AppConfig.PORTAL_SERVICE says. The JSON argument is
		// passed to the params as is, and no extra param values are given.
		try {
			JSONObject jo = new JSONObject(param);
			BaseNetParams params = null;
			params = new HttpPortalParams(mContext, DVodRankList.SAGURL, jo, false);
			DataManager.getInstance().getDataOnline(DVodRankList.class, params, this);
		} catch (Exception e) {
			onFailed(DVodRankList.class, ErrorCode.ERR_NET_PARAMS_ERROR, "", e.getMessage());
			LogUtil.e("DefaultUBA getVodRankList:" + e.getMessage());
		}
	}

	/**
	 * 根据节目ID获取相关推荐的相似节目列表
	 */
	@Override
	public void getRelevantRecommendList(String param) {
		// Reads three IDs with transport-specific spelling, plus "type". SOAP uses "epgId",
		// "epgSeriesId" and "programId"; HTTP uses "epgID", "epgSeriesID" and "programID". All
		// four become param values in that order, and the whole JSON object goes to the params
		// constructor.
		try {
			JSONObject jo = new JSONObject(param);
			String epgId = null, epgSeriesId = null, programId = null, type = null;
			if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
				epgId = JSONUtil.getString(jo, "epgId");
				epgSeriesId = JSONUtil.getString(jo, "epgSeriesId");
				programId = JSONUtil.getString(jo, "programId");
			} else {
				epgId = JSONUtil.getString(jo, "epgID");
				epgSeriesId = JSONUtil.getString(jo, "epgSeriesID");
				programId = JSONUtil.getString(jo, "programID");
			}
			type = JSONUtil.getString(jo, "type");
			BaseNetParams params = null;
			if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
				params = new SoapPortalParams(mContext, "getRelevantRecommendList", jo, false);
			} else {
				params = new HttpPortalParams(mContext, DRelevantRecommendList.SAGURL, jo, false);
			}
			DataManager.getInstance().getDataOnline(DRelevantRecommendList.class, params, this, epgId, epgSeriesId,
					programId, type);
		} catch (Exception e) {
			onFailed(DRelevantRecommendList.class, ErrorCode.ERR_NET_PARAMS_ERROR, "", e.getMessage());
			LogUtil.e("DefaultUBA getRelevantRecommendList:" + e.getMessage());
		}
	}

	/**
	 * 根据主角名字来进行相同主角的节目列表
	 */
	@Override
	public void getProByArtist(String param) {
		// "name" is read only to be passed as the single param value; the request itself carries
		// the whole JSON object.
		try {
			JSONObject jo = new JSONObject(param);
			BaseNetParams params = null;
			String name = JSONUtil.getString(jo, "name");
			if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
				params = new SoapPortalParams(mContext, "getProByArtist", jo, false);
			} else {
				params = new HttpPortalParams(mContext, DProByArtist.SAGURL, jo, false);
			}
			DataManager.getInstance().getDataOnline(DProByArtist.class, params, this, name);
		} catch (Exception e) {
			onFailed(DProByArtist.class, ErrorCode.ERR_NET_PARAMS_ERROR, "", e.getMessage());
			LogUtil.e("DefaultUBA getProByArtist:" + e.getMessage());
		}
	}

	/**
	 * 根据节目名的相关性来得到相似的节目列表
	 */
	@Override
	public void getProByEpg(String param) {
		// Same pattern as getProByArtist, with "epgName" as the single param value.
		try {
			JSONObject jo = new JSONObject(param);
			BaseNetParams params = null;
			String epgName = JSONUtil.getString(jo, "epgName");
			if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
				params = new SoapPortalParams(mContext, "getProByEpg", jo, false);
			} else {
				params = new HttpPortalParams(mContext, DProByEPG.SAGURL, jo, false);
			}
			DataManager.getInstance().getDataOnline(DProByEPG.class, params, this, epgName);
		} catch (Exception e) {
			onFailed(DProByEPG.class, ErrorCode.ERR_NET_PARAMS_ERROR, "", e.getMessage());
			LogUtil.e("DefaultUBA getProByEpg:" + e.getMessage());
		}
	}

	/**
	 * 根据epgId来获取相同系列的节目
	 */
	@Override
	public void getLiveSeriesInfoList(String param) {
		try {
			JSONObject jo = new JSONObject(param);
			BaseNetParams params = null;
			String epgId = null, channelId = null;
			// Key spelling follows the transport: "epgId" and "channelId" for SOAP, "epgID" and
			// "channelID" for HTTP. Both values become param values in that order.
			if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
				epgId = JSONUtil.getString(jo, "epgId");
				channelId = JSONUtil.getString(jo, "channelId");
			} else {
				epgId = JSONUtil.getString(jo, "epgID");
				channelId = JSONUtil.getString(jo, "channelID");
			}
			if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
				params = new SoapPortalParams(mContext, "getLiveSeriesInfoList", jo, false);
			} else {
				params = new HttpPortalParams(mContext, DLiveSeriesInfoList.SAGURL, jo, false);
			}
			DataManager.getInstance().getDataOnline(DLiveSeriesInfoList.class, params, this, epgId, channelId);
		} catch (Exception e) {
			onFailed(DLiveSeriesInfoList.class, ErrorCode.ERR_NET_PARAMS_ERROR, "", e.getMessage());
			LogUtil.e("DefaultUBA getLiveSeriesInfoList:" + e.getMessage());
		}
	}

	/**
	 * 获取直播节目的系列节目的简介
	 */
	@Override
	public void getLiveEpgSeriesDesInfo(String param) {
		// Only the EPG ID is extracted, with the same SOAP/HTTP spelling split as the other EPG
		// requests. The answer is a single BeanLiveSeriesDesInfo rather than a list; see
		// onComplete.
		try {
			JSONObject jo = new JSONObject(param);
			BaseNetParams params = null;
			String epgId = null;
			if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
				epgId = JSONUtil.getString(jo, "epgId");
			} else {
				epgId = JSONUtil.getString(jo, "epgID");
			}
			if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
				params = new SoapPortalParams(mContext, "getLiveEpgSeriesDesInfo", jo, false);
			} else {
				params = new HttpPortalParams(mContext, DLiveEpgSeriesDesInfo.SAGURL, jo, false);
			}
			DataManager.getInstance().getDataOnline(DLiveEpgSeriesDesInfo.class, params, this, epgId);
		} catch (Exception e) {
			onFailed(DLiveEpgSeriesDesInfo.class, ErrorCode.ERR_NET_PARAMS_ERROR, "", e.getMessage());
			LogUtil.e("DefaultUBA getLiveEpgSeriesDesInfo:" + e.getMessage());
		}
	}

	/**
	 * 推荐热播的直播频道
	 */
	@Override
	public void getLiveChannelTop(String param) {
		try {
			JSONObject jo = null;
			// A null argument is accepted here and yields a null JSONObject passed to the params
			// constructor.
			if (param == null) {
				jo = null;
			} else {
				jo = new JSONObject(param);
			}

			BaseNetParams params = null;
			if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
				params = new SoapPortalParams(mContext, "getLiveChannelTop", jo, false);
			} else {
				params = new HttpPortalParams(mContext, DLiveChannelTop.SAGURL, jo, false);
			}
			DataManager.getInstance().getDataOnline(DLiveChannelTop.class, params, this);
		} catch (Exception e) {
			onFailed(DLiveChannelTop.class, ErrorCode.ERR_NET_PARAMS_ERROR, "", e.getMessage());
			LogUtil.e("DefaultUBA getLiveChannelTop:" + e.getMessage());
		}
	}

	/**
	 * 得到用户的倾向性
	 */

	@Override
	public void getMediaTendency(String param) {
		// Sent only over SOAP, regardless of AppConfig.PORTAL_SERVICE. "mediaId" and "recommendId"
		// are read and passed as param values in that order.
		try {
			JSONObject jo = new JSONObject(param);

			String mediaId = null, recommendId = null;
			mediaId = JSONUtil.getString(jo, "mediaId");
			recommendId = JSONUtil.getString(jo, "recommendId");

			SoapPortalParams params = new SoapPortalParams(mContext, "getMediaTendency", jo, false);
			DataManager.getInstance().getDataOnline(DMediaTendency.class, params, this, mediaId, recommendId);
		} catch (Exception e) {
			onFailed(DMediaTendency.class, ErrorCode.ERR_NET_PARAMS_ERROR, "", e.getMessage());
			LogUtil.e("DefaultUBA getMediaTendency:" + e.getMessage());
		}
	}

	/**
	 * 获取top搜索词
	 */
	@Override
	public void getHotSearchInfo() {
		// Takes no arguments; both transports receive null JSON and no param values.
		try {
			BaseNetParams params = null;
			if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
				params = new SoapPortalParams(mContext, "getHotSearchInfo", null, false);
			} else {
				params = new HttpPortalParams(mContext, DHotSearchInfo.SAGURL, null, false);
			}
			DataManager.getInstance().getDataOnline(DHotSearchInfo.class, params, this);
		} catch (Exception e) {
			onFailed(DHotSearchInfo.class, ErrorCode.ERR_NET_PARAMS_ERROR, "", e.getMessage());
			LogUtil.e("DefaultUBA getHotSearchInfo:" + e.getMessage());
		}
	}

	/**
	 * 根据字母和内容分类进行过滤
	 */
	@Override
	public void getFirstWordSearch(String param) {
		// "firstLetter" is the only param value; the full JSON object, with all its fields, goes
		// to the params constructor.
		try {
			JSONObject jo = new JSONObject(param);
			String firstLetter;
			firstLetter = JSONUtil.getString(jo, "firstLetter");
			BaseNetParams params = null;
			if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
				params = new SoapPortalParams(mContext, "getFirstWordSearch", jo, false);
			} else {
				params = new HttpPortalParams(mContext, DFirstWordSearch.SAGURL, jo, false);
			}
			DataManager.getInstance().getDataOnline(DFirstWordSearch.class, params, this, firstLetter);
		} catch (Exception e) {
			onFailed(DFirstWordSearch.class, ErrorCode.ERR_NET_PARAMS_ERROR, "", e.getMessage());
			LogUtil.e("DefaultUBA getFirstWordSearch:" + e.getMessage());
		}

	}

	/**
	 * 根据搜索词全面匹配和节目分类条件的详细过滤
	 */
	@Override
	public void searchByMix(String param) {
		// Four fields, "keyword", "categoryType", "categoryName" and "rootType", become param
		// values in that order. The request carries the full JSON object.
		try {
			JSONObject jo = new JSONObject(param);
			String keyword = JSONUtil.getString(jo, "keyword");
			String categoryType = JSONUtil.getString(jo, "categoryType");
			String categoryName = JSONUtil.getString(jo, "categoryName");
			String rootType = JSONUtil.getString(jo, "rootType");
			BaseNetParams params = null;
			if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
				params = new SoapPortalParams(mContext, "searchByMix", jo, false);
			} else {
				params = new HttpPortalParams(mContext, DSearchByMix.SAGURL, jo, false);
			}
			DataManager.getInstance().getDataOnline(DSearchByMix.class, params, this, keyword, categoryType,
					categoryName, rootType);
		} catch (Exception e) {
			onFailed(DSearchByMix.class, ErrorCode.ERR_NET_PARAMS_ERROR, "", e.getMessage());
			LogUtil.e("DefaultUBA searchByMix:" + e.getMessage());
		}
	}

	/**
	 * 获取推荐的点播列表
	 */
	@Override
	public void getVodRecommendList() {
		// Builds its own arguments instead of parsing a string. "counts" is set to an empty string
		// for both transports, plus an empty "columnId" for SOAP only. The SOAP object is
		// therefore {"counts":"","columnId":""} and the HTTP object is {"counts":""}.
		try {
			JSONObject vars = new JSONObject();
			vars.put("counts", "");
			if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
				vars.put("columnId", "");
			}

			BaseNetParams params = null;
			if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
				// The SOAP method name is "getWelcomeListInfos" rather than this method's own
				// name, while the HTTP path comes from DVodRecommend.SAGURL.
				params = new SoapPortalParams(mContext, "getWelcomeListInfos", vars, false);
			} else {
				params = new HttpPortalParams(mContext, DVodRecommend.SAGURL, vars, false);
			}
			DataManager.getInstance().getDataOnline(DVodRecommend.class, params, this);
		} catch (Exception e) {
			onFailed(DVodRecommend.class, ErrorCode.ERR_NET_PARAMS_ERROR, "", e.getMessage());
			LogUtil.e("DefaultUBA getVodRecommendList:" + e.getMessage());
		}
	}

	@Override
	public void getEPGInfoListForUBA(String param) {
	}

	/**
	 * HTTP only and without arguments. Success comes back tagged "getReseedTop" with a list of
	 * BeanRecommendProgram.
	 */
	@Override
	public void getReseedTop() {
		try {
			BaseNetParams params = new HttpPortalParams(mContext, DGetReseedTop.SAGURL, null, false);
			DataManager.getInstance().getDataOnline(DGetReseedTop.class, params, this);
		} catch (Exception e) {
			onFailed(DGetReseedTop.class, ErrorCode.ERR_NET_PARAMS_ERROR, "", e.getMessage());
			LogUtil.e("DefaultUBA getReseedTop:" + e.getMessage());
		}
	}

	@Override
	public void getLookRelevantRecommendList(String param) {

		// Extracts the program ID, "programId" for SOAP or "programID" for HTTP, as the single
		// param value and sends the full JSON object.
		try {
			JSONObject jo = new JSONObject(param);
			String programId;
			if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
				programId = JSONUtil.getString(jo, "programId");
			} else {
				programId = JSONUtil.getString(jo, "programID");
			}
			BaseNetParams params = null;
			if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
				params = new SoapPortalParams(mContext, "getLookRelevantRecommendList", jo, false);
			} else {
				params = new HttpPortalParams(mContext, DGetLookRelevantRecommendList.SAGURL, jo, false);
			}
			DataManager.getInstance().getDataOnline(DGetLookRelevantRecommendList.class, params, this, programId);
		} catch (Exception e) {
			onFailed(DGetLookRelevantRecommendList.class, ErrorCode.ERR_NET_PARAMS_ERROR, "", e.getMessage());
			LogUtil.e("DefaultUBA getLookRelevantRecommendList:" + e.getMessage());
		}

	}

	/**
	 * Over SOAP it calls the same remote method name as getLiveChannelTop, "getLiveChannelTop",
	 * but the answer is parsed and reported as DLiveChannelTopGD. Over HTTP it uses
	 * DLiveChannelTopGD.SAGURL.
	 */
	@Override
	public void getLiveChannelTopGD(String param) {
		try {
			JSONObject jo = new JSONObject(param);
			String count;
			if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
				count = JSONUtil.getString(jo, "count");
			} else {
				count = JSONUtil.getString(jo, "count");
			}
			BaseNetParams params = null;
			if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
				params = new SoapPortalParams(mContext, "getLiveChannelTop", jo, false);
			} else {
				params = new HttpPortalParams(mContext, DLiveChannelTopGD.SAGURL, jo, false);
			}
			// getDataOnline gets no extra param values here, so onComplete and forFault receive an
			// empty param array for this type.
			DataManager.getInstance().getDataOnline(DLiveChannelTopGD.class, params, this);
		} catch (Exception e) {
			onFailed(DLiveChannelTopGD.class, ErrorCode.ERR_NET_PARAMS_ERROR, "", e.getMessage());
			LogUtil.e("DefaultUBA DLiveChannelTopGD:" + e.getMessage());
		}
	}
}

/*
 * Sends portal requests and turns their outcomes into Bundle callbacks. Each request method builds
 * a portal parameter object from its string or JSON arguments and passes it to
 * DataManager.getDataOnline, with this instance as the OnResultListener. When a result comes back,
 * onComplete reads the parsed data with dm.getData, puts any payload under "data" in a tagged
 * bundle, and calls onCallBack with the abstract class that getAbsClass pairs with the request
 * entity class. onCancel, onFailed and onError all go through forFault, which sends a fail bundle
 * through the same onCallBack. mContext is set only in getInstance, so the shared object should be
 * obtained from there.
 */
package com.dalsanex.dvt4.logic.portal.discover.object;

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
import com.dalsanex.dvt4.logic.portal.data.HttpPortalParams;
import com.dalsanex.dvt4.logic.portal.data.SoapPortalParams;
import com.dalsanex.dvt4.logic.portal.discover.DiscoverHelper;
import com.dalsanex.dvt4.logic.portal.discover.DiscoverInfo;
import com.dalsanex.dvt4.logic.portal.discover.Discoverer;
import com.dalsanex.dvt4.logic.portal.discover.abs.AbsCancelRelateCA;
import com.dalsanex.dvt4.logic.portal.discover.abs.AbsGetCardContents;
import com.dalsanex.dvt4.logic.portal.discover.abs.AbsGetColumnAd;
import com.dalsanex.dvt4.logic.portal.discover.abs.AbsGetConfigInfoByKeys;
import com.dalsanex.dvt4.logic.portal.discover.abs.AbsGetCustomerInfoList;
import com.dalsanex.dvt4.logic.portal.discover.abs.AbsGetCustomerInfoSD;
import com.dalsanex.dvt4.logic.portal.discover.abs.AbsGetDanmakuList;
import com.dalsanex.dvt4.logic.portal.discover.abs.AbsGetFavSiteList;
import com.dalsanex.dvt4.logic.portal.discover.abs.AbsGetHomeCategory;
import com.dalsanex.dvt4.logic.portal.discover.abs.AbsGetHomeColumnList4ShanDongV2;
import com.dalsanex.dvt4.logic.portal.discover.abs.AbsGetLiveShanDongLocation;
import com.dalsanex.dvt4.logic.portal.discover.abs.AbsGetLiveShanDongSites;
import com.dalsanex.dvt4.logic.portal.discover.abs.AbsGetLiveShandongSiteInfo;
import com.dalsanex.dvt4.logic.portal.discover.abs.AbsGetLiveShowList;
import com.dalsanex.dvt4.logic.portal.discover.abs.AbsGetNetWorkTypeByDNS;
import com.dalsanex.dvt4.logic.portal.discover.abs.AbsGetOperatorInfo;
import com.dalsanex.dvt4.logic.portal.discover.abs.AbsGetPlayHistory;
import com.dalsanex.dvt4.logic.portal.discover.abs.AbsGetShowInfo;
import com.dalsanex.dvt4.logic.portal.discover.abs.AbsGetSiteCommentList;
import com.dalsanex.dvt4.logic.portal.discover.abs.AbsGetSiteInfoReqUrl;
import com.dalsanex.dvt4.logic.portal.discover.abs.AbsGetStreamUrl;
import com.dalsanex.dvt4.logic.portal.discover.abs.AbsGetWebcast;
import com.dalsanex.dvt4.logic.portal.discover.abs.AbsGetWebcastShanDongSites;
import com.dalsanex.dvt4.logic.portal.discover.abs.AbsLiveShowNoopPlay;
import com.dalsanex.dvt4.logic.portal.discover.abs.AbsNoopPlay;
import com.dalsanex.dvt4.logic.portal.discover.abs.AbsPostSiteComment;
import com.dalsanex.dvt4.logic.portal.discover.abs.AbsRelateCASD;
import com.dalsanex.dvt4.logic.portal.discover.abs.AbsSearchLiveShanDongSites;
import com.dalsanex.dvt4.logic.portal.discover.abs.AbsSearchSites;
import com.dalsanex.dvt4.logic.portal.discover.abs.AbsSetFavorite;
import com.dalsanex.dvt4.logic.portal.discover.abs.AbsSetHistory;
import com.dalsanex.dvt4.logic.portal.discover.abs.AbsSiteLike;
import com.dalsanex.dvt4.logic.portal.discover.abs.AbsUpdateShowStatus;
import com.dalsanex.dvt4.logic.portal.discover.abs.AbsUploadingDanmaku;
import com.dalsanex.dvt4.logic.portal.discover.bean.BeanCardContents;
import com.dalsanex.dvt4.logic.portal.discover.bean.BeanColumnAd;
import com.dalsanex.dvt4.logic.portal.discover.bean.BeanCustomerSD;
import com.dalsanex.dvt4.logic.portal.discover.bean.BeanDanmakuList;
import com.dalsanex.dvt4.logic.portal.discover.bean.BeanDiscover;
import com.dalsanex.dvt4.logic.portal.discover.bean.BeanGetOperatorInfo;
import com.dalsanex.dvt4.logic.portal.discover.bean.BeanHomeCategory;
import com.dalsanex.dvt4.logic.portal.discover.bean.BeanLiveSDLocation;
import com.dalsanex.dvt4.logic.portal.discover.bean.BeanLiveSDSites;
import com.dalsanex.dvt4.logic.portal.discover.bean.BeanLiveShow;
import com.dalsanex.dvt4.logic.portal.discover.bean.BeanLiveShowData;
import com.dalsanex.dvt4.logic.portal.discover.bean.BeanSearchSite;
import com.dalsanex.dvt4.logic.portal.discover.bean.BeanSiteComment;
import com.dalsanex.dvt4.logic.portal.discover.bean.BeanWebcast;
import com.dalsanex.dvt4.logic.portal.discover.entity.DCancelRelateCASD;
import com.dalsanex.dvt4.logic.portal.discover.entity.DGetCardContents;
import com.dalsanex.dvt4.logic.portal.discover.entity.DGetColumnAd;
import com.dalsanex.dvt4.logic.portal.discover.entity.DGetConfigInfoByKeys;
import com.dalsanex.dvt4.logic.portal.discover.entity.DGetCustomerInfoList;
import com.dalsanex.dvt4.logic.portal.discover.entity.DGetCustomerInfoSD;
import com.dalsanex.dvt4.logic.portal.discover.entity.DGetDanmaku;
import com.dalsanex.dvt4.logic.portal.discover.entity.DGetFavSitesList;
import com.dalsanex.dvt4.logic.portal.discover.entity.DGetHomeColumnList4ShanDongV2;
import com.dalsanex.dvt4.logic.portal.discover.entity.DGetLiveShanDongLocation;
import com.dalsanex.dvt4.logic.portal.discover.entity.DGetLiveShanDongSites;
import com.dalsanex.dvt4.logic.portal.discover.entity.DGetLiveShandongSiteInfo;
import com.dalsanex.dvt4.logic.portal.discover.entity.DGetLiveShowList;
import com.dalsanex.dvt4.logic.portal.discover.entity.DGetNetWorkTypeByDNS;
import com.dalsanex.dvt4.logic.portal.discover.entity.DGetOperatorInfo;
import com.dalsanex.dvt4.logic.portal.discover.entity.DGetPlayHistory;
import com.dalsanex.dvt4.logic.portal.discover.entity.DGetSetFavotite;
import com.dalsanex.dvt4.logic.portal.discover.entity.DGetShowInfo;
import com.dalsanex.dvt4.logic.portal.discover.entity.DGetSiteCommentList;
import com.dalsanex.dvt4.logic.portal.discover.entity.DGetSiteInfoReqUrl;
import com.dalsanex.dvt4.logic.portal.discover.entity.DGetStreamUrl;
import com.dalsanex.dvt4.logic.portal.discover.entity.DGetWebcast;
import com.dalsanex.dvt4.logic.portal.discover.entity.DGetWebcastShanDongSites;
import com.dalsanex.dvt4.logic.portal.discover.entity.DHomeColumnList4ShanDong;
import com.dalsanex.dvt4.logic.portal.discover.entity.DLiveShowNoopPlay;
import com.dalsanex.dvt4.logic.portal.discover.entity.DNoopPlay;
import com.dalsanex.dvt4.logic.portal.discover.entity.DPostSiteComment;
import com.dalsanex.dvt4.logic.portal.discover.entity.DRelateCASD;
import com.dalsanex.dvt4.logic.portal.discover.entity.DSearchLiveShanDongSites;
import com.dalsanex.dvt4.logic.portal.discover.entity.DSearchSites;
import com.dalsanex.dvt4.logic.portal.discover.entity.DSetHistory;
import com.dalsanex.dvt4.logic.portal.discover.entity.DSiteLike;
import com.dalsanex.dvt4.logic.portal.discover.entity.DUpdateShowStatus;
import com.dalsanex.dvt4.logic.portal.discover.entity.DUploadingDanmaku;
import com.dalsanex.dvt4.logic.portal.tool.PortalTool;
import com.dalsanex.dvt4.system.ApplicationManager;
import com.dalsanex.dvt4.system.config.AppConfig;
import com.dalsanex.dvt4.system.config.AppConst;

import java.util.ArrayList;

import org.json.JSONObject;

import timber.log.Timber;

/**
 * Implementing OnResultListener lets every request method pass this same object to getDataOnline
 * as its listener, so onComplete, onCancel, onFailed and onError all run on this instance,
 * whichever request they report on.
 */
public class DefaultDiscover extends Discoverer implements OnResultListener{
	
	/**
	 * Prefix for log output: the LogUtil calls join it directly with the exception message, and
	 * the Timber calls use it as the tag.
	 */
	private static final String TAG = "DefaultDiscover:";
	/**
	 * Created on the first getInstance call and returned unchanged by every later call.
	 */
	private static DefaultDiscover _instance;
	/**
	 * Context given to every portal parameter object built below; it is assigned only in
	 * getInstance, so an instance made any other way keeps it null.
	 */
	private Context mContext;

	/**
	 * Refreshes mContext from ApplicationManager.instance on every call, not only at creation, so
	 * request methods use the context that was current at the most recent getInstance call.
	 */
	public static DefaultDiscover getInstance() {
		if (_instance == null) {
			_instance = new DefaultDiscover();
		}
		_instance.mContext = ApplicationManager.instance;
		return _instance;
	}

	/**
	 * Maps a request entity class to its abstract result class.
	 * @param clz request entity class
	 * @return the abstract class, or null if unknown
	 */
	@Override
	public Class<? extends BaseEntity> getAbsClass(Class<?> clz) {
		// Stays null, and is returned as null, for any class that none of the branches below
		// matches.
		Class<? extends BaseEntity> absClass = null;

		// Classes are matched by fully qualified name, so clz must not be null, because
		// clz.getName() would then throw NullPointerException. onComplete and forFault use this
		// method to pick the class handed to onCallBack, and each pair here has a reverse entry in
		// getRelClass. A new request type therefore needs entries in this method, getRelClass,
		// onComplete and forFault.
		if (DGetConfigInfoByKeys.class.getName().equals(clz.getName())) {
			absClass = AbsGetConfigInfoByKeys.class;
		} else if (DGetDanmaku.class.getName().equals(clz.getName())) {
			absClass = AbsGetDanmakuList.class;
		} else if (DUploadingDanmaku.class.getName().equals(clz.getName())) {
			absClass = AbsUploadingDanmaku.class;
		} else if (DGetColumnAd.class.getName().equals(clz.getName())) {
			absClass = AbsGetColumnAd.class;
		} else if (DHomeColumnList4ShanDong.class.getName().equals(clz.getName())) {
			// DHomeColumnList4ShanDong pairs with AbsGetHomeCategory, while the V2 entity further
			// down has its own abstract class, so the two home column requests report under
			// different abstract classes.
			absClass = AbsGetHomeCategory.class;
		} else if (DGetLiveShanDongLocation.class.getName().equals(clz.getName())) {
			absClass = AbsGetLiveShanDongLocation.class;
		} else if (DGetLiveShanDongSites.class.getName().equals(clz.getName())) {
			absClass = AbsGetLiveShanDongSites.class;
		} else if (DSearchSites.class.getName().equals(clz.getName())) {
			absClass = AbsSearchSites.class;
		} else if (DGetNetWorkTypeByDNS.class.getName().equals(clz.getName())){
			absClass = AbsGetNetWorkTypeByDNS.class;
		} else if (DGetCustomerInfoSD.class.getName().equals(clz.getName())) {
			absClass = AbsGetCustomerInfoSD.class;
		} else if (DRelateCASD.class.getName().equals(clz.getName())) {
			absClass = AbsRelateCASD.class;
		} else if (DCancelRelateCASD.class.getName().equals(clz.getName())) {
			// DCancelRelateCASD maps to AbsCancelRelateCA, whose name has no SD suffix;
			// getRelClass maps it back the same way.
			absClass = AbsCancelRelateCA.class;
		} else if (DGetOperatorInfo.class.getName().equals(clz.getName())) {
			absClass = AbsGetOperatorInfo.class;
		} else if (DGetCustomerInfoList.class.getName().equals(clz.getName())) {
			absClass = AbsGetCustomerInfoList.class;
		} else if (DGetCardContents.class.getName().equals(clz.getName())) {
			absClass = AbsGetCardContents.class;
		} else if (DGetWebcast.class.getName().equals(clz.getName())) {
			absClass = AbsGetWebcast.class;
		} else if (DGetWebcastShanDongSites.class.getName().equals(clz.getName())) {
			absClass = AbsGetWebcastShanDongSites.class;
		} else if (DGetLiveShandongSiteInfo.class.getName().equals(clz.getName())) {
			absClass = AbsGetLiveShandongSiteInfo.class;
		} else if (DSiteLike.class.getName().equals(clz.getName())) {
			absClass = AbsSiteLike.class;
		} else if (DGetFavSitesList.class.getName().equals(clz.getName())) {
			absClass = AbsGetFavSiteList.class;
		} else if (DGetSetFavotite.class.getName().equals(clz.getName())) {
			// DGetSetFavotite pairs with AbsSetFavorite; the two spellings differ and are matched
			// exactly as written.
			absClass = AbsSetFavorite.class;
		} else if (DGetPlayHistory.class.getName().equals(clz.getName())) {
			absClass = AbsGetPlayHistory.class;
		} else if (DSetHistory.class.getName().equals(clz.getName())) {
			absClass = AbsSetHistory.class;
		} else if (DGetSiteCommentList.class.getName().equals(clz.getName())) {
			absClass = AbsGetSiteCommentList.class;
		} else if(DGetLiveShowList.class.getName().equals(clz.getName())){
			absClass = AbsGetLiveShowList.class;
		} else if(DPostSiteComment.class.getName().equals(clz.getName())){
			absClass = AbsPostSiteComment.class;
		} else if (DGetHomeColumnList4ShanDongV2.class.getName().equals(clz.getName())) {
			absClass = AbsGetHomeColumnList4ShanDongV2.class;
		} else if (DGetSiteInfoReqUrl.class.getName().equals(clz.getName())){
			absClass = AbsGetSiteInfoReqUrl.class;
		} else if (DSearchLiveShanDongSites.class.getName().equals(clz.getName())){
			absClass = AbsSearchLiveShanDongSites.class;
		} else if (DNoopPlay.class.getName().equals(clz.getName())) {
			absClass = AbsNoopPlay.class;
		} else if (DGetShowInfo.class.getName().equals(clz.getName())) {
			absClass = AbsGetShowInfo.class;
		} else if (DUpdateShowStatus.class.getName().equals(clz.getName())) {
			absClass = AbsUpdateShowStatus.class;
		} else if (DGetStreamUrl.class.getName().equals(clz.getName())) {
			absClass = AbsGetStreamUrl.class;
		} else if (DLiveShowNoopPlay.class.getName().equals(clz.getName())) {
			absClass = AbsLiveShowNoopPlay.class;
		}
		// Example: DGetDanmaku.class gives AbsGetDanmakuList.class, while an abstract class such
		// as AbsGetDanmakuList.class gives null, because only entity classes are listed in this
		// method.
		return absClass;
	}

	/**
	 * Maps an abstract result class to its request entity class.
	 * @param clz abstract class
	 * @return the entity class, or null if unknown
	 */
	@Override
	public Class<? extends BaseEntity> getRelClass(Class<? extends BaseEntity> clz) {
		// Stays null when clz matches none of the abstract classes below.
		Class<? extends BaseEntity> relClass = null;

		// Reverse of getAbsClass: for each of the pairs listed there, getRelClass(getAbsClass(X))
		// returns X. Matching is again by class name, so a null clz throws NullPointerException.
		if (AbsGetConfigInfoByKeys.class.getName().equals(clz.getName())) {
			relClass = DGetConfigInfoByKeys.class;
		} else if (AbsGetDanmakuList.class.getName().equals(clz.getName())) {
			relClass = DGetDanmaku.class;
		} else if (AbsUploadingDanmaku.class.getName().equals(clz.getName())) {
			relClass = DUploadingDanmaku.class;
		} else if (AbsGetColumnAd.class.getName().equals(clz.getName())) {
			relClass = DGetColumnAd.class;
		} else if (AbsGetHomeCategory.class.getName().equals(clz.getName())) {
			// AbsGetHomeCategory maps back to DHomeColumnList4ShanDong, not to the V2 entity
			// class.
			relClass = DHomeColumnList4ShanDong.class;
		} else if (AbsGetLiveShanDongSites.class.getName().equals(clz.getName())) {
			relClass = DGetLiveShanDongSites.class;
		} else if (AbsGetLiveShanDongLocation.class.getName().equals(clz.getName())) {
			relClass = DGetLiveShanDongLocation.class;
		} else if (AbsSearchSites.class.getName().equals(clz.getName())) {
			relClass = DSearchSites.class;
		} else if (AbsGetNetWorkTypeByDNS.class.getName().equals(clz.getName())){
			relClass = DGetNetWorkTypeByDNS.class;
		} else if (AbsGetCustomerInfoSD.class.getName().equals(clz.getName())) {
			relClass = DGetCustomerInfoSD.class;
		} else if (AbsRelateCASD.class.getName().equals(clz.getName())) {
			relClass = DRelateCASD.class;
		} else if (AbsCancelRelateCA.class.getName().equals(clz.getName())) {
			relClass = DCancelRelateCASD.class;
		} else if (AbsGetOperatorInfo.class.getName().equals(clz.getName())) {
			relClass = DGetOperatorInfo.class;
		} else if (AbsGetCustomerInfoList.class.getName().equals(clz.getName())) {
			relClass = DGetCustomerInfoList.class;
		} else if (AbsGetCardContents.class.getName().equals(clz.getName())) {
			relClass = DGetCardContents.class;
		} else if (AbsGetWebcast.class.getName().equals(clz.getName())) {
			relClass = DGetWebcast.class;
		} else if (AbsGetWebcastShanDongSites.class.getName().equals(clz.getName())) {
			relClass = DGetWebcastShanDongSites.class;
		} else if (AbsGetLiveShandongSiteInfo.class.getName().equals(clz.getName())) {
			relClass = DGetLiveShandongSiteInfo.class;
		} else if (AbsSiteLike.class.getName().equals(clz.getName())) {
			relClass = DSiteLike.class;
		} else if (AbsGetFavSiteList.class.getName().equals(clz.getName())) {
			relClass = DGetFavSitesList.class;
		} else if (AbsSetFavorite.class.getName().equals(clz.getName())) {
			relClass = DGetSetFavotite.class;
		} else if (AbsGetPlayHistory.class.getName().equals(clz.getName())) {
			relClass = DGetPlayHistory.class;
		} else if (AbsSetHistory.class.getName().equals(clz.getName())) {
			relClass = DSetHistory.class;
		} else if (AbsGetSiteCommentList.class.getName().equals(clz.getName())) {
			relClass = DGetSiteCommentList.class;
		} else if (AbsGetLiveShowList.class.getName().equals(clz.getName())) {
			relClass = DGetLiveShowList.class;
		} else if (AbsPostSiteComment.class.getName().equals(clz.getName())) {
			relClass = DPostSiteComment.class;
		} else if (AbsGetHomeColumnList4ShanDongV2.class.getName().equals(clz.getName())) {
			relClass = DGetHomeColumnList4ShanDongV2.class;
		} else if (AbsGetSiteInfoReqUrl.class.getName().equals(clz.getName())){
			relClass = DGetSiteInfoReqUrl.class;
		} else if (AbsSearchLiveShanDongSites.class.getName().equals(clz.getName())){
			relClass = DSearchLiveShanDongSites.class;
		} else if (AbsNoopPlay.class.getName().equals(clz.getName())){
			relClass = DNoopPlay.class;
		} else if (AbsGetShowInfo.class.getName().equals(clz.getName())){
			relClass = DGetShowInfo.class;
		} else if (AbsUpdateShowStatus.class.getName().equals(clz.getName())){
			relClass = DUpdateShowStatus.class;
		} else if (AbsGetStreamUrl.class.getName().equals(clz.getName())){
			relClass = DGetStreamUrl.class;
		} else if (AbsLiveShowNoopPlay.class.getName().equals(clz.getName())) {
			relClass = DLiveShowNoopPlay.class;
		}

		// Example: AbsGetStreamUrl.class gives DGetStreamUrl.class, while passing
		// DGetStreamUrl.class itself gives null.
		return relClass;
	}

	/**
	 * Success path: a branch for a request that returns data reads it with dm.getData(clz, form),
	 * using the form strings that arrived with this call, and puts it under "data". Every branch
	 * then calls onCallBack with getAbsClass(clz) and MSG_ACTION_GET_DATA_SUCCESS. A class with no
	 * branch gets no callback at all, and a null clz throws NullPointerException at the first
	 * comparison.
	 */
	@Override
	public void onComplete(Class<?> clz, BaseNetData data, String... form) {
		// Stays null only when no branch matches, and in that case nothing is sent.
		Bundle b = null;
		// Fetched once and used by every branch that reads a result.
		DataManager dm = DataManager.getInstance();

		if (DGetConfigInfoByKeys.class.getName().equals(clz.getName())) {
			// The cast needs getData to hold a BeanDiscover for this class; any other type throws
			// ClassCastException before a callback is made.
			BeanDiscover bean = (BeanDiscover) dm.getData(clz, form);
			// The bean is stored in the DiscoverInfo singleton before the callback is sent, so
			// code run from onCallBack can already read the new configuration there.
			DiscoverInfo.getInstance().setmBean(bean);
			// forFault uses the same tag for this class, so the success and failure bundles of one
			// request carry the same tag string.
			b = PortalTool.getDataEmptyBundle("getConfigInfoByKeys");
			b.putParcelable("data", bean);
			// onCallBack receives AbsGetConfigInfoByKeys.class, the class getAbsClass pairs with
			// this entity, not the entity class that came in as clz.
			onCallBack(getAbsClass(clz), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, b, form);
		} else if (DGetDanmaku.class.getName().equals(clz.getName())) {
			BeanDanmakuList bean = (BeanDanmakuList) dm.getData(clz, form);
			b = PortalTool.getDataEmptyBundle("getDanmaku");
			b.putParcelable("data", bean);
			onCallBack(getAbsClass(clz), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, b, form);
		} else if (DUploadingDanmaku.class.getName().equals(clz.getName())) {
 			// The upload returns nothing to pass on, so only the tagged empty bundle is sent. Its
 			// tag is sendDanmaku, after the request method rather than the entity class.
 			b = PortalTool.getDataEmptyBundle("sendDanmaku");
			onCallBack(getAbsClass(clz), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, b, form);
		} else if (DGetColumnAd.class.getName().equals(clz.getName())) {
			// Unchecked cast: only the ArrayList type is checked here, so a wrong element type
			// fails later, where an element is read as BeanColumnAd.
			ArrayList<BeanColumnAd> column = (ArrayList<BeanColumnAd>) dm.getData(clz, form);
			b = PortalTool.getDataEmptyBundle("getColumnAd");
			// putParcelableArrayList accepts a null list, so a null getData result still produces
			// a success callback, with null under "data".
			b.putParcelableArrayList("data", column);
			onCallBack(getAbsClass(clz), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, b, form);
		} else if (DHomeColumnList4ShanDong.class.getName().equals(clz.getName())) {
			// The original and the V2 home column requests both deliver
			// ArrayList<BeanHomeCategory>, but under different tags: getHomeColumnList4ShanDong
			// here and getHomeColumnList4ShanDongV2 further down.
			ArrayList<BeanHomeCategory> column = (ArrayList<BeanHomeCategory>) dm.getData(clz, form);
			b = PortalTool.getDataEmptyBundle("getHomeColumnList4ShanDong");
			b.putParcelableArrayList("data", column);
			onCallBack(getAbsClass(clz), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, b, form);
		} else if (DGetLiveShanDongLocation.class.getName().equals(clz.getName())) {
			ArrayList<BeanLiveSDLocation> column = (ArrayList<BeanLiveSDLocation>) dm.getData(clz, form);
			b = PortalTool.getDataEmptyBundle("getLiveShanDongLocation");
			b.putParcelableArrayList("data", column);
			onCallBack(getAbsClass(clz), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, b, form);
		} else if (DGetLiveShanDongSites.class.getName().equals(clz.getName())) {
			ArrayList<BeanLiveSDSites> column = (ArrayList<BeanLiveSDSites>) dm.getData(clz, form);
			b = PortalTool.getDataEmptyBundle("getLiveShanDongSites");
			b.putParcelableArrayList("data", column);
			onCallBack(getAbsClass(clz), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, b, form);
		} else if (DSearchSites.class.getName().equals(clz.getName())) {
			ArrayList<BeanSearchSite> sites = (ArrayList<BeanSearchSite>) dm.getData(clz, form);
			b = PortalTool.getDataEmptyBundle("searchSites");
			b.putParcelableArrayList("data", sites);
			onCallBack(getAbsClass(clz), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, b, form);
		} else if (DGetNetWorkTypeByDNS.class.getName().equals(clz.getName())){
			// This request gives a plain String, stored with putString rather than as a
			// Parcelable.
			String siteInfo = (String) dm.getData(clz, form);
			b = PortalTool.getDataEmptyBundle("getNetWorkTypeByDNS");
			b.putString("data", siteInfo);
			onCallBack(getAbsClass(clz), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, b, form);
		} else if(DGetCustomerInfoSD.class.getName().equals(clz.getName())){
			ArrayList<BeanCustomerSD> column = (ArrayList<BeanCustomerSD>) dm.getData(clz, form);
			// Tagged getCustomerInfo, without the SD suffix of the entity class; forFault uses the
			// same tag.
			b = PortalTool.getDataEmptyBundle("getCustomerInfo");
			b.putParcelableArrayList("data", column);
			onCallBack(getAbsClass(clz), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, b, form);
		} else if (DRelateCASD.class.getName().equals(clz.getName())) {
			// Relating and cancelling a CA return no payload; the success message code is the
			// whole result.
			b = PortalTool.getDataEmptyBundle("relateCA");
			onCallBack(getAbsClass(clz), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, b, form);
		} else if (DCancelRelateCASD.class.getName().equals(clz.getName())) {
			b = PortalTool.getDataEmptyBundle("cancelRelateCA");
			onCallBack(getAbsClass(clz), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, b, form);
		} else if (DGetOperatorInfo.class.getName().equals(clz.getName())) {
			// The bundle is created before getData is read. If the cast then throws, the bundle is
			// dropped and no callback is sent.
			b = PortalTool.getDataEmptyBundle("getOperatorInfo");
			ArrayList<BeanGetOperatorInfo> sites = (ArrayList<BeanGetOperatorInfo>) dm.getData(clz, form);
			b.putParcelableArrayList("data", sites);
			onCallBack(getAbsClass(clz), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, b, form);
		} else if ((DGetCustomerInfoList.class.getName()).equals(clz.getName())) {
			b = PortalTool.getDataEmptyBundle("getCustomerInfoList");
			// Uses the same BeanCustomerSD element type as getCustomerInfoSD, but is tagged
			// getCustomerInfoList.
			ArrayList<BeanCustomerSD> sites = (ArrayList<BeanCustomerSD>) dm
					.getData(clz, form);
			b.putParcelableArrayList("data", sites);
			onCallBack(getAbsClass(clz), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, b, form);
		}  else if ((DGetCardContents.class.getName()).equals(clz.getName())) {
			b = PortalTool.getDataEmptyBundle("getCardContents");
			ArrayList<BeanCardContents> sites = (ArrayList<BeanCardContents>) dm
					.getData(clz, form);
			b.putParcelableArrayList("data", sites);
			onCallBack(getAbsClass(clz), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, b, form);
		} else if (DGetWebcast.class.getName().equals(clz.getName())) {
			BeanWebcast bean = (BeanWebcast) dm.getData(clz, form);
			b = PortalTool.getDataEmptyBundle("getWebcast");
			b.putParcelable("data", bean);
			onCallBack(getAbsClass(clz), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, b, form);
		} else if ((DGetWebcastShanDongSites.class.getName()).equals(clz.getName())) {
			b = PortalTool.getDataEmptyBundle("getWebcastShanDongSites");
			// Webcast sites, favourite sites, play history and the live site search all deliver
			// lists of BeanLiveSDSites, each under its own tag.
			ArrayList<BeanLiveSDSites> sites = (ArrayList<BeanLiveSDSites>) dm.getData(clz, form);
			b.putParcelableArrayList("data", sites);
			onCallBack(getAbsClass(clz), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, b, form);
		} else if ((DGetLiveShandongSiteInfo.class.getName()).equals(clz.getName())){
			b = PortalTool.getDataEmptyBundle("getLiveShandongSiteInfo");
			// A single BeanLiveSDSites, stored with putParcelable rather than as a list;
			// getSiteInfoReqUrl further down delivers the same single-site shape.
			BeanLiveSDSites site = (BeanLiveSDSites) dm.getData(clz, form);
			b.putParcelable("data", site);
			onCallBack(getAbsClass(clz), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, b, form);
		}  else if ((DSiteLike.class.getName()).equals(clz.getName())){
			// Liking a site, setting history, setting a favourite and posting a comment return
			// only the tagged bundle, with nothing under "data".
			b = PortalTool.getDataEmptyBundle("siteLike");
			onCallBack(getAbsClass(clz), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, b, form);
		} else if ((DGetFavSitesList.class.getName()).equals(clz.getName())) {
			b = PortalTool.getDataEmptyBundle("getFavSitesList");
			ArrayList<BeanLiveSDSites> sites = (ArrayList<BeanLiveSDSites>) dm
					.getData(clz, form);
			b.putParcelableArrayList("data", sites);
			onCallBack(getAbsClass(clz), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, b, form);
		} else if ((DGetPlayHistory.class.getName()).equals(clz.getName())) {
			b = PortalTool.getDataEmptyBundle("getPlayHistory");
			ArrayList<BeanLiveSDSites> sites = (ArrayList<BeanLiveSDSites>) dm
					.getData(clz, form);
			b.putParcelableArrayList("data", sites);
			onCallBack(getAbsClass(clz), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, b, form);
		} else if((DSetHistory.class.getName()).equals(clz.getName())){
			b= PortalTool.getDataEmptyBundle("setHistory");
			onCallBack(getAbsClass(clz), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, b, form);
		} else if((DGetSetFavotite.class.getName()).equals(clz.getName())){
			// Tagged SetFavotite with a capital S; forFault uses the same spelling.
			b= PortalTool.getDataEmptyBundle("SetFavotite");
			onCallBack(getAbsClass(clz), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, b, form);
		} else if ((DGetSiteCommentList.class.getName()).equals(clz.getName())) {
			// The comment list arrives as one BeanSiteComment object, not as a list.
			BeanSiteComment bean = (BeanSiteComment) dm
					.getData(clz, form);
			b = PortalTool.getDataEmptyBundle("getSiteCommentList");
			b.putParcelable("data", bean);
			onCallBack(getAbsClass(clz), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, b, form);
		} else if ((DGetLiveShowList.class.getName()).equals(clz.getName())) {
			// The live show list is likewise a single BeanLiveShow object.
			BeanLiveShow bean = (BeanLiveShow) dm
					.getData(clz, form);
			b = PortalTool.getDataEmptyBundle("getLiveShowList");
			b.putParcelable("data", bean);
			onCallBack(getAbsClass(clz), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, b, form);
		} else if(DPostSiteComment.class.getName().equals(clz.getName())){
			b = PortalTool.getDataEmptyBundle("postSiteComment");
			onCallBack(getAbsClass(clz), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, b, form);
		} else if (DGetHomeColumnList4ShanDongV2.class.getName().equals(clz.getName())) {
			ArrayList<BeanHomeCategory> column = (ArrayList<BeanHomeCategory>) dm.getData(clz, form);
			b = PortalTool.getDataEmptyBundle("getHomeColumnList4ShanDongV2");
			b.putParcelableArrayList("data", column);
			onCallBack(getAbsClass(clz), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, b, form);
		} else if (DGetSiteInfoReqUrl.class.getName().equals(clz.getName())){
			BeanLiveSDSites site = (BeanLiveSDSites)dm.getData(clz, form);
			b = PortalTool.getDataEmptyBundle("getSiteInfoReqUrl");
			b.putParcelable("data", site);
			onCallBack(getAbsClass(clz), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, b, form);
		} else if (DSearchLiveShanDongSites.class.getName().equals(clz.getName())){
			ArrayList<BeanLiveSDSites> site = (ArrayList<BeanLiveSDSites>) dm.getData(clz, form);
			b = PortalTool.getDataEmptyBundle("searchLiveShanDongSites");
			b.putParcelableArrayList("data", site);
			onCallBack(getAbsClass(clz), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, b, form);
		} else if (DNoopPlay.class.getName().equals(clz.getName())){
			b = PortalTool.getDataEmptyBundle("noopPlay");
			onCallBack(getAbsClass(clz), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, b, form);
		} else if (DGetShowInfo.class.getName().equals(clz.getName())){
			// Show details arrive as one BeanLiveShowData.
			BeanLiveShowData showData = (BeanLiveShowData) dm.getData(clz, form);
			b = PortalTool.getDataEmptyBundle("getShowInfo");
			b.putParcelable("data", showData);
			onCallBack(getAbsClass(clz), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, b, form);
		} else if (DUpdateShowStatus.class.getName().equals(clz.getName())) {
			b = PortalTool.getDataEmptyBundle("updateShowStatus");
			onCallBack(getAbsClass(clz), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, b, form);
		} else if (DGetStreamUrl.class.getName().equals(clz.getName())){
			// The stream URL response is passed on as the raw String that getData returns.
			String response = (String) dm.getData(clz, form);
			b = PortalTool.getDataEmptyBundle("getStreamUrl");
			b.putString("data", response);
			onCallBack(getAbsClass(clz), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, b, form);
		} else if (DLiveShowNoopPlay.class.getName().equals(clz.getName())) {
			String response = (String) dm.getData(clz,form);
			// Tagged liveShowNooPlay, spelled the same way in forFault.
			b = PortalTool.getDataEmptyBundle("liveShowNooPlay");
			b.putString("data",response);
			onCallBack(getAbsClass(clz), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, b, form);
		}
	}

	@Override
	public void onCancel(Class<?> clz, String... form) {
		// A cancelled request goes through forFault just like a failure. It carries
		// CommonMsgCode.MSG_PORTAL_TASK_CANCEL as netState and an empty error code and message, so the caller
		// receives 983043 for it.
		forFault(clz, CommonMsgCode.MSG_PORTAL_TASK_CANCEL, "", "", form);
	}

	/**
	 * onFailed and onError both pass their arguments unchanged to forFault, so the listener
	 * receives MSG_ACTION_GET_DATA_FAIL from either one.
	 */
	@Override
	public void onFailed(Class<?> clz, int netState, String errorCd, String errorMsg, String... form) {
		forFault(clz, netState, errorCd, errorMsg, form);
	}

	@Override
	public void onError(Class<?> clz, int netState, String errorCd, String errorMsg, String... form) {
		forFault(clz, netState, errorCd, errorMsg, form);
	}
	
	/**
	 * Failure path for a request class. Most branches put netState, errorCd and errorMsg into
	 * PortalTool.getErrorBundle under the tag that onComplete uses for the same class, then call
	 * onCallBack with MSG_ACTION_GET_DATA_FAIL. A class with no branch sends nothing, and a null
	 * clz throws NullPointerException. The request methods reach this method through onFailed when
	 * building parameters throws, so it can run on the thread that made the request.
	 */
	public void forFault(Class<?> clz, int netState, String errorCd, String errorMsg, String... form) {
		Bundle b = null;
		if (DGetConfigInfoByKeys.class.getName().equals(clz.getName())) {
			// Example: a malformed keys string in getConfigInfoByKeys arrives here with netState
			// ERR_NET_PARAMS_ERROR, errorCd "" and the parse exception's message, and all three go
			// into the bundle tagged getConfigInfoByKeys.
			b = PortalTool.getErrorBundle("getConfigInfoByKeys", netState, errorCd, errorMsg);
			onCallBack(getAbsClass(clz), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, b, form);
		} else if (DGetDanmaku.class.getName().equals(clz.getName())) {
			b = PortalTool.getErrorBundle("getDanmaku", netState, errorCd, errorMsg);
			onCallBack(getAbsClass(clz), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, b, form);
		} else if (DUploadingDanmaku.class.getName().equals(clz.getName())) {
			b = PortalTool.getErrorBundle("sendDanmaku", netState, errorCd, errorMsg);
			onCallBack(getAbsClass(clz), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, b, form);
		} else if (DGetColumnAd.class.getName().equals(clz.getName())) {
			b = PortalTool.getErrorBundle("getColumnAd", netState, errorCd, errorMsg);
			onCallBack(getAbsClass(clz), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, b, form);
		} else if (DHomeColumnList4ShanDong.class.getName().equals(clz.getName())){
			b = PortalTool.getErrorBundle("getHomeColumnList4ShanDong", netState, errorCd, errorMsg);
			onCallBack(getAbsClass(clz), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, b, form);
		} else if (DGetLiveShanDongLocation.class.getName().equals(clz.getName())) {
			b = PortalTool.getErrorBundle("getLiveShanDongLocation", netState, errorCd, errorMsg);
			onCallBack(getAbsClass(clz), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, b, form);
		} else if (DGetLiveShanDongSites.class.getName().equals(clz.getName())) {
			b = PortalTool.getErrorBundle("getLiveShanDongSites", netState, errorCd, errorMsg);
			onCallBack(getAbsClass(clz), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, b, form);
		} else if (DSearchSites.class.getName().equals(clz.getName())) {
			b = PortalTool.getErrorBundle("searchSites", netState, errorCd, errorMsg);
			onCallBack(getAbsClass(clz), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, b, form);
		} else if (DGetNetWorkTypeByDNS.class.getName().equals(clz.getName())){
			b = PortalTool.getErrorBundle("getNetWorkTypeByDNS", netState, errorCd, errorMsg);
			onCallBack(getAbsClass(clz), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, b, form);
		} else if(DGetCustomerInfoSD.class.getName().equals(clz.getName())){
			b = PortalTool.getErrorBundle("getCustomerInfo", netState, errorCd, errorMsg);
			onCallBack(getAbsClass(clz), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, b, form);
		} else if (DRelateCASD.class.getName().equals(clz.getName())) {
			b = PortalTool.getErrorBundle("relateCA", netState, errorCd, errorMsg);
			onCallBack(getAbsClass(clz), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, b, form);
		} else if (DCancelRelateCASD.class.getName().equals(clz.getName())) {
			b = PortalTool.getErrorBundle("cancelRelateCA", netState, errorCd, errorMsg);
			onCallBack(getAbsClass(clz), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, b, form);
		} else if (DGetOperatorInfo.class.getName().equals(clz.getName())) {
			b = PortalTool.getErrorBundle("getOperatorInfo", netState, errorCd, errorMsg);
			onCallBack(getAbsClass(clz), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, b, form);
		} else if ((DGetCustomerInfoList.class.getName()).equals(clz.getName())) {
			b = PortalTool.getErrorBundle("getCustomerInfoList", netState,
					errorCd, errorMsg);
			onCallBack(getAbsClass(clz), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, b, form);
		} else if((DGetCustomerInfoList.class.getName()).equals(clz.getName())){
			b = PortalTool.getErrorBundle("getCustomerInfoList", netState, errorCd, errorMsg);
			onCallBack(getAbsClass(clz), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, b, form);
		} else if((DGetCustomerInfoList.class.getName()).equals(clz.getName())){
			b = PortalTool.getErrorBundle("getCustomerInfoList", netState, errorCd, errorMsg);
			onCallBack(getAbsClass(clz), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, b, form);
		}  else if ((DGetCardContents.class.getName()).equals(clz.getName())) {
			b = PortalTool.getErrorBundle("getCardContents", netState,
					errorCd, errorMsg);
			onCallBack(getAbsClass(clz), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, b, form);
		} else if(DGetWebcast.class.getName().equals(clz.getName())){
			b = PortalTool.getErrorBundle("getWebcast", netState, errorCd, errorMsg);
			onCallBack(getAbsClass(clz), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, b, form);
		} else if(DGetWebcastShanDongSites.class.getName().equals(clz.getName())){
			b = PortalTool.getErrorBundle("getWebcastShanDongSites", netState, errorCd, errorMsg);
			onCallBack(getAbsClass(clz), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, b, form);
		} else if(DGetLiveShandongSiteInfo.class.getName().equals(clz.getName())){
			b = PortalTool.getErrorBundle("getLiveShandongSiteInfo", netState, errorCd, errorMsg);
			onCallBack(getAbsClass(clz), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, b, form);
		} else if(DSiteLike.class.getName().equals(clz.getName())){
			b = PortalTool.getErrorBundle("siteLike", netState, errorCd, errorMsg);
			onCallBack(getAbsClass(clz), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, b, form);
		} else if (DGetFavSitesList.class.getName().equals(clz.getName())) {
			b = PortalTool.getErrorBundle("getFavSitesList", netState, errorCd,
					errorMsg);
			onCallBack(getAbsClass(clz), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, b, form);
		} else if (DGetPlayHistory.class.getName().equals(clz.getName())) {
			b = PortalTool.getErrorBundle("getPlayHistory", netState, errorCd,
					errorMsg);
			onCallBack(getAbsClass(clz), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, b, form);
		} else if (DSetHistory.class.getName().equals(clz.getName())) {
			b = PortalTool.getErrorBundle("setHistory", netState, errorCd,
					errorMsg);
			onCallBack(getAbsClass(clz), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, b, form);
		} else if ((DGetSetFavotite.class.getName()).equals(clz.getName())) {
			b = PortalTool.getErrorBundle("SetFavotite", netState,
					errorCd, errorMsg);
			onCallBack(getAbsClass(clz), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, b, form);
		} else if ((DGetSiteCommentList.class.getName()).equals(clz.getName())) {
			b = PortalTool.getErrorBundle("getSiteCommentList", netState,
					errorCd, errorMsg);
			onCallBack(getAbsClass(clz), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, b, form);
		} else if ((DGetLiveShowList.class.getName()).equals(clz.getName())) {
			b = PortalTool.getErrorBundle("getLiveShowList", netState,
					errorCd, errorMsg);
			onCallBack(getAbsClass(clz), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, b, form);
		} else if(DPostSiteComment.class.getName().equals(clz.getName())){
			// postSiteComment here, and noopPlay, getShowInfo, updateShowStatus, getStreamUrl and
			// liveShowNooPlay below, build their failure bundle with getDataEmptyBundle, which
			// receives only the tag. netState, errorCd and errorMsg are therefore not passed into
			// it, and the fail message code alone signals the failure.
			b = PortalTool.getDataEmptyBundle("postSiteComment");
			onCallBack(getAbsClass(clz), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, b, form);
		} else if (DGetHomeColumnList4ShanDongV2.class.getName().equals(clz.getName())) {
			b = PortalTool.getErrorBundle("getHomeColumnList4ShanDongV2", netState, errorCd, errorMsg);
			onCallBack(getAbsClass(clz), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, b, form);
		} else if (DGetSiteInfoReqUrl.class.getName().equals(clz.getName())) {
			b = PortalTool.getErrorBundle("getSiteInfoReqUrl", netState, errorCd, errorMsg);
			onCallBack(getAbsClass(clz), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, b, form);
		} else if (DSearchLiveShanDongSites.class.getName().equals(clz.getName())) {
			b = PortalTool.getErrorBundle("searchLiveShanDongSites", netState, errorCd, errorMsg);
			onCallBack(getAbsClass(clz), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, b, form);
		} else if (DNoopPlay.class.getName().equals(clz.getName())) {
			// As with postSiteComment, the error details are not handed to the bundle, and the tag
			// matches the one on the success bundle.
			b = PortalTool.getDataEmptyBundle("noopPlay");
			onCallBack(getAbsClass(clz), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, b, form);
		} else if (DGetShowInfo.class.getName().equals(clz.getName())) {
			b = PortalTool.getDataEmptyBundle("getShowInfo");
			onCallBack(getAbsClass(clz), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, b, form);
		} else if (DUpdateShowStatus.class.getName().equals(clz.getName())) {
			b = PortalTool.getDataEmptyBundle("updateShowStatus");
			onCallBack(getAbsClass(clz), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, b, form);
		} else if (DGetStreamUrl.class.getName().equals(clz.getName())) {
			b = PortalTool.getDataEmptyBundle("getStreamUrl");
			onCallBack(getAbsClass(clz), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, b, form);
		}  else if (DLiveShowNoopPlay.class.getName().equals(clz.getName())) {
			b = PortalTool.getDataEmptyBundle("liveShowNooPlay");
			onCallBack(getAbsClass(clz), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, b, form);
		}
	}
	

	/**
	 * keys must be JSON object text. A JSONException from parsing it is caught below and reported
	 * through onFailed instead of being thrown to the caller.
	 */
	@Override
	public void getConfigInfoByKeys(String keys) {
		try {
			JSONObject obj = new JSONObject(keys);
			BaseNetParams param;
			// This is the only request in the class that checks AppConfig.PORTAL_SERVICE. The SOAP
			// path names the operation getConfigInfoByKeys and takes no URL, while the HTTP path
			// sends the same JSON object to DGetConfigInfoByKeys.SAGURL.
			if(AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP){
				param = new SoapPortalParams(mContext, "getConfigInfoByKeys", obj);
			}else {
				param = new HttpPortalParams(mContext, DGetConfigInfoByKeys.SAGURL, obj,false);
			}
			// This instance is the OnResultListener for the request, and no form strings are
			// given, so any form that reaches the callbacks for it is empty.
			DataManager.getInstance().getDataOnline(DGetConfigInfoByKeys.class, param, DefaultDiscover.this);
		} catch (Exception e) {
			// The catch covers all of Exception, so a failure thrown inside getDataOnline is also
			// reported as ERR_NET_PARAMS_ERROR, not only a JSON parse error. The error code is
			// empty and the message is the exception's own, which can be null.
			onFailed(DGetConfigInfoByKeys.class, 
					ErrorCode.ERR_NET_PARAMS_ERROR,"",
					e.getMessage());
			// Only the message is logged, with no stack trace; a null message is joined as text,
			// giving "DefaultDiscover:null".
			LogUtil.e(TAG + e.getMessage());
		}
	}

	@Override
	public void getDanmaku(String keys) {
		try {
			JSONObject obj = new JSONObject(keys);
			// The danmaku requests build HttpPortalParams from HTTPURL rather than SAGURL, with
			// the same false flag as the SAGURL requests.
			BaseNetParams param = new HttpPortalParams(mContext, DGetDanmaku.HTTPURL,obj,false);
			DataManager.getInstance().getDataOnline(DGetDanmaku.class, param, DefaultDiscover.this);
		} catch (Exception e) {
			onFailed(DGetDanmaku.class, 
					ErrorCode.ERR_NET_PARAMS_ERROR,"",
					e.getMessage());
			LogUtil.e(TAG + e.getMessage());
		}
	}
	
	@Override
	public void sendDanmaku(String keys) {
		try {
			JSONObject obj = new JSONObject(keys);
			// Follows the same flow as getDanmaku, using DUploadingDanmaku.HTTPURL; a successful
			// upload carries no data back.
			BaseNetParams param = new HttpPortalParams(mContext, DUploadingDanmaku.HTTPURL,obj,false);
			DataManager.getInstance().getDataOnline(DUploadingDanmaku.class, param, DefaultDiscover.this);
		} catch (Exception e) {
			onFailed(DUploadingDanmaku.class, 
					ErrorCode.ERR_NET_PARAMS_ERROR,"",
					e.getMessage());
			LogUtil.e(TAG + e.getMessage());
		}
	}

	@Override
	public void getColumnAd(int type, String columnId, String columnType,String tag) {
		// Worked example: getColumnAd(2, null, "1", "t") gives form {"2", "", "t"} and body
		// {"columnID":"null","columnType":"1"}. The form slot gets "" for a null columnId, but "" +
		// columnId turns null into the text "null". tag is stored as given, including null.
		String type_String = String.valueOf(type);
		// form is built before the try so that the catch can pass the very same array to onFailed.
		String[] form = new String[3];
		form[0] = type_String;
		if (columnId == null) {
			form[1] = "";
		} else {
			form[1] = columnId;
		}
		form[2] = tag;
		try {
			JSONObject body = new JSONObject();
			body.put("columnID", "" + columnId);
			body.put("columnType", "" + columnType);
			BaseNetParams param = new HttpPortalParams(mContext, DGetColumnAd.SAGURL, body,false);
			// The same form array goes to getDataOnline here and to onFailed in the catch, so the
			// type, column id and tag accompany both paths.
			DataManager.getInstance().getDataOnline(DGetColumnAd.class, param, DefaultDiscover.this,form);
		} catch (Exception e) {
			onFailed(DGetColumnAd.class, 
					ErrorCode.ERR_NET_PARAMS_ERROR,"",
					e.getMessage(), form);
			LogUtil.e(TAG + e.getMessage());
		}
	}

	@Override
	public void getHomeColumnList4ShanDong() {
		try {
			// The body is an empty JSON object, since nothing from the caller is sent.
			JSONObject body = new JSONObject();
			BaseNetParams param = new HttpPortalParams(mContext, DHomeColumnList4ShanDong.SAGURL, body, false);
			DataManager.getInstance().getDataOnline(DHomeColumnList4ShanDong.class, param, DefaultDiscover.this);
		} catch (Exception e) {
			onFailed(DHomeColumnList4ShanDong.class, 
					ErrorCode.ERR_NET_PARAMS_ERROR,"",
					e.getMessage());
			LogUtil.e(TAG + e.getMessage());
		}
	}

	@Override
	public void getHomeColumnList4ShanDongV2() {
		try {
			JSONObject body = new JSONObject();
			// Differs from getHomeColumnList4ShanDong only in its URL and entity class, which
			// onComplete reports under a separate tag.
			BaseNetParams param = new HttpPortalParams(mContext, DGetHomeColumnList4ShanDongV2.SAGURL, body, false);
			DataManager.getInstance().getDataOnline(DGetHomeColumnList4ShanDongV2.class, param, DefaultDiscover.this);
		} catch (Exception e) {
			onFailed(DGetHomeColumnList4ShanDongV2.class, 
					ErrorCode.ERR_NET_PARAMS_ERROR,"",
					e.getMessage());
			LogUtil.e(TAG + e.getMessage());
		}
	}

	@Override
	public void getLiveShanDongLocation() {
		try {
			JSONObject body = new JSONObject();
			// No caller input: the body is empty and the URL fixed, so only building params or
			// getDataOnline can throw into the catch.
			BaseNetParams param = new HttpPortalParams(mContext, DGetLiveShanDongLocation.SAGURL, body, false);
			DataManager.getInstance().getDataOnline(DGetLiveShanDongLocation.class, param, DefaultDiscover.this);
		} catch (Exception e) {
			onFailed(DGetLiveShanDongLocation.class, 
					ErrorCode.ERR_NET_PARAMS_ERROR,"",
					e.getMessage());
			LogUtil.e(TAG + e.getMessage());
		}
	}

	@Override
	public void getLiveShanDongSites(String keys) {
		try {
			// keys is the caller's JSON text, parsed and sent as the body; anything that is not a
			// JSON object ends in onFailed.
			JSONObject body = new JSONObject(keys);
			BaseNetParams param = new HttpPortalParams(mContext, DGetLiveShanDongSites.SAGURL, body, false);
			DataManager.getInstance().getDataOnline(DGetLiveShanDongSites.class, param, DefaultDiscover.this);
		} catch (Exception e) {
			onFailed(DGetLiveShanDongSites.class, 
					ErrorCode.ERR_NET_PARAMS_ERROR,"",
					e.getMessage());
			LogUtil.e(TAG + e.getMessage());
		}
	}

	@Override
	public void searchSites(String keys) {
		try {
			// The search terms come entirely from keys; the result list reaches onComplete as
			// BeanSearchSite elements.
			JSONObject body = new JSONObject(keys);
			BaseNetParams param = new HttpPortalParams(mContext, DSearchSites.SAGURL, body, false);
			DataManager.getInstance().getDataOnline(DSearchSites.class, param, DefaultDiscover.this);
		} catch (Exception e) {
			onFailed(DSearchSites.class, 
					ErrorCode.ERR_NET_PARAMS_ERROR,"",
					e.getMessage());
			LogUtil.e(TAG + e.getMessage());
		}
	}

	@Override
	public void getNetWorkTypeByDNS(String keys) {
		try {
			// The result of this request is a String, which onComplete stores with putString.
			JSONObject body = new JSONObject(keys);
			BaseNetParams param = new HttpPortalParams(mContext, DGetNetWorkTypeByDNS.SAGURL, body, false);
			DataManager.getInstance().getDataOnline(DGetNetWorkTypeByDNS.class, param, DefaultDiscover.this);
		} catch (Exception e) {
			onFailed(DGetNetWorkTypeByDNS.class, 
					ErrorCode.ERR_NET_PARAMS_ERROR,"",
					e.getMessage());
			LogUtil.e(TAG + e.getMessage());
		}
	}

	@Override
	public void getCustomerInfoSD(String keys) {
		try {
			// The parsed JSON is used twice: parseJsonParamForHttpGet turns it into text appended
			// to HTTPURL, and the same object is still given to setParams as the body.
			JSONObject body = new JSONObject(keys);
			HttpPortalParams param = new HttpPortalParams();
			String url = DGetCustomerInfoSD.HTTPURL;
			url += DiscoverHelper.getInstance().parseJsonParamForHttpGet(body);
			// These requests use the no-argument constructor plus setParams and pass true as the
			// last flag, whereas the constructor-built requests pass false.
			param.setParams(mContext, url, body, true);
			DataManager.getInstance().getDataOnline(DGetCustomerInfoSD.class, param, DefaultDiscover.this);
		} catch (Exception e) {
			onFailed(DGetCustomerInfoSD.class, 
					ErrorCode.ERR_NET_PARAMS_ERROR,"",
					e.getMessage());
			LogUtil.e(TAG + e.getMessage());
		}
	}

	@Override
	public void relateCA(String keys) {
		try {
			JSONObject body = new JSONObject(keys);
			HttpPortalParams param = new HttpPortalParams();
			String url = DRelateCASD.HTTPURL;
			// Same URL building as getCustomerInfoSD: the helper's text is appended to
			// DRelateCASD.HTTPURL before setParams is called.
			url += DiscoverHelper.getInstance().parseJsonParamForHttpGet(body);
			param.setParams(mContext, url, body, true);
			DataManager.getInstance().getDataOnline(DRelateCASD.class, param, DefaultDiscover.this);
		} catch (Exception e) {
			onFailed(DRelateCASD.class, 
					ErrorCode.ERR_NET_PARAMS_ERROR,"",
					e.getMessage());
			LogUtil.e(TAG + e.getMessage());
		}
	}

	@Override
	public void cancelRelateCA(String keys) {
		try {
			JSONObject param = new JSONObject(keys);
			HttpPortalParams params = new HttpPortalParams();
			String url = DCancelRelateCASD.HTTPURL;
			// The URL is built first and setParams called after, as in relateCA; only the local
			// names differ, with param holding the JSON and params the request object.
			url += DiscoverHelper.getInstance().parseJsonParamForHttpGet(param);
			params.setParams(mContext, url, param, true);
			DataManager.getInstance().getDataOnline(DCancelRelateCASD.class, params, DefaultDiscover.this);
		} catch (Exception e) {
			onFailed(DCancelRelateCASD.class, 
					ErrorCode.ERR_NET_PARAMS_ERROR,"",
					e.getMessage());
			LogUtil.e(TAG + e.getMessage());
		}
	}

	@Override
	public void getOperatorInfo() {
		try {
			JSONObject param = new JSONObject();
			HttpPortalParams params = new HttpPortalParams();
			// Nothing is appended: the URL is HTTPURL as it is, and the body is an empty JSON
			// object.
			String url = DGetOperatorInfo.HTTPURL;
			params.setParams(mContext, url, param, true);
			DataManager.getInstance().getDataOnline(DGetOperatorInfo.class, params, DefaultDiscover.this);
		} catch (Exception e) {
			onFailed(DGetOperatorInfo.class, 
					ErrorCode.ERR_NET_PARAMS_ERROR,"",
					e.getMessage());
			LogUtil.e(TAG + e.getMessage());
		}
	}

	@Override
	public void getCustomerInfoList(String keys) {
		try {
			JSONObject param = new JSONObject(keys);
			HttpPortalParams params = new HttpPortalParams();
			String url = DGetCustomerInfoList.HTTPURL;
			// Appends the query text built from the parsed keys, as relateCA does.
			url += DiscoverHelper.getInstance().parseJsonParamForHttpGet(param);
			params.setParams(mContext, url, param, true);
			DataManager.getInstance().getDataOnline(DGetCustomerInfoList.class, params, DefaultDiscover.this);
		} catch (Exception e) {
			onFailed(DGetCustomerInfoList.class, 
					ErrorCode.ERR_NET_PARAMS_ERROR,"",
					e.getMessage());
			LogUtil.e(TAG + e.getMessage());
		}
	}

	@Override
	public void getCardContents(int type, String body, String url, String tag) {
		String type_string = String.valueOf(type);
		// Worked example: getCardContents(5, "{}", u, "tag") gives form {"5", "tag"}. body holds
		// the JSON body text, and url goes where setParams takes the URL.
		String[] form = new String[] { type_string, tag };
		try {
			JSONObject param = new JSONObject(body);
			HttpPortalParams params = new HttpPortalParams();
			// setParamsInterroga receives url unchanged, so any query must already be part of
			// url.
			params.setParamsInterroga(mContext, url, param, true);
			// Only type and tag travel as form; the URL and body are not part of it.
			DataManager.getInstance().getDataOnline(DGetCardContents.class, params, DefaultDiscover.this,form);
		} catch (Exception e) {
			onFailed(DGetCardContents.class, 
					ErrorCode.ERR_NET_PARAMS_ERROR,"",
					e.getMessage(),form);
			LogUtil.e(TAG + e.getMessage());
		}
	}

	@Override
	public void getWebcast() {
		try {
			// No input: an empty body sent to the fixed DGetWebcast.SAGURL.
			JSONObject param = new JSONObject();
			BaseNetParams params = new HttpPortalParams(mContext, DGetWebcast.SAGURL, param, false);
			DataManager.getInstance().getDataOnline(DGetWebcast.class, params, DefaultDiscover.this);
		} catch (Exception e) {
			onFailed(DGetWebcast.class, 
					ErrorCode.ERR_NET_PARAMS_ERROR,"",
					e.getMessage());
			LogUtil.e(TAG + e.getMessage());
		}
	}
	
	@Override
	public void getWebcastShanDongSites(String type, String[] from) {
		try {
			// The argument named type is parsed as the JSON body. The from array is passed on as
			// form, both to getDataOnline and, on error, to onFailed.
			JSONObject param = new JSONObject(type);
			BaseNetParams params = new HttpPortalParams(mContext, DGetWebcastShanDongSites.SAGURL, param, false);
			DataManager.getInstance().getDataOnline(DGetWebcastShanDongSites.class, params, DefaultDiscover.this,from);
		} catch (Exception e) {
			onFailed(DGetWebcastShanDongSites.class, 
					ErrorCode.ERR_NET_PARAMS_ERROR,"",
					e.getMessage(),from);
			LogUtil.e(TAG + e.getMessage());
		}
	}

	@Override
	public void getLiveShandongSiteInfo(String siteID,String[] requestCode) {
		try {
			// siteID must hold JSON object text, not a bare id, because new JSONObject throws on
			// anything else and the request is then reported as failed.
			JSONObject param = new JSONObject(siteID);
			BaseNetParams params = new HttpPortalParams(mContext, DGetLiveShandongSiteInfo.SAGURL, param, false);
			DataManager.getInstance().getDataOnline(DGetLiveShandongSiteInfo.class, params, DefaultDiscover.this,requestCode);
		} catch (Exception e) {
			onFailed(DGetLiveShandongSiteInfo.class, 
					ErrorCode.ERR_NET_PARAMS_ERROR,"",
					e.getMessage(),requestCode);
			// Timber logs the whole throwable, stack trace included, under TAG, where the LogUtil
			// calls elsewhere log only the message.
			Timber.tag(TAG).e(e, "Exception");
		}
	}
	@Override
	public void siteLike(String param,String[] form) {
		try {
			// param is the JSON body and form the strings passed along; the request object is
			// named param2 because param is already taken by the String argument.
			JSONObject body = new JSONObject(param);
			BaseNetParams param2 = new HttpPortalParams(mContext,
					DSiteLike.SAGURL, body, false);
			DataManager.getInstance().getDataOnline(DSiteLike.class, param2, DefaultDiscover.this,form);
		} catch (Exception e) {
			onFailed(DSiteLike.class, 
					ErrorCode.ERR_NET_PARAMS_ERROR,"",
					e.getMessage(),form);
			Timber.tag(TAG).e(e, "Exception");
		}
	}

	@Override
	public void getFavSitesList(String type) {
		try {
			// type is parsed as the JSON body. No form is passed, so a parameter error reaches
			// forFault with an empty form array.
			JSONObject param = new JSONObject(type);
			BaseNetParams params = new HttpPortalParams(mContext,
					DGetFavSitesList.SAGURL, param, false);
			DataManager.getInstance().getDataOnline(DGetFavSitesList.class, params, DefaultDiscover.this);
		} catch (Exception e) {
			onFailed(DGetFavSitesList.class, 
					ErrorCode.ERR_NET_PARAMS_ERROR, "", e.getMessage());
			Timber.tag(TAG).e(e, "Exception");
		}
	}

	@Override
	public void setFavotite(String param,String acticon) {
		try {
			// acticon is sent as the single form string, so a parameter error reaches forFault
			// with form equal to {acticon}.
			JSONObject body = new JSONObject(param);
			BaseNetParams params = new HttpPortalParams(mContext,
					DGetSetFavotite.SAGURL, body, false);
			DataManager.getInstance().getDataOnline(DGetSetFavotite.class, params,
					DefaultDiscover.this, acticon);
		} catch (Exception e) {
			onFailed(DGetSetFavotite.class, 
					ErrorCode.ERR_NET_PARAMS_ERROR, "", e.getMessage(),
					acticon);
			Timber.tag(TAG).e(e, "Exception");
		}
	}

	@Override
	public void getPlayHistory(String param) {
		try {
			// No form is passed; the history list comes back in onComplete as BeanLiveSDSites
			// under getPlayHistory.
			JSONObject body = new JSONObject(param);
			BaseNetParams params = new HttpPortalParams(mContext,
					DGetPlayHistory.SAGURL, body, false);
			DataManager.getInstance().getDataOnline(DGetPlayHistory.class, params,
					DefaultDiscover.this);
		} catch (Exception e) {
			onFailed(DGetPlayHistory.class, 
					ErrorCode.ERR_NET_PARAMS_ERROR, "", e.getMessage());
			Timber.tag(TAG).e(e, "Exception");
		}
	}
	
	@Override
	public void setHistory(String param, String action) {
		try {
			// action goes along as the single form string, as acticon does in setFavotite.
			JSONObject body = new JSONObject(param);
			BaseNetParams params = new HttpPortalParams(mContext, DSetHistory.SAGURL, body, false);
			DataManager.getInstance().getDataOnline(DSetHistory.class, params, DefaultDiscover.this, action);
		} catch (Exception e) {
			onFailed(DSetHistory.class, 
					ErrorCode.ERR_NET_PARAMS_ERROR, "", e.getMessage(), action);
			Timber.tag(TAG).e(e, "Exception");
		}
	}

	@Override
	public void getSiteCommentList(String param, String[] requsetCode) {
		try {
			// requsetCode is passed on as the form array on both the request path and the error
			// path.
			JSONObject body = new JSONObject(param);
			BaseNetParams params = new HttpPortalParams(mContext, DGetSiteCommentList.SAGURL, body, false);
			DataManager.getInstance().getDataOnline(DGetSiteCommentList.class, params, DefaultDiscover.this, requsetCode);				
		} catch (Exception e) {
			onFailed(DGetSiteCommentList.class, 
					ErrorCode.ERR_NET_PARAMS_ERROR, "", e.getMessage(), requsetCode);
			Timber.tag(TAG).e(e, "Exception");
		}
	}

	@Override
	public void getLiveShowList(String param, String... form) {
		try {
			// form is a varargs parameter here, so calling getLiveShowList with only the JSON text
			// passes an empty array.
			JSONObject body = new JSONObject(param);
			BaseNetParams params = new HttpPortalParams(mContext,
					DGetLiveShowList.SAGURL, body, false);
			DataManager.getInstance().getDataOnline(DGetLiveShowList.class, params,
					DefaultDiscover.this, form);
		} catch (Exception e) {
			onFailed(DGetLiveShowList.class, 
					ErrorCode.ERR_NET_PARAMS_ERROR, "", e.getMessage(),
					form);
			Timber.tag(TAG).e(e, "Exception");
		}
	}
	
	@Override
	public void postSiteComment(String param, String siteId) {
		try {
			// siteId is the single form string. Success carries no data, and failure sends the
			// empty bundle built in forFault.
			JSONObject body = new JSONObject(param);
			BaseNetParams params = new HttpPortalParams(mContext,
					DPostSiteComment.SAGURL, body, false);
			DataManager.getInstance().getDataOnline(DPostSiteComment.class, params,
					DefaultDiscover.this, siteId);
		} catch (Exception e) {
			onFailed(DPostSiteComment.class, 
					ErrorCode.ERR_NET_PARAMS_ERROR, "", e.getMessage(), siteId);
			Timber.tag(TAG).e(e, "Exception");
		}
	}

	@Override
	public void getSiteInfoReqUrl(String param, String[] requsetCode) {
		try {
			// No JSON is parsed here: param is the complete request URL given to
			// setParamsInterroga, and the body is an empty object, so the catch sees only failures
			// from building params or from getDataOnline.
			JSONObject object = new JSONObject();
			HttpPortalParams params = new HttpPortalParams();
			params.setParamsInterroga(mContext, param, object, true);
			DataManager.getInstance().getDataOnline(DGetSiteInfoReqUrl.class, params, DefaultDiscover.this,requsetCode);
		} catch (Exception e) {
			onFailed(DGetSiteInfoReqUrl.class, 
					ErrorCode.ERR_NET_PARAMS_ERROR,"",
					e.getMessage(),requsetCode);
			LogUtil.e(TAG + e.getMessage());
		}
	}

	@Override
	public void searchLiveShanDongSites(String param) {
		try {
			// No form is passed; on success onComplete delivers the result as a list of
			// BeanLiveSDSites tagged searchLiveShanDongSites.
			JSONObject body = new JSONObject(param);
			BaseNetParams params = new HttpPortalParams(mContext,
					DSearchLiveShanDongSites.SAGURL, body, false);
			DataManager.getInstance().getDataOnline(DSearchLiveShanDongSites.class, params,
					DefaultDiscover.this);
		} catch (Exception e) {
			onFailed(DSearchLiveShanDongSites.class, 
					ErrorCode.ERR_NET_PARAMS_ERROR, "", e.getMessage());
			LogUtil.e(TAG + e.getMessage());
		}
	}

	@Override
	public void noopPlay(String param) {
		try {
			// Success returns no data and failure sends an empty bundle, so the two callbacks for
			// noopPlay differ only in their message code.
			JSONObject body = new JSONObject(param);
			BaseNetParams params = new HttpPortalParams(mContext, DNoopPlay.SAGURL, body, false);
			DataManager.getInstance().getDataOnline(DNoopPlay.class, params, DefaultDiscover.this);
		} catch (Exception e) {
			onFailed(DNoopPlay.class, 
					ErrorCode.ERR_NET_PARAMS_ERROR, "", e.getMessage());
			LogUtil.e(TAG + e.getMessage());
		}
	}

	@Override
	public void getShowInfo(String param, String[] form) {
		try {
			JSONObject body = new JSONObject(param);
			HttpPortalParams params = new HttpPortalParams(mContext, DGetShowInfo.SAGURL, body, false);
			// Passing a null array to a varargs parameter would give getDataOnline a null form;
			// calling without it gives an empty array instead.
			if(form!=null){
				DataManager.getInstance().getDataOnline(DGetShowInfo.class, params, DefaultDiscover.this,form);
			}else{
				DataManager.getInstance().getDataOnline(DGetShowInfo.class, params, DefaultDiscover.this);
			}
			
		} catch (Exception e) {
			// The same check keeps onFailed, and through it forFault and onCallBack, from
			// receiving a null form.
			if(form!=null){
				onFailed(DGetShowInfo.class, 
						ErrorCode.ERR_NET_PARAMS_ERROR, "", e.getMessage(),form);
			}else{
				onFailed(DGetShowInfo.class, 
						ErrorCode.ERR_NET_PARAMS_ERROR, "", e.getMessage());
			}
			LogUtil.e(TAG + e.getMessage());
		}
	}

	@Override
	public void updateShowStatus(String param, String... from) {
		try {
			JSONObject body = new JSONObject(param);
			HttpPortalParams params = new HttpPortalParams(mContext, DUpdateShowStatus.SAGURL, body, false);
			// from is passed on unchanged. An explicit null array reaches getDataOnline and
			// onFailed as null, unlike getShowInfo, which checks for null first.
			DataManager.getInstance().getDataOnline(DUpdateShowStatus.class, params, DefaultDiscover.this,from);
		} catch (Exception e) {
			onFailed(DUpdateShowStatus.class, 
					ErrorCode.ERR_NET_PARAMS_ERROR, "", e.getMessage(),from);
			LogUtil.e(TAG + e.getMessage());
		}
	}
	
	@Override
	public void getStreamUrl(String param) {
		try {
			JSONObject body = new JSONObject(param);
			// onComplete delivers this request's result as a String under "data", tagged
			// getStreamUrl.
			HttpPortalParams params = new HttpPortalParams(mContext, DGetStreamUrl.SAGURL, body, false);
			DataManager.getInstance().getDataOnline(DGetStreamUrl.class, params, DefaultDiscover.this);
		} catch (Exception e) {
			onFailed(DGetStreamUrl.class, 
					ErrorCode.ERR_NET_PARAMS_ERROR, "", e.getMessage());
			LogUtil.e(TAG + e.getMessage());
		}
	}

	@Override
	public void liveShowNoopPlay(String param, String... from) {
		try {
			JSONObject body = new JSONObject(param);
			HttpPortalParams params = new HttpPortalParams(mContext, DLiveShowNoopPlay.SAGURL, body, false);
			// Like updateShowStatus, passes from on without a null check; onComplete delivers a
			// String result tagged liveShowNooPlay.
			DataManager.getInstance().getDataOnline(DLiveShowNoopPlay.class, params, DefaultDiscover.this,from);
		} catch (Exception e) {
			onFailed(DLiveShowNoopPlay.class, 
					ErrorCode.ERR_NET_PARAMS_ERROR, "", e.getMessage(),from);
			LogUtil.e(TAG + e.getMessage());
		}
	}
}

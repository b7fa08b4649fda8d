/*
 * Sends portal payment requests and turns each reply into a Bundle reported through onCallBack. A
 * request method builds network parameters, usually from a JSON string, and calls
 * DataManager.getDataOnline with this object as listener, plus any extra key strings. For most
 * requests the choice of SoapPortalParams or HttpPortalParams follows AppConfig.PORTAL_SERVICE; a
 * few always use one kind. Results come back through onComplete, while onFailed, onError and
 * onCancel all go to forFault, and both ends pick their branch from the request entity class.
 * getAbsClass and getRelClass map between those entity classes and the abstract classes that
 * callbacks are reported under, and every request shares the singleton's mContext.
 */
package com.dalsanex.dvt4.logic.portal.pay.obj;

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
import com.dalsanex.dvt4.logic.portal.data.HttpPortalParams;
import com.dalsanex.dvt4.logic.portal.data.SoapPortalParams;
import com.dalsanex.dvt4.logic.portal.pay.Payment;
import com.dalsanex.dvt4.logic.portal.pay.abs.AbsAccountBalance;
import com.dalsanex.dvt4.logic.portal.pay.abs.AbsAccountSign;
import com.dalsanex.dvt4.logic.portal.pay.abs.AbsCancelOrderFromBoss;
import com.dalsanex.dvt4.logic.portal.pay.abs.AbsCancellationOfOrder;
import com.dalsanex.dvt4.logic.portal.pay.abs.AbsGetAccountBalanceSX;
import com.dalsanex.dvt4.logic.portal.pay.abs.AbsGetAccountPoints;
import com.dalsanex.dvt4.logic.portal.pay.abs.AbsGetAccountPointsHistory;
import com.dalsanex.dvt4.logic.portal.pay.abs.AbsGetAllLocations;
import com.dalsanex.dvt4.logic.portal.pay.abs.AbsGetGoodsListSX;
import com.dalsanex.dvt4.logic.portal.pay.abs.AbsGetGoodsListShanDong;
import com.dalsanex.dvt4.logic.portal.pay.abs.AbsGetOrderFromBossSX;
import com.dalsanex.dvt4.logic.portal.pay.abs.AbsGetOrderFromBossShanDong;
import com.dalsanex.dvt4.logic.portal.pay.abs.AbsGetOrderListSX;
import com.dalsanex.dvt4.logic.portal.pay.abs.AbsGetPayBalanceSX;
import com.dalsanex.dvt4.logic.portal.pay.abs.AbsGetRSASign;
import com.dalsanex.dvt4.logic.portal.pay.abs.AbsGetYYToken;
import com.dalsanex.dvt4.logic.portal.pay.abs.AbsGetmixedpayFromBossSX;
import com.dalsanex.dvt4.logic.portal.pay.abs.AbsGoodList;
import com.dalsanex.dvt4.logic.portal.pay.abs.AbsGoodListGD;
import com.dalsanex.dvt4.logic.portal.pay.abs.AbsOrder;
import com.dalsanex.dvt4.logic.portal.pay.abs.AbsOrderList;
import com.dalsanex.dvt4.logic.portal.pay.abs.AbsOrderListGD;
import com.dalsanex.dvt4.logic.portal.pay.abs.AbsOrderListShanDong;
import com.dalsanex.dvt4.logic.portal.pay.abs.AbsPayByOnline;
import com.dalsanex.dvt4.logic.portal.pay.abs.AbsPaymentSyncResult;
import com.dalsanex.dvt4.logic.portal.pay.abs.AbsRenewOrderFromBoss;
import com.dalsanex.dvt4.logic.portal.pay.bean.BeanAccountBalanceInfo;
import com.dalsanex.dvt4.logic.portal.pay.bean.BeanAccountBalanceSX;
import com.dalsanex.dvt4.logic.portal.pay.bean.BeanAccountPoints;
import com.dalsanex.dvt4.logic.portal.pay.bean.BeanAccountPointsHis;
import com.dalsanex.dvt4.logic.portal.pay.bean.BeanAccountSign;
import com.dalsanex.dvt4.logic.portal.pay.bean.BeanGood;
import com.dalsanex.dvt4.logic.portal.pay.bean.BeanGoodGD;
import com.dalsanex.dvt4.logic.portal.pay.bean.BeanGoodList;
import com.dalsanex.dvt4.logic.portal.pay.bean.BeanMixedpaySX;
import com.dalsanex.dvt4.logic.portal.pay.bean.BeanOrder;
import com.dalsanex.dvt4.logic.portal.pay.bean.BeanOrderInfo;
import com.dalsanex.dvt4.logic.portal.pay.bean.BeanPayBalanceSX;
import com.dalsanex.dvt4.logic.portal.pay.bean.BeanPayLocation;
import com.dalsanex.dvt4.logic.portal.pay.entity.DAccountSign;
import com.dalsanex.dvt4.logic.portal.pay.entity.DCancelOrderFromBoss;
import com.dalsanex.dvt4.logic.portal.pay.entity.DCancellationOfOrder;
import com.dalsanex.dvt4.logic.portal.pay.entity.DGetAccountBalance;
import com.dalsanex.dvt4.logic.portal.pay.entity.DGetAccountBalanceSX;
import com.dalsanex.dvt4.logic.portal.pay.entity.DGetAccountPoints;
import com.dalsanex.dvt4.logic.portal.pay.entity.DGetAccountPointsHistory;
import com.dalsanex.dvt4.logic.portal.pay.entity.DGetAllLocations;
import com.dalsanex.dvt4.logic.portal.pay.entity.DGetGoodsList;
import com.dalsanex.dvt4.logic.portal.pay.entity.DGetGoodsListGD;
import com.dalsanex.dvt4.logic.portal.pay.entity.DGetGoodsListSX;
import com.dalsanex.dvt4.logic.portal.pay.entity.DGetGoodsListShanDong;
import com.dalsanex.dvt4.logic.portal.pay.entity.DGetOrderFromBoss;
import com.dalsanex.dvt4.logic.portal.pay.entity.DGetOrderFromBossGD;
import com.dalsanex.dvt4.logic.portal.pay.entity.DGetOrderFromBossSX;
import com.dalsanex.dvt4.logic.portal.pay.entity.DGetOrderFromBossShanDong;
import com.dalsanex.dvt4.logic.portal.pay.entity.DGetOrderList;
import com.dalsanex.dvt4.logic.portal.pay.entity.DGetOrderListGD;
import com.dalsanex.dvt4.logic.portal.pay.entity.DGetOrderListSX;
import com.dalsanex.dvt4.logic.portal.pay.entity.DGetOrderListShanDong;
import com.dalsanex.dvt4.logic.portal.pay.entity.DGetPayBalanceSX;
import com.dalsanex.dvt4.logic.portal.pay.entity.DGetPaymentSyncResult;
import com.dalsanex.dvt4.logic.portal.pay.entity.DGetRSASign;
import com.dalsanex.dvt4.logic.portal.pay.entity.DGetYYToken;
import com.dalsanex.dvt4.logic.portal.pay.entity.DGetmixedpayFromBossSX;
import com.dalsanex.dvt4.logic.portal.pay.entity.DPayByOnline;
import com.dalsanex.dvt4.logic.portal.pay.entity.DRenewOrderFromBoss;
import com.dalsanex.dvt4.logic.portal.tool.PortalTool;
import com.dalsanex.dvt4.system.ApplicationManager;
import com.dalsanex.dvt4.system.config.AppConfig;
import com.dalsanex.dvt4.system.config.AppConst;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 缺省的业务实现. 此实现为http和soap的默认值. 根据配置的服务类型选择soap或http请求.
 */
public class DefaultPayment extends Payment implements OnResultListener {

	/**
	 * Log prefix. The LogUtil calls and one SmLog call join it to the message, while the other
	 * SmLog calls pass it as a separate first argument.
	 */
	private static final String TAG = "DefaultPayment:";
	/**
	 * Context given to every params constructor. getInstance sets it on each call, so an object
	 * built with the implicit public constructor keeps null here until getInstance runs.
	 */
	private Context mContext;
	/**
	 * Lazily created shared instance, returned by every getInstance call after the first.
	 */
	private static DefaultPayment instance;

	/**
	 * 获取对象实例
	 *
	 * @return DefaultPayment 对象
	 */
	public static DefaultPayment getInstance() {

		// Only the first call creates the object; later calls reuse it and keep any state it
		// holds.
		if (instance == null) {
			instance = new DefaultPayment();
		}
		// Reassigned on every call, not only at creation, so requests always use whatever
		// ApplicationManager.instance holds at the time getInstance was last called.
		instance.mContext = ApplicationManager.instance;

		return instance;
	}

	/**
	 * Maps a request entity class to the abstract class that callbacks are reported under. Any
	 * class not listed gives null, and onComplete and forFault pass that result straight to
	 * onCallBack. Each pair added here needs its reverse entry in getRelClass; DGetOrderFromBossGD
	 * shares AbsOrder, which maps back to DGetOrderFromBoss.
	 */
	@Override
	public Class<? extends BaseEntity> getAbsClass(Class<?> clazz) {
		// The first twenty checks compare class names and the last seven use Class.equals. Both
		// match the same entity class. Branch order does not matter because each class appears
		// only once.
		if (DGetGoodsList.class.getName().equals(clazz.getName())) {
			return AbsGoodList.class;
		} else if (DGetGoodsListGD.class.getName().equals(clazz.getName())) {
			return AbsGoodListGD.class;
		} else if (DGetOrderFromBoss.class.getName().equals(clazz.getName())) {
			return AbsOrder.class;
		} else if (DGetOrderFromBossGD.class.getName().equals(clazz.getName())) {
			return AbsOrder.class;
		} else if (DGetAccountBalance.class.getName().equals(clazz.getName())) {
			return AbsAccountBalance.class;
		} else if (DPayByOnline.class.getName().equals(clazz.getName())) {
			return AbsPayByOnline.class;
		} else if (DGetRSASign.class.getName().equals(clazz.getName())) {
			return AbsGetRSASign.class;
		} else if (DGetOrderList.class.getName().equals(clazz.getName())) {
			return AbsOrderList.class;
		} else if (DGetOrderListGD.class.getName().equals(clazz.getName())) {
			return AbsOrderListGD.class;
		} else if (DCancellationOfOrder.class.getName().equals(clazz.getName())) {
			return AbsCancellationOfOrder.class;
		} else if(DGetPaymentSyncResult.class.getName().equals(clazz.getName())) {
			return AbsPaymentSyncResult.class;
		} else if(DGetAccountPoints.class.getName().equals(clazz.getName())) {
			return AbsGetAccountPoints.class;
		} else if (DGetGoodsListShanDong.class.getName().equals(clazz.getName())) {
			return AbsGetGoodsListShanDong.class;
		} else if (DGetOrderFromBossShanDong.class.getName().equals(clazz.getName())) {
			return AbsGetOrderFromBossShanDong.class;
		} else if (DGetOrderListShanDong.class.getName().equals(clazz.getName())) {
			return AbsOrderListShanDong.class;
		} else if (DCancelOrderFromBoss.class.getName().equals(clazz.getName())) {
			return AbsCancelOrderFromBoss.class;
		} else if(DGetAccountPointsHistory.class.getName().equals(clazz.getName())) {
			return AbsGetAccountPointsHistory.class;
		} else if(DAccountSign.class.getName().equals(clazz.getName())) {
			return AbsAccountSign.class;
		} else if(DRenewOrderFromBoss.class.getName().equals(clazz.getName())) {
			return AbsRenewOrderFromBoss.class;
		} else if(DGetAllLocations.class.getName().equals(clazz.getName())) {
			return AbsGetAllLocations.class;
		} else if (DGetYYToken.class.equals(clazz)) {
			return AbsGetYYToken.class;
		} else if(DGetAccountBalanceSX.class.equals(clazz)){
			return AbsGetAccountBalanceSX.class;
		} else if(DGetGoodsListSX.class.equals(clazz)){
			return AbsGetGoodsListSX.class;
		} else if(DGetOrderListSX.class.equals(clazz)){
			return AbsGetOrderListSX.class;
		} else if(DGetPayBalanceSX.class.equals(clazz)){
			return AbsGetPayBalanceSX.class;
		} else if(DGetOrderFromBossSX.class.equals(clazz)){
			return AbsGetOrderFromBossSX.class;
		} else if(DGetmixedpayFromBossSX.class.equals(clazz)){
			return AbsGetmixedpayFromBossSX.class;
		}

		// Reached for any class outside the twenty-seven listed, including abstract classes passed
		// in by mistake.
		return null;
	}

	/**
	 * Inverse of getAbsClass: it turns an abstract callback class back into the request entity
	 * class. Unlike getAbsClass, an unknown class is returned unchanged rather than null, so
	 * passing an entity class through it is harmless. For example, DGetGoodsList.class comes back
	 * as DGetGoodsList.class.
	 */
	@Override
	public Class<? extends BaseEntity> getRelClass(Class<? extends BaseEntity> clazz) {
		if (AbsGoodList.class.getName().equals(clazz.getName())) {
			return DGetGoodsList.class;
		} else if (AbsGoodListGD.class.getName().equals(clazz.getName())) {
			return DGetGoodsListGD.class;
		} else if (AbsOrder.class.getName().equals(clazz.getName())) {
			return DGetOrderFromBoss.class;
		} else if (AbsAccountBalance.class.getName().equals(clazz.getName())) {
			return DGetAccountBalance.class;
		} else if (AbsPayByOnline.class.getName().equals(clazz.getName())) {
			return DPayByOnline.class;
		} else if (AbsGetRSASign.class.getName().equals(clazz.getName())) {
			return DGetRSASign.class;
		} else if (AbsOrderList.class.getName().equals(clazz.getName())) {
			return DGetOrderList.class;
		} else if (AbsOrderListGD.class.getName().equals(clazz.getName())) {
			return DGetOrderListGD.class;
		} else if (AbsCancellationOfOrder.class.getName().equals(clazz.getName())) {
			return DCancellationOfOrder.class;
		} else if(AbsPaymentSyncResult.class.getName().equals(clazz.getName())) {
			return DGetPaymentSyncResult.class;
		} else if(AbsGetAccountPoints.class.getName().equals(clazz.getName())) {
			return DGetAccountPoints.class;
		} else if (AbsGetGoodsListShanDong.class.getName().equals(clazz.getName())) {
			return DGetGoodsListShanDong.class;
		} else if (AbsGetOrderFromBossShanDong.class.getName().equals(clazz.getName())) {
			return DGetOrderFromBossShanDong.class;
		} else if (AbsOrderListShanDong.class.getName().equals(clazz.getName())) {
			return DGetOrderListShanDong.class;
		} else if (AbsCancelOrderFromBoss.class.getName().equals(clazz.getName())) {
			return DCancelOrderFromBoss.class;
		} else if(AbsGetAccountPointsHistory.class.getName().equals(clazz.getName())) {
			return DGetAccountPointsHistory.class;
		} else if(AbsAccountSign.class.getName().equals(clazz.getName())) {
			return DAccountSign.class;
		} else if(AbsRenewOrderFromBoss.class.getName().equals(clazz.getName())) {
			return DRenewOrderFromBoss.class;
		} else if(AbsGetAllLocations.class.getName().equals(clazz.getName())) {
			return DGetAllLocations.class;
		} else if(AbsGetYYToken.class.equals(clazz)) {
			return DGetYYToken.class;
		} else if(AbsGetAccountBalanceSX.class.equals(clazz)){
			return DGetAccountBalanceSX.class;
		} else if(AbsGetGoodsListSX.class.equals(clazz)){
			return DGetGoodsListSX.class;
		} else if(AbsGetOrderListSX.class.equals(clazz)){
			return DGetOrderListSX.class;
		} else if(AbsGetPayBalanceSX.class.equals(clazz)){
			return DGetPayBalanceSX.class;
		} else if(AbsGetOrderFromBossSX.class.equals(clazz)){
			return DGetOrderFromBossSX.class;
		} else if(AbsGetmixedpayFromBossSX.class.equals(clazz)){
			return DGetmixedpayFromBossSX.class;
		}

		// Identity fallback: any class not matched above, whether abstract or concrete, comes back
		// as given.
		return clazz;
	}

	/**
	 * Expects a JSON object text with a businessID field. Any other fields go to the server
	 * unchanged inside paramsAll.
	 */
	@Override
	public void getGoodsList(String json) {
		// Catching Exception covers both JSON parsing and exceptions thrown while building params
		// or starting the request; all of them become an immediate failure callback.
		try {
			JSONObject paramsAll = new JSONObject(json);
			// getString throws JSONException when businessID is absent, so a request without it is
			// never sent and ends in the catch below.
			String businessID = paramsAll.getString("businessID");
			BaseNetParams params = null;

			// In SOAP mode the server method name is passed; otherwise the entity's SAGURL
			// constant addresses the HTTP endpoint, with the same JSON body in both cases.
			if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
				params = new SoapPortalParams(mContext, "getGoodsList", paramsAll);
			} else {
				params = new HttpPortalParams(mContext, DGetGoodsList.SAGURL, paramsAll, false);
			}

			// businessID travels as the only extra parameter. onComplete and forFault pass
			// whatever extParams they receive on to getData and onCallBack.
			DataManager.getInstance().getDataOnline(DGetGoodsList.class, params, this, businessID);
		} catch (Exception e) {
			// The failure is reported at once, on the caller's thread, through forFault. The
			// caller gets MSG_ACTION_GET_DATA_FAIL under AbsGoodList with error code
			// ERR_NET_PARAMS_ERROR and an empty title.
			onFailed(DGetGoodsList.class, ErrorCode.ERR_NET_PARAMS_ERROR, "", e.getMessage());
			LogUtil.e(TAG + e.getMessage());
		}
	}
	/**
	 * Takes no input and always uses HTTP, whatever PORTAL_SERVICE says. The URL comes from
	 * DGetGoodsListGD.getUrl() rather than a SAGURL constant, and no extra parameters are passed.
	 */
	@Override
	public void getGoodsListGD() {
		try {
			// A null JSON body is handed to HttpPortalParams here, unlike the other requests,
			// which pass at least an empty JSONObject.
			BaseNetParams params = new HttpPortalParams(mContext, DGetGoodsListGD.getUrl(), null, false);
			DataManager.getInstance().getDataOnline(DGetGoodsListGD.class, params, this);
		} catch (Exception e) {
			onFailed(DGetGoodsListGD.class, ErrorCode.ERR_NET_PARAMS_ERROR, "", e.getMessage());
			LogUtil.e(TAG + e.getMessage());
		}
	}
	/**
	 * HTTP only. The whole JSON object is sent with no required fields, so only malformed JSON or
	 * a constructor exception reaches the catch.
	 */
	@Override
	public void getOrderFromBossGD(String json) {
		try {
			JSONObject paramsAll = new JSONObject(json);
			// The URL comes from DGetOrderFromBossGD.getUrl(). Success and failure are later
			// reported under AbsOrder, the same class DGetOrderFromBoss uses.
			BaseNetParams params = new HttpPortalParams(mContext, DGetOrderFromBossGD.getUrl(), paramsAll, false);
			DataManager.getInstance().getDataOnline(DGetOrderFromBossGD.class, params, this);
		} catch (Exception e) {
			onFailed(DGetOrderFromBossGD.class, ErrorCode.ERR_NET_PARAMS_ERROR, "", e.getMessage());
			LogUtil.e(TAG + e.getMessage());
		}
	}
	/**
	 * HTTP only, addressed through DGetOrderListGD.getUrl(). Results arrive under AbsOrderListGD
	 * with the "OrderList" bundle tag, which DGetOrderList also uses.
	 */
	@Override
	public void getOrderListGD(String json) {
		try {
			JSONObject paramsAll = new JSONObject(json);
			BaseNetParams params = new HttpPortalParams(mContext, DGetOrderListGD.getUrl(), paramsAll, false);
			DataManager.getInstance().getDataOnline(DGetOrderListGD.class, params, this);
		} catch (Exception e) {
			onFailed(DGetOrderListGD.class, ErrorCode.ERR_NET_PARAMS_ERROR, "", e.getMessage());
			LogUtil.e(TAG + e.getMessage());
		}
	}
	/**
	 * goodsID is required and is read before any params are built. It is then passed as the single
	 * extra parameter.
	 */
	@Override
	public void GetOrder(String json) {
		try {
			JSONObject paramsAll = new JSONObject(json);
			String goodsID = paramsAll.getString("goodsID");
			BaseNetParams params = null;

			if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
				params = new SoapPortalParams(mContext, "getOrderFromBoss", paramsAll);
			} else {
				params = new HttpPortalParams(mContext, DGetOrderFromBoss.SAGURL, paramsAll, false);
			}

			// The reply is handled by the DGetOrderFromBoss branch of onComplete, which expects a
			// BeanOrder from getData.
			DataManager.getInstance().getDataOnline(DGetOrderFromBoss.class, params, this, goodsID);
		} catch (Exception e) {
			onFailed(DGetOrderFromBoss.class, ErrorCode.ERR_NET_PARAMS_ERROR, "", e.getMessage());
			LogUtil.e(TAG + e.getMessage());
		}
	}

	/**
	 * The json argument is never read: the request always sends an empty JSONObject, so any fields
	 * a caller supplies are dropped.
	 */
	@Override
	public void GetAccountBalance(String json) {
		try {
			// Because nothing is parsed, this try block can fail only while building params or
			// starting the request.
			JSONObject paramsAll = new JSONObject();
			BaseNetParams params = null;

			if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
				params = new SoapPortalParams(mContext, "getAccountBalance", paramsAll);
			} else {
				params = new HttpPortalParams(mContext, DGetAccountBalance.SAGURL, paramsAll, false);
			}

			DataManager.getInstance().getDataOnline(DGetAccountBalance.class, params, this);
		} catch (Exception e) {
			onFailed(DGetAccountBalance.class, ErrorCode.ERR_NET_PARAMS_ERROR, "", e.getMessage());
			LogUtil.e(TAG + e.getMessage());
		}
	}

	/**
	 * The entire caller JSON is forwarded with no field checks. The reply is later read as a
	 * BeanOrderInfo.
	 */
	@Override
	public void PayByOnline(String json) {
		try {
			JSONObject paramsAll = new JSONObject(json);
			BaseNetParams params = null;

			if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
				params = new SoapPortalParams(mContext, "payByOnline", paramsAll);
			} else {
				params = new HttpPortalParams(mContext, DPayByOnline.SAGURL, paramsAll, false);
			}

			DataManager.getInstance().getDataOnline(DPayByOnline.class, params, this);
		} catch (Exception e) {
			onFailed(DPayByOnline.class, ErrorCode.ERR_NET_PARAMS_ERROR, "", e.getMessage());
			LogUtil.e(TAG + e.getMessage());
		}
	}

	/**
	 * Always SOAP, whatever PORTAL_SERVICE says. In HTTP mode the request still goes out as a SOAP
	 * call named getRSASign.
	 */
	@Override
	public void getRSASign(String json) {
		try {
			JSONObject paramsAll = new JSONObject(json);
			// Declared as SoapPortalParams rather than BaseNetParams because only one kind is ever
			// built here.
			SoapPortalParams params = new SoapPortalParams(mContext, "getRSASign", paramsAll);
			DataManager.getInstance().getDataOnline(DGetRSASign.class, params, this);
		} catch (Exception e) {
			onFailed(DGetRSASign.class, ErrorCode.ERR_NET_PARAMS_ERROR, "", e.getMessage());
			LogUtil.e(TAG + e.getMessage());
		}
	}

	/**
	 * Both orderStatus and orderType must be present; if either is missing, getString throws and
	 * the request is not sent.
	 */
	@Override
	public void getOrderList(String json) {
		try {
			JSONObject paramsAll = new JSONObject(json);
			String orderStatus = paramsAll.getString("orderStatus");
			String orderType = paramsAll.getString("orderType");
			BaseNetParams params = null;

			if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
				params = new SoapPortalParams(mContext, "getOrderList", paramsAll);
			} else {
				params = new HttpPortalParams(mContext, DGetOrderList.SAGURL, paramsAll, false);
			}

			// The two values become extParams in this order, status first. onComplete and forFault
			// forward that array unchanged.
			DataManager.getInstance().getDataOnline(DGetOrderList.class, params, this, orderStatus, orderType);
		} catch (Exception e) {
			onFailed(DGetOrderList.class, ErrorCode.ERR_NET_PARAMS_ERROR, "", e.getMessage());
			LogUtil.e(TAG + e.getMessage());
		}
	}

	/**
	 * orderID is required, unlike cancelOrderFromBoss, which reads it with optString and tolerates
	 * its absence.
	 */
	@Override
	public void cancellationOfOrder(String json) {
		try {
			JSONObject paramsAll = new JSONObject(json);
			String orderID = paramsAll.getString("orderID");
			BaseNetParams params = null;

			if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
				params = new SoapPortalParams(mContext, "cancellationOfOrder", paramsAll);
			} else {
				params = new HttpPortalParams(mContext, DCancellationOfOrder.SAGURL, paramsAll, false);
			}

			// On success onComplete does not read a result for this class; it reports the fixed
			// string "0".
			DataManager.getInstance().getDataOnline(DCancellationOfOrder.class, params, this, orderID);
		} catch (Exception e) {
			onFailed(DCancellationOfOrder.class, ErrorCode.ERR_NET_PARAMS_ERROR, "", e.getMessage());
			LogUtil.e(TAG + e.getMessage());
		}
	}

	/**
	 * operId must hold a whole JSON object text, not a bare id, because it is parsed as one; plain
	 * text fails with JSONException.
	 */
	@Override
	public void getPaymentSyncResult(String operId) {
		try {
			JSONObject paramsAll = new JSONObject(operId);
			BaseNetParams params = null;

			if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
				// The SOAP method name here differs from the entity name, so changing one does not
				// change the other.
				params = new SoapPortalParams(mContext, "getAliPaySync", paramsAll);
			} else {
				params = new HttpPortalParams(mContext, DGetPaymentSyncResult.SAGURL, paramsAll, false);
			}

			DataManager.getInstance().getDataOnline(DGetPaymentSyncResult.class, params, this);
		} catch (Exception e) {
			onFailed(DGetPaymentSyncResult.class, ErrorCode.ERR_NET_PARAMS_ERROR, "", e.getMessage());
			LogUtil.e(TAG + e.getMessage());
		}
	}

	/**
	 * No caller input. An empty JSONObject is sent, so the request carries only whatever the
	 * params classes add themselves.
	 */
	@Override
	public void getAccountPoints() {
		try {
			JSONObject paramsAll = new JSONObject();
			BaseNetParams params = null;

			if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
				params = new SoapPortalParams(mContext, "getAccountPoints", paramsAll);
			} else {
				params = new HttpPortalParams(mContext, DGetAccountPoints.SAGURL, paramsAll, false);
			}

			DataManager.getInstance().getDataOnline(DGetAccountPoints.class, params, this);
		} catch (Exception e) {
			onFailed(DGetAccountPoints.class, ErrorCode.ERR_NET_PARAMS_ERROR, "", e.getMessage());
			LogUtil.e(TAG + e.getMessage());
		}
	}

	/**
	 * Sends the same SOAP method name as getGoodsList. Replies are told apart only by the entity
	 * class, so they reach AbsGetGoodsListShanDong and are read as one BeanGoodList.
	 */
	@Override
	public void getGoodsListShanDong(String json) {
		try {
			JSONObject paramsAll = new JSONObject(json);
			String businessID = paramsAll.getString("businessID");
			BaseNetParams params = null;

			if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
				params = new SoapPortalParams(mContext, "getGoodsList", paramsAll);
			} else {
				params = new HttpPortalParams(mContext, DGetGoodsListShanDong.SAGURL, paramsAll, false);
			}

			DataManager.getInstance().getDataOnline(DGetGoodsListShanDong.class, params, this, businessID);
		} catch (Exception e) {
			onFailed(DGetGoodsListShanDong.class, ErrorCode.ERR_NET_PARAMS_ERROR, "", e.getMessage());
			LogUtil.e(TAG + e.getMessage());
		}
	}

	/**
	 * goodsID is mandatory, while payType is optional. Both are forwarded as extra parameters.
	 */
	@Override
	public void getOrderFromBossShanDong(String json) {
		try {
			JSONObject paramsAll = new JSONObject(json);
			String goodsID = paramsAll.getString("goodsID");
			// optString does not throw when payType is absent, so only a missing goodsID stops the
			// request.
			String coupon = paramsAll.optString("payType");
			BaseNetParams params = null;
			// Passing this array as the varargs argument makes it the extParams array itself, so
			// the listener sees exactly two entries: goodsID first, then the payType value.
			String[] temp = new String[]{goodsID, coupon};

			if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
				params = new SoapPortalParams(mContext, "getOrderFromBoss", paramsAll);
			} else {
				params = new HttpPortalParams(mContext, DGetOrderFromBossShanDong.SAGURL, paramsAll, false);
			}

			DataManager.getInstance().getDataOnline(DGetOrderFromBossShanDong.class, params, this, temp);
		} catch (Exception e) {
			onFailed(DGetOrderFromBossShanDong.class, ErrorCode.ERR_NET_PARAMS_ERROR, "", e.getMessage());
			LogUtil.e(TAG + e.getMessage());
		}
	}

	/**
	 * Only orderStatus is required and forwarded. Any orderType in the JSON is sent to the server
	 * but not used as an extra parameter.
	 */
	@Override
	public void getOrderListShanDong(String json) {
		try {
			JSONObject paramsAll = new JSONObject(json);
			String orderStatus = paramsAll.getString("orderStatus");
			BaseNetParams params = null;

			if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
				params = new SoapPortalParams(mContext, "getOrderList", paramsAll);
			} else {
				params = new HttpPortalParams(mContext, DGetOrderListShanDong.SAGURL, paramsAll, false);
			}

			DataManager.getInstance().getDataOnline(DGetOrderListShanDong.class, params, this, orderStatus);
		} catch (Exception e) {
			onFailed(DGetOrderListShanDong.class, ErrorCode.ERR_NET_PARAMS_ERROR, "", e.getMessage());
			LogUtil.e(TAG + e.getMessage());
		}
	}

	/**
	 * Declared before the try block so that the catch can still report the order id along with the
	 * failure.
	 */
	@Override
	public void cancelOrderFromBoss(String json) {
		String orderID = null;
		try {
			JSONObject paramsAll = new JSONObject(json);
			// optString does not throw when orderID is absent, so the request is still sent. If
			// the JSON itself fails to parse, orderID stays null.
			orderID = paramsAll.optString("orderID");
			BaseNetParams params = null;

			if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
				params = new SoapPortalParams(mContext, "cancelOrderFromBoss", paramsAll);
			} else {
				params = new HttpPortalParams(mContext, DCancelOrderFromBoss.SAGURL, paramsAll, false);
			}

			// The order id is the single extra parameter, so success and failure callbacks can be
			// matched to the order that was cancelled.
			DataManager.getInstance().getDataOnline(DCancelOrderFromBoss.class, params, this, orderID);
		} catch (Exception e) {
			// The only failure path in this class that passes an extra parameter. A null orderID
			// arrives as a one-element array holding null, because a String argument is wrapped
			// rather than treated as the array.
			onFailed(DCancelOrderFromBoss.class, ErrorCode.ERR_NET_PARAMS_ERROR, "", e.getMessage(), orderID);
			LogUtil.e(TAG + e.getMessage());
		}
	}
	/**
	 * Forwards the caller's JSON as is. The reply is read as a list of BeanAccountPointsHis.
	 */
	@Override
	public void getAccountPointsHistory(String json) {
		try {
			JSONObject paramsAll = new JSONObject(json);
			BaseNetParams params = null;

			if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
				params = new SoapPortalParams(mContext, "getAccountPointsHistory", paramsAll);
			} else {
				params = new HttpPortalParams(mContext, DGetAccountPointsHistory.SAGURL, paramsAll, false);
			}

			DataManager.getInstance().getDataOnline(DGetAccountPointsHistory.class, params, this);
		} catch (Exception e) {
			onFailed(DGetAccountPointsHistory.class, ErrorCode.ERR_NET_PARAMS_ERROR, "", e.getMessage());
			LogUtil.e(TAG + e.getMessage());
		}
	}

	/**
	 * No caller input; an empty body is sent. The SOAP method name is accountSign, and the reply
	 * is read as one BeanAccountSign.
	 */
	@Override
	public void getAccountSign() {
		try {
			JSONObject paramsAll = new JSONObject();
			BaseNetParams params = null;

			if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
				params = new SoapPortalParams(mContext, "accountSign", paramsAll);
			} else {
				params = new HttpPortalParams(mContext, DAccountSign.SAGURL, paramsAll, false);
			}

			DataManager.getInstance().getDataOnline(DAccountSign.class, params, this);
		} catch (Exception e) {
			onFailed(DAccountSign.class, ErrorCode.ERR_NET_PARAMS_ERROR, "", e.getMessage());
			LogUtil.e(TAG + e.getMessage());
		}
	}

	/**
	 * payType is optional and is forwarded as the extra parameter, which may be empty when the
	 * field is absent.
	 */
	@Override
	public void renewOrderFromBoss(String json) {
		try {
			JSONObject paramsAll = new JSONObject(json);
			String type = paramsAll.optString("payType");
			BaseNetParams params = null;

			if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
				params = new SoapPortalParams(mContext, "renewOrderFromBoss", paramsAll);
			} else {
				params = new HttpPortalParams(mContext, DRenewOrderFromBoss.SAGURL, paramsAll, false);
			}

			DataManager.getInstance().getDataOnline(DRenewOrderFromBoss.class, params, this, type);
		} catch (Exception e) {
			onFailed(DRenewOrderFromBoss.class, ErrorCode.ERR_NET_PARAMS_ERROR, "", e.getMessage());
			LogUtil.e(TAG + e.getMessage());
		}
	}

	/**
	 * No caller input; an empty body is sent. Results use the "getAllLocationsSd" tag and arrive
	 * as one BeanPayLocation.
	 */
	@Override
	public void getAllLocationsSd() {
		try {
			JSONObject paramsAll = new JSONObject();
			BaseNetParams params = null;

			if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
				params = new SoapPortalParams(mContext, "getAllLocations", paramsAll);
			} else {
				params = new HttpPortalParams(mContext, DGetAllLocations.SAGURL, paramsAll, false);
			}

			DataManager.getInstance().getDataOnline(DGetAllLocations.class, params, this);
		} catch (Exception e) {
			onFailed(DGetAllLocations.class, ErrorCode.ERR_NET_PARAMS_ERROR, "", e.getMessage());
			LogUtil.e(TAG + e.getMessage());
		}
	}

	/**
	 * Unlike the other requests, this one has no try/catch. An exception thrown while building
	 * params or starting the request reaches the caller instead of forFault.
	 */
	@Override
	public void getYYToken() {
		JSONObject params = new JSONObject();
		BaseNetParams netParams;
		if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
			// The SOAP method name comes from DGetYYToken.METHOD instead of a literal, while the
			// HTTP path still uses SAGURL.
			netParams = new SoapPortalParams(mContext, DGetYYToken.METHOD, params);
		} else {
			netParams = new HttpPortalParams(mContext, DGetYYToken.SAGURL, params, false);
		}
		DataManager.getInstance().getDataOnline(DGetYYToken.class, netParams, this);
	}

	/**
	 * HTTP only. Only JSONException is caught, so other exceptions from params building or
	 * getDataOnline propagate to the caller.
	 */
	@Override
	public void getAccountBalanceSX(String params) {
		try {
			JSONObject paramsAll = new JSONObject(params);
			BaseNetParams netParams = null;
			// The null assignment above is immediately replaced; there is no SOAP alternative for
			// this request.
			netParams = new HttpPortalParams(mContext, DGetAccountBalanceSX.SAGURL, paramsAll, false);
			DataManager.getInstance().getDataOnline(DGetAccountBalanceSX.class, netParams, this);
		} catch (JSONException ex) {
			onFailed(DGetAccountBalanceSX.class, ErrorCode.ERR_NET_PARAMS_ERROR, "", ex.getMessage());
			SmLog.e(TAG + ex.getMessage());
		}
	}

	/**
	 * HTTP only. businessID is required and forwarded as the extra parameter, and any Exception
	 * leads to a failure callback.
	 */
	@Override
	public void getGoodsListSX(String json) {
		try {
			JSONObject paramsAll = new JSONObject(json);
			String businessID = paramsAll.getString("businessID");
			BaseNetParams netParams = new HttpPortalParams(mContext, DGetGoodsListSX.SAGURL, paramsAll, false);
			DataManager.getInstance().getDataOnline(DGetGoodsListSX.class, netParams, this, businessID);
		} catch (Exception ex) {
			onFailed(DGetGoodsListSX.class, ErrorCode.ERR_NET_PARAMS_ERROR, "", ex.getMessage());
			SmLog.e(TAG, ex.getMessage());
		}
	}

	/**
	 * HTTP only, with no required fields and no extra parameters. Only a JSON parse error is
	 * turned into a failure callback.
	 */
	@Override
	public void getOrderListSX(String params) {
		try {
			JSONObject paramsAll = new JSONObject(params);
			BaseNetParams netParams = new HttpPortalParams(mContext, DGetOrderListSX.SAGURL, paramsAll, false);
			DataManager.getInstance().getDataOnline(DGetOrderListSX.class, netParams, this);
		} catch (JSONException ex) {
			onFailed(DGetOrderListSX.class, ErrorCode.ERR_NET_PARAMS_ERROR, "", ex.getMessage());
			SmLog.e(TAG, ex.getMessage());
		}
	}

	/**
	 * HTTP only. The reply is read as one BeanPayBalanceSX, and only JSONException is caught.
	 */
	@Override
	public void getPayBalanceSX(String params) {
		try {
			JSONObject paramsAll = new JSONObject(params);
			BaseNetParams netParams = new HttpPortalParams(mContext, DGetPayBalanceSX.SAGURL, paramsAll, false);
			DataManager.getInstance().getDataOnline(DGetPayBalanceSX.class, netParams, this);
		} catch (JSONException ex) {
			onFailed(DGetPayBalanceSX.class, ErrorCode.ERR_NET_PARAMS_ERROR, "", ex.getMessage());
			SmLog.e(TAG, ex.getMessage());
		}
	}

	/**
	 * HTTP only. The reply is read as a BeanOrder with the "getOrderFromBossSX" tag, and only
	 * JSONException is caught.
	 */
	@Override
	public void getOrderFromBossSX(String params) {
		try {
			JSONObject paramsAll = new JSONObject(params);
			BaseNetParams netParams = new HttpPortalParams(mContext, DGetOrderFromBossSX.SAGURL, paramsAll, false);
			DataManager.getInstance().getDataOnline(DGetOrderFromBossSX.class, netParams, this);
		} catch (JSONException ex) {
			onFailed(DGetOrderFromBossSX.class, ErrorCode.ERR_NET_PARAMS_ERROR, "", ex.getMessage());
			SmLog.e(TAG, ex.getMessage());
		}
	}

	/**
	 * HTTP only. The reply is read as one BeanMixedpaySX, and only JSONException is caught.
	 */
	@Override
	public void getmixedpayFromBossSX(String params) {
		try {
			JSONObject paramsAll = new JSONObject(params);
			BaseNetParams netParams = new HttpPortalParams(mContext, DGetmixedpayFromBossSX.SAGURL, paramsAll, false);
			DataManager.getInstance().getDataOnline(DGetmixedpayFromBossSX.class, netParams, this);
		} catch (JSONException ex) {
			onFailed(DGetmixedpayFromBossSX.class, ErrorCode.ERR_NET_PARAMS_ERROR, "", ex.getMessage());
			SmLog.e(TAG, ex.getMessage());
		}
	}

	/**
	 * Listener callback for a finished request. The matching branch asks DataManager for the
	 * parsed result, using the same class and extParams, and puts it under the key "data" in a
	 * bundle tagged per request. It is then reported under getAbsClass(clazz) with
	 * MSG_ACTION_GET_DATA_SUCCESS. A class with no branch produces no callback at all.
	 */
	@Override
	public void onComplete(Class<?> clazz, BaseNetData data, String... extParams) {

		// The result is read back from the DataManager singleton rather than from data, for every
		// class except DGetYYToken.
		DataManager manager = DataManager.getInstance();

		if (DGetGoodsList.class.getName().equals(clazz.getName())) {
			// Unchecked cast: getData must return an ArrayList of BeanGood for this class, or a
			// ClassCastException is thrown here.
			ArrayList<BeanGood> Goodlist = (ArrayList<BeanGood>) manager.getData(clazz, extParams);
			Bundle bundle = PortalTool.getDataEmptyBundle("GoodList");
			bundle.putParcelableArrayList("data", Goodlist);

			// getAbsClass turns DGetGoodsList into AbsGoodList, so listeners for that abstract
			// class receive this bundle.
			onCallBack(getAbsClass(clazz), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, bundle, extParams);
		} else if (DGetGoodsListGD.class.getName().equals(clazz.getName())) {
			ArrayList<BeanGoodGD> Goodlist = (ArrayList<BeanGoodGD>) manager.getData(clazz, extParams);
			// Same "GoodList" tag as the branch above. The two are told apart only by the abstract
			// class, AbsGoodListGD here.
			Bundle bundle = PortalTool.getDataEmptyBundle("GoodList");
			bundle.putParcelableArrayList("data", Goodlist);

			onCallBack(getAbsClass(clazz), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, bundle, extParams);
		} else if (DGetOrderFromBoss.class.getName().equals(clazz.getName())) {
			BeanOrder order = (BeanOrder) manager.getData(clazz, extParams);
			Bundle bundle = PortalTool.getDataEmptyBundle("Order");
			bundle.putParcelable("data", order);

			onCallBack(getAbsClass(clazz), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, bundle, extParams);
		} else if (DGetOrderFromBossGD.class.getName().equals(clazz.getName())) {
			BeanOrder order = (BeanOrder) manager.getData(clazz, extParams);
			Bundle bundle = PortalTool.getDataEmptyBundle("Order");
			bundle.putParcelable("data", order);

			onCallBack(getAbsClass(clazz), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, bundle, extParams);
		} else if (DGetAccountBalance.class.getName().equals(clazz.getName())) {
			// Account balance arrives as a list of BeanAccountBalanceInfo, stored with
			// putParcelableArrayList.
			ArrayList<BeanAccountBalanceInfo> Account = (ArrayList<BeanAccountBalanceInfo>) manager.getData(clazz,
					extParams);
			Bundle bundle = PortalTool.getDataEmptyBundle("AccountBalance");
			bundle.putParcelableArrayList("data", Account);

			onCallBack(getAbsClass(clazz), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, bundle, extParams);
		} else if (DPayByOnline.class.getName().equals(clazz.getName())) {
			BeanOrderInfo bean = (BeanOrderInfo) manager.getData(clazz, extParams);
			Bundle bundle = PortalTool.getDataEmptyBundle("PayByOnline");
			bundle.putParcelable("data", bean);

			onCallBack(getAbsClass(clazz), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, bundle, extParams);
		} else if (DGetRSASign.class.getName().equals(clazz.getName())) {
			// The RSA sign result is a plain String, so it is stored with putString rather than as
			// a Parcelable.
			String orderinfo = (String) manager.getData(clazz, extParams);
			Bundle bundle = PortalTool.getDataEmptyBundle("getRSASign");
			bundle.putString("data", orderinfo);

			onCallBack(getAbsClass(clazz), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, bundle, extParams);
		} else if (DGetOrderList.class.getName().equals(clazz.getName())) {
			ArrayList<BeanOrder> orderList = (ArrayList<BeanOrder>) manager.getData(clazz, extParams);
			Bundle bundle = PortalTool.getDataEmptyBundle("OrderList");
			bundle.putParcelableArrayList("data", orderList);

			onCallBack(getAbsClass(clazz), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, bundle, extParams);
		} else if (DGetOrderListGD.class.getName().equals(clazz.getName())) {
			// Uses the same "OrderList" tag and BeanOrder list as DGetOrderList. Only the abstract
			// class, AbsOrderListGD, differs.
			ArrayList<BeanOrder> orderList = (ArrayList<BeanOrder>) manager.getData(clazz, extParams);
			Bundle bundle = PortalTool.getDataEmptyBundle("OrderList");
			bundle.putParcelableArrayList("data", orderList);

			onCallBack(getAbsClass(clazz), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, bundle, extParams);
		} else if (DCancellationOfOrder.class.getName().equals(clazz.getName())) {
			// No result is read from the DataManager; success always carries the fixed string "0".
			Bundle bundle = PortalTool.getDataEmptyBundle("cancellationOfOrder");
			bundle.putString("data", "0");

			onCallBack(getAbsClass(clazz), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, bundle, extParams);
		} else if(DGetPaymentSyncResult.class.getName().equals(clazz.getName())) {
			// Same pattern: a constant "0" payload tagged "SyncResult", with nothing read from the
			// DataManager.
			Bundle bundle = PortalTool.getDataEmptyBundle("SyncResult");
			bundle.putString("data", "0");

			onCallBack(getAbsClass(clazz), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, bundle, extParams);
		} else if(DGetAccountPoints.class.getName().equals(clazz.getName())) {
			BeanAccountPoints list = (BeanAccountPoints) manager.getData(clazz, extParams);
			Bundle bundle = PortalTool.getDataEmptyBundle("getAccountPoints");
			bundle.putParcelable("data", list);

			onCallBack(getAbsClass(clazz), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, bundle, extParams);
		} else if (DGetGoodsListShanDong.class.getName().equals(clazz.getName())) {
			// Unlike the other goods lists, this one is a single BeanGoodList Parcelable rather
			// than an ArrayList.
			BeanGoodList list = (BeanGoodList) manager.getData(clazz, extParams);
			Bundle bundle = PortalTool.getDataEmptyBundle("GoodListShanDong");
			bundle.putParcelable("data", list);

			onCallBack(getAbsClass(clazz), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, bundle, extParams);
		} else if (DGetOrderFromBossShanDong.class.getName().equals(clazz.getName())) {
			// The extParams here are the goodsID and payType pair built in
			// getOrderFromBossShanDong.
			BeanOrder order = (BeanOrder) manager.getData(clazz, extParams);
			Bundle bundle = PortalTool.getDataEmptyBundle("OrderShanDong");
			bundle.putParcelable("data", order);

			onCallBack(getAbsClass(clazz), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, bundle, extParams);
		} else if (DGetOrderListShanDong.class.getName().equals(clazz.getName())) {
			ArrayList<BeanOrder> orderList = (ArrayList<BeanOrder>) manager.getData(clazz, extParams);
			Bundle bundle = PortalTool.getDataEmptyBundle("OrderListShanDong");
			bundle.putParcelableArrayList("data", orderList);

			onCallBack(getAbsClass(clazz), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, bundle, extParams);
		} else if (DCancelOrderFromBoss.class.getName().equals(clazz.getName())) {
			// Constant "0" payload. The order id passed when sending is still available to the
			// listener through extParams.
			Bundle bundle = PortalTool.getDataEmptyBundle("cancelOrderFromBoss");
			bundle.putString("data", "0");

			onCallBack(getAbsClass(clazz), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, bundle, extParams);
		} else if(DGetAccountPointsHistory.class.getName().equals(clazz.getName())) {
			// The points history comes back as a list, while getAccountPoints above yields a
			// single BeanAccountPoints.
			ArrayList<BeanAccountPointsHis> account = (ArrayList<BeanAccountPointsHis>) manager.getData(clazz, extParams);
			Bundle bundle = PortalTool.getDataEmptyBundle("getAccountPointsHistory");
			bundle.putParcelableArrayList("data", account);

			onCallBack(getAbsClass(clazz), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, bundle, extParams);
		} else if(DAccountSign.class.getName().equals(clazz.getName())) {
			BeanAccountSign account = (BeanAccountSign) manager.getData(clazz, extParams);
			Bundle bundle = PortalTool.getDataEmptyBundle("accountSign");
			bundle.putParcelable("data", account);

			onCallBack(getAbsClass(clazz), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, bundle, extParams);
		} else if(DRenewOrderFromBoss.class.getName().equals(clazz.getName())) {
			// The renewal reply is a BeanOrder. extParams carries the payType given when sending.
			BeanOrder order = (BeanOrder) manager.getData(clazz, extParams);
			Bundle bundle = PortalTool.getDataEmptyBundle("renewOrderFromBoss");
			bundle.putParcelable("data", order);

			onCallBack(getAbsClass(clazz), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, bundle, extParams);
		} else if(DGetAllLocations.class.getName().equals(clazz.getName())) {
			BeanPayLocation location = (BeanPayLocation) manager.getData(clazz, extParams);
			Bundle bundle = PortalTool.getDataEmptyBundle("getAllLocationsSd");
			bundle.putParcelable("data", location);

			onCallBack(getAbsClass(clazz), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, bundle, extParams);
		} else if (DGetYYToken.class.equals(clazz)) {
			// The only branch that reads the data argument directly, through getBean, instead of
			// asking the DataManager.
			String token = (String) data.getBean();
			Bundle bundle = PortalTool.getDataEmptyBundle("getYYToken");
			bundle.putString("data", token);

			onCallBack(getAbsClass(clazz), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, bundle, extParams);
		} else if (DGetAccountBalanceSX.class.equals(clazz)) {
			// Matched with Class.equals, like the YYToken branch; the branches below compare names
			// again.
			ArrayList<BeanAccountBalanceSX> yyAccount = (ArrayList<BeanAccountBalanceSX>) manager.getData(clazz, extParams);
			Bundle bundle = PortalTool.getDataEmptyBundle("getAccountBalanceSX");
			bundle.putParcelableArrayList("data", yyAccount);

			onCallBack(getAbsClass(clazz), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, bundle, extParams);
		} else if (DGetGoodsListSX.class.getName().equals(clazz.getName())) {
			// Uses the same bean type as DGetGoodsList but its own "getGoodsListSX" tag and
			// abstract class.
			ArrayList<BeanGood> Goodlist = (ArrayList<BeanGood>) manager.getData(clazz, extParams);
			Bundle bundle = PortalTool.getDataEmptyBundle("getGoodsListSX");
			bundle.putParcelableArrayList("data", Goodlist);

			onCallBack(getAbsClass(clazz), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, bundle, extParams);
		} else if (DGetOrderListSX.class.getName().equals(clazz.getName())) {
			ArrayList<BeanOrder> orderList = (ArrayList<BeanOrder>) manager.getData(clazz, extParams);
			Bundle bundle = PortalTool.getDataEmptyBundle("getOrderListSX");
			bundle.putParcelableArrayList("data", orderList);

			onCallBack(getAbsClass(clazz), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, bundle, extParams);
		} else if (DGetPayBalanceSX.class.getName().equals(clazz.getName())) {
			// The pay balance arrives as a single Parcelable, while getAccountBalanceSX above
			// yields a list.
			BeanPayBalanceSX Account = (BeanPayBalanceSX) manager.getData(clazz, extParams);
			Bundle bundle = PortalTool.getDataEmptyBundle("getPayBalanceSX");
			bundle.putParcelable("data", Account);

			onCallBack(getAbsClass(clazz), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, bundle, extParams);
		} else if (DGetOrderFromBossSX.class.getName().equals(clazz.getName())) {
			BeanOrder order = (BeanOrder) manager.getData(clazz, extParams);
			Bundle bundle = PortalTool.getDataEmptyBundle("getOrderFromBossSX");
			bundle.putParcelable("data", order);

			onCallBack(getAbsClass(clazz), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, bundle, extParams);
		} else if (DGetmixedpayFromBossSX.class.getName().equals(clazz.getName())) {
			// The mixed-pay reply is one BeanMixedpaySX; its tag starts with an uppercase letter,
			// unlike the other SX tags.
			BeanMixedpaySX bean = (BeanMixedpaySX) manager.getData(clazz, extParams);
			Bundle bundle = PortalTool.getDataEmptyBundle("GetMixedPayFromBossSX");
			bundle.putParcelable("data", bean);

			onCallBack(getAbsClass(clazz), CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, bundle, extParams);
		}
	}

	@Override
	public void onCancel(Class<?> clazz, String... extParams) {
		// A cancel is reported through the fault path. It uses CommonMsgCode.MSG_PORTAL_TASK_CANCEL as the
		// error code, with an empty title and message.
		forFault(clazz, CommonMsgCode.MSG_PORTAL_TASK_CANCEL, "", "", extParams);
	}

	/**
	 * Used both by DataManager and directly by the request methods when their parameters fail to
	 * parse, so network failures and input errors reach listeners the same way.
	 */
	@Override
	public void onFailed(Class<?> clazz, int errCode, String title, String errMsg, String... extParams) {
		// Forwards unchanged. Listeners receive the same MSG_ACTION_GET_DATA_FAIL as for onError
		// and onCancel, and must inspect errCode inside the bundle to tell the cases apart.
		forFault(clazz, errCode, title, errMsg, extParams);
	}

	/**
	 * Takes the same path as onFailed; no extra handling for errors.
	 */
	@Override
	public void onError(Class<?> clazz, int errCode, String title, String errMsg, String... extParams) {
		forFault(clazz, errCode, title, errMsg, extParams);
	}

	/**
	 * Public shared failure handler. Each branch builds an error bundle with
	 * PortalTool.getErrorBundle, using the same tag as the matching success bundle in onComplete,
	 * so listeners can key on that tag either way. The bundle is reported under getAbsClass(clazz)
	 * with MSG_ACTION_GET_DATA_FAIL. An unlisted class produces no callback.
	 */
	public void forFault(Class<?> clazz, int errCode, String title, String errMsg, String... extParams) {
		// All twenty-seven request classes have a branch here, matching onComplete; a request
		// class added later needs a branch in both methods and in both class maps.
		if (DGetGoodsList.class.getName().equals(clazz.getName())) {
			Bundle bundle = PortalTool.getErrorBundle("GoodList", errCode, title, errMsg);

			onCallBack(getAbsClass(clazz), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, bundle, extParams);
		} else if (DGetGoodsListGD.class.getName().equals(clazz.getName())) {
			Bundle bundle = PortalTool.getErrorBundle("GoodList", errCode, title, errMsg);

			onCallBack(getAbsClass(clazz), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, bundle, extParams);
		} else if (DGetOrderListGD.class.getName().equals(clazz.getName())) {
			// Checked earlier here than in onComplete. The order has no effect because each class
			// matches only one branch.
			Bundle bundle = PortalTool.getErrorBundle("OrderList", errCode, title, errMsg);

			onCallBack(getAbsClass(clazz), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, bundle, extParams);
		} else if (DGetOrderFromBoss.class.getName().equals(clazz.getName())) {
			Bundle bundle = PortalTool.getErrorBundle("Order", errCode, title, errMsg);

			onCallBack(getAbsClass(clazz), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, bundle, extParams);
		} else if (DGetOrderFromBossGD.class.getName().equals(clazz.getName())) {
			// Same "Order" tag and AbsOrder class as the non-GD order failure above, mirroring the
			// success side.
			Bundle bundle = PortalTool.getErrorBundle("Order", errCode, title, errMsg);
			onCallBack(getAbsClass(clazz), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, bundle, extParams);
		}else if (DGetAccountBalance.class.getName().equals(clazz.getName())) {
			Bundle bundle = PortalTool.getErrorBundle("AccountBalance", errCode, title, errMsg);

			onCallBack(getAbsClass(clazz), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, bundle, extParams);
		} else if (DPayByOnline.class.getName().equals(clazz.getName())) {
			Bundle bundle = PortalTool.getErrorBundle("PayByOnline", errCode, title, errMsg);

			onCallBack(getAbsClass(clazz), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, bundle, extParams);
		} else if (DGetRSASign.class.getName().equals(clazz.getName())) {
			Bundle bundle = PortalTool.getErrorBundle("getRSASign", errCode, title, errMsg);

			onCallBack(getAbsClass(clazz), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, bundle, extParams);
		} else if (DGetOrderList.class.getName().equals(clazz.getName())) {
			Bundle bundle = PortalTool.getErrorBundle("OrderList", errCode, title, errMsg);

			onCallBack(getAbsClass(clazz), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, bundle, extParams);
		} else if (DCancellationOfOrder.class.getName().equals(clazz.getName())) {
			// The failure side keeps the "cancellationOfOrder" tag used by the constant "0"
			// success bundle.
			Bundle bundle = PortalTool.getErrorBundle("cancellationOfOrder", errCode, title, errMsg);

			onCallBack(getAbsClass(clazz), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, bundle, extParams);
		} else if (DGetPaymentSyncResult.class.getName().equals(clazz.getName())) {
			Bundle bundle = PortalTool.getErrorBundle("SyncResult", errCode, title, errMsg);

			onCallBack(getAbsClass(clazz), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, bundle, extParams);
		} else if (DGetAccountPoints.class.getName().equals(clazz.getName())) {
			Bundle bundle = PortalTool.getErrorBundle("getAccountPoints", errCode, title, errMsg);

			onCallBack(getAbsClass(clazz), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, bundle, extParams);
		} else if (DGetGoodsListShanDong.class.getName().equals(clazz.getName())) {
			Bundle bundle = PortalTool.getErrorBundle("GoodListShanDong", errCode, title, errMsg);

			onCallBack(getAbsClass(clazz), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, bundle, extParams);
		} else if (DGetOrderFromBossShanDong.class.getName().equals(clazz.getName())) {
			Bundle bundle = PortalTool.getErrorBundle("OrderShanDong", errCode, title, errMsg);

			onCallBack(getAbsClass(clazz), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, bundle, extParams);
		} else if (DGetOrderListShanDong.class.getName().equals(clazz.getName())) {
			Bundle bundle = PortalTool.getErrorBundle("OrderListShanDong", errCode, title, errMsg);

			onCallBack(getAbsClass(clazz), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, bundle, extParams);
		} else if (DCancelOrderFromBoss.class.getName().equals(clazz.getName())) {
			// For a parse failure in cancelOrderFromBoss, extParams holds the orderID captured
			// before the exception, possibly null.
			Bundle bundle = PortalTool.getErrorBundle("cancelOrderFromBoss", errCode, title, errMsg);

			onCallBack(getAbsClass(clazz), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, bundle, extParams);
		} else if(DGetAccountPointsHistory.class.getName().equals(clazz.getName())) {
			Bundle bundle = PortalTool.getErrorBundle("getAccountPointsHistory", errCode, title, errMsg);

			onCallBack(getAbsClass(clazz), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, bundle, extParams);
		} else if(DAccountSign.class.getName().equals(clazz.getName())) {
			Bundle bundle = PortalTool.getErrorBundle("accountSign", errCode, title, errMsg);

			onCallBack(getAbsClass(clazz), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, bundle, extParams);
		} else if(DRenewOrderFromBoss.class.getName().equals(clazz.getName())) {
			Bundle bundle = PortalTool.getErrorBundle("renewOrderFromBoss", errCode, title, errMsg);

			onCallBack(getAbsClass(clazz), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, bundle, extParams);
		} else if(DGetAllLocations.class.getName().equals(clazz.getName())) {
			Bundle bundle = PortalTool.getErrorBundle("getAllLocationsSd", errCode, title, errMsg);

			onCallBack(getAbsClass(clazz), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, bundle, extParams);
		} else if (DGetYYToken.class.equals(clazz)) {
			// Reached for YYToken failures from the network side only, since exceptions while
			// sending that request are not caught.
			Bundle bundle = PortalTool.getErrorBundle("getYYToken", errCode, title, errMsg);

			onCallBack(getAbsClass(clazz), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, bundle, extParams);
		} else if (DGetAccountBalanceSX.class.equals(clazz)) {
			Bundle bundle = PortalTool.getErrorBundle("getAccountBalanceSX", errCode, title, errMsg);

			onCallBack(getAbsClass(clazz), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, bundle, extParams);
		} else if (DGetGoodsListSX.class.getName().equals(clazz.getName())) {
			// Covers JSON errors, including a missing businessID, as well as network failures for
			// this request.
			Bundle bundle = PortalTool.getErrorBundle("getGoodsListSX", errCode, title, errMsg);

			onCallBack(getAbsClass(clazz), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, bundle, extParams);
		} else if (DGetOrderListSX.class.getName().equals(clazz.getName())) {
			Bundle bundle = PortalTool.getErrorBundle("getOrderListSX", errCode, title, errMsg);

			onCallBack(getAbsClass(clazz), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, bundle, extParams);
		} else if (DGetPayBalanceSX.class.getName().equals(clazz.getName())) {
			Bundle bundle = PortalTool.getErrorBundle("getPayBalanceSX", errCode, title, errMsg);

			onCallBack(getAbsClass(clazz), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, bundle, extParams);
		} else if (DGetOrderFromBossSX.class.getName().equals(clazz.getName())) {
			Bundle bundle = PortalTool.getErrorBundle("getOrderFromBossSX", errCode, title, errMsg);

			onCallBack(getAbsClass(clazz), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, bundle, extParams);
		} else if (DGetmixedpayFromBossSX.class.getName().equals(clazz.getName())) {
			// Tag matches the success branch exactly, including its leading uppercase letter.
			Bundle bundle = PortalTool.getErrorBundle("GetMixedPayFromBossSX", errCode, title, errMsg);

			onCallBack(getAbsClass(clazz), CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, bundle, extParams);
		}
	}
}

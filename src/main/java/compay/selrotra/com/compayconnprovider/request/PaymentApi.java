/*
 * Builds the parameter maps for four endpoints (create order, request pay, query order, check
 * order status) and sends each as a form POST through one shared RequestTask. Each call packs its
 * inputs into a RequestHolder, which BaseRequestTask retries and RequestTask executes. RequestTask
 * picks the base URL, adds the MAC via ParamsBuilder, posts, and parses a 200 response into the
 * type the callback declares. createOrder and queryOrderNum pass a MacUtil key as the secret;
 * requestPay and queryOrder pass null.
 */
package compay.selrotra.com.compayconnprovider.request;

import android.content.Context;
import android.util.Base64;

import com.selrotra.library.http.HttpRequester;
import com.selrotra.library.http.HttpResult;
import com.selrotra.library.http.RequestParams2;
import com.selrotra.library.http.exception.HttpException;
import com.selrotra.library.log.LogUtil;
import com.selrotra.security.MacUtil;
import compay.selrotra.com.compayconnprovider.data.ProviderCenter;
import compay.selrotra.com.compayconnprovider.model.AppPayResponse;
import compay.selrotra.com.compayconnprovider.model.OrderDetail;
import compay.selrotra.com.compayconnprovider.model.OrderStatus;
import compay.selrotra.com.compayconnprovider.model.PayOrder;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;

/**
 * 支付接口
 */
public final class PaymentApi {

	/**
	 * One task instance serves every request from every method here.
	 */
	private static RequestTask taskRunner = new RequestTask();

	/**
	 * 生成订单
	 */
	public static void createOrder(Context context, String appVer,
			String merchantID, String ordNum, String userNo, String orgCode,
			String chrgCode, String chrgName, Double payMent, String ordDate,
			String ordTime, String remark1, String remark2, String orgUrl,
			String orgPara, Callback2<PayOrder> callback) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("appVer", appVer);
		params.put("devType", "APP");
		params.put("merchantID", merchantID);
		params.put("ordNum", ordNum);
		params.put("userNo", userNo);
		params.put("orgCode", orgCode);
		params.put("chrgCode", chrgCode);
		// chrgName is sent as Base64 of its GBK bytes; if GBK were unavailable, the entry would be
		// missing from params.
		try {
			params.put("chrgName",
					Base64.encodeToString(chrgName.getBytes("GBK"), 0));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// payMent goes in as a Double, and ParamsBuilder sends its toString form, so 12.5 becomes
		// "12.5".
		params.put("payMent", payMent);
		params.put("ordDate", ordDate);
		params.put("ordTime", ordTime);
		params.put("remark1", remark1);
		params.put("remark2", remark2);
		params.put("orgUrl", orgUrl);
		params.put("orgPara", orgPara);
		postSigned(context, "payOrder.json", params,
				MacUtil.PAY_ORDER_KEY, callback);
	}

	/**
	 * 支付请求
	 */
	public static void requestPay(Context context, String platformNo,
			String accNumber, String bankCode,
			Callback2<AppPayResponse> callback) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("platformNo", platformNo);
		params.put("accNumber", accNumber);
		params.put("bankCode", bankCode);
		post(context, "appReqPay.json", params, callback);
	}

	/**
	 * 查询订单
	 */
	public static void queryOrder(Context context, String platformNo,
			Callback2<OrderDetail> callback) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("platformNo", platformNo);
		params.put("devType", "APP");
		post(context, "queryOrder.json", params, callback);
	}

	/**
	 * 检查订单是否支付完成
	 */
	public static void queryOrderNum(Context context, String merchantid,
			String ordnum, String orddate, Callback2<OrderStatus> callback) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		// The app version is fixed to V01 here, whereas createOrder takes it from the caller.
		params.put("appVer", "V01");
		params.put("devType", "APP");
		params.put("merchantID", merchantid);
		params.put("ordNum", ordnum);
		params.put("ordDate", orddate);
		postSigned(context, "queryOrdNum.json", params,
				MacUtil.QUERY_ORDER_KEY, callback);
	}

	/**
	 * Execute the http request asynchronously.
	 * 
	 * @param <T>
	 *            the result type
	 * @param path
	 *            the request url path
	 * @param params
	 *            the parameters
	 * @param callback
	 *            the callback
	 * @param extras
	 *            other parameters
	 */
	private static <T> void post(Context context, String path,
			HashMap<String, Object> params, Callback2<T> callback, Object... extras) {
		// Unsigned variant: delegates with a null secret, which ParamsBuilder passes on to
		// MacUtil.
		postSigned(context, path, params, null, callback, extras);
	}

	/**
	 * Execute the http request asynchronously.
	 * 
	 * @param <T>
	 *            the result type
	 * @param path
	 *            the request url path
	 * @param params
	 *            the parameters
	 * @param callback
	 *            the callback
	 * @param extras
	 *            other parameters
	 */
	private static <T> void postSigned(Context context, String path,
			HashMap<String, Object> params, String secret,
			Callback2<T> callback, Object... extras) {
		RequestHolder<T> holder = new RequestHolder<T>();
		holder.context = context;
		holder.callback = callback;
		holder.path = path;
		holder.params = params;
		holder.secret = secret;
		holder.extras = extras;
		// The holder becomes params[0] for BaseRequestTask.doInBackground and is handed back to
		// onResult, which calls the callback.
		taskRunner.execute(new Object[]{holder});
	}

	private static final class RequestTask extends BaseRequestTask {
		@Override
		protected final <T> void execute(RequestHolder<T> holder) {
			RequestParams2 params = new RequestParams2();
			Context context = holder.context;
			String path = holder.path;
			HashMap<String, Object> requestParams = holder.params;
			Callback2<T> callback = holder.callback;

			String url;
			// A payServer value saved in the ProviderCenter preferences overrides both built-in
			// hosts. For example, server S with path queryOrder.json gives S +
			// /ComPay/compay/buzz/payordermanage/queryOrder.json, and an empty string means no
			// server is saved.
			String server = context.getSharedPreferences("ProviderCenter", Context.MODE_PRIVATE).getString("payServer", "");
			if (server.length() > 0) {
				url = server + "/ComPay/compay/buzz/payordermanage/" + path;
			} else if (ProviderCenter.getInstance().isTestMode(context)) {
				url = "http://203.0.113.10:5414/ComPay/compay/buzz/payordermanage/"
						+ path;
			} else {
				url = "http://203.0.113.10:8090/ComPay/compay/buzz/payordermanage/"
						+ path;
			}
			
			LogUtil.log("", url);
			String secret = holder.secret;
			// ParamsBuilder adds macValue, and the pairs are then URL-encoded as UTF-8; chrgName
			// is already Base64 text by this point.
			try {
				// 设置参数名和对应的值
				List<NameValuePair> nvpList = ParamsBuilder.buildParams(
						context, requestParams, secret);
				// 将参数设置到请求参数中
				UrlEncodedFormEntity urlEncodedFormEntity = new UrlEncodedFormEntity(
						nvpList, "UTF-8");
				params.setEntity(urlEncodedFormEntity);

				// The timeout on the shared requester is reset before each attempt.
				HttpRequester.getInstance().resetTimeout();
				HttpResult httpResult = HttpRequester.getInstance()
						.postRequest(context, url, params, HttpResult.class);
				LogUtil.log("compay", Integer.valueOf(httpResult.getStatusCode()));
				// A response counts as success only with status 200, a non-null body, a callback
				// and a non-null parse. The callback is required because ResponseParser reads the
				// result type from the generic interface its class implements, so a callback class
				// must implement Callback2 with a concrete type argument.
				if (httpResult.getStatusCode() == 200) {
					byte[] result = httpResult.getBody();
					T t = null;
					if (result != null && callback != null
							&& (t = (T) ResponseParser.parse(result, callback)) != null) {
						// failed is cleared here so that BaseRequestTask stops retrying after an
						// earlier failed attempt.
						holder.result = t;
						holder.state = RequestState.SUCCEED;
						holder.failed = false;
					} else {
						// Any other outcome marks the holder failed, and BaseRequestTask tries
						// again until three attempts are used.
						holder.state = RequestState.ERROR;
						holder.failed = true;
					}
				} else {
					holder.state = RequestState.ERROR;
					holder.failed = true;
				}
			} catch (HttpException e) {
				e.printStackTrace();
				holder.state = RequestState.ERROR;
				holder.failed = true;
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				holder.state = RequestState.ERROR;
				holder.failed = true;
			} catch (Exception e) {
				e.printStackTrace();
				holder.state = RequestState.ERROR;
				holder.failed = true;
			}

		}
	}
}

/*
 * Lets the user look up a payment account by card number or by user number, then opens the search
 * result screen with the returned account details. The query button either uses a payment service
 * URL already cached in DiscoverInfo or first requests configuration through DiscoverManager; the
 * config reply arrives in onCallBack and then starts the same signed lookup. The lookup goes
 * through PayFuJianManager, and the response handler parses it. The mode flag mIsUserNumber
 * decides the hint text, the request parameter, the signed string and which stored history list
 * feeds the input's drop-down.
 */
package com.torsazo.sanping.master.fujian.aijiatv.activity.usercenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalsanex.dvt4.common.CommonMsgCode;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.dalsanex.dvt4.common.SanpingToast;
import com.dalsanex.dvt4.frame.util.StringUtil;
import com.dalsanex.dvt4.logic.portal.bean.BeanPayServiceUrl4FuZhou;
import com.dalsanex.dvt4.logic.portal.discover.DiscoverInfo;
import com.dalsanex.dvt4.logic.portal.discover.DiscoverManager;
import com.dalsanex.dvt4.logic.portal.discover.PayFuJianManager;
import com.dalsanex.dvt4.logic.portal.discover.bean.BeanDiscover;
import com.dalsanex.dvt4.logic.portal.discover.bean.BeanUserQuery;
import com.dalsanex.dvt4.logic.portal.inter.OnPortalCallBackListener;
import com.dalsanex.dvt4.logic.portal.system.PLSystemManager;
import com.dalsanex.dvt4.logic.portal.system.bean.BeanConfigV1;
import com.dalsanex.dvt4.system.PreferenceService;
import com.torsazo.sanping.master.fujian.aijiatv.R;
import com.torsazo.sanping.master.fujian.aijiatv.util.MD5;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @Description : 我的-支付
 */
public class MyPaymentActivity extends Activity implements
		OnPortalCallBackListener, View.OnClickListener {
	private String TAG = "MyPaymentActivity";
	private ImageView mImgBack;

	private LinearLayout ll_focus;

	private TextView mTvQuery;

	private ImageView mImgLogoBack;

	private TextView mTvCart;

	private TextView mTvUserNumber;

	private AutoCompleteTextView mEditCartNumber;

	/**
	 * False means card-number mode and true means user-number mode. It picks the request parameter
	 * (cardNo or userNo), the boolean passed to qeuryUeserInformation and the preference key used
	 * for history.
	 */
	private boolean mIsUserNumber = false;

	private Context mContext;

	private String platFormNo;

	private String paySuccess;

	private DiscoverInfo mDiscoverInfo;

	private DiscoverManager mDiscoverManager;

	private PLSystemManager mPlSystemManager;

	private String strUrl;
	
	/**
	 * The trimmed input is kept in a field because it is read later, after the config reply or the
	 * HTTP response arrives: by queryInformation and by addHistory in the response handler.
	 */
	private String strUserNumber;

	/**
	 * History is stored separately per mode under these two preference keys, so switching modes
	 * shows a different history list.
	 */
	private static final String QUERY_UESER_INFORMATION_FUJIAN_CARD = "queryuserinformationcard";
	
	private static final String QUERY_UESER_INFORMATION_FUJIAN_USER = "queryuserinformationuser";

	/**
	 * Most entries kept in history; addHistory drops the oldest entry beyond this count.
	 */
	private static final int MAX_QUERY_COUNT = 5;

	private static final String AGENTCODE = "20000001";

	// no key here: a placeholder (in the Base64 alphabet, as the code decodes it)
	private static final String KEY = "MD5/KEY/PLACEHOLDER";

	private PayFuJianManager mPayFuJianManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_my_payment);
		mContext = this;
		platFormNo = getIntent().getStringExtra("platFormNo");
		paySuccess = getIntent().getStringExtra("paySuccess");
		mImgBack = (ImageView) findViewById(R.id.iv_my_payment_back);
		mImgBack.setOnClickListener(this);
		mImgLogoBack = (ImageView) findViewById(R.id.img_logo_back);
		mImgLogoBack.setOnClickListener(this);
		mTvCart = (TextView) findViewById(R.id.text_payment_card_umber_query);
		mTvCart.setOnClickListener(this);
		mTvUserNumber = (TextView) findViewById(R.id.text_payment_user_number);
		mEditCartNumber = (AutoCompleteTextView) findViewById(R.id.edit_mypayment_user_number);
		ll_focus = (LinearLayout) findViewById(R.id.ll_focus);
		// Runs while mIsUserNumber is still false, so the drop-down starts with the card-number
		// history.
		initSearchHistory();
		mTvQuery = (TextView) findViewById(R.id.frg_payment_search);
		mTvQuery.setOnClickListener(this);
		initConfig();
	}

	/**
	 * 初始化相关操作
	 */
	private void initConfig() {
		// 获取实例
		mDiscoverInfo = DiscoverInfo.getInstance();
		mDiscoverManager = DiscoverManager.getInstance();
		mPayFuJianManager = PayFuJianManager.getInstance();
		mPlSystemManager = PLSystemManager.getInstance();
		// 注册回调
		addBackLisenter();
	}

	/**
	 * 注册回调
	 */
	public void addBackLisenter() {
		DiscoverManager.getInstance().addListener(this);
		mPlSystemManager.addListener(this);
	}

	/**
	 * 移除回调
	 */
	public void removeBackLisenter() {
		DiscoverManager.getInstance().removeListener(this);
		mPlSystemManager.removeListener(this);
	}

	@Override
	public void onClick(View v) {
		// 点击回退按钮响应事件
		if (v.getId() == mImgBack.getId() || v.getId() == mImgLogoBack.getId()) {
			MyPaymentActivity.this.finish();
		}
		// 点击用户号，卡号查询的切换
		else if (v.getId() == mTvCart.getId()) {
			// The mode is flipped before initSearchHistory so that the reload reads the history
			// key of the new mode. Focus then moves to ll_focus and the input is cleared, so the
			// old drop-down closes.
			setUserNumber();
			initSearchHistory();
			ll_focus.setFocusable(true);
			ll_focus.setFocusableInTouchMode(true);
			ll_focus.requestFocus();
			ll_focus.requestFocusFromTouch();
			mEditCartNumber.setText("");
		}
		// 点击查询按钮响应事件
		else if (v.getId() == mTvQuery.getId()) {
			query();
		}
	}

	/**
	 * 设置用户号，卡号的切换
	 */
	public void setUserNumber() {
		if (mIsUserNumber) {
			mIsUserNumber = false;
			mTvCart.setText(getResources().getString(R.string.user_number_query));
			mTvUserNumber.setText(getResources().getString(R.string.capacity_card_number));
			//输入框提示
			mEditCartNumber.setHint(getResources().getString(R.string.import_search_card_number));
		} else {
			mIsUserNumber = true;
			mTvCart.setText(getResources().getString(R.string.capacity_card_number_query));
			mTvUserNumber.setText(getResources().getString(R.string.user_number));
			//输入框提示
			mEditCartNumber.setHint(getResources().getString(R.string.import_search_user_number));
		}
	}

	/**
	 * 查询按钮响应：输入为空时提示，已有支付地址时直接查询，否则先请求配置获取支付地址
	 */
	public void query() {
		String msg;
		strUserNumber = mEditCartNumber.getText().toString().trim();
		// An empty input only shows a toast, with wording that matches the current mode, and sends
		// no request.
		if (StringUtil.isEmpty(strUserNumber)) {
			if (mIsUserNumber) {
				msg = getResources().getString(R.string.user_number_no_empty);
			} else {
				msg = getResources().getString(R.string.capacity_card_number_no_empty);
			}
			showToast(msg);
		} 
		else if (mDiscoverInfo.getPayServiceUrl() != null) {
			strUrl = mDiscoverInfo.getPayServiceUrl();
			Log.e("MyPaymentActivity", "1strUrl: " + strUrl);
			queryInformation();
		} else {
			// Asks for several config keys. Only payServiceUrl is read back, in getDataSuccess,
			// which then calls queryInformation.
			JSONObject json = new JSONObject();
			try {
				json.put("keys",
					"discoverInfo4FuZhou,payServiceUrl,payColumnID,payInfo4FuZhou");
				mDiscoverManager.getConfigInfoByKeys(json.toString());
			} catch (JSONException e) {
				Log.e(TAG, e.getMessage());
				e.printStackTrace();
			}
		}
	}
	
	
	
	/**
	 * Handles the lookup response. Only a successful reply records history and leaves this screen.
	 */
	private AsyncHttpResponseHandler mListerner = new AsyncHttpResponseHandler() {
		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

			Gson gson = new Gson();
			try {
				// The body is decoded as GBK before JSON parsing.
				String str = new String(responseBody, "gbk");
				JSONObject j = new JSONObject(str.toString());
				Log.e(TAG, "支付获取到的JSON:"+ str);
				// Only returnCode "000" counts as success. A missing or different code shows the
				// same failure toast. JSON or encoding errors are only logged and show no toast.
				if(!j.isNull("returnCode")){
					if(j.getString("returnCode").equals("000")){
						BeanUserQuery beanYueBean = gson.fromJson(str, BeanUserQuery.class);
						
						// 添加历史
						addHistory(strUserNumber);
						Intent intent = new Intent(MyPaymentActivity.this, MySearchResultActivity.class);
						intent.putExtra("activityType", "MyPaymentActivity");
						intent.putExtra("userNo", beanYueBean.userNo);
						intent.putExtra("accName", beanYueBean.accName);
						intent.putExtra("balance", beanYueBean.balance);
						intent.putExtra("areaCode", beanYueBean.areaCode);
						// FLAG_ACTIVITY_CLEAR_TOP clears any activities above an existing instance
						// of the result screen instead of stacking another copy on top.
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
					}else{
						showToast("获取数据失败");
					}
				}else{
					showToast("获取数据失败");
				}
			} 
			catch (JSONException e) {
				Log.e(TAG, e.getMessage());
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,byte[] responseBody, Throwable error) {
			Log.d("lu", " user information  failure   "	+ new String(String.valueOf(responseBody)));
			showToast("请求失败");
		}
	};

	/**
	 * 用户号，卡号查询接口
	 */
	public void queryInformation() {
		// Builds the signed request. For card number 123 the signed string is
		// "agentCode=20000001&cardNo=123&md5Key=" plus the decoded key. Its MD5 digest is
		// lower-cased and Base64-encoded into macValue. The key goes only into the digest, never
		// into the parameters.
		Map<String, String> param = new HashMap<String, String>();
		param.put("agentCode", AGENTCODE);
		byte[] md5KeyByte = Base64.decode(KEY.getBytes(), Base64.DEFAULT);

		String md5Key = new String(md5KeyByte);
		StringBuffer sbf = new StringBuffer();
		sbf.append("agentCode=" + AGENTCODE);
		if (!mIsUserNumber) {
			param.put("cardNo", strUserNumber.toString());
			sbf.append("&cardNo=" + strUserNumber.toString());
			sbf.append("&md5Key=" + md5Key);
			String str = MD5.getMessageDigest(sbf.toString().getBytes());
			// Base64.DEFAULT appends a line break to the encoded value, and it is sent as is.
			String macValue = Base64.encodeToString(str.toLowerCase().getBytes(), Base64.DEFAULT);
			param.put("macValue", macValue);
			// The boolean is true for a card-number lookup and false for a user-number lookup.
			mPayFuJianManager.qeuryUeserInformation(strUrl, param, true,mListerner);
		} else {
			param.put("userNo", strUserNumber.toString());
			sbf.append("&userNo=" + strUserNumber.toString());
			sbf.append("&md5Key=" + md5Key);
			String str = MD5.getMessageDigest(sbf.toString().getBytes());
			String macValue = Base64.encodeToString(str.toLowerCase().getBytes(), Base64.DEFAULT);
			param.put("macValue", macValue);
			mPayFuJianManager.qeuryUeserInformation(strUrl, param, false,mListerner);
		}
	}

	/**
	 * 显示土丝
	 * 
	 * @param message
	 */
	private void showToast(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The paySuccess extra is never cleared, so the toast reappears on every resume.
		if (paySuccess != null) {
			showPaySuccess();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the listeners added in addBackLisenter, so the manager singletons stop calling
		// back into this finished activity.
		removeBackLisenter();
	}
	/**
	 * 回调接口
	 */
	@Override
	public void onCallBack(Class<?> cls, int msgCode, Bundle data,
			String... keys) {
		// Failures show the errorMsg string from the bundle. Successes are routed by their
		// dataType in getDataSuccess.
		switch (msgCode) {
		case CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS:
			getDataSuccess(cls, data, keys);
			break;
		case CommonMsgCode.MSG_ACTION_GET_DATA_FAIL:
			String errorMsg = data.getString("errorMsg");
			showToast(errorMsg);
			break;
		default:
			break;
		}
	}
	/**
	 * 请求访问成功的处理事件
	 * @param cls 借口返回的类型，判断，然后进行处理
	 * @param data 返回的Bundle，根据保存类型，取出
	 * @param keys 其他参数
	 */
	private void getDataSuccess(Class<?> cls, Bundle data, String... keys) {
		String operType = data.getString("dataType");
		// 获取支付服务地址回调处理
		if ("getConfigInfoByKeys".equals(operType)) {
			BeanDiscover beanDiscover = (BeanDiscover) data.getParcelable("data");
			if (beanDiscover != null && beanDiscover.payServiceUrl!=null) {
				strUrl = beanDiscover.payServiceUrl.payServiceUrl;
				Log.e("MyPaymentActivity", "2222strUrl: " + strUrl);
				queryInformation();
			}
		}
		else if("PLSystemConfigV1".equals(operType)){
			Log.e("MyPaymentActivity", "CONFIG_V1获取数据成功~");
			BeanConfigV1 beanConfigV1 = data.getParcelable("data");
			if (beanConfigV1 != null && beanConfigV1.payServiceUrl4FuZhou!=null) {
				Log.e("MyPaymentActivity", "beanConfigV1b不为空~");
				BeanPayServiceUrl4FuZhou bean = beanConfigV1.payServiceUrl4FuZhou;
				String strUrl = bean.url;
				Log.e(TAG, "33333strUrl: " + strUrl);
			}
		}
	}
	
	/**
	 * Backing list of mEditAdapter. addHistory and initSearchHistory both change it, so the
	 * adapter shows their changes.
	 */
	ArrayList<String> books = new ArrayList<String>();
	ArrayAdapter<String> mEditAdapter;

	/**
	 * 添加历史记录
	 * @param keyWord
	 */
	public void addHistory(String keyWord){
		//删除之前重复数据
		if(books!=null && books.size()>0){
			// Removes every copy of keyWord. The i-- re-checks the same index after the removal
			// shifts the later items left.
			for (int i = 0; i < books.size(); i++) {
				if(books.get(i).equals(keyWord)){
					books.remove(i);
					i--;
				}
			}
		}
		
	    //插入新纪录
		books.add(0, keyWord);
		// Example: [a,b,c,d,e] plus f becomes [f,a,b,c,d,e], and the item at index 5 (e) is
		// removed. A repeated keyword moves to the front and the count stays the same.
		if(books.size() > MAX_QUERY_COUNT){
			books.remove(MAX_QUERY_COUNT);
		}
		
		//持久化操作
		StringBuffer sb = new StringBuffer();
		// Joins the entries with "&" (for example "f&a&b&c&d"). initSearchHistory splits this
		// string on "&" to read it back.
		for (int i = 0; i < books.size(); i++) {
			sb.append(books.get(i));
			if (i != books.size()-1) {
				sb.append("&");
			}
		}
		// Saves under the key of the current mode, so the history matches the mode used for this
		// query.
		if(mIsUserNumber){
			PreferenceService.putString(QUERY_UESER_INFORMATION_FUJIAN_USER,
					sb.toString());
		}else{
			PreferenceService.putString(QUERY_UESER_INFORMATION_FUJIAN_CARD,
					sb.toString());
		}
		
		if(mEditAdapter!=null){
			mEditAdapter.notifyDataSetChanged();
		}
	}
	/**
	 * 初始化历史数据并且设置适配器
	 */
	private void initSearchHistory() {
		// Clears the shared list, because the adapter created next uses it as its backing list.
		if (books == null) {
			books = new ArrayList<String>();
		} else {
			books.clear();
		}

		mEditAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, books);

		String str;
		//获取历史记录并插入到输入框历史记录部分
		if(mIsUserNumber){
			Log.e(TAG, "获取用户号历史");
			str = PreferenceService.getString(QUERY_UESER_INFORMATION_FUJIAN_USER);
		}else{
			//得到历史记录
			str = PreferenceService.getString(QUERY_UESER_INFORMATION_FUJIAN_CARD);
		}
		// Splitting the stored "&"-joined string rebuilds the entries. Empty pieces and duplicates
		// are skipped below.
		String [] strings = str.split("&");
		
		for (int i = 0; i < strings.length; i++) {
			if(!TextUtils.isEmpty(strings[i])){
				boolean result = false;
				//查看是否和之前有重复
				if(books.size()>0){
					for (int j = 0; j < books.size(); j++) {
						if(strings[i].equals(books.get(j))){
							result = true;
							break;
						}
					}
				}
				//如果没有重复
				if(!result){
					books.add(strings[i]);
					Log.e(TAG, "往BOOKS里添加数据");
				}
			}
		}
		
		Log.e(TAG, "books数目: "+books.size());

		// Copies the entries, clears the list and re-adds them through the adapter, so they end up
		// in the adapter's backing list in the same order.
		ArrayList<String> save = new ArrayList<String>();
		for (int i = 0; i < books.size(); i++) {
			String temp = new String(books.get(i));
			save.add(temp);
		}
		int len = save.size();
		Log.e(TAG, "save数目: "+save.size()+"len:"+len);

		if (mEditAdapter != null) {
			Log.e(TAG, "mEditAdapte不为空");
			books.clear();
			Log.e(TAG, "mEditAdapte不为空2");
			if (len > 0) {
				Log.e(TAG, "222len: "+len);
				for (int i = 0; i < len; i++) {
					Log.e(TAG, "往mEditAdapte添加数据");
					Log.e(TAG, "i: "+i);
					mEditAdapter.add(save.get(i));
				}
			}

			mEditCartNumber.setAdapter(mEditAdapter);
			// Opens the history drop-down as soon as the field gains focus, without waiting for
			// typed text.
			mEditCartNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {

				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					AutoCompleteTextView view = (AutoCompleteTextView) v;
					if (hasFocus) view.showDropDown();
				}
			});
			
		}
		else {
			Log.e(TAG, "mEditAdapte为空");
		}
	}

	private void showPaySuccess() {
		// Shows the platFormNo that came in the starting intent in a long custom toast.
		SanpingToast.customLongShow(
				mContext, "支付成功 , 返回数据： platformNo ：" +
				platFormNo+"\n");
	}
}

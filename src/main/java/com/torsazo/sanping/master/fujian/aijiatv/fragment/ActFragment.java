/*
 * Shows a top banner pager and a grid of action tiles, both filled from the discover config that
 * PLSystemInfo caches, and asks PLSystemManager for that config when it is missing. When the
 * request succeeds, the views are filled from onCallBack. The fragment registers as a portal
 * listener with three managers in onCreate and unregisters in onDestroy. Banner and tile clicks
 * become URLs with user query parameters added, and these go to the OnSkipListener given at
 * construction. A pending target URL, either held by HomeActivity or passed in the arguments, is
 * opened when the view is created, shown again or resumed.
 */
package com.torsazo.sanping.master.fujian.aijiatv.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.dalsanex.dvt4.common.CommonMsgCode;
import com.dalsanex.dvt4.frame.log.SmLog;
import com.dalsanex.dvt4.frame.util.StringUtil;
import com.dalsanex.dvt4.logic.portal.discover.DiscoverInfo;
import com.dalsanex.dvt4.logic.portal.discover.DiscoverManager;
import com.dalsanex.dvt4.logic.portal.discover.bean.BeanAction;
import com.dalsanex.dvt4.logic.portal.discover.bean.BeanDiscoverInfo4FuZhou;
import com.dalsanex.dvt4.logic.portal.inter.OnPortalCallBackListener;
import com.dalsanex.dvt4.logic.portal.system.PLSystemInfo;
import com.dalsanex.dvt4.logic.portal.system.PLSystemManager;
import com.dalsanex.dvt4.logic.portal.system.bean.BeanConfigV1;
import com.dalsanex.dvt4.logic.portal.user.UserInfo;
import com.dalsanex.dvt4.logic.portal.user.UserManager;
import com.dalsanex.dvt4.system.PreferenceService;
import com.torsazo.sanping.master.fujian.aijiatv.R;
import com.torsazo.sanping.master.fujian.aijiatv.activity.HomeActivity;
import com.torsazo.sanping.master.fujian.aijiatv.activity.usercenter.MyPaymentActivity;
import com.torsazo.sanping.master.fujian.aijiatv.fragment.adapter.MyActGridViewAdapter;
import com.torsazo.sanping.master.fujian.aijiatv.views.ViewPagerDiscover;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The host is cast to HomeActivity in several places, so it must be one. With the no-arg
 * constructor mSkipListener stays null, and the banner and tile click handlers do nothing.
 */
@SuppressLint("ValidFragment")
public class ActFragment extends Base6Fragment implements OnPortalCallBackListener {
	public static final String TAG = "ActFragmnet";
	private ViewPagerDiscover mViewPager;
	private LinearLayout mViewPagerContainer;
	private GridView mGridView;
	private ScrollView mScrollView;
	private MyActGridViewAdapter mGridViewAdapter;
	/**
	 * Receives finished URLs: onItemTop for banner clicks, and onItemUrl for grid tiles and
	 * pending targets.
	 */
	private OnSkipListener mSkipListener = null;

	private DiscoverManager mDiscoverManager;
	private PLSystemManager mPlSystemManager;
	private UserManager mUserManager;

	private DiscoverInfo discoverInfo;
	private PLSystemInfo plSystemInfo;
	/**
	 * Shared source for both views: its top list feeds the pager and its category list feeds the
	 * grid adapter. It is set from the cached config in initData or from the config callback.
	 */
	private BeanDiscoverInfo4FuZhou mBeanDiscoverInfo4FuZhou;

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};

	/**
	 * These two flags count resumes for the argument target URL: the first resume sets
	 * hasClickAdvFist and the second sets hasClickAdvSecd.
	 */
	private boolean hasClickAdvFist = false;
	private boolean hasClickAdvSecd = false;

	public ActFragment() {
	}

	public ActFragment(OnSkipListener listener) {
		mSkipListener = listener;
	}

	public interface OnSkipListener {
		public void onItemTop(String targetUrl);

		public void onItemUrl(String targetUrl);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Listeners are registered here, before any view exists, so that removeBackLisenter in
		// onDestroy pairs with this call.
		initConfig();
	}

	@SuppressLint("HandlerLeak")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View mView = inflater.inflate(R.layout.fragment_act, container, false);

		mViewPagerContainer = (LinearLayout) mView.findViewById(R.id.ll_act_top);

		mGridView = (GridView) mView.findViewById(R.id.fragment_act_gridview);
		mScrollView = (ScrollView) mView.findViewById(R.id.act_scorllview);
		mViewPager = (ViewPagerDiscover) mView.findViewById(R.id.viewpager_act_top);

		// The adapter is a field, so it outlives a destroyed view and is reused when onCreateView
		// runs again.
		if (null == mGridViewAdapter) {
			mGridViewAdapter = new MyActGridViewAdapter(getActivity());
		}

		// Swallow move events so the grid itself does not scroll
		mGridView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Only ACTION_MOVE is consumed; down and up events pass through, so item clicks
				// still fire.
				return MotionEvent.ACTION_MOVE == event.getAction();
			}
		});

		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (parent.getAdapter() instanceof MyActGridViewAdapter) {
					MyActGridViewAdapter adapter = (MyActGridViewAdapter) parent.getAdapter();
					BeanAction beanAction;
					beanAction = adapter.getBeanAction(position);
					if (null != beanAction) {
						// Dispatch on type: "1" and "5" open targetUrl with user parameters
						// through onItemUrl. "3" opens MyPaymentActivity only when the name is
						// "缴费". Types "2", "4" and every other "3" show a toast. Unknown types do
						// nothing.
						if (beanAction.type.equals("1")) {
							if (null != mSkipListener && null != beanAction.targetUrl) {
								if (beanAction.targetUrl.contains("?")) {
									mSkipListener.onItemUrl(
											beanAction.targetUrl + "&" + getUserParam());
									Log.e(TAG,"beanAction.type:" + beanAction.type +", url is: " + beanAction.targetUrl);
								} else {
									mSkipListener.onItemUrl(
											beanAction.targetUrl + "?" + getUserParam());
									Log.e(TAG,"beanAction.type:" + beanAction.type +", url is: " + beanAction.targetUrl);
								}
							}
						} else if (beanAction.type.equals("2")) {
							Log.e(TAG, "beanAction.type:" + beanAction.type + "," + beanAction.name);
							Toast.makeText(getActivity(), "此功能暂时没有开放", Toast.LENGTH_SHORT).show();
						} else if (beanAction.type.equals("3")) {
							Log.e(TAG, "beanAction.type:" + beanAction.type + "," + beanAction.name);
							if (beanAction.name.equals("缴费")) {
								Intent payIntent = new Intent(getActivity(), MyPaymentActivity.class);
								getActivity().startActivity(payIntent);
							} else {
								Toast.makeText(getActivity(), "此功能暂时没有开放", Toast.LENGTH_SHORT).show();
							}
						} else if (beanAction.type.equals("4")) {
							Log.e(TAG, "beanAction.type:" + beanAction.type + "," + beanAction.name);
							Toast.makeText(getActivity(), "此功能暂时没有开放", Toast.LENGTH_SHORT).show();
						} else if (beanAction.type.equals("5")) {
							if (null != mSkipListener && null != beanAction.targetUrl) {
								if (beanAction.targetUrl.contains("?")) {
									mSkipListener.onItemUrl(
											beanAction.targetUrl + "&" + getUserParam());
									SmLog.d(TAG, "beanAction.type:" + beanAction.type+", url is: " + beanAction.targetUrl);
								} else {
									mSkipListener.onItemUrl(
											beanAction.targetUrl + "?" + getUserParam());
									SmLog.d(TAG, "beanAction.type:" + beanAction.type+", url is: " + beanAction.targetUrl);
								}
							}
						}
					}

				}
			}
		});
		mGridView.setAdapter(mGridViewAdapter);

		// Runs after setAdapter, so setData updates the adapter the grid is already showing.
		initData();

		// A target URL left by HomeActivity is opened after 200 ms and then cleared, so it opens
		// once. The getActivity check skips this if the fragment has detached by then.
		if (((HomeActivity) getActivity()).actTargetUrl != null
				&& ((HomeActivity) getActivity()).actTargetUrl.length() > 0) {
			mHandler.postDelayed(new Runnable() {

				@Override
				public void run() {
					if (getActivity() != null) {
						mSkipListener.onItemUrl(((HomeActivity) getActivity()).actTargetUrl);
						((HomeActivity) getActivity()).actTargetUrl = null;
					}
				}
			}, 200);

		}
		return mView;
	}

	public void initConfig() {
		discoverInfo = DiscoverInfo.getInstance();
		plSystemInfo = PLSystemInfo.getInstance();

		mDiscoverManager = DiscoverManager.getInstance();
		mPlSystemManager = PLSystemManager.getInstance();

		addBackLisenter();
	}

	/**
	 * mUserManager is first assigned here, so removeBackLisenter relies on this having run.
	 */
	public void addBackLisenter() {
		DiscoverManager.getInstance().addListener(this);
		mPlSystemManager.addListener(this);

		mUserManager = UserManager.getInstance();
		mUserManager.addListener(this);
	}

	public void removeBackLisenter() {
		DiscoverManager.getInstance().removeListener(this);
		mPlSystemManager.removeListener(this);
		mUserManager.removeListener(this);
	}

	/**
	 * Uses the cached config when PLSystemInfo has one. Otherwise it sends a request, and the
	 * views are filled later in getDataSuccess under "PLSystemConfigV1".
	 */
	public void initData() {
		if (null == plSystemInfo.getConfigV1()) {
			mBeanDiscoverInfo4FuZhou = null;
		} else {
			mBeanDiscoverInfo4FuZhou = plSystemInfo.getConfigV1().discoverInfo4FuZhou;
		}

		mViewPager.setOnItemClickListener(new ViewPagerDiscover.OnViewPagerDiscoverItemClick() {
			@Override
			public void onItemClickListenerAd(String targetUrl) {
				if (null != mSkipListener && null != targetUrl) {
					// Banner clicks get the same "?" or "&" joining as grid tiles but go to
					// onItemTop.
					if (targetUrl.contains("?")) {
						mSkipListener.onItemTop(targetUrl + "&" + getUserParam());
						Log.e(TAG, "ViewPager is clicked, url is: " + targetUrl);
					} else {
						mSkipListener.onItemTop(targetUrl + "?" + getUserParam());
						Log.e(TAG, "ViewPager is clicked, url is: " + targetUrl);
					}
				}

			}
		});

		if (mBeanDiscoverInfo4FuZhou != null) {
			Log.e(TAG, "配置信息从PLSystemInfo获取成功~");
			mViewPager.initView(mBeanDiscoverInfo4FuZhou.top);
			mViewPager.setmHandler(mHandler);
			if (null == mGridViewAdapter) {
				mGridViewAdapter = new MyActGridViewAdapter(getActivity());
				mGridViewAdapter.setData(mBeanDiscoverInfo4FuZhou.category);
			} else {
				mGridViewAdapter.setData(mBeanDiscoverInfo4FuZhou.category);
			}

		} else {
			// The request body is the JSON text {"discoverInfo4FuZhou":"discoverInfo4FuZhou"}.
			JSONObject objectConfig = new JSONObject();
			try {
				objectConfig.put("discoverInfo4FuZhou", "discoverInfo4FuZhou");
				mPlSystemManager.getConfigV1(objectConfig.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		// An empty stored user name or phone number triggers getUserInfo. The "UserInfo" branch of
		// getDataSuccess stores the reply, so later calls skip the fetch once both are set.
		if("".equals(PreferenceService.getString("userName")) || "".equals(PreferenceService.getString("phoneNumber"))){
			Log.d(TAG,"存入的用户名或手机号为空，重新获取个人信息资料");
			mUserManager.getUserInfo();
		}
	}

	public void initGridview() {

	}

	@Override
	public void onResume() {
		super.onResume();
		// The pager gets the handler back on resume; onPause takes it away.
		if (mViewPager != null) {
			mViewPager.setmHandler(mHandler);
		}
		SmLog.d("pengfeiWeb", "Act onResume");
		// The ad target passed in the arguments is opened on the second resume only
		if (null != getArguments()) {
			// Trace: on the first resume hasClickAdvFist is false, so only it becomes true and
			// nothing opens. On the second, hasClickAdvSecd becomes true too and the URL opens.
			// From the third on, both are true and the block is skipped.
			if (!hasClickAdvFist || !hasClickAdvSecd) {
				if (hasClickAdvFist) {
					hasClickAdvSecd = true;
				}
				hasClickAdvFist = true;
				if (hasClickAdvFist && hasClickAdvSecd) {
					String targetUrl = getArguments().getString("targetUrl");
					if (targetUrl != null && targetUrl.length() > 0) {
						if (targetUrl.contains("?")) {
							mSkipListener.onItemUrl(targetUrl + "&" + getUserParam());
							Log.d(TAG,
									"广告 is clicked, url is " + targetUrl);
						} else {
							mSkipListener.onItemUrl(targetUrl + "?" + getUserParam());
							Log.d(TAG,
									"广告 is clicked, url is " + targetUrl);
						}
					}

				}
			}
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// When the fragment is shown again, a pending HomeActivity URL opens at once, with no
		// delay, and is cleared.
		if (!hidden && getActivity() != null) {
			if (((HomeActivity) getActivity()).actTargetUrl != null
					&& ((HomeActivity) getActivity()).actTargetUrl.length() > 0) {
				mSkipListener.onItemUrl(((HomeActivity) getActivity()).actTargetUrl);
				((HomeActivity) getActivity()).actTargetUrl = null;
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (mViewPager != null) {
			mViewPager.setmHandler(null);
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		removeBackLisenter();
	}

	@Override
	public void onCallBack(Class<?> nCls, int nMsgId, Bundle extra, String... strParas) {
		// Only MSG_ACTION_GET_DATA_SUCCESS is handled; other message ids are ignored.
		switch (nMsgId) {
		case CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS:
			getDataSuccess(nCls, extra, strParas);
			break;

		default:
			break;
		}
	}

	private void getDataSuccess(Class<?> nCls, Bundle extra, String[] strParas) {
		// All three managers report here, so dataType tells the replies apart.
		// "getConfigInfoByKeys" is accepted and does nothing.
		String methodName = extra.getString("dataType");
		if ("getConfigInfoByKeys".equals(methodName)) {

		} else if ("PLSystemConfigV1".equals(methodName)) {
			Log.d(TAG,"CONFIG_V1获取数据成功~");
			BeanConfigV1 mBeanConfigV1 = extra.getParcelable("data");
			// If the reply has no config, the earlier value is kept, and the views are refilled
			// from it if it is not null.
			if (null != mBeanConfigV1) {
				mBeanDiscoverInfo4FuZhou = mBeanConfigV1.discoverInfo4FuZhou;
			}

			if (mBeanDiscoverInfo4FuZhou != null) {
				mViewPager.initView(mBeanDiscoverInfo4FuZhou.top);
				mViewPager.setmHandler(mHandler);
				if (null == mGridViewAdapter) {
					mGridViewAdapter = new MyActGridViewAdapter(getActivity());
					mGridViewAdapter.setData(mBeanDiscoverInfo4FuZhou.category);
				} else {
					mGridViewAdapter.setData(mBeanDiscoverInfo4FuZhou.category);
				}
			}
		} else if ("UserInfo".equals(methodName)) {
			Log.d(TAG, "重新获取个人信息成功！");
			String strUserName = extra.getString("user");
			PreferenceService.putString("userName", strUserName);
			UserInfo.getInstance().setUserName(strUserName);
			String strPhoneNumber = extra.getString("phoneNumber");
			// A null or empty phone number is stored as "", so the next initData fetches user info
			// again.
			if (strPhoneNumber != null && !strPhoneNumber.isEmpty()) {
				PreferenceService.putString("phoneNumber", strPhoneNumber);
			} else {
				PreferenceService.putString("phoneNumber", "");
			}
		}
	}
	/**
	 * Builds "userName=..&phoneNo=..&CAId=.." from preferences when autologin is set, with CAId
	 * defaulting to "0". For example, user "amy", phone "123" and no matchca give
	 * "userName=amy&phoneNo=123&CAId=0". Without autologin the result is
	 * "userName=&phoneNo=&CAId=".
	 */
	private String getUserParam() {

		String userParams = "";

		if (PreferenceService.getBoolean("autologin")) {

			String userName = PreferenceService.getString("userName");
			String phoneNo = PreferenceService.getString("phoneNumber");
			String CAId = PreferenceService.getString("matchca");

			if (StringUtil.isEmpty(CAId)) {

				CAId = "0";
			}

			userParams = "userName" + "=" + userName
					+ "&"
					+ "phoneNo" + "=" + phoneNo
					+ "&"
					+ "CAId" + "="
					+ CAId;

		} else {
			userParams = "userName" + "=" + ""
					+ "&"
					+ "phoneNo" + "=" + ""
					+ "&"
					+ "CAId" + "="
					+ "";
		}
		return userParams;
	}
}

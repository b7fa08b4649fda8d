/*
 * Shows VOD search results, with the first result in a detail panel that has an episode grid and
 * the other results in a second grid. setVodProgramInfo stores the list, gives every item except
 * the first to the result adapter, and asks VodManager for the first program's info. onCallBack
 * fills the panel from the "ProgramInfo" reply and, for a program type other than "0", asks for
 * the episode items. The "ProgramItem" reply sets the episode grid's column count and fills it.
 * The listener is added in onResumeLazy and removed in onPauseLazy, and clicks open
 * VodDetailActivity unless the matching check blocks them.
 */
package com.torsazo.sanping.master.fujian.aijiatv.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalsanex.dvt4.common.CommonMsgCode;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.shizhefei.fragment.LazyFragment;
import com.dalsanex.dvt4.frame.log.SmLog;
import com.dalsanex.dvt4.frame.util.UITool;
import com.dalsanex.dvt4.logic.portal.inter.OnPortalCallBackListener;
import com.dalsanex.dvt4.logic.portal.uba.bean.BeanRecommendProgram;
import com.dalsanex.dvt4.logic.portal.vod.VodHelper;
import com.dalsanex.dvt4.logic.portal.vod.VodManager;
import com.dalsanex.dvt4.logic.portal.vod.bean.BeanProgram;
import com.dalsanex.dvt4.logic.portal.vod.bean.BeanProgramItem;
import com.dalsanex.dvt4.system.PreferenceService;
import com.dalsanex.dvt4.system.config.AppConfig;
import com.torsazo.sanping.master.fujian.aijiatv.MyApplication;
import com.torsazo.sanping.master.fujian.aijiatv.MyConfig;
import com.torsazo.sanping.master.fujian.aijiatv.R;
import com.torsazo.sanping.master.fujian.aijiatv.activity.VodDetailActivity;
import com.torsazo.sanping.master.fujian.aijiatv.fragment.adapter.SearchVodEspodeAdapter;
import com.torsazo.sanping.master.fujian.aijiatv.fragment.adapter.SearchVodResultAdapter;
import com.torsazo.sanping.master.fujian.aijiatv.toastutils.SanpingToast;
import com.torsazo.sanping.master.fujian.aijiatv.views.scrollview.ExpandGridView;

import java.util.ArrayList;

/**
 * 搜索点播结果 Fragment
 */
public class SearchVodResultFragment extends LazyFragment implements OnPortalCallBackListener {
	public static final String TAG = "SearchVodResultFragment";

	private Context mContext;

	private LinearLayout vodFIrstLL;

	private ImageView vodFirstCover;
	private TextView vodFirstName;
	private TextView vodFirstName2;
	private TextView vodNoResultTv;
	private TextView vodFirstYear;
	private TextView vodFirstDirextor;
	private TextView vodFirstActor;

	private ExpandGridView firstEspodeGV;
	private ExpandGridView mVodGV;

	private SearchVodEspodeAdapter mEspodeAdapter;
	private SearchVodResultAdapter mVodResultAdapter;

	/**
	 * The full result list. Index 0 is the featured program, so each position in the lower grid is
	 * one less than its index here.
	 */
	private volatile ArrayList<BeanRecommendProgram> mVodList;
	/**
	 * Episode items of the first program. Only the "ProgramItem" callback sets it, and the episode
	 * click handler reads its size.
	 */
	private volatile ArrayList<BeanProgramItem> mEspodeList;

	private VodManager mVodManager;

	/**
	 * A copy of mVodList without element 0, used by mVodResultAdapter. For example, 4 results
	 * leave 3 items here.
	 */
	private ArrayList<BeanRecommendProgram> removeFirst;

	/**
	 * Static, so every instance shares it. Each episode reply overwrites it with the computed
	 * column count, which is at most 5.
	 */
	public static int numCol = 5;

	public SearchVodEspodeAdapter getSearchVodEspodeAdapter() {
		return mEspodeAdapter;
	}

	public SearchVodResultAdapter getSearchVodResultAdapter() {
		return mVodResultAdapter;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Kept for the adapters, intents, dp conversion and text measuring.
		mContext = getActivity();
	}

	@Override
	protected void onCreateViewLazy(Bundle savedInstanceState) {
		super.onCreateViewLazy(savedInstanceState);
		setContentView(R.layout.fragment_search_vod_result);
		// initUI must run first, because initData attaches adapters and listeners to the views it
		// finds.
		initUI();
		initData();
	}

	@Override
	protected void onResumeLazy() {
		super.onResumeLazy();
		mVodManager = VodManager.getInstance();
		// Each resume re-registers the listener. The removal in onPauseLazy stops callbacks from
		// reaching a paused page.
		mVodManager.addListener(this);
		// Asks again for the first program's info, which refills the panel after a return. It also
		// covers a list that was set before mVodManager existed.
		if (mVodList != null && mVodList.size() > 0) {
			mVodManager.getProgramInfo(VodHelper.getProgramInfoParams(mVodList.get(0).id).toString());
		}
	}

	@Override
	protected void onPauseLazy() {
		super.onPauseLazy();
		mVodManager.removeListener(this);
	}

	/**
	 * 设置点播返回list的内容
	 * 
	 */
	public void setVodProgramInfo(ArrayList<BeanRecommendProgram> mVodList) {
		// The caller's list is stored as it is. Only removeFirst is a separate list.
		this.mVodList = mVodList;
		Log.d("wtq", "mVodList " + (mVodList == null ? 0 : mVodList.size()));
		// clone() gives a shallow copy, so remove(0) leaves mVodList unchanged. A null list gives
		// an empty copy.
		removeFirst = mVodList == null ? new ArrayList<BeanRecommendProgram>()
				: (ArrayList<BeanRecommendProgram>) mVodList.clone();
		if (removeFirst.size() > 0) {
			removeFirst.remove(0);
		}
		Log.d("wtq", "removeFirst " + removeFirst.size());
		if (mVodList != null && mVodList.size() > 0) {
			// mVodManager stays null until the first onResumeLazy. The request then waits for that
			// method, which sends it from the stored list.
			if (mVodManager != null) {
				mVodManager.getProgramInfo(VodHelper.getProgramInfoParams(mVodList.get(0).id).toString());
			}
			showFirstProgramInfo();
		} else {
			hideFirstProgramInfo();
			// Both adapters are null until the lazy view is created. At that point initData gives
			// removeFirst to the new result adapter.
			if (mEspodeAdapter != null) {
				mEspodeAdapter.setVodEspodeList(null);
				mEspodeAdapter.notifyDataSetChanged();
			}
		}
		if (mVodResultAdapter != null) {
			mVodResultAdapter.setVodProgramList(removeFirst);
			mVodResultAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 显示第一个节目的信息
	 */
	private void showFirstProgramInfo() {
		// The views are null before lazy creation, so calls made before then do nothing.
		if (vodFIrstLL != null) {
			vodNoResultTv.setVisibility(View.GONE);
			vodFIrstLL.setVisibility(View.VISIBLE);
		}
	}

	private Handler mParentHandler;

	public void setmParentHandler(Handler parentHandler) {
		this.mParentHandler = parentHandler;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Becoming visible applies the panel state again, because the list may have arrived before
		// the views existed.
		if (isVisibleToUser) {
			SmLog.lzwlog("懒加载1");
			if (mVodList != null && mVodList.size() > 0) {
				SmLog.lzwlog("懒加载2");
				showFirstProgramInfo();
			} else {
				hideFirstProgramInfo();
			}
		}
	}

	/**
	 * 鼠标点击
	 */

	private View.OnClickListener mPlayer = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (mVodList != null) {
				// The outer gate is open, matching is forced, and the "hasmatched" preference is
				// false, so a toast is shown in place of navigation. Both grid handlers repeat the
				// same check.
				if (AppConfig.isOpenOuterGate&&AppConfig.isForceMatch&&!PreferenceService.getBoolean("hasmatched",false)) {
					SanpingToast.show(getResources().getString(R.string.please_match_first));
				}else {
					Intent intent = new Intent(mContext, VodDetailActivity.class);
					// Always opens the first result, whatever view was clicked.
					intent.putExtra("ProgramId", mVodList.get(0).id);
					startActivity(intent);
				}
			}
		}
	};

	/**
	 * 隐藏第一个节目的信息
	 */
	private void hideFirstProgramInfo() {
		if (vodFIrstLL != null) {
			vodNoResultTv.setVisibility(View.VISIBLE);
			vodFIrstLL.setVisibility(View.GONE);
		}
	}

	/**
	 * 初始化View
	 */
	private void initUI() {
		vodNoResultTv = (TextView) findViewById(R.id.no_vod_results_tv);

		vodFIrstLL = (LinearLayout) findViewById(R.id.search_vod_irst_linearlayout);
		vodFirstCover = (ImageView) findViewById(R.id.search_vod_first_cover);
		vodFirstName = (TextView) findViewById(R.id.search_vod_first_name);
		vodFirstName2 = (TextView) findViewById(R.id.search_vod_result_tv);
		vodFirstYear = (TextView) findViewById(R.id.search_vod_first_year);
		vodFirstDirextor = (TextView) findViewById(R.id.search_vod_first_director);
		vodFirstActor = (TextView) findViewById(R.id.search_vod_first_actor);
		firstEspodeGV = (ExpandGridView) findViewById(R.id.search_vod_first_espode_gv);
		mVodGV = (ExpandGridView) findViewById(R.id.search_vod_gv);

		// The cover and the second name label share one listener. Both open the first program.
		vodFirstCover.setOnClickListener(mPlayer);
		vodFirstName2.setOnClickListener(mPlayer);
	}

	/**
	 * 设置 Adapter
	 */
	private void initData() {
		// 第一个节目（电视剧）的GridView
		mEspodeAdapter = new SearchVodEspodeAdapter(mContext);
		firstEspodeGV.setExpanded(true); // 展开GridView
		firstEspodeGV.setAdapter(mEspodeAdapter);
		firstEspodeGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (AppConfig.isOpenOuterGate&&AppConfig.isForceMatch&&!PreferenceService.getBoolean("hasmatched",false)) {
					SanpingToast.show(getResources().getString(R.string.please_match_first));
				}
				else{
					// With 10 or fewer items, the last cell opens the detail page with no
					// EpisodeIndex. With more, cell 9 does that. For example, with 15 items, cells
					// 0–8 send their position as EpisodeIndex and cell 9 sends only ProgramId.
					if (mEspodeList.size() <= 10) {
						if (position == mEspodeList.size() - 1) {
							Intent intent = new Intent(mContext, VodDetailActivity.class);
							intent.putExtra("ProgramId", mVodList.get(0).id);
							startActivity(intent);
						} else {
							Intent intent = new Intent(mContext, VodDetailActivity.class);
							intent.putExtra("ProgramId", mVodList.get(0).id);
							intent.putExtra("EpisodeIndex", position);
							startActivity(intent);
						}
					}else {
						if (position == 9) {
							Intent intent = new Intent(mContext, VodDetailActivity.class);
							intent.putExtra("ProgramId", mVodList.get(0).id);
							startActivity(intent);
						} else {
							Intent intent = new Intent(mContext, VodDetailActivity.class);
							intent.putExtra("ProgramId", mVodList.get(0).id);
							intent.putExtra("EpisodeIndex", position);
							startActivity(intent);
						}
					}
				}
			}
		});
		// 其他节目的GridView
		mVodResultAdapter = new SearchVodResultAdapter(mContext);
		// removeFirst is still null if setVodProgramInfo has not been called yet.
		mVodResultAdapter.setVodProgramList(removeFirst);
		mVodGV.setExpanded(true);
		mVodGV.setAdapter(mVodResultAdapter);
		mVodGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (AppConfig.isOpenOuterGate&&AppConfig.isForceMatch&&!PreferenceService.getBoolean("hasmatched",false)) {
					SanpingToast.show(getResources().getString(R.string.please_match_first));
				}else {
					Intent intent = new Intent(mContext, VodDetailActivity.class);
					// Adds one because the grid shows removeFirst. Position 0 maps to mVodList
					// index 1.
					intent.putExtra("ProgramId", mVodList.get(position + 1).id);
					startActivity(intent);
				}
			}
		});
	}

	/**
	 * Portal 回调数据
	 */
	@Override
	public void onCallBack(Class<?> cls, int msgCode, Bundle data, String... keys) {
		switch (msgCode) {
		// Only success messages are handled. dataType tells apart the replies to getProgramInfo
		// and getProgramInfoItem.
		case CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS: // 节目信息返回
			String dataType = data.getString("dataType");
			if ("ProgramInfo".equals(dataType)) {
				ArrayList<BeanProgram> list = data.getParcelableArrayList("data");
				if (null != list && list.size() > 0) {
					BeanProgram mProgramInfo = list.get(0);
					// Type "0" fetches no episodes and clears the grid. It shows the second name
					// label (see 311). Any other type requests the items, which come back as
					// "ProgramItem".
					if (!mProgramInfo.programType.equals("0")) {
						mVodManager.getProgramInfoItem(VodHelper.getProgramInfoItemParams(mProgramInfo.programID).toString());
					} else {
						mEspodeAdapter.setVodEspodeList(null);
						mEspodeAdapter.notifyDataSetChanged();
					}
					String[] url = mProgramInfo.imageUrl.getDefaultUrl();
					int width = vodFirstCover.getLayoutParams().width;
					// Height = WEIGHT_H × width / WEIGHT_W keeps the cover's ratio. Multiplying
					// first keeps precision in integer division.
					vodFirstCover.getLayoutParams().height = MyConfig.WEIGHT_H * width / MyConfig.WEIGHT_W;

					// Loads the first of the default image URLs.
					ImageLoader.getInstance().displayImage(url[0], vodFirstCover);
					vodFirstName.setText(mProgramInfo.programName);
					vodFirstYear.setText("年份：" + mProgramInfo.time);
					vodFirstDirextor.setText("导演：" + mProgramInfo.director);
					vodFirstActor.setText("主演：" + mProgramInfo.actors);
					if (mProgramInfo.programType.equals("0")) {
						vodFirstName2.setVisibility(View.VISIBLE);
						vodFirstName2.setText(mProgramInfo.programName);
					} else {
						vodFirstName2.setVisibility(View.GONE);
					}
				}
			} else if ("ProgramItem".equals(dataType)) {
				mEspodeList = data.getParcelableArrayList("data");
				// Zero or one item leaves the episode grid empty, so a single-item program shows
				// no numbered cells.
				if (mEspodeList == null || mEspodeList.size() == 0 || mEspodeList.size() == 1) {
					mEspodeAdapter.setVodEspodeList(null);
					mEspodeAdapter.notifyDataSetChanged();
				} else {
					Log.e(TAG, "mEspodeList size is " + mEspodeList.size());
					int defaltColumns=5;
					// The widest episode name plus 48dp gives the cell width.
					int width = getAllTextMaxWidth(mEspodeList);
					if (0!=width){
						// Columns = (window width − 20dp) / cell width. With 1080 px, 20dp = 60 px
						// and a 200 px cell, 1020/200 = 5 columns. A 300 px cell gives 3 columns.
						int columns = (MyApplication.getWndWidthPixcels() - UITool.dip2px(mContext, 20)) / width;
						//设置最大列数为defaltColumns
						if (columns<=defaltColumns&&columns>0){
							defaltColumns=columns;
						}else if (columns==0){
							defaltColumns=1;
						}
						//否则设置默认defaltColumns
					}
					numCol=defaltColumns;
					firstEspodeGV.setNumColumns(numCol);
					mEspodeAdapter.setVodEspodeList(mEspodeList);
					mEspodeAdapter.notifyDataSetChanged();
				}
			}
			break;
		}
	}/**
	 * 测量文字宽度获取编号默认的列数
	 */
	public int getAllTextMaxWidth(ArrayList<BeanProgramItem> beanList) {
		// Tracks the widest measured name. Null or empty names are skipped.
		int width = 0;
		int width1 = 0;
		if (beanList != null) {
			for (BeanProgramItem bean : beanList) {
				if (!TextUtils.isEmpty(bean.episodeName)) {
					width1 = UITool.getTextWidth(mContext, bean.episodeName);
					width = Math.max(width, width1);
				}
			}
		}
		// A null list or only empty names returns the 48dp padding alone.
		return UITool.dip2px(mContext, 48) + width;
	}
}

/*
 * Shows two recommendation sections, a live grid and a VOD grid, each filled from a UBAManager
 * recommendation request sent in onCreate. The live request is sent only when PortalConfig.hasUBA
 * is set. Replies come back through onCallBack. getDataSuccess picks the grid by comparing
 * params[0] with "2" (live) or "3" (VOD), creates that grid's adapter on first use, and hides the
 * section when its list is empty. Tapping a program opens the live or VOD detail screen according
 * to the program's type. Listener registration follows the hidden state and is removed on destroy.
 */
package com.torsazo.sanping.master.fujian.aijiatv.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.dalsanex.dvt4.common.CommonMsgCode;
import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.inter.OnPortalCallBackListener;
import com.dalsanex.dvt4.logic.portal.uba.UBAHelper;
import com.dalsanex.dvt4.logic.portal.uba.UBAManager;
import com.dalsanex.dvt4.logic.portal.uba.bean.BeanRecommendProgram;
import com.torsazo.sanping.master.fujian.aijiatv.R;
import com.torsazo.sanping.master.fujian.aijiatv.activity.HomeActivity;
import com.torsazo.sanping.master.fujian.aijiatv.activity.LiveDetailActivity;
import com.torsazo.sanping.master.fujian.aijiatv.activity.VodDetailActivity;
import com.torsazo.sanping.master.fujian.aijiatv.fragment.adapter.RcmAdapter;

import java.util.ArrayList;

public class RcmTodayFragment extends Base6Fragment implements OnPortalCallBackListener{
	public static final String		 TAG				=   "RcmTodayFragment";		
	private GridView mLiveGrid;
	private GridView mVodGrid;
	/**
	 * These are the section containers. When a reply holds no programs, the whole container is
	 * hidden, not just the grid.
	 */
	private LinearLayout liveRcmLl;
	private LinearLayout vodRcmLl;
	
   private RcmAdapter mLiveAdapter;
   private RcmAdapter mVodAdapter;
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Log.d(TAG,"onAttach");
    }
     
    public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG,"onCreate");
        initData();
    };
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
    	Log.d(TAG,"onCreateView");
        View view = inflater.inflate(R.layout.fragment_rcm_today,container, false);
        mLiveGrid = (GridView)view.findViewById(R.id.rcm_grid_live);
        mVodGrid = (GridView)view.findViewById(R.id.rcm_grid_vod);
        liveRcmLl = (LinearLayout)view.findViewById(R.id.live_rcm_ll);
        vodRcmLl = (LinearLayout) view.findViewById(R.id.vod_rcm_ll);
        return view;
    }

	private void initData() {
		UBAManager.getInstance().addListener(this);
		// The third argument here and in the live request below matches the values that
		// getDataSuccess compares with params[0] to choose a grid.
		String filter = UBAHelper.getRCMListParam(0, 12, String.valueOf(3), "1" ).toString();
		UBAManager.getInstance().getRecommendList(filter);
		if (PortalConfig.hasUBA) {
			// 开启UBA时才请求直播推荐
			String filter2 = UBAHelper.getRCMListParam(0, 12, String.valueOf(2), "2" ).toString();
			UBAManager.getInstance().getRecommendList(filter2);
		}
	}

	@Override
	public void onCallBack(Class<?> cls, int msgCode, Bundle bundle,
			String... params) {
		switch (msgCode) {
		case CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS: {
			getDataSuccess(cls, bundle, params);
			break;
		}
		default:
			break;
		}
		
	}

	private void getDataSuccess(Class<?> cls, Bundle bundle, String... params) {
		// 数据返回的先客户端不做按接口类型区分。这里做按dataType区分，以后UBA如果有变化，可能会出错
		String dataType = bundle.getString("dataType");
		if ("RCMProgram".equals(dataType)) {
			// Replies with no params, or with any other first param, are ignored even when
			// dataType matches.
			if (params != null && params.length>0 && params[0].equals(String.valueOf(2))) {
				// The adapter is created and attached only on the first live reply; later replies
				// only call setData. Only the live adapter gets the remind map, taken from the
				// host, which must be HomeActivity.
				if (mLiveAdapter == null) {
					mLiveAdapter = new RcmAdapter(getActivity(),mRcmClickListener);
					mLiveGrid.setAdapter(mLiveAdapter);
					mLiveAdapter.setRemindMap(((HomeActivity)getActivity()).getmMap());
				}
				ArrayList<BeanRecommendProgram> beanListLive = bundle
						.getParcelableArrayList("data");
				// A null or empty list hides the whole live section, and setData is still called
				// with that same list.
				if (beanListLive == null || beanListLive.size() == 0) {
					liveRcmLl.setVisibility(View.GONE);
				}else {
					liveRcmLl.setVisibility(View.VISIBLE);
				}
				mLiveAdapter.setData(beanListLive);
			}else if (params != null && params.length>0 && params[0].equals(String.valueOf(3))) {
				if (mVodAdapter == null) {
					mVodAdapter = new RcmAdapter(getActivity(),mRcmClickListener);
					mVodGrid.setAdapter(mVodAdapter);
				}
				ArrayList<BeanRecommendProgram> beanListVod = bundle
						.getParcelableArrayList("data");
				if (beanListVod == null || beanListVod.size() == 0) {
					vodRcmLl.setVisibility(View.GONE);
				}else {
					vodRcmLl.setVisibility(View.VISIBLE);
				}
				mVodAdapter.setData(beanListVod);
			}
			
		}
	}
	
	/**
	 * This listener is created with the fragment instance, so it already exists when
	 * getDataSuccess builds either adapter.
	 */
	RcmAdapter.OnRcmProgramClickListener mRcmClickListener = new RcmAdapter.OnRcmProgramClickListener() {
		
		@Override
		public void onProgramClick(BeanRecommendProgram program) {
				// Type "2" opens LiveDetailActivity with the whole program parcelled under
				// "rcmdata". Any other type, including null, opens VodDetailActivity with only the
				// program id under "ProgramId".
				if ("2".equals(program.type)) {
					Intent intent = new Intent(getActivity(), LiveDetailActivity.class);
					Bundle bundle = new Bundle();
					bundle.putParcelable("rcmdata", program);
					intent.putExtras(bundle);
					getActivity().startActivity(intent);
				}else {
					Intent it = new Intent(getActivity(), VodDetailActivity.class);
					it.putExtra("ProgramId", program.id);
					startActivity(it);
				}
			
		}
	};
	
    @Override
    public void onHiddenChanged(boolean hidden) {
    	super.onHiddenChanged(hidden);
    	if (hidden) {
    		UBAManager.getInstance().removeListener(this);
		}else {
			UBAManager.getInstance().addListener(this);
		}
    }

    @Override
    public void onDestroy() {
    	UBAManager.getInstance().removeListener(this);
    	super.onDestroy();
    }
	
   
}

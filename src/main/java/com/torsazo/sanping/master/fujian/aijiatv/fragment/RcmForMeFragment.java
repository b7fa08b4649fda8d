/*
 * Requests a recommendation list from the UBAManager singleton when the fragment is created and
 * shows the returned programs in one grid. The fragment registers itself as a listener before it
 * sends the request. onCallBack passes successful replies to getDataSuccess, which accepts only
 * bundles whose dataType is "RCMProgram". Registration is dropped while the fragment is hidden or
 * destroyed, and restored when it is shown again.
 */
package com.torsazo.sanping.master.fujian.aijiatv.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.dalsanex.dvt4.common.CommonMsgCode;
import com.dalsanex.dvt4.logic.portal.inter.OnPortalCallBackListener;
import com.dalsanex.dvt4.logic.portal.uba.UBAHelper;
import com.dalsanex.dvt4.logic.portal.uba.UBAManager;
import com.dalsanex.dvt4.logic.portal.uba.bean.BeanRecommendProgram;
import com.torsazo.sanping.master.fujian.aijiatv.R;
import com.torsazo.sanping.master.fujian.aijiatv.activity.HomeActivity;
import com.torsazo.sanping.master.fujian.aijiatv.fragment.adapter.RcmForMeAdapter;

import java.util.ArrayList;

public class RcmForMeFragment extends Base6Fragment implements OnPortalCallBackListener{
    public static final String		 TAG				=   "RcmForMeFragment";		
   private GridView mGridView;
	
   private RcmForMeAdapter mAdapter;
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
        View view = inflater.inflate(R.layout.fragment_rcm_for_me,container, false);
        mGridView = (GridView)view.findViewById(R.id.rcmforme_gridview);
        return view;
    }

	private void initData() {
		// 来自我的推荐
		UBAManager.getInstance().addListener(this);
		// The listener is added before the request is sent, so a reply cannot come back while this
		// fragment is unregistered.
		String filter = UBAHelper.getRCMListParam(0, 12, String.valueOf(4), "0" ).toString();
		UBAManager.getInstance().getRecommendList(filter);		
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
			ArrayList<BeanRecommendProgram> beanList = bundle
					.getParcelableArrayList("data");

			// Every successful reply builds a new adapter that replaces the previous one. The cast
			// requires the host activity to be HomeActivity, whose map is passed as the last
			// argument.
			mAdapter = new RcmForMeAdapter(getActivity(), beanList,null,((HomeActivity)getActivity()).getmMap());
			mGridView.setAdapter(mAdapter);
			}
	}
	
    @Override
    public void onHiddenChanged(boolean hidden) {
    	super.onHiddenChanged(hidden);
    	// While hidden, the fragment stops receiving UBA callbacks. Showing it again re-registers
    	// it but does not send a new request, so the grid keeps its last data.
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

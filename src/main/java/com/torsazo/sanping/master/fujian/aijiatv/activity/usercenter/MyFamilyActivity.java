/*
 * Lists the user's family groups fetched through the XMPPManager singleton and shows the results
 * of pull-screen commands. The activity registers its handler with HandlerManager under
 * MY_FAMILY_ID, so other code can post FAMILY_DATA_CHANGED to trigger a refetch, or post command
 * results that appear as toasts. It also listens to XMPPManager: a data success or failure for
 * DGroupInfo rebuilds the list adapter, and an error shows a toast. onDestroy undoes both
 * registrations.
 */
package com.torsazo.sanping.master.fujian.aijiatv.activity.usercenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.dalsanex.dvt4.common.CommonMsgCode;
import com.dalsanex.dvt4.interactive.CommandTimeoutManager;
import com.dalsanex.dvt4.logic.portal.inter.OnPortalCallBackListener;
import com.dalsanex.dvt4.logic.portal.xmpp.XMPPInfo;
import com.dalsanex.dvt4.logic.portal.xmpp.XMPPManager;
import com.dalsanex.dvt4.logic.portal.xmpp.bean.BeanGroupInfo;
import com.dalsanex.dvt4.logic.portal.xmpp.entity.DGroupInfo;
import com.torsazo.sanping.master.fujian.aijiatv.MyApplication;
import com.torsazo.sanping.master.fujian.aijiatv.R;
import com.torsazo.sanping.master.fujian.aijiatv.activity.adapter.MyFamilyGridAdapter;
import com.torsazo.sanping.master.fujian.aijiatv.fragment.data.FragmentContent;
import com.torsazo.sanping.master.fujian.aijiatv.message.MessageContent;
import com.torsazo.sanping.master.fujian.aijiatv.toastutils.SanpingToast;
import com.torsazo.sanping.master.fujian.aijiatv.views.manager.HandlerManager;

import java.util.ArrayList;

public class MyFamilyActivity extends Activity implements OnPortalCallBackListener{
	private ListView mLvGroupInfo;
	private ImageView mIvBack;
	
	private ArrayList<BeanGroupInfo> groupInfoList;
	private MyFamilyGridAdapter gridAdapter;
	
	@SuppressLint("HandlerLeak")
	public Handler mHandler=new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Only sends a new request. The list itself is rebuilt when onCallBack gets the
			// result.
			case MessageContent.FAMILY_DATA_CHANGED:
				initData();
				break;
			case CommonMsgCode.MSG_COMMAND_PULL_SUCCESS:
				//拉屏成功
				SanpingToast.customShow(getResources().getString(R.string.pull_success));
				break;
			case CommonMsgCode.MSG_COMMAND_PULL_NO_PROGRAM:
				SanpingToast.show(getResources().getString(R.string.no_program_share));
				break;
			case CommonMsgCode.MSG_COMMAND_PULL_NO_ALLOWED:
				SanpingToast.show(getResources().getString(R.string.deny_pull));
				break;
			case CommandTimeoutManager.MSG_CMD_TIMEOUT:
				// The toast appears only while the timeout manager still holds a timed-out
				// command.
				if(CommandTimeoutManager.getInstance().hasTimeOutCmd()){
					SanpingToast.show(getResources().getString(R.string.share_timeout));
				}
				break;
			}
		};
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.addActivity(this);
        setContentView(R.layout.family_home);
        mLvGroupInfo=(ListView)findViewById(R.id.lv_family_grid);
        mLvGroupInfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            
            @Override
            
            public void onItemClick(AdapterView<?> parent,  final View view, final int position, long id) {
                // A fresh row view is built with getView for the position and passed to the
                // adapter, instead of the clicked view.
                gridAdapter.onItemClick(gridAdapter.getView(position, null, null));
            }
        });
        mIvBack = (ImageView)findViewById(R.id.iv_myfamily_back);
        mIvBack.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                MyFamilyActivity.this.finish();
            }
        });
        
        // Registration lets other screens reach this one through MY_FAMILY_ID. A later putHandler
        // under the same id replaces it.
        HandlerManager.getInstance().putHandler(FragmentContent.MY_FAMILY_ID, this.mHandler);
        XMPPManager.getInstance().addListener(this);
		initData();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		Handler bottomHandle  = HandlerManager.getInstance().getHandlerByContentId(FragmentContent.MY_MINE_ID);
		if(bottomHandle != null){
			bottomHandle.sendEmptyMessage(MessageContent.MY_RESET);
		}
	}	
	
	@Override
	protected void onResume() {
		super.onResume();
		// On return, the row recorded in the adapter's currentHolder gets my_left_bg_color back as
		// its background.
		if(gridAdapter != null && gridAdapter.currentHolder != null)
			gridAdapter.currentHolder.parent.setBackgroundResource(R.color.my_left_bg_color);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The id is removed only if it still maps to this handler, so a handler registered later
		// by another instance stays in place.
		if (HandlerManager.getInstance().getHandlerByContentId(FragmentContent.MY_FAMILY_ID) == this.mHandler) {
			HandlerManager.getInstance().removeHandler(FragmentContent.MY_FAMILY_ID);
		}
		// Pending messages are dropped so none run against the destroyed activity.
		mHandler.removeCallbacksAndMessages(null);
		XMPPManager.getInstance().removeListener(this);
		MyApplication.removeActivity(this);
	}
	
	public void initData() {
		XMPPManager.getInstance().getGroupInfo();
	}

	@Override
	public void onCallBack(Class<?> cls, int msgCode, Bundle data,
			String... keys) {
		if(msgCode == CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS){
			if(cls.getName().equals(DGroupInfo.class.getName())){
				// The list is read from the XMPPInfo singleton, not from the bundle. A null list
				// becomes empty, so the adapter always gets a list.
				groupInfoList=XMPPInfo.getInstance().getGroupList();
				if (groupInfoList==null) {
					groupInfoList=new ArrayList<BeanGroupInfo>();
				}
				gridAdapter=new MyFamilyGridAdapter(this,groupInfoList);
				mLvGroupInfo.setAdapter(gridAdapter);
			}
		}else if(msgCode==CommonMsgCode.MSG_ACTION_GET_DATA_FAIL){
			if(cls.getName().equals(DGroupInfo.class.getName())){
				// On failure the list is cleared. An error, by contrast, keeps the current adapter
				// and only shows a toast.
				groupInfoList=new ArrayList<BeanGroupInfo>();
				gridAdapter=new MyFamilyGridAdapter(this,groupInfoList);
				mLvGroupInfo.setAdapter(gridAdapter);
			}
		}else if(msgCode==CommonMsgCode.MSG_ACTION_GET_DATA_ERROR){
			if(cls.getName().equals(DGroupInfo.class.getName())){
				SanpingToast.show(getResources().getString(R.string.my_family_read_error));
			}
		}
	}
	
}

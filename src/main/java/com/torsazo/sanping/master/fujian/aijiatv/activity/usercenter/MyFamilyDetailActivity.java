/*
 * Shows one family group from the values passed in the launching intent, asks XMPPManager for its
 * members, and lets the user leave the group. The activity registers as a portal listener before
 * each request, and onCallBack receives the replies. A member-list reply is posted to the local
 * handler, which builds the list adapter, and the listener is then dropped. Leaving starts at the
 * confirm dialog, which is given the same handler. A FAMILY_QUIT message sends deleteFromGroup,
 * and its success reply shows a toast, tells the family list to refresh and closes the screen.
 */
package com.torsazo.sanping.master.fujian.aijiatv.activity.usercenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalsanex.dvt4.common.CommonMsgCode;
import com.dalsanex.dvt4.logic.portal.inter.OnPortalCallBackListener;
import com.dalsanex.dvt4.logic.portal.xmpp.XMPPManager;
import com.dalsanex.dvt4.logic.portal.xmpp.entity.DDeleteFromGroup;
import com.dalsanex.dvt4.logic.portal.xmpp.entity.DFriendsByGroupID;
import com.torsazo.sanping.master.fujian.aijiatv.R;
import com.torsazo.sanping.master.fujian.aijiatv.activity.adapter.FriendsInGroupOnlineAdapter;
import com.torsazo.sanping.master.fujian.aijiatv.dialog.DlgQuitFamilyConfirm;
import com.torsazo.sanping.master.fujian.aijiatv.fragment.data.FragmentContent;
import com.torsazo.sanping.master.fujian.aijiatv.message.MessageContent;
import com.torsazo.sanping.master.fujian.aijiatv.toastutils.SanpingToast;
import com.torsazo.sanping.master.fujian.aijiatv.views.manager.HandlerManager;

/**
 * Description   : 家庭详情
 */
public class MyFamilyDetailActivity extends Activity implements OnClickListener,OnPortalCallBackListener{
	private TextView mTvName;
	private TextView mTvID;
	private TextView mTvPsw;
	private ImageView mIvQuit;
	private ImageView mIvIcon;
	private TextView mTvTitleLine;
	/** 成员列表*/
	private ListView mLvFriends;
	//成员列表适配器
	private FriendsInGroupOnlineAdapter friendsOnlineAdapter;

	private String familyID;
	private String familyName;
	private String familyPsw;
	private int iconID;
	private int colorID;

	/**返回键*/
	private ImageView mIvBack;

	@SuppressLint("InflateParams")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.family_detail);

		// The launching intent must carry extras; getInt yields 0 for a missing "icon" or "color"
		// key, and getString yields null for a missing text key.
		Bundle bundle = getIntent().getExtras();
		familyID = bundle.getString("id");
		familyName = bundle.getString("name");
		familyPsw = bundle.getString("psw");
		iconID = bundle.getInt("icon");
		colorID = bundle.getInt("color");

		mTvName = (TextView) findViewById(R.id.tv_family_detail_name);
		mTvName.setText(familyName);
		mTvID = (TextView) findViewById(R.id.tv_family_detail_id);
		// The ID and password are shown after localized prefix labels, so a missing extra shows up
		// as the text "null" after the label.
		mTvID.setText(getResources().getString(R.string.my_family_hint_id)+familyID);
		mTvPsw = (TextView) findViewById(R.id.tv_family_detail_psw);
		mTvPsw.setText(getResources().getString(R.string.my_family_hint_psw)+familyPsw);
		mIvQuit = (ImageView) findViewById(R.id.iv_family_detail_exit);
		mIvQuit.setOnClickListener(this);
		mLvFriends = (ListView) findViewById(R.id.lv_family_detail);
		mIvIcon = (ImageView)findViewById(R.id.iv_family_detail_icon);
		mTvTitleLine = (TextView) findViewById(R.id.tv_family_detail_titleline);
		mIvIcon.setBackgroundResource(iconID);
		mTvTitleLine.setBackgroundResource(colorID);
		mIvBack = (ImageView)findViewById(R.id.iv_myfamilydetail_back);
		mIvBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// Registering before the request means the member-list reply cannot arrive while no
		// listener is set. The callback removes this listener once the list arrives, and onDestroy
		// removes it again.
		XMPPManager.getInstance().addListener(this);
		XMPPManager.getInstance().getFriendsByGroupID(familyID);
	}

	@Override
	protected void onDestroy() {
		XMPPManager.getInstance().removeListener(this);
		super.onDestroy();
	}

	/**
	 * A new adapter is built and attached on each FAMILY_DATA_CHANGED, so a refresh replaces the
	 * list rather than updating the old adapter.
	 */
	private void initData() {
		friendsOnlineAdapter = new FriendsInGroupOnlineAdapter(this);
		friendsOnlineAdapter.setPresenceList();
		mLvFriends.setAdapter(friendsOnlineAdapter);
	}

	/**
	 * 接收消息
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(msg.what == MessageContent.FAMILY_QUIT){//退出家庭确定
				// The listener is added again because the member-list callback removed it. Without
				// this line the delete reply would never reach onCallBack.
				XMPPManager.getInstance().addListener(MyFamilyDetailActivity.this);
				XMPPManager.getInstance().deleteFromGroup(familyID);
			}else if (msg.what == MessageContent.FAMILY_DATA_CHANGED) {//成员列表刷新
				initData();//用户列表显示
			}
		}
	};

	@Override
	public void onClick(View v) {
		if(v.getId() == mIvQuit.getId()){//退出家庭
			DlgQuitFamilyConfirm dialog = new DlgQuitFamilyConfirm(this,R.style.dialog,handler);
			dialog.show();
		}
	}

	@Override
	public void onCallBack(Class<?> cls, int msgCode, Bundle data,
			String... keys) {
		// Only success codes are handled; failures and every other class of reply are ignored, and
		// the screen stays open.
		if(msgCode == CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS){
			if(!cls.getName().equals(DDeleteFromGroup.class.getName()) &&
					!cls.getName().equals(DFriendsByGroupID.class.getName())){
				return;
			}
			if(cls.getName().equals(DDeleteFromGroup.class.getName())){
				SanpingToast.show(getResources().getString(R.string.exit_success_str));
				// Sends 4608 to the handler registered under content ID 3, if there is one. The
				// listener is then removed before the screen closes.
				Handler familyHandler = HandlerManager.getInstance().getHandlerByContentId(FragmentContent.MY_FAMILY_ID);
				if(familyHandler != null){
					familyHandler.sendEmptyMessage(MessageContent.FAMILY_DATA_CHANGED);
				}
				XMPPManager.getInstance().removeListener(MyFamilyDetailActivity.this);
				this.finish();
			}
			if(cls.getName().equals(DFriendsByGroupID.class.getName())){
				// The update is posted instead of calling initData directly, so the adapter is
				// built on the handler's thread.
				handler.sendEmptyMessage(MessageContent.FAMILY_DATA_CHANGED);
				XMPPManager.getInstance().removeListener(MyFamilyDetailActivity.this);
			}
			
		}
	}
}

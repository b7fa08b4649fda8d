/*
 * Dialog with two tabs, one to join an existing family group by ID and password and one to create
 * a new group by name and password. The tab labels swap which input panel is visible and relabel
 * the shared action button. The action button validates the visible panel's fields, registers this
 * dialog with XMPPManager and sends the join or create request. Results arrive in onCallBack; the
 * listener is removed there on success, or in onStop when the dialog goes away.
 */
package com.torsazo.sanping.master.fujian.aijiatv.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalsanex.dvt4.common.CommonMsgCode;
import com.dalsanex.dvt4.frame.util.StringUtil;
import com.dalsanex.dvt4.frame.util.UITool;
import com.dalsanex.dvt4.logic.portal.inter.OnPortalCallBackListener;
import com.dalsanex.dvt4.logic.portal.xmpp.XMPPManager;
import com.dalsanex.dvt4.logic.portal.xmpp.entity.DAddGroupInfo;
import com.dalsanex.dvt4.logic.portal.xmpp.entity.DAddToGroup;
import com.torsazo.sanping.master.fujian.aijiatv.R;
import com.torsazo.sanping.master.fujian.aijiatv.fragment.data.FragmentContent;
import com.torsazo.sanping.master.fujian.aijiatv.message.MessageContent;
import com.torsazo.sanping.master.fujian.aijiatv.toastutils.SanpingToast;
import com.torsazo.sanping.master.fujian.aijiatv.views.manager.HandlerManager;

public class DlgAddOrJoinFamily extends Dialog implements View.OnClickListener,
		OnPortalCallBackListener {
	/**
	 * Inflated root of the dialog; every child view is looked up through it.
	 */
	private View mView;

	private Context context;

	private TextView mTvJoinOne; // 申请加入按钮

	private TextView mTvAddOne; // 创建家庭组按钮

	private TextView mTvAddOrJoin; // 创建家庭组，申请加入家庭组按钮

	private TextView mTvCancel; // 取消按钮

	private EditText mEtJoinFamilyID; // 加入家庭组的id

	private EditText mEtJoinFamilyPsw; // 加入家庭组的密码

	private EditText mEtAddFamilyName; // 新建家庭组的名称

	private EditText mEtAddFamilyPsw; // 新建家庭组的密码

	private LinearLayout mLlJoin;
	private LinearLayout mLlAdd;

	public DlgAddOrJoinFamily(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	@SuppressLint("InflateParams")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflated with no parent, so the view has no LayoutParams until setContentView attaches
		// it.
		mView = getLayoutInflater().inflate(R.layout.dialog_family_add_join,
				null);

		mTvJoinOne = (TextView) mView.findViewById(R.id.dlg_family_joinone);
		mTvAddOne = (TextView) mView.findViewById(R.id.dlg_family_addone);
		mTvAddOrJoin = (TextView) mView.findViewById(R.id.dlg_family_add_join);
		mTvCancel = (TextView) mView.findViewById(R.id.dlg_family_cancel);

		mLlJoin = (LinearLayout) mView.findViewById(R.id.ll_dlg_family_join);
		mLlAdd = (LinearLayout) mView.findViewById(R.id.ll_dlg_family_add);

		mEtJoinFamilyID = (EditText) mView.findViewById(R.id.et_join_family_id);
		mEtJoinFamilyPsw = (EditText) mView
				.findViewById(R.id.et_join_family_password);
		mEtAddFamilyName = (EditText) mView
				.findViewById(R.id.et_add_family_name);
		mEtAddFamilyPsw = (EditText) mView
				.findViewById(R.id.et_add_family_password);

		mTvJoinOne.setOnClickListener(this);
		mTvAddOne.setOnClickListener(this);
		mTvAddOrJoin.setOnClickListener(this);
		mTvCancel.setOnClickListener(this);
		setContentView(mView);
		// Must come after setContentView, because setDlgSize edits the LayoutParams that the
		// content parent gave mView. Width is 300 dp converted with UITool.dip2px, and height
		// wraps the content.
		setDlgSize(UITool.dip2px(context, 300),
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	/**
	 * 设置对话框的宽度和高度
	 * 
	 * @param width
	 * @param height
	 */
	public void setDlgSize(int width, int height) {
		ViewGroup.LayoutParams lp = mView.getLayoutParams();
		lp.width = width;
		lp.height = height;
		mView.setLayoutParams(lp);
	}

	@Override
	public void onClick(View v) {
		// The clicked tab's background becomes transparent while the other tab gets its corner
		// drawable, which sets the selected tab apart.
		if (v.getId() == mTvJoinOne.getId()) {
			// 点击申请加入
			mLlJoin.setVisibility(View.VISIBLE);
			mLlAdd.setVisibility(View.GONE);

			mTvAddOne.setBackgroundResource(R.drawable.family_bg_righttop);
			mTvJoinOne.setBackgroundColor(context.getResources().getColor(
					R.color.transparent));

			mTvAddOrJoin.setText(context.getResources().getString(
					R.string.my_family_join));
		} else if (v.getId() == mTvAddOne.getId()) {
			// 点击创建家庭组
			mLlAdd.setVisibility(View.VISIBLE);
			mLlJoin.setVisibility(View.GONE);

			mTvJoinOne.setBackgroundResource(R.drawable.family_bg_lefttop);
			mTvAddOne.setBackgroundColor(context.getResources().getColor(
					R.color.transparent));

			mTvAddOrJoin.setText(context.getResources().getString(
					R.string.my_family_add));
		} else if (v.getId() == mTvAddOrJoin.getId()) {
			// 点击申请加入或者创建家庭组
			// 加入家庭组
			if (mLlJoin.getVisibility() == View.VISIBLE) {
				// The join panel being visible selects the join request, and any other state falls
				// through to creation. ID is checked before password, so one click shows at most
				// one toast.
				String id = mEtJoinFamilyID.getText().toString();
				String psw = mEtJoinFamilyPsw.getText().toString();

				if (StringUtil.isEmpty(id)) {
					SanpingToast.show("请输入家庭组ID");
				} else if (StringUtil.isEmpty(psw)) {
					SanpingToast.show("请输入家庭组密码");
				} else {
					// Registers before sending, so the reply can reach onCallBack.
					XMPPManager.getInstance().addListener(this);
					XMPPManager.getInstance().addToGroup(id, psw);
				}
			} else {
				// 创建家庭组
				String name = mEtAddFamilyName.getText().toString()
						;
				String psw = mEtAddFamilyPsw.getText().toString()
						;
				// Password is checked before name. For example, name "home" with password "12345"
				// (5 characters) stops at the length toast, and an empty name with a 6-character
				// password stops at the name toast.
				if (StringUtil.isEmpty(psw) || psw.length() < 6) {
					SanpingToast.show("密码不能少于6位");
				}else if (StringUtil.isEmpty(name)) {
					SanpingToast.show("家庭组名称不能为空");
				} else if (!StringUtil.isEmpty(name) && !StringUtil.isEmpty(psw)) {
					XMPPManager.getInstance().addListener(this);
					XMPPManager.getInstance().addGroupInfo(name, psw);
				} 
			}

		} else if (v.getId() == mTvCancel.getId()) {
			// 点击取消
			this.dismiss();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Detaches from XMPPManager when the dialog stops, so a reply arriving after it closes
		// does not reach it.
		XMPPManager.getInstance().removeListener(this);
	}

	@Override
	public void onCallBack(Class<?> clazz, int type, Bundle data, String... value) {
		// Any callback of this type removes the listener and closes the dialog, whichever class it
		// came from. Only the two request classes show a toast and notify the handler under
		// content id 3, when one is registered.
		if (type == CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS) {
			if (clazz.getName().equals(DAddToGroup.class.getName())) {
				SanpingToast.show("加入成功");
				Handler familyHandler = HandlerManager.getInstance().getHandlerByContentId(FragmentContent.MY_FAMILY_ID);
				if (familyHandler != null) {
					familyHandler.sendEmptyMessage(MessageContent.FAMILY_DATA_CHANGED);
				}
			} else if (clazz.getName().equals(DAddGroupInfo.class.getName())) {
				SanpingToast.show("创建成功");
				Handler familyHandler = HandlerManager.getInstance().getHandlerByContentId(FragmentContent.MY_FAMILY_ID);
				if (familyHandler != null) {
					familyHandler.sendEmptyMessage(MessageContent.FAMILY_DATA_CHANGED);
				}
			}
			XMPPManager.getInstance().removeListener(this);
			this.dismiss();
		}else if (clazz.getName().equals(DAddToGroup.class.getName()) 
				|| clazz.getName().equals(DAddGroupInfo.class.getName()) ) {
			// Failures from other request classes are ignored; the error text comes from the
			// "errorMsg" entry of the callback bundle.
			SanpingToast.show(data.getString("errorMsg"));
		}
	}

}

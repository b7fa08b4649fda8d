/*
 * Shows a dialog that lists targets for one operation, chosen by setOperateCode before show():
 * open the remote screen, pull, push, or share a picture or video. Targets are either LAN set-top
 * boxes from mStbAdapter or, in pull and push mode with XMPP enabled, friends of an XMPP group
 * picked from header tabs. show() registers the XMPP listeners and requests the group list;
 * onCallBack builds the group tabs, and a tab click requests that group's friends. onCallBack then
 * fills the grid with them. Clicking a grid item sends the command over UDP or XMPP on a new
 * thread, and dismiss() unregisters the listeners.
 */
package com.torsazo.sanping.master.fujian.aijiatv.dialog;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalsanex.dvt4.common.CommonMsgCode;
import com.dalsanex.dvt4.frame.util.Hex;
import com.dalsanex.dvt4.frame.util.UITool;
import com.dalsanex.dvt4.interactive.CommandManager;
import com.dalsanex.dvt4.interactive.CommandTimeoutManager;
import com.dalsanex.dvt4.interactive.command.PullSYNCommand;
import com.dalsanex.dvt4.interactive.command.PushSYNCommand;
import com.dalsanex.dvt4.interactive.config.CommandConfig;
import com.dalsanex.dvt4.logic.portal.inter.OnPortalCallBackListener;
import com.dalsanex.dvt4.logic.portal.xmpp.XMPPInfo;
import com.dalsanex.dvt4.logic.portal.xmpp.XMPPManager;
import com.dalsanex.dvt4.logic.portal.xmpp.bean.BeanFriendsByGroupId;
import com.dalsanex.dvt4.logic.portal.xmpp.bean.BeanGroupInfo;
import com.dalsanex.dvt4.logic.portal.xmpp.config.XMPPConfig;
import com.dalsanex.dvt4.logic.portal.xmpp.entity.DFriendsByGroupID;
import com.dalsanex.dvt4.logic.portal.xmpp.entity.DGroupInfo;
import com.dalsanex.dvt4.logic.video.PlayDTOManager;
import com.dalsanex.dvt4.stb.DlnaDeviceInfo;
import com.dalsanex.dvt4.stb.DlnaDeviceManager;
import com.dalsanex.dvt4.system.AndroidSystem;
import com.dalsanex.dvt4.system.PreferenceService;
import com.dalsanex.dvt4.system.config.AppConfig;
import com.torsazo.sanping.master.fujian.aijiatv.MyApplication;
import com.torsazo.sanping.master.fujian.aijiatv.MyConfig;
import com.torsazo.sanping.master.fujian.aijiatv.R;
import com.torsazo.sanping.master.fujian.aijiatv.dialog.adapter.DlgSTBGateAdapter;
import com.torsazo.sanping.master.fujian.aijiatv.dialog.adapter.DlgShareScreenFriendsAdapter;
import com.torsazo.sanping.master.fujian.aijiatv.dialog.listener.OnShareClickListener;
import com.torsazo.sanping.master.fujian.aijiatv.toastutils.SanpingToast;

import java.util.ArrayList;

import org.jivesoftware.smack.util.PresenceUserManager;
import org.json.JSONException;
import org.json.JSONObject;

public class DlgGateScreen extends Dialog implements OnPortalCallBackListener,
		View.OnClickListener, PresenceUserManager.OnUserListChangeListener {

	/**
	 * Operation codes stored by setOperateCode; the item click handler and show() branch on them.
	 */
	public static final int CODE_REMOTE = 0;
	public static final int CODE_PULL = 1;
	public static final int CODE_PUSH = 2;
	public static final int CODE_SHARE_PIC = 4;
	public static final int CODE_SHARE_VIDEO = 6;

	private DlgSTBGateAdapter mStbAdapter;

	private Context mContext;
	private LinearLayout mLLFamilyName;
	private LinearLayout mContainer;
	private GridView mGvMembers;
	private DlgShareScreenFriendsAdapter mXmppMembersAdp;
	private Handler mHandler;

	private TextView mLAN;
	/**
	 * Group tabs get ids BASE_ID, BASE_ID + 1, and so on in list order, which lets onClick tell a
	 * group tab from the LAN tab.
	 */
	private static final int BASE_ID = 0x1000;
	/**
	 * Defaults to CODE_REMOTE when setOperateCode is never called.
	 */
	private int mOperateCode = 0;
	/**
	 * True while the LAN tab is selected, so grid items are DlnaDeviceInfo from mStbAdapter; false
	 * after a group tab click, so items are user strings from mXmppMembersAdp.
	 */
	private boolean mIsLANDevice = true;
	private OnShareClickListener mListener;

	/**
	 * Passed to getParam when the push payload is built from the current play DTO.
	 */
	public static final int VERSION_ID = 0x1;

	/**
	 * The handler receives the command timeout messages and runs the delayed grid sizing in
	 * show(); a null handler skips both.
	 */
	public DlgGateScreen(Context context, int theme, Handler handler) {
		super(context, theme);
		mContext = context;
		mHandler = handler;
	}

	/**
	 * This constructor leaves mHandler null, so show() skips the delayed grid sizing and pull or
	 * push posts no timeout message.
	 */
	public DlgGateScreen(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context);
		mContext = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.dialog_sharescreen);
		initView();
	}

	public void setOperateCode(int code) {
		this.mOperateCode = code;
	}

	public void setOnShareClickListener(OnShareClickListener listener) {
		this.mListener = listener;
	}

	private void initView() {

		mContainer = (LinearLayout) this.findViewById(R.id.ll);
		// The container takes 90% of the window width, e.g. 1280 px gives 1152 px.
		mContainer.getLayoutParams().width = MyApplication.getWndWidthPixcels() * 9 / 10;

		mLLFamilyName = (LinearLayout) this.findViewById(R.id.ll_family_name);
		mLAN = (TextView) this.findViewById(R.id.tv_default_title);
		mGvMembers = (GridView) this
				.findViewById(R.id.gv_body_family_members);
		mStbAdapter = new DlgSTBGateAdapter(mContext);
		mGvMembers.setAdapter(mStbAdapter);
		mGvMembers.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int index,
					long id) {
				if (mIsLANDevice) {
					DlnaDeviceInfo item = (DlnaDeviceInfo) mStbAdapter
							.getItem(index);
					// Remote mode saves the box IP under "stb_ip", marks the device as selected
					// and starts the remote screen by its action. FLAG_ACTIVITY_NEW_TASK lets the
					// start work when mContext is not an Activity.
					if (mOperateCode == CODE_REMOTE) {
						PreferenceService.putString("stb_ip", item.getIp());
						DlnaDeviceManager.getInstance()
								.setmSelectedDevice(item);
						Intent intent = new Intent(
								"com.torsazo.sanping.common.REMOTE");
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						mContext.startActivity(intent);
					} else if (mOperateCode == CODE_PULL) {
						pull(CommandConfig.WAY_BY_UDP, item.getIp());
					} else if (mOperateCode == CODE_PUSH) {
						push(CommandConfig.WAY_BY_UDP, item.getIp());
					}else if(mOperateCode == CODE_SHARE_PIC || mOperateCode == CODE_SHARE_VIDEO){
						// Share modes record the chosen box the same way as remote mode, then hand
						// control to the listener set by setOnShareClickListener.
						PreferenceService.putString("stb_ip", item.getIp());
						DlnaDeviceManager.getInstance().setmSelectedDevice(item);
						mListener.onShareClick(0);
					}
				} else {
					// In XMPP mode the grid position maps to the user address that becomes the
					// command's xmppTo.
					String to = mXmppMembersAdp.getUser(index);
					if (mOperateCode == CODE_PULL) {
						pull(CommandConfig.WAY_BY_XMPP, to);
					} else if (mOperateCode == CODE_PUSH) {
						// Pushing to family members is allowed only when the PUSHFAMILY preference
						// is true; otherwise only a toast is shown.
						if (PreferenceService
								.getBoolean(MyConfig.PUSHFAMILY)) {
							push(CommandConfig.WAY_BY_XMPP, to);
						} else {
							SanpingToast.customShow(mContext
									.getResources()
									.getString(
											R.string.no_push_screen));
						}
					} else if (mOperateCode == CODE_SHARE_PIC) {
					} else if (mOperateCode == CODE_SHARE_VIDEO) {
					}
				}
				// The dialog closes after every item click, including the case that only shows a
				// toast.
				dismiss();
			}
		});

		mLAN.setOnClickListener(this);
		mLAN.setBackgroundResource(R.drawable.play_family_triangle_selected);

	}

	@Override
	public void dismiss() {
		super.dismiss();
		// Listeners are removed under the same OpenXmpp flag that show() checks before adding
		// them.
		if (MyConfig.OpenXmpp) {
			XMPPManager.getInstance().removeListener(this);
			PresenceUserManager.setOnUserChangeListener(null);
		}
	}

	@Override
	public void show() {

		super.show();

		// Only pull and push modes fetch XMPP groups; the reply comes back through onCallBack to
		// initXmppGroup. Other modes reduce the header to the single LAN tab.
		if (mOperateCode == CODE_PULL || mOperateCode == CODE_PUSH) {
			if (MyConfig.OpenXmpp) {
				PresenceUserManager.setOnUserChangeListener(this);
				XMPPManager.getInstance().addListener(this);
				getXmppGroup();
			}
		} else {
			mLLFamilyName.removeAllViews();
			mLLFamilyName.addView(mLAN);
		}
		// The grid stays hidden for one second, then it is sized to one 120 dp column per device;
		// e.g. 3 devices give a 360 dp wide grid with 3 columns.
		if (mIsLANDevice && mHandler != null) {
			mGvMembers.setVisibility(View.INVISIBLE);
			mHandler.postDelayed(new Runnable() {

				@Override
				public void run() {
					int columns = mStbAdapter.getCount();
					LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mGvMembers
							.getLayoutParams();
					params.width = UITool.dip2px(mContext, 120) * columns;
					// 设置GridView的宽度
					mGvMembers.setLayoutParams(params);
					mGvMembers.setNumColumns(columns);
					mGvMembers.setVisibility(View.VISIBLE);
				}
			}, 1000);
		}
	}

	/**
	 * Asynchronous request; the result arrives later as a DGroupInfo success in onCallBack.
	 */
	private void getXmppGroup() {
		XMPPManager.getInstance().getGroupInfo();
	}

	/**
	 * Rebuilds the header with the LAN tab first and one clickable TextView per group, each tagged
	 * with its BeanGroupInfo for onClick. A null group list leaves the header as it was.
	 */
	private void initXmppGroup() {
		ArrayList<BeanGroupInfo> groupList = XMPPInfo.getInstance()
				.getGroupList();
		if (groupList != null) {
			mLLFamilyName.removeAllViews();
			mLLFamilyName.addView(mLAN);
			int i = 0;
			for (BeanGroupInfo bean : groupList) {
				TextView tmp = new TextView(mContext);
				ActionBar.LayoutParams params = new ActionBar.LayoutParams(
						ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.MATCH_PARENT);
				tmp.setLayoutParams(params);
				tmp.setMinWidth(UITool.dip2px(mContext, 80));
				tmp.setPadding(8, 0, 8, 0);
				// Post-increment gives the first group BASE_ID, the second BASE_ID + 1.
				tmp.setId(BASE_ID + i++);
				tmp.setGravity(Gravity.CENTER);

				tmp.setTextSize(25);
				tmp.setTextColor(mContext.getResources().getColor(
						R.color.choose_box_color));

				tmp.setText(bean.getGroupName());
				tmp.setTag(bean);
				tmp.setOnClickListener(this);

				mLLFamilyName.addView(tmp);
			}
		}
	}

	/**
	 * Reloads the LAN device list and resizes the grid to the current adapter's count at 120 dp
	 * per column. In XMPP mode it reads mXmppMembersAdp, which exists only after the first friends
	 * result.
	 */
	public void notifyDataChanged() {
		if (mStbAdapter != null) {
			mStbAdapter.refreshData();
			if (mIsLANDevice) {
				mGvMembers.setNumColumns(mStbAdapter.getCount());
			} else {
				mGvMembers.setNumColumns(mXmppMembersAdp.getCount());
			}
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mGvMembers
					.getLayoutParams();
			// 设置GridView的宽度
			params.width = mGvMembers.getNumColumns()
					* UITool.dip2px(mContext, 120);
			mGvMembers.setLayoutParams(params);
			mStbAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Runs on a new thread. It builds the JSON {"command":"2","parameters":""}, wraps it in a
	 * PullSYNCommand and registers its sync code as hex with the timeout manager. It then routes
	 * the command by UDP or XMPP and sends it.
	 */
	private void pull(final int way, final String to) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				JSONObject jObj = new JSONObject();
				try {
					jObj.put("command", "2");
					jObj.put("parameters", "");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				PullSYNCommand command = new PullSYNCommand(mContext, jObj
						.toString().getBytes());
				CommandTimeoutManager.getInstance().addSyncId(
						Hex.byte2HexStr(command.syncCode));
				// 同步超时消息
				if (mHandler != null) {
					// Removing the pending timeout first leaves one countdown, which restarts for
					// the newest command.
					mHandler.removeMessages(CommandTimeoutManager.MSG_CMD_TIMEOUT);
					mHandler.sendEmptyMessageDelayed(CommandTimeoutManager.MSG_CMD_TIMEOUT, CommandTimeoutManager.TIMEOUT);
				}
				command.way = way;
				// UDP goes to the box IP on the fixed command port. XMPP sends from
				// user@host/PLATFORM_DEVICEID to the selected member's address.
				if (way == CommandConfig.WAY_BY_UDP) {
					command.dstIp = to;
					command.dstPort = CommandConfig.UDP_PORT;
				} else if (way == CommandConfig.WAY_BY_XMPP) {
					String user = XMPPConfig.xmppUser;
					String hostName = XMPPConfig.xmppName;
					String deviceId = AndroidSystem.getDeviceID(mContext);
					String self = user + "@" + hostName + "/"
							+ AppConfig.PLATFORM_TYPE + "_" + deviceId;
					command.xmppFrom = self;
					command.xmppTo = to;
				}

				CommandManager.sendCommand(command);

			}
		}).start();
	}

	/**
	 * Same flow as pull(), but the payload is the current play DTO's parameters for VERSION_ID,
	 * turned into bytes.
	 */
	private void push(final int way, final String to) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				byte[] pushParam = PlayDTOManager.getInstance().getDto()
						.getParam(VERSION_ID).toString().getBytes();
				PushSYNCommand command = new PushSYNCommand(mContext, pushParam);
				CommandTimeoutManager.getInstance().addSyncId(
						Hex.byte2HexStr(command.syncCode));
				// 同步超时消息
				if (mHandler != null) {
					mHandler.removeMessages(CommandTimeoutManager.MSG_CMD_TIMEOUT);
					mHandler.sendEmptyMessageDelayed(CommandTimeoutManager.MSG_CMD_TIMEOUT, CommandTimeoutManager.TIMEOUT);
				}
				command.way = way;
				if (way == CommandConfig.WAY_BY_UDP) {
					command.dstIp = to;
					command.dstPort = CommandConfig.UDP_PORT;
				} else if (way == CommandConfig.WAY_BY_XMPP) {
					String user = XMPPConfig.xmppUser;
					String hostName = XMPPConfig.xmppName;
					String deviceId = AndroidSystem.getDeviceID(mContext);
					String self = user + "@" + hostName + "/"
							+ AppConfig.PLATFORM_TYPE + "_" + deviceId;
					command.xmppFrom = self;
					command.xmppTo = to;
				}

				CommandManager.sendCommand(command);

			}
		}).start();
	}

	@Override
	public void onCallBack(Class<?> clazz, int type, Bundle data,
			String... params) {
		// Only successful data loads are handled; every other callback type is ignored.
		switch (type) {
		// 获取数据成功
		case CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS:
			getDataSuccess(clazz);
			break;

		}
	}

	/**
	 * Matches on class name. Group info rebuilds the tabs, and a friends-by-group result fills the
	 * grid. The member adapter is created once and reused for later groups.
	 */
	private void getDataSuccess(Class<?> clazz) {
		if (clazz.getName().equals(DGroupInfo.class.getName())) {
			initXmppGroup();
		}
		if (clazz.getName().equals(DFriendsByGroupID.class.getName())) {
			ArrayList<BeanFriendsByGroupId> members = XMPPInfo.getInstance()
					.getFriendsInGroup();
			if (mXmppMembersAdp == null)
				mXmppMembersAdp = new DlgShareScreenFriendsAdapter(mContext);
			// The grid now shows members instead of LAN devices; mIsLANDevice was already cleared
			// by the tab click.
			mGvMembers.setAdapter(mXmppMembersAdp);
			mXmppMembersAdp.setData(members);
			mXmppMembersAdp.setPresenceList();
			// One 120 dp column per member, the same sizing rule as for LAN devices.
			mGvMembers.setNumColumns(mXmppMembersAdp.getCount());
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mGvMembers
					.getLayoutParams();
			// 设置GridView的宽度
			params.width = mXmppMembersAdp.getCount()
					* UITool.dip2px(mContext, 120);
			mGvMembers.setLayoutParams(params);
			mXmppMembersAdp.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {
		// The grid is emptied and every tab highlight cleared first. After a group tab click the
		// grid stays empty until the friends result arrives.
		mGvMembers.setAdapter(null);
		clearFocus();
		if (v.getId() == mLAN.getId()) {
			mIsLANDevice = true;
			mLAN.setBackgroundResource(R.drawable.play_family_triangle_selected);
			mGvMembers.setAdapter(mStbAdapter);
			mGvMembers.setNumColumns(mStbAdapter.getCount());
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mGvMembers
					.getLayoutParams();
			// 设置GridView的宽度
			params.width = mStbAdapter.getCount()
					* UITool.dip2px(mContext, 120);
			mGvMembers.setLayoutParams(params);
			mStbAdapter.notifyDataSetChanged();

		}
		// An id in the group range highlights that tab, switches to XMPP mode and asks for the
		// group's friends; getDataSuccess fills the grid when they arrive.
		if (v.getId() >= BASE_ID
				&& v.getId() < mLLFamilyName.getChildCount() + BASE_ID) {
			for (int i = 0; i < mLLFamilyName.getChildCount(); i++) {
				mLLFamilyName.getChildAt(i).setBackgroundResource(0);
			}
			v.setBackgroundDrawable(mContext.getResources().getDrawable(
					R.drawable.play_family_triangle_selected));
			mIsLANDevice = false;
			BeanGroupInfo info = (BeanGroupInfo) v.getTag();
			XMPPManager.getInstance().getFriendsByGroupID(info.getGroupID());
		}

	}

	/**
	 * Resets the background of every header tab, the LAN tab included.
	 */
	private void clearFocus() {
		for (int i = 0; i < mLLFamilyName.getChildCount(); i++) {
			mLLFamilyName.getChildAt(i).setBackgroundResource(0);
		}

	}

	@Override
	public void onUserListChange() {
		if (mXmppMembersAdp != null) {
			mXmppMembersAdp.setPresenceList();
		}
	}

}

/*
 * Plays one local video file, whose path comes in the launching intent's "path" extra, and can
 * push that file to a device over UDP. onCreate builds the views, wraps an IjkVideoView in the
 * PlayerController singleton and gives it the URI. The controller reports back through mHandler,
 * and onHandleMessage reacts: after init it starts an update loop that reposts itself every 500 ms
 * and hides the controls after 5 s. Pushing first broadcasts a MatchSYNCommand on a background
 * thread and shows DlgGateScreen. Choosing item 0 sends a PushSYNCommand whose JSON holds an HTTP
 * URL built from the phone's Wi-Fi IP. onStop stops playback and finishes the activity.
 */
package com.torsazo.sanping.master.fujian.aijiatv.activity.usercenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.dalsanex.dvt4.common.CommonMsgCode;
import com.dalsanex.dvt4.frame.util.Hex;
import com.dalsanex.dvt4.frame.util.PhoneFileSystem;
import com.dalsanex.dvt4.interactive.CommandManager;
import com.dalsanex.dvt4.interactive.CommandTimeoutManager;
import com.dalsanex.dvt4.interactive.command.MatchSYNCommand;
import com.dalsanex.dvt4.interactive.command.PushSYNCommand;
import com.dalsanex.dvt4.interactive.config.CommandConfig;
import com.dalsanex.dvt4.logic.video.dto.entity.LocalVideoDTO;
import com.dalsanex.dvt4.logic.video.player.BasePlayer;
import com.dalsanex.dvt4.logic.video.player.control.PlayerController;
import com.dalsanex.dvt4.remindservice.AbsReceiver;
import com.dalsanex.dvt4.remindservice.MiddleAppReceiver;
import com.dalsanex.dvt4.stb.DlnaDeviceInfo;
import com.dalsanex.dvt4.stb.DlnaDeviceManager;
import com.dalsanex.dvt4.stb.StbManager;
import com.dalsanex.dvt4.stb.callback.OnShareReceiveListener;
import com.dalsanex.dvt4.system.config.AppConfig;
import com.torsazo.mediaplayer.IjkVideoView;
import com.torsazo.sanping.master.fujian.aijiatv.MyApplication;
import com.torsazo.sanping.master.fujian.aijiatv.R;
import com.dalsanex.dvt4.logic.portal.abs.AbsActivity;
import com.torsazo.sanping.master.fujian.aijiatv.dialog.DlgGateScreen;
import com.torsazo.sanping.master.fujian.aijiatv.dialog.listener.OnShareClickListener;
import com.torsazo.sanping.master.fujian.aijiatv.toastutils.SanpingToast;
import com.torsazo.sanping.master.fujian.aijiatv.views.PlayerCtrlView;

import org.json.JSONException;
import org.json.JSONObject;

public class MyLocalVideoActivity extends AbsActivity
		implements OnShareReceiveListener {
	/**
	 * Posted 5000 ms after the controller's init message; hides the top bar and the control strip
	 * with GONE.
	 */
	private final static int MSG_HIDE_CONTROLLER = 0x1234;

	/**
	 * Reposts itself every 500 ms for as long as the player position reads 0, and stops once
	 * playback has moved.
	 */
	private final static int MSG_NEED_SEEK = 0x1237;
	private static String TAG = "VideoViewActivity";
	private RelativeLayout mTopbar;
	private FrameLayout mPlayerContainer;
	private ImageView mImgSmallPlayBtn;
	private ImageView mImgPlayFlag;
	private LinearLayout mCtrlContainer;
	private SeekBar mSeekBar;
	private ImageView mIvBack;
	private ImageView mIvPush;
	private SurfaceView mSurface;
	private BasePlayer mPlayer;
	private PlayerController mController;
	/**
	 * onPause sets this to true so that onResume reattaches the surface and resumes. It starts
	 * false, so the first onResume after onCreate does nothing to the player.
	 */
	private boolean mPlayerNeedResume = false;

	private String playingPath;
	private Uri uri;
	private Context mContext;
	DlgGateScreen mDlgGate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.i(TAG, "onCreate");
		super.onCreate(savedInstanceState);
		MyApplication.addActivity(this);
		setContentView(R.layout.activity_local_video);
		mContext = this;
		// The launching intent must carry an extras bundle with "path"; getExtras() returns null
		// when there are no extras, and this line would then throw.
		playingPath = this.getIntent().getExtras().getString("path");
		// initUI must run before the setDTO line because it parses uri and obtains mController.
		initUI();
		initData();
		mPlayerNeedResume = false;
		mController.setDTO(new LocalVideoDTO(new String[] { uri.toString() }));
		mController.setUri(uri);
		// Registers for share-receive callbacks; onDestroy clears this by setting null.
		StbManager.getInstance().setmReceiveListener(this);
	}

	@Override
	public void onResume() {
		Log.i(TAG, "onResume");
		super.onResume();
		try {
			if (mPlayerNeedResume == true) {
				Log.i(TAG, "needResume");
				// Reattaches mSurface to the player before playback is resumed; the update loop is
				// restarted because onPause removed every pending message.
				mPlayer.resetSurface(mSurface);
				if (false == mController.isPlaying()) {
					mController.resume();
					// controller update
					mHandler.sendEmptyMessageDelayed(CommonMsgCode.MSG_CONTROLLER_UPDATE, 0);
				}
			}
		} catch (Exception e) {
			Log.e(TAG, "onResume failed", e);
		}

	}

	@Override
	public void onPause() {
		Log.i(TAG, "onPause");
		super.onPause();
		if (mController.isPlaying()) {
			mController.pause();
		}
		mPlayerNeedResume = true;
		// Removes all pending messages, including the self-reposting update loop and the hide
		// timer, so nothing touches the controller while paused.
		mHandler.removeCallbacksAndMessages(null);
	}

	@Override
	protected void onStop() {
		Log.i(TAG, "onStop");
		super.onStop();
		// Stopping and then finishing means the activity never comes back after it is fully
		// hidden. The resume path in onResume is reached only after a pause without a stop.
		mController.stop();
		finish();
	}

	@Override
	protected void onDestroy() {
		Log.i(TAG, "onDestroy");
		super.onDestroy();
		StbManager.getInstance().setmReceiveListener(null);
		MyApplication.removeActivity(this);
	}

	@Override
	protected void onHandleMessage(Message msg) {
		switch (msg.what) {
		case MSG_HIDE_CONTROLLER: {
			mTopbar.setVisibility(View.GONE);
			mCtrlContainer.setVisibility(View.GONE);
		}
			break;
		case MSG_NEED_SEEK: {
			if (0 == mPlayer.getCurpos()) {
				mHandler.sendEmptyMessageDelayed(MSG_NEED_SEEK, 500);
			}
		}
			break;
		case CommonMsgCode.MSG_CONTROLLER_INITDATE: {
			Log.i(TAG, "MSG_CONTROLLER_INITDATE");
			// Initialises the controller, starts the update loop at once, and schedules hiding the
			// controls 5 s later.
			mController.init();
			mHandler.sendEmptyMessageDelayed(CommonMsgCode.MSG_CONTROLLER_UPDATE,
					0);
			mHandler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLLER, 5000);

		}
			break;
		case CommonMsgCode.MSG_CONTROLLER_UPDATE: {
			// periodic controller update
			mHandler.removeMessages(CommonMsgCode.MSG_CONTROLLER_UPDATE);
			mController.update();
			mHandler.sendEmptyMessageDelayed(CommonMsgCode.MSG_CONTROLLER_UPDATE,
					500);
		}
			break;
		case CommonMsgCode.MSG_CONTROLLER_ONCOMPLETE: {
			Log.i(TAG, "MSG_CONTROLLER_ONCOMPLETE");

		}
			break;
		case CommonMsgCode.MSG_PLAYER_START_PLAY: {
			Log.i(TAG, "MSG_PLAYER_START_PLAY");
			// Hands the controller the same DTO and URI that onCreate set.
			setUri();
		}
			break;
		case CommonMsgCode.MSG_CONTROLLER_ONERROR: {
			// On error the surface is hidden only if the controller is not playing.
			if (!mController.isPlaying()) {
				mSurface.setVisibility(View.GONE);
			}
		}
			;
			break;
		case CommonMsgCode.MSG_COMMAND_PUSH_SUCCESS:
			SanpingToast.customShow(getResources().getString(
					R.string.local_push_video_success));
			break;
		case CommonMsgCode.MSG_COMMAND_PUSH_JSON_ERROR:
			SanpingToast.customShow(getResources().getString(
					R.string.local_push_video_fail));
			break;
		case CommandTimeoutManager.MSG_CMD_TIMEOUT:
			// Shows the toast only if the timeout manager still reports a command that timed out.
			if (CommandTimeoutManager.getInstance().hasTimeOutCmd()) {
				SanpingToast.show(getResources().getString(
						R.string.share_timeout));
			}
			break;
		}
	}

	@Override
	protected void initUI() {
		mPlayerContainer = (FrameLayout) this
				.findViewById(R.id.fl_player_container);
		mTopbar = (RelativeLayout) findViewById(R.id.rl_top_container);
		mImgSmallPlayBtn = (ImageView) findViewById(R.id.img_ctrl_local_play);
		mImgPlayFlag = (ImageView) findViewById(R.id.img_play_flag);
		mCtrlContainer = (LinearLayout) findViewById(R.id.ll_ctrl_container);
		mSeekBar = (SeekBar) findViewById(R.id.progress);
		mIvBack = (ImageView) findViewById(R.id.iv_localvideo_back);
		mIvPush = (ImageView) findViewById(R.id.iv_push_video);
		mSurface = (SurfaceView) findViewById(R.id.ffplayer);

		// The actual video view is an IjkVideoView added to mPlayerContainer and centred
		// horizontally. The layout's SurfaceView is hidden at once, yet it is still passed to
		// resetSurface in onResume.
		mPlayer = new IjkVideoView(this);
		((IjkVideoView)mPlayer).setScaleMode(1);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.CENTER_HORIZONTAL;
		((IjkVideoView) mPlayer).addIjkVideoView(mPlayerContainer, lp);
		mSurface.setVisibility(View.GONE);
		uri = Uri.parse(playingPath);
		// The singleton is bound to this activity's handler, so its messages arrive in
		// onHandleMessage.
		mController = PlayerController.getInstance(mHandler);
		mController.setPlayer(mPlayer);
		mController.setControlView(new PlayerCtrlView(this));
		mImgSmallPlayBtn.setOnClickListener(mClickListener);
		mPlayerContainer.setOnClickListener(mClickListener);
		mCtrlContainer.setOnClickListener(mClickListener);
		mImgPlayFlag.setOnClickListener(mClickListener);
		mIvBack.setOnClickListener(mClickListener);
		mIvPush.setOnClickListener(mClickListener);
		mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekbar) {
				if (null == mController) {
					return;
				}
				// The seek is applied only while playing; when paused the thumb moves but the
				// position does not. The update loop, stopped when the drag began, is restarted
				// 1000 ms later.
				if (mController.isPlaying()) {
					mPlayer.seekTo(seekbar.getProgress());
					mHandler.sendEmptyMessageDelayed(
							CommonMsgCode.MSG_CONTROLLER_UPDATE, 1000);
				}

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekbar) {
				// Stops the update loop so that periodic updates do not move the thumb during a
				// drag.
				mHandler.removeMessages(CommonMsgCode.MSG_CONTROLLER_UPDATE);
			}

			@Override
			public void onProgressChanged(SeekBar seekbar, int progress,
					boolean flag) {

			}

		});
	}

	private View.OnClickListener mClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Click dispatch compares view ids. The small button toggles pause or resume and swaps
			// its icon to match the new state.
			if (v.getId() == mImgSmallPlayBtn.getId()) {
				if (mController.isPlaying()) {
					mController.pause();
					mImgSmallPlayBtn
							.setImageResource(R.drawable.player_play_largewindow);
				} else {
					mController.resume();
					mImgSmallPlayBtn
							.setImageResource(R.drawable.player_pause_largewindow);
				}
			} else if (v.getId() == mImgPlayFlag.getId()) {
				mController.resume();
				mImgSmallPlayBtn
						.setImageResource(R.drawable.player_pause_smallwindow);
			} else if (v.getId() == mPlayerContainer.getId()) {

				// Tapping the player area toggles the controls with INVISIBLE; the timed hide uses
				// GONE, and either state counts as not visible here.
				if (mCtrlContainer.getVisibility() == View.VISIBLE) {
					mCtrlContainer.setVisibility(View.INVISIBLE);
					mTopbar.setVisibility(View.INVISIBLE);
				} else {
					mCtrlContainer.setVisibility(View.VISIBLE);
					mTopbar.setVisibility(View.VISIBLE);
					mCtrlContainer.bringToFront();
					mTopbar.bringToFront();
				}
			} else if (v.getId() == mIvBack.getId()) {
				finish();
			} else if (v.getId() == mIvPush.getId()) {
				pushVideo();
			}
		}
	};

	@Override
	protected void initData() {
	}

	private void pushVideo() {
		// Resets the device manager and starts discovery before showing the dialog. The dialog is
		// created once, reused on later pushes, and given operate code 4.
		DlnaDeviceManager.getInstance().reset();
		matchOld();

		if (mDlgGate == null) {
			mDlgGate = new DlgGateScreen(this, R.style.remoteDlog, mHandler);
		}
		mDlgGate.setCanceledOnTouchOutside(true);
		mDlgGate.setOnShareClickListener(mOnShareListener);
		mDlgGate.setOperateCode(4);
		mDlgGate.show();

	}

	@SuppressLint("DefaultLocale")
	private OnShareClickListener mOnShareListener = new OnShareClickListener() {

		@Override
		public void onShareClick(int which) {
			// Only choice 0 triggers the push; any other value is ignored.
			if (which == 0) {
				excutePushVideo();
			}
		}
	};

	public void matchOld() {
		new Thread(new Runnable() {
			// The command is built when the Runnable is constructed, on the calling thread; only
			// the send runs on the new thread.
			MatchSYNCommand command = new MatchSYNCommand(mContext,
					Hex.int2Byte(AppConfig.VERSION_ID));

			@Override
			public void run() {
				command.way = 1;
				// UDP broadcast to discover devices on the local network
				command.dstIp = "255.255.255.255";
				command.dstPort = CommandConfig.UDP_PORT;
				CommandManager.sendCommand(command);
				// After the send, CommandManager.curHandler is pointed at this activity's handler.
				CommandManager.curHandler = mHandler;
			}

		}).start();
	}

	private void excutePushVideo() {
		Log.i(TAG, "start to pushPhoto");
		String src = uri.toString();
		// 本地文件服务器以 DCIM 为根目录，去掉根目录部分（同 MyLocalPhotoActivity）
		String root = PhoneFileSystem.getPath("DCIM");
		if (src.toLowerCase().startsWith(root.toLowerCase())) {
			src = src.substring(root.length());
		}
		src = "http://" + getLocalIpAddress() + ":" + 9876 + Uri.encode(src, "/");
		Log.i(TAG, "src is: " + src);
		JSONObject json = null;
		try {
			JSONObject jsonInner = new JSONObject();
			// Builds {"command":"1","parameters":{"type":6,"src":<url>}}.
			jsonInner.put("type", 6);
			jsonInner.put("src", src);

			json = new JSONObject();
			json.put("command", "1");
			json.put("parameters", jsonInner);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		Log.i(TAG, "json is: " + json.toString());
		DlnaDeviceInfo item = DlnaDeviceManager.getInstance()
				.getmSelectedDevice();
		// The JSON bytes are sent with way 1 to the selected device's IP on the same UDP port used
		// for discovery.
		PushSYNCommand command = new PushSYNCommand(mContext, json.toString().getBytes());
		command.way = 1;
		command.dstIp = item.getIp();
		command.dstPort = CommandConfig.UDP_PORT;

		CommandManager.sendCommand(command);
	}

	/**
	 * Returns null if the Wi-Fi service lookup or query throws.
	 */
	public String getLocalIpAddress() {
		try {
			WifiManager wifiManager = (WifiManager) getApplicationContext()
					.getSystemService(WIFI_SERVICE);
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			return intToIp(wifiInfo.getIpAddress());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}

	private String intToIp(int i) {
		return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "."
				+ ((i >> 16) & 0xFF) + "." + (i >> 24 & 0xFF);

	}

	private void setUri() {
		Log.i(TAG, "vod uri = " + uri);
		mController.setDTO(new LocalVideoDTO(new String[] { uri.toString() }));
		mController.setUri(uri);
	}

	@Override
	public void onReceive(AbsReceiver receiver) {
		// Only a MiddleAppReceiver is forwarded, as MSG_SHARE_PUSH_RECEIVE with the receiver in
		// obj; other receivers are dropped.
		if (receiver instanceof MiddleAppReceiver) {
			Message msg = new Message();
			msg.what = CommonMsgCode.MSG_SHARE_PUSH_RECEIVE;
			msg.obj = receiver;
			mHandler.sendMessage(msg);

		}

	}
}

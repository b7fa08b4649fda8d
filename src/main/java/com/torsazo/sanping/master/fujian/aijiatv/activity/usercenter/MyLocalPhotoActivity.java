/*
 * Shows a swipeable gallery of local image files passed in through the launching intent, and sends
 * the current image to a set-top box. There are two push routes. When AppConfig.isOpenOuterGate is
 * set, the file is hashed, checked against a server, uploaded if the server lacks it, and the
 * returned media path is pushed through StbManager. Otherwise a UDP broadcast match is sent, and a
 * JSON command carrying an HTTP URL built from the phone's Wi-Fi address goes to the selected DLNA
 * device. Worker threads report their results by posting message codes to mHandler, which moves
 * each stage forward, and the slideshow loop and the auto-push runnable are both scheduled on that
 * handler.
 */
package com.torsazo.sanping.master.fujian.aijiatv.activity.usercenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.dalsanex.dvt4.common.CommonMsgCode;
import com.dalsanex.dvt4.frame.util.Hex;
import com.dalsanex.dvt4.frame.util.PhoneFileSystem;
import com.dalsanex.dvt4.frame.util.StringUtil;
import com.dalsanex.dvt4.interactive.CommandManager;
import com.dalsanex.dvt4.interactive.CommandTimeoutManager;
import com.dalsanex.dvt4.interactive.command.MatchSYNCommand;
import com.dalsanex.dvt4.interactive.command.PushSYNCommand;
import com.dalsanex.dvt4.interactive.config.CommandConfig;
import com.dalsanex.dvt4.interactive.http.FileHashUtil;
import com.dalsanex.dvt4.interactive.http.HttpTool;
import com.dalsanex.dvt4.logic.video.PlayDTOManager;
import com.dalsanex.dvt4.logic.video.dto.entity.ImageDTO;
import com.dalsanex.dvt4.remindservice.AbsReceiver;
import com.dalsanex.dvt4.remindservice.MiddleAppReceiver;
import com.dalsanex.dvt4.stb.DlnaDeviceInfo;
import com.dalsanex.dvt4.stb.DlnaDeviceManager;
import com.dalsanex.dvt4.stb.StbManager;
import com.dalsanex.dvt4.stb.callback.OnShareReceiveListener;
import com.dalsanex.dvt4.system.PreferenceService;
import com.dalsanex.dvt4.system.config.AppConfig;
import com.torsazo.sanping.master.fujian.aijiatv.MyApplication;
import com.torsazo.sanping.master.fujian.aijiatv.R;
import com.torsazo.sanping.master.fujian.aijiatv.activity.adapter.ImageAdapter;
import com.torsazo.sanping.master.fujian.aijiatv.dialog.DlgGateScreen;
import com.torsazo.sanping.master.fujian.aijiatv.dialog.listener.OnShareClickListener;
import com.torsazo.sanping.master.fujian.aijiatv.toastutils.SanpingToast;
import com.torsazo.sanping.master.fujian.aijiatv.views.MyGallery;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnShareReceiveListener so that StbManager can pass receivers to onReceive while this
 * activity is registered, which lasts from init until onDestroy.
 */
public class MyLocalPhotoActivity extends Activity implements
		OnShareReceiveListener {

	private ImageButton mbtnBack;
	private ImageButton mbtnPushPic;
	private ImageButton mbtnViewPic;
	private ImageButton mbtnAutoPush;

	private RelativeLayout mrlTop;

	private MyGallery mGallery;
	private ImageAdapter mImageAdapter;

	private Context mContext;
	private String mediaPath;
	private static String TAG = "PhotoViewActivity";
	/**
	 * Message code for one slideshow step; it is handled in the switch, apart from the small
	 * upload codes declared further down.
	 */
	private final static int MSG_SLIDE_SHOW = 0x550001;
	/**
	 * Milliseconds between slideshow steps.
	 */
	private final static long DELAY_TIME = 5000;
	/**
	 * 顶部、底部是否显示的标识
	 */
	private static boolean isShowBar = true;
	/**
	 * These flags are static, so every instance shares them; onCreate resets them so a new screen
	 * does not inherit a previous one's state.
	 */
	private static boolean isViewPic = false;
	private static boolean mAutoPush = false;
	/**
	 * File path of the selected image, read by both push routes and by the upload threads.
	 */
	private String path;
	private int pathIndex = 0;
	/**
	 * Never null after init, because a missing extra becomes an empty list.
	 */
	private List<String> paths;

	private LinearLayout mllBottom;
	private RelativeLayout.LayoutParams layoutParams;
	/**
	 * Stays false until a pre-draw pass sees a bottom bar taller than 10 pixels.
	 */
	private boolean isMeasured = false;

	/**
	 * Holds a folder name until onCreate replaces it with PhoneFileSystem's path for it;
	 * excutePushPic strips this prefix from image paths.
	 */
	private String root = "DCIM";

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_SLIDE_SHOW:
				// The next step is scheduled before this one runs, so the loop keeps going until
				// removeMessages cancels it.
				mHandler.sendEmptyMessageDelayed(MSG_SLIDE_SHOW, DELAY_TIME);
				mGallery.startAnimation(AnimationUtils.loadAnimation(
						getApplicationContext(), R.anim.right_in));
				// Wraps around at the end: with 3 paths at index 2, the index becomes 3, which is
				// not below 3, so the selection returns to 0.
				pathIndex = pathIndex + 1;
				if (pathIndex < paths.size()) {
					mGallery.setSelection(pathIndex);
				} else {
					pathIndex = 0;
					mGallery.setSelection(pathIndex);
				}
				break;
			case CommonMsgCode.MSG_COMMAND_PUSH_SUCCESS:
				SanpingToast.customShow(getResources().getString(
						R.string.local_push_pic_success));
				break;
			case CommonMsgCode.MSG_COMMAND_PUSH_JSON_ERROR:
				SanpingToast.customShow(getResources().getString(
						R.string.local_push_pic_fail));
				break;
			case CommandTimeoutManager.MSG_CMD_TIMEOUT:
				if (CommandTimeoutManager.getInstance().hasTimeOutCmd()) {
					SanpingToast.show(getResources().getString(
							R.string.share_timeout));
				}
				break;

			default:
				break;
			}
			// Codes that the switch does not match fall to its default and then reach this second
			// chain, which drives the HTTP upload flow.
			if (msg.what == UPLOAD_SUCCESS) {
				// The result counts only if the user did not cancel the upload dialog and the hash
				// in the message equals currentFileHash, so a late result for another file does
				// not start a push.
				if (!isCanceled
						&& currentFileHash.equals(((String) msg.obj)))
 {
					mpDialog.dismiss();
					Toast.makeText(MyLocalPhotoActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
					sendPushCommand();
				}
			} else if (msg.what == UPLOAD_FAIL) {
				mpDialog.dismiss();
				Toast.makeText(MyLocalPhotoActivity.this, "上传失败，请稍后重试", Toast.LENGTH_SHORT).show();
			} else if (msg.what == HAS_UPLOADED) {
				mpDialog.dismiss();
				startGetMediaInfoThread();
			} else if (msg.what == GET_INFO_SUCESS) {
				mpDialog.dismiss();
				sendPushCommand();
			} else if (msg.what == GET_INFO_FAIL) {
				mpDialog.dismiss();
				Toast
						.makeText(MyLocalPhotoActivity.this,
								"获取媒体信息失败，请稍后重试", Toast.LENGTH_SHORT).show();
			} else if (msg.what == UPLOADED_PIC) {
				showProgressBar();
				startUploadThread();
			}
		};
	};
	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v == mbtnBack) {
				finish();
			} else if (v == mbtnPushPic) {
				pushPhoto(false);
			} else if (v == mbtnViewPic) {
				// Turning the slideshow off removes both the pending step and any pending
				// auto-push, so neither fires after the toggle.
				if (isViewPic) {
					isViewPic = false;
					mbtnViewPic.setBackgroundResource(R.drawable.my_icon_scan);
					mHandler.removeMessages(MSG_SLIDE_SHOW);
					mHandler.removeCallbacks(runnable);
				} else {
					isViewPic = true;
					mbtnViewPic
							.setBackgroundResource(R.drawable.my_icon_scan_2);
					mHandler.sendEmptyMessage(MSG_SLIDE_SHOW);
				}
			} else if (v == mbtnAutoPush) {
				// Turning auto-push on pushes the current image at once; turning it off only
				// changes the icon, and later runs of runnable check the flag.
				if (mAutoPush) {
					mAutoPush = false;
					mbtnAutoPush.setBackgroundResource(R.drawable.my_icon_auto);
				} else {
					mAutoPush = true;
					mbtnAutoPush
							.setBackgroundResource(R.drawable.my_icon_auto_2);
					pushPhoto(true);
				}
			}
		}
	};
	DlgGateScreen mDlgGate;
	@SuppressLint("DefaultLocale")
	private OnShareClickListener mOnShareListener = new OnShareClickListener() {
		@Override
		public void onShareClick(int position) {
			if (position == 0) {
				excutePushPic();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.addActivity(this);
		setContentView(R.layout.media_image);
		mContext = this;

		root = PhoneFileSystem.getPath(root);
		mAutoPush = false;
		isShowBar = true;
		isViewPic = false;
		init();
		// Called after init, because it reads mllBottom and layoutParams, which init assigns.
		getWidth();
	}

	private void init() {
		mbtnBack = (ImageButton) findViewById(R.id.btnBack);
		mbtnPushPic = (ImageButton) findViewById(R.id.btnPushPic);
		mbtnAutoPush = (ImageButton) findViewById(R.id.btnAutoPush);
		mbtnViewPic = (ImageButton) findViewById(R.id.btnViewPic);
		mrlTop = (RelativeLayout) findViewById(R.id.rlTop);
		mGallery = (MyGallery) findViewById(R.id.gallery1);
		mGallery.setUnselectedAlpha(0f);
		mllBottom = (LinearLayout) findViewById(R.id.llBottom);
		mbtnBack.setOnClickListener(clickListener);
		mbtnPushPic.setOnClickListener(clickListener);
		mbtnAutoPush.setOnClickListener(clickListener);
		mbtnViewPic.setOnClickListener(clickListener);

		layoutParams = (RelativeLayout.LayoutParams) mllBottom.getLayoutParams();
		// Requires the intent to carry extras. The path extra is replaced by the list entry when
		// pathIndex is in range; for example, pathIndex 5 with 3 paths keeps the path extra.
		path = this.getIntent().getExtras().getString("path");
		pathIndex = this.getIntent().getExtras().getInt("pathIndex");

		paths = this.getIntent().getExtras().getStringArrayList("paths");
		if (paths == null) {
			paths = new ArrayList<String>();
		}
		if (paths != null && paths.size() > pathIndex) {
			path = paths.get(pathIndex);
		}
		mImageAdapter = new ImageAdapter(paths, this);
		mGallery.setAdapter(mImageAdapter);
		mGallery.setSelection(pathIndex);

		mGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// Each selection updates the index and path, then reschedules the auto-push.
				// Removing the old callback first leaves at most one push pending. During a
				// slideshow the push waits 2000 ms; otherwise it runs on the next loop turn.
				pathIndex = arg2;
				path = paths.get(pathIndex);
				if (!StringUtil.isEmpty(path)) {
					mHandler.removeCallbacks(runnable);
					if (isViewPic) {
						mHandler.postDelayed(runnable, 2000);
					} else {
						mHandler.postDelayed(runnable, 0);
					}
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		mGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A tap on an image toggles the top and bottom bars together.
				if (isShowBar) {
					isShowBar = false;
					mrlTop.setVisibility(View.GONE);
					mllBottom.setVisibility(View.GONE);
				} else {
					isShowBar = true;
					mrlTop.setVisibility(View.VISIBLE);
					mllBottom.setVisibility(View.VISIBLE);
				}
			}
		});

		// Schedules an auto-push check for the starting image, since the selection listener may
		// not fire for it.
		mHandler.removeCallbacks(runnable);
		mHandler.postDelayed(runnable, 0);
		StbManager.getInstance().setmReceiveListener(this);
	}

	@SuppressLint("DefaultLocale")
	private void pushPhoto(boolean isAuto) {
		Log.i(TAG, "start to pushPhoto");
		if (AppConfig.isOpenOuterGate) {
			pushPhotoHttp();
		} else {
			if (isAuto) {
				String stbIP = PreferenceService.getString("stb_ip");
				DlnaDeviceInfo deviceInfo = DlnaDeviceManager.getInstance()
						.getmSelectedDevice();
				if (StringUtil.isEmpty(stbIP) || deviceInfo == null) {
					DlnaDeviceManager.getInstance().reset();
					matchOld();
					// The dialog is created once and reused; its listener and operate code are set
					// again on each show.
					if (mDlgGate == null) {
						mDlgGate = new DlgGateScreen(this, R.style.remoteDlog,
								this.mHandler);
					}
					mDlgGate.setCanceledOnTouchOutside(true);
					mDlgGate.setOnShareClickListener(mOnShareListener);
					mDlgGate.setOperateCode(DlgGateScreen.CODE_SHARE_PIC);
					mDlgGate.show();
				} else {
					excutePushPic();
				}
			} else {
				DlnaDeviceManager.getInstance().reset();
				matchOld();
				if (mDlgGate == null) {
					mDlgGate = new DlgGateScreen(this, R.style.remoteDlog,
							this.mHandler);
				}
				mDlgGate.setCanceledOnTouchOutside(true);
				mDlgGate.setOnShareClickListener(mOnShareListener);
				mDlgGate.setOperateCode(DlgGateScreen.CODE_SHARE_PIC);
				mDlgGate.show();
			}
		}
	}

	public void matchOld() {
		Thread thread = new Thread(new Runnable() {
			// The command is built when the Runnable is created, on the calling thread, with the
			// app version converted to bytes.
			MatchSYNCommand command = new MatchSYNCommand(mContext,
					Hex.int2Byte(AppConfig.VERSION_ID));

			@Override
			public void run() {
				command.way = 1;
				// The IPv4 limited broadcast address, so the match reaches every device on the
				// local network segment.
				command.dstIp = "255.255.255.255";
				command.dstPort = CommandConfig.UDP_PORT;
				CommandManager.sendCommand(command);
				// mHandler is set as CommandManager's current handler after the send.
				CommandManager.curHandler = mHandler;
			}
		});
		thread.start();
	}

	@SuppressLint("DefaultLocale")
	private void excutePushPic() {
		String src = path;

		// The prefix match ignores case, but the cut uses root's length, which is the same in
		// either case.
		if (path.toLowerCase().startsWith(root.toLowerCase())) {
			src = path.substring(root.length());
		}
		src = "http://" + getLocalIpAddress() + ":9876" + Uri.encode(src, "/");
		Log.i(TAG, "src is: " + src);
		JSONObject json = null;
		try {
			JSONObject jsonInner = new JSONObject();
			// Builds {"command":"1","parameters":{"type":4,"src":...}}, and its string bytes
			// become the push payload.
			jsonInner.put("type", 4);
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
		PushSYNCommand command;

		command = new PushSYNCommand(mContext, json.toString().getBytes());

		command.way = 1;
		command.dstIp = item.getIp();
		command.dstPort = CommandConfig.UDP_PORT;
		CommandManager.sendCommand(command);
	}

	/**
	 * 自动推送当前图片
	 */
	Runnable runnable = new Runnable() {

		@Override
		public void run() {
			if (mAutoPush) {
				if (!AppConfig.isOpenOuterGate || !isViewPic) {
					pushPhoto(true);
				}
			}
		}
	};

	/**
	 * Returns null if the Wi-Fi service or its connection info throws.
	 */
	public String getLocalIpAddress() {
		try {
			WifiManager wifiManager = (WifiManager) getApplicationContext()
					.getSystemService(WIFI_SERVICE);
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			return intToIp(wifiInfo.getIpAddress());

		} catch (Exception ex) {
			Log.e(TAG, "Exception", ex);

		}
		return null;
	}

	private String intToIp(int i) {
		return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + ((i >> 16) & 0xFF)
				+ "." + (i >> 24 & 0xFF);
	}

	/**
	 * Copies the bottom bar's measured size into its own layout params on each pre-draw until the
	 * height exceeds 10. The listener stays registered and returns true, so drawing is never
	 * blocked.
	 */
	private void getWidth() {
		ViewTreeObserver vto = mllBottom.getViewTreeObserver();
		vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				if (!isMeasured) {
					layoutParams.height = mllBottom.getHeight();
					layoutParams.width = mllBottom.getWidth();
					if (layoutParams.height > 10) {
						isMeasured = true;
					}

				}
				return true;
			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops the slideshow and any pending auto-push while the screen is hidden; the static
		// flags keep their values.
		mHandler.removeMessages(MSG_SLIDE_SHOW);
		mHandler.removeCallbacks(runnable);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters so StbManager no longer calls into this finished activity.
		StbManager.getInstance().setmReceiveListener(null);
		MyApplication.removeActivity(this);
	}

	@Override
	public void onBackPressed() {
		// The first back press only brings the bars back when they are hidden; the next one leaves
		// the screen.
		if (!isShowBar) {
			isShowBar = true;
			mrlTop.setVisibility(View.VISIBLE);
			mllBottom.setVisibility(View.VISIBLE);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onReceive(AbsReceiver receiver) {
		// Only MiddleAppReceiver instances are forwarded, and the receiver travels in msg.obj so
		// the handler thread can use it.
		if (receiver instanceof MiddleAppReceiver) {
			Message msg = new Message();
			msg.what = CommonMsgCode.MSG_SHARE_PUSH_RECEIVE;
			msg.obj = receiver;
			mHandler.sendMessage(msg);
		}
	}
	
	
	/**
	 * Message codes for the HTTP upload flow, handled in the second chain of mHandler.
	 */
	private final int UPLOAD_SUCCESS = 0x102;
	private final int UPLOAD_FAIL = 0x103;
	private final int HAS_UPLOADED = 0x104;
	private final int GET_INFO_SUCESS = 0x105;
	private final int GET_INFO_FAIL = 0x106;
	private final int UPLOADED_PIC = 0x107;
	/**
	 * Replaced at each stage. Worker threads share it, passing it to the hashing and upload
	 * helpers and dismissing it.
	 */
	private ProgressDialog mpDialog;
	/**
	 * Set only by the cancel listener of the upload dialog, and cleared whenever a new dialog is
	 * shown.
	 */
	private boolean isCanceled = false;
	/**
	 * SHA checksum of the current file, set on the hashing thread. It tags upload results and
	 * identifies the image in ImageDTO.
	 */
	private String currentFileHash;

	/**
	 * Needs the stored "hasmatched" preference; without it the user is only told to pair first.
	 * The check dialog cannot be cancelled while hashing and the server query run.
	 */
	public void pushPhotoHttp() {
		if (!PreferenceService.getBoolean("hasmatched")) {
			SanpingToast.show("请先与机顶盒配对");
		} else {
			isCanceled = false;
			mpDialog = new ProgressDialog(this);
			String strTitle = getResources().getString(
					R.string.local_play_wait);
			mpDialog.setTitle(strTitle);
			mpDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			mpDialog.setMessage("正在检测是否已同步到云端");
			mpDialog.setIndeterminate(false);
			mpDialog.setCanceledOnTouchOutside(false);
			mpDialog.setCancelable(false);
			mpDialog.show();

			Thread thread = new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						currentFileHash = FileHashUtil.getSHAChecksum(path,
								mpDialog);
						Log.i(TAG, "picture file hash:" + currentFileHash);
						// The map is keyed by hash: true means the server holds the file, false
						// means it must be uploaded.
						HashMap<String, Boolean> map = HttpTool.hasMedia(
								currentFileHash, "");
						mpDialog.dismiss();
						// A null map reports failure, as does an exception. A map without this
						// hash sends no message, so the dialog closes with no feedback.
						if (map == null) {
							mHandler.sendEmptyMessage(GET_INFO_FAIL);
						} else if (map.containsKey(currentFileHash)) {
							if (map.get(currentFileHash)) {
								mHandler.sendEmptyMessage(HAS_UPLOADED);
							} else {
								mHandler.sendEmptyMessage(UPLOADED_PIC);
							}
						}
					} catch (Exception ex) {
						Log.e(TAG, "Exception", ex);
						mHandler.sendEmptyMessage(GET_INFO_FAIL);
					}
				}
			});
			thread.start();
		}
	}

	private void showProgressBar() {
		isCanceled = false;
		mpDialog = new ProgressDialog(this);
		String strTitle = getResources().getString(
				R.string.local_play_wait);
		mpDialog.setTitle(strTitle);
		mpDialog.setMessage("正在上传...");
		mpDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		mpDialog.setIndeterminate(false);
		mpDialog.setCanceledOnTouchOutside(false);
		mpDialog.setCancelable(true);
		mpDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				isCanceled = true;
			}
		});
		mpDialog.show();
	}

	/**
	 * Expects a JSON reply whose "result" is "success" and whose "media" gives the server path.
	 * That path is stored in mediaPath before the hash-tagged message is sent, so sendPushCommand
	 * can read it.
	 */
	private void startUploadThread() {
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					String rev = HttpTool.uploadPicFile(path, currentFileHash,
							mpDialog);
					// A reply that is not JSON, or lacks a key, throws here and is reported as an
					// upload failure.
					JSONObject json = new JSONObject(rev);
					if ("success".equals(json
							.getString("result"))) {
						mediaPath = json.getString("media");
						Message msg = new Message();
						msg.what = UPLOAD_SUCCESS;
						msg.obj = currentFileHash;
						mHandler.sendMessage(msg);
					} else {
						mHandler.sendEmptyMessage(UPLOAD_FAIL);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					mHandler.sendEmptyMessage(UPLOAD_FAIL);
				} catch (Exception e) {
					e.printStackTrace();
					mHandler.sendEmptyMessage(UPLOAD_FAIL);
				}
			}
		});
		thread.start();
	}

	/**
	 * Makes the same server call with no file and no dialog, only the hash, to get the media path
	 * of a file the server already holds.
	 */
	private void startGetMediaInfoThread() {
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					String rev = HttpTool.uploadPicFile(null, currentFileHash,
							null);
					JSONObject json = new JSONObject(rev);
					if ("success".equals(json
							.getString("result"))) {
						mediaPath = json.getString("media");
						Message msg = new Message();
						msg.what = GET_INFO_SUCESS;
						msg.obj = mediaPath;
						mHandler.sendMessage(msg);
					} else {
						mHandler.sendEmptyMessage(GET_INFO_FAIL);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					mHandler.sendEmptyMessage(GET_INFO_FAIL);
				} catch (Exception e) {
					e.printStackTrace();
					mHandler.sendEmptyMessage(GET_INFO_FAIL);
				}
			}
		});
		thread.start();
	}

	/**
	 * Requires mediaPath and currentFileHash to be set by an earlier stage; the hash fills two
	 * ImageDTO fields, and the DTO is stored before StbManager pushes.
	 */
	private void sendPushCommand() {
		Log.i(TAG, "picture path: " + mediaPath);
		ImageDTO imageDTO = new ImageDTO(mediaPath, currentFileHash,
				currentFileHash, "freeuser");
		PlayDTOManager.getInstance().setDto(imageDTO);
		// 发送推送命令
		StbManager.getInstance().push();
	}
}

/*
 * Runs a touch-pad style remote panel inside a host that must be a RemoteBaseActivity. The back,
 * menu and home buttons each build a KeySYNCommand and run it on a new background thread. The
 * on/off toggle registers or removes a gravity sensor listener, and the static isGravityStarted
 * flag lets onResume re-register it after onPause removed it. The host forwards its touch events
 * to mTouchListener. That listener thins out move events with checkSampleRate and scales
 * coordinates against the panel size. The fold toggle reports its new state to the host through
 * windPrarams.
 */
package com.torsazo.ivideoremotecontrol.remote;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalsanex.dvt4.frame.util.StringUtil;
import com.dalsanex.dvt4.interactive.AbsCommand;
import com.dalsanex.dvt4.interactive.command.KeySYNCommand;
import com.dalsanex.dvt4.interactive.command.StbUtil;
import com.torsazo.sanping.master.fujian.aijiatv.fragment.Base6Fragment;
import com.dalsanex.dvt4.logic.video.dto.MultipointDTO;
import com.dalsanex.dvt4.logic.video.dto.SinglepointDTO;
import com.dalsanex.dvt4.system.PreferenceService;
import com.dalsanex.dvt4.system.config.AppConfig;
import com.torsazo.ivideoremotecontrol.R;

public class RemoteMouseFragment extends Base6Fragment
		implements View.OnClickListener {
	private Context mContext;
	private LinearLayout mMousePannel;
	private TextView mOn;
	private TextView mOff;
	private TextView mExtend;
	/**
	 * True while the panel is in the extended state last reported to the host through windPrarams.
	 */
	private boolean mExtendFlag = false;
	private final static String TAG = "RemoteMouseActivity";
	private Button mBtnReturn;
	private Button mBtnMenu;
	private Button mBtnHome;
	/**
	 * Static, so the 75 ms gravity throttle is shared by every instance; starting at 0 lets the
	 * first reading through.
	 */
	private static long gravityLastSentTime = 0;
	private static long GRAVITY_INTIVAL = 75;
	/**
	 * Remembers the toggle across onPause/onResume; onCreateView resets it, so a recreated view
	 * starts with the sensor off.
	 */
	private static boolean isGravityStarted = false;//默认加速度感应关闭
	private static boolean geustureSingleTouch = true;
	private static boolean geustureMutiTouch = false;
	/**
	 * Sampling settings read by checkSampleRate; with offset 0, only the strict time comparison
	 * limits events.
	 */
	private static boolean sampleRate = true;
	private static int sampleRateInt = 20;
	private static int sampleRateOffset = 0;
	private static long lastEventTime = System.currentTimeMillis();
	private SensorManager sensorMgr;
	private float x, y, z;
	AbsCommand command;
	AbsCommand commandSYN;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		// Start folded, then hand mTouchListener to the host; the cast throws ClassCastException
		// if the host is not a RemoteBaseActivity.
		mExtendFlag = false;
		((RemoteBaseActivity) getActivity())
				.registerMyTouchListener(mTouchListener);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.remote_mouse, container, false);
		mMousePannel = (LinearLayout) view.findViewById(R.id.mouse_panel);
		mBtnReturn = (Button) view.findViewById(R.id.mouse_btn_back);
		mBtnMenu = (Button) view.findViewById(R.id.mouse_btn_menu);
		mBtnHome = (Button) view.findViewById(R.id.mouse_btn_home);
		// 长按监听

		mMousePannel.setLongClickable(true);
		mOn = (TextView) view.findViewById(R.id.grativy_on);
		mOff = (TextView) view.findViewById(R.id.grativy_off);
		// Highlighting the off button matches isGravityStarted being reset to false at the end of
		// this method.
		mOff.setBackgroundDrawable(mContext.getResources().getDrawable(
				R.drawable.remote_gesture_btn2));
		mOff.setTextColor(mContext.getResources().getColor(
				R.color.remote_color1));
		mExtend = (TextView) view.findViewById(R.id.gravity_extend);
		mExtend.setOnClickListener(this);

		mOn.setOnClickListener(this);
		mOff.setOnClickListener(this);

		mBtnReturn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendClickCommand(RemoteConstants.ROC_IRKEY_BACK);
			}
		});
		mBtnMenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendClickCommand(RemoteConstants.ROC_IRKEY_MENU);
			}
		});
		mBtnHome.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendClickCommand(RemoteConstants.ROC_IRKEY_HOME);
			}
		});

		isGravityStarted = false;
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Restores the sensor listener that onPause removed, only if the user left the toggle on.
		if (isGravityStarted) {
			startGravity();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// stopGravity skips the call when the sensor was never started, so this is harmless on a
		// first pause.
		stopGravity();
	}

	private SensorEventListener lsn = new SensorEventListener() {
		public void onSensorChanged(SensorEvent e) {
			float[] its = e.values;
			x = its[0];
			y = its[1];
			z = its[2];
			// x, y and z are stored for any sensor type, but only gravity readings pass through
			// the throttle.
			if (e.sensor.getType() == Sensor.TYPE_GRAVITY) {
				// Example: with the last send at 1000 ms, a reading at 1040 is skipped (40 ≤ 75)
				// and one at 1076 passes (76 > 75), making 1076 the new reference.
				if (System.currentTimeMillis() - gravityLastSentTime > GRAVITY_INTIVAL) {
					Log.i("gravity",
							"type= " + e.sensor.getType() + "time="
									+ System.currentTimeMillis() + ",X=" + x
									+ ",Y=" + y + ",Z=" + z);
					command = null;
					gravityLastSentTime = System.currentTimeMillis();
				}
			}
		}

		public void onAccuracyChanged(Sensor s, int accuracy) {
		}
	};

	protected void startGravity() {
		if (lsn != null) {
			sensorMgr = (SensorManager) getActivity().getSystemService(
					Context.SENSOR_SERVICE);
			// SENSOR_DELAY_GAME sets the delivery rate; the 75 ms check in lsn further limits how
			// often readings are handled.
			Sensor sensor = sensorMgr.getDefaultSensor(Sensor.TYPE_GRAVITY);
			sensorMgr.registerListener(lsn, sensor,
					SensorManager.SENSOR_DELAY_GAME);
		} else if (sensorMgr != null) {
			stopGravity();
		}
	}

	protected void stopGravity() {
		// sensorMgr stays null until startGravity has run once.
		if (sensorMgr != null && lsn != null) {
			sensorMgr.unregisterListener(lsn);
		}
	}

	/**
	 * Counts sampled touch events since the last ACTION_DOWN.
	 */
	int i = 0;

	private RemoteBaseActivity.MyTouchListener mTouchListener = new RemoteBaseActivity.MyTouchListener() {

		@Override
		public void onTouchEvent(MotionEvent ev) {
			int action = ev.getAction();
			float touchX = ev.getX();
			// getAction is not masked, so pointer down/up actions carry index bits and land in
			// default.
			switch (action) {
			case MotionEvent.ACTION_UP:
				// Lifting the finger left of the view's origin closes the host activity; any other
				// lift falls through to default handling.
				if (touchX < 0) {
					finish();
					break;
				}
				// 未离开面板时按普通触摸处理
			default:
				// Down and up events are always handled; other events only when checkSampleRate
				// accepts them.
				if (ev.getAction() == MotionEvent.ACTION_DOWN
						|| ev.getAction() == MotionEvent.ACTION_UP
						|| checkSampleRate()) {
					if (ev.getPointerCount() == 1) {
						//判断当前是否为单点触控
						if (geustureSingleTouch) {
							//创建一个手势控制单点操作的对象
							SinglepointDTO mSinglepointDTO = new SinglepointDTO(1, ev.getRawX()
									* 10000.0F / mMousePannel.getWidth(),
									ev.getRawY() * 10000.0F
											/ mMousePannel.getHeight(),
									ev.getDownTime(), ev.getEventTime(),
									ev.getAction());
						}
					} else if (ev.getPointerCount() > 1) {
						//判断当前是否为多点触控
						if (geustureMutiTouch) {
							MultipointDTO mMultipointDTO = new MultipointDTO();
							//创建当前触屏的点
							MultipointDTO.Position[] mPointList = new MultipointDTO.Position[ev.getPointerCount()];
							//按照触点数量周期循环，把每一个触点数据赋值到点集合中
							for (int mPosition = 0; mPosition < mPointList.length; mPosition++) {
								mPointList[mPosition] = mMultipointDTO.new
								//Position对象包含了位置的X和Y，还有执行的id
								Position(ev.getX(mPosition) * 10000.0F
										/ mMousePannel.getWidth(), ev.getY(mPosition)
										* 10000.0F / mMousePannel.getHeight(),
										mPosition);
							}
						}
					}
					if (ev.getAction() == MotionEvent.ACTION_DOWN)
						i = 0;
					else
						i++;
				}
				break;
			}
		}
	};

	private boolean checkSampleRate() {
		boolean result = true;
		// With offset 0, an event passes only when the clock has advanced at least 1 ms since the
		// last accepted one; events within the same millisecond are rejected.
		if (sampleRate && sampleRateInt != 0) {

			// lastEventTime only moves on acceptance, so rejected events don't push the window
			// forward.
			if (System.currentTimeMillis() > lastEventTime + sampleRateOffset) {
				lastEventTime = System.currentTimeMillis();
			} else {
				result = false;
			}
		}
		return result;
	}

	private void finish() {
		((RemoteBaseActivity) getActivity()).finish();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == mOn.getId()) {
			mOn.setBackgroundDrawable(mContext.getResources().getDrawable(
					R.drawable.remote_gesture_btn2));
			mOn.setTextColor(mContext.getResources().getColor(
					R.color.my_left_bg_color));
			mOff.setBackgroundDrawable(null);
			mOff.setTextColor(mContext.getResources().getColor(
					R.color.remote_color1));

			// The sensor is registered before the flag is set, so onResume sees the matching state
			// after a pause.
			startGravity();
			isGravityStarted = true;
		} else if (v.getId() == mOff.getId()) {
			mOff.setBackgroundDrawable(mContext.getResources().getDrawable(
					R.drawable.remote_gesture_btn2));
			mOff.setTextColor(mContext.getResources().getColor(
					R.color.my_left_bg_color));
			mOn.setBackgroundDrawable(null);
			mOn.setTextColor(mContext.getResources().getColor(
					R.color.remote_color1));

			stopGravity();
			isGravityStarted = false;
		} else if (v.getId() == mExtend.getId()) {
			// Label and icon are chosen from the state before the flip below.
			if (mExtendFlag) {
				mExtend.setText(R.string.remote_unfold);
				Drawable drawableUp = getResources().getDrawable(
						R.drawable.remote_touch_unfold);
				// setCompoundDrawables uses the drawable's own bounds, so they are set to its
				// minimum size first.
				drawableUp.setBounds(0, 0, drawableUp.getMinimumWidth(),
						drawableUp.getMinimumHeight());
				mExtend.setCompoundDrawables(drawableUp, null, null, null);
			} else {
				mExtend.setText(R.string.remote_fold);
				Drawable drawableUp = getResources().getDrawable(
						R.drawable.remote_touch_fold);
				drawableUp.setBounds(0, 0, drawableUp.getMinimumWidth(),
						drawableUp.getMinimumHeight());
				mExtend.setCompoundDrawables(drawableUp, null, null, null);
			}
			// The flag is flipped first, so the host receives the new state.
			mExtendFlag = !mExtendFlag;
			((RemoteBaseActivity) mContext).windPrarams(mExtendFlag);
		}

	}

	protected void sendClickCommand(int mKeyCode) {
		// Negative key codes are ignored without sending anything.
		if (mKeyCode >= 0) {
			final AbsCommand keyCommand = new KeySYNCommand(((RemoteBaseActivity) getActivity()),
					mKeyCode);
			commandSYN = keyCommand;
			// Each click runs its command on a new thread, off the main thread.
			new Thread(new Runnable() {
				@Override
				public void run() {
					if (StringUtil
							.isEmpty(PreferenceService
									.getString("stb_ip"))) {
					}
					// The command runs only if a stored stb_ip is non-empty or the outer gate is
					// open; otherwise the press is dropped without notice.
					if (!StringUtil
							.isEmpty(PreferenceService
									.getString("stb_ip"))
							|| AppConfig.isOpenOuterGate) {
						StbUtil.execute(keyCommand);
					}
				}
			}).start();

		}

	}
}

/*
 * Shows a single voice button in a RemoteBaseActivity host; tapping it gives a short vibration and
 * then starts voice recognition through VoiceUtil. The host forwards its touch events to
 * mTouchListener, where a lift left of the view's origin closes the activity. The portal callback
 * does nothing.
 */
package com.torsazo.ivideoremotecontrol.remote;

import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.torsazo.sanping.master.fujian.aijiatv.fragment.Base6Fragment;
import com.dalsanex.dvt4.logic.portal.inter.OnPortalCallBackListener;
import com.torsazo.ivideoremotecontrol.R;

public class RemoteVoiceFragment extends Base6Fragment implements
		OnPortalCallBackListener {
	private Context mContext;
	private ImageButton voiceButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The registration below casts the host, so it must be a RemoteBaseActivity; the host then
		// delivers its touch events here.
		mContext = getActivity();
		((RemoteBaseActivity) getActivity())
				.registerMyTouchListener(mTouchListener);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.remote_voice, container, false);
		voiceButton = (ImageButton) view.findViewById(R.id.remote_voice_btn);
		voiceButton.setBackgroundDrawable(mContext.getResources().getDrawable(
				R.drawable.remote_btn_voice));
		voiceButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Vibrating first gives feedback before the recognizer takes over.
				viberate();
				VoiceUtil.startMyVoiceRecognition(getActivity());
			}
		});

		return view;
	}

	RemoteBaseActivity.MyTouchListener mTouchListener = new RemoteBaseActivity.MyTouchListener() {

		@Override
		public void onTouchEvent(MotionEvent ev) {
			int action = ev.getAction();
			float touchX = ev.getX();
			switch (action) {
			case MotionEvent.ACTION_DOWN:
				break;
			case MotionEvent.ACTION_MOVE:
				break;
			case MotionEvent.ACTION_UP:
				// Same exit gesture as the mouse panel: lifting at a negative x closes the host.
				if (touchX < 0)
					getActivity().finish();
				break;
			}
		}
	};

	// 触动震动
	protected void viberate() {
		Vibrator vibrator = (Vibrator) getActivity().getSystemService(
				Context.VIBRATOR_SERVICE);
		// Pattern means wait 1 ms, then vibrate 50 ms; -1 plays it once with no repeat.
		long[] pattern = { 1, 50 };
		vibrator.vibrate(pattern, -1);
	}

	/**
	 * Required by OnPortalCallBackListener; every callback is ignored.
	 */
	@Override
	public void onCallBack(Class<?> clz, int reqCode, Bundle data,
			String... keys) {
	}

}

/*
 * Bottom-right dialog for choosing one of five playback quality levels, keyed "0" to "4", for the
 * stream given to setPlayUrl. Views are bound in onCreate, so show first creates the layout. It
 * then hides each level that has no URL, together with its separator, and colours the current
 * level. A tap reports the chosen index to the listener and recolours the labels, and every
 * dismissal also notifies the listener.
 */
package com.torsazo.sanping.master.fujian.aijiatv.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalsanex.dvt4.logic.portal.entity.DPrivateUrl;
import com.torsazo.sanping.master.fujian.aijiatv.R;
import com.torsazo.sanping.master.fujian.aijiatv.dialog.listener.OnSettingDlgListener;

/**
 * 播放清晰度设置
 */
public class DlgSetting extends Dialog {

	private LinearLayout mContainer;
	private OnSettingDlgListener mListener;
	/**
	 * The five labels map to fixed keys: auto "0", smooth "1", SD "2", HD "3" and super "4". These
	 * keys are used both for visibility in show and for the number reported on click.
	 */
	private TextView mTvAuto;
	private TextView mTvSmooth;
	private TextView mTvSD;
	private TextView mTvHD;
	private TextView mTvSuper;
	/**
	 * The URL map of this stream decides which levels are shown; while it is null, show changes
	 * neither visibility nor colours.
	 */
	private DPrivateUrl mPlayUrl;

	/**
	 * Colours are resolved in the constructor: selectColor for the level matching the current
	 * index and defaultColor for the rest. They are public, so callers can replace them before
	 * show.
	 */
	public int defaultColor = 0;
	public int selectColor = 0;

	public DlgSetting(Context context, int theme, OnSettingDlgListener listener) {
		super(context, theme);
		mListener = listener;
		defaultColor = context.getResources().getColor(R.color.color1);
		selectColor = context.getResources().getColor(R.color.color9);
		Window settingWnd = getWindow();
		// The attributes are written back unchanged; only the gravity set here moves the dialog to
		// the bottom-right corner.
		WindowManager.LayoutParams lpEpg = settingWnd.getAttributes();
		settingWnd.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
		settingWnd.setAttributes(lpEpg);
		settingWnd.setWindowAnimations(R.style.dialogWindowAnim);
		// 全屏
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// From KitKat on, the full-screen flag is set at construction, while older versions
			// get it in onCreate instead.
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_setting);
		// 全屏
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} else {
			// Hides the status and navigation bars and lets the layout extend under them; with
			// IMMERSIVE_STICKY, a swipe reveals them only briefly.
			getWindow().getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_FULLSCREEN
							| View.SYSTEM_UI_FLAG_LAYOUT_STABLE
							| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
							| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
							| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
							| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
		}
		initView();
	}

	// 设置对话框大小
	public void setDlgSize(int width, int height) {
		// mContainer is set only once onCreate has run, which happens on the first show, so call
		// this afterwards. The values go straight into the layout params, so either pixel sizes or
		// the MATCH_PARENT and WRAP_CONTENT constants work.
		ViewGroup.LayoutParams lp = mContainer.getLayoutParams();
		lp.width = width;
		lp.height = height;
		mContainer.setLayoutParams(lp);
	}

	public void setPlayUrl(DPrivateUrl url) {
		mPlayUrl = url;
	}

	@Override
	public void show() {
		// super.show runs onCreate on the first call, so the label fields are bound before the
		// code below uses them.
		super.show();
		// 隐藏没有播放地址的码率
		if (mPlayUrl != null) {
			// Each row is hidden when the map has no entry for its key and shown otherwise, so
			// reusing the dialog for another stream resets every row. For example, a map holding
			// only "0" and "3" leaves just auto and HD visible.
			if (mPlayUrl.getAllUrl().get("0") == null) {
				mTvAuto.setVisibility(View.GONE);
				findViewById(R.id.line_auto).setVisibility(View.GONE);
			} else {
				mTvAuto.setVisibility(View.VISIBLE);
				findViewById(R.id.line_auto).setVisibility(View.VISIBLE);
			}

			if (mPlayUrl.getAllUrl().get("1") == null) {
				mTvSmooth.setVisibility(View.GONE);
				findViewById(R.id.line_smooth).setVisibility(View.GONE);
			} else {
				mTvSmooth.setVisibility(View.VISIBLE);
				findViewById(R.id.line_smooth).setVisibility(View.VISIBLE);
			}

			if (mPlayUrl.getAllUrl().get("2") == null) {
				mTvSD.setVisibility(View.GONE);
				findViewById(R.id.line_sd).setVisibility(View.GONE);
			} else {
				mTvSD.setVisibility(View.VISIBLE);
				findViewById(R.id.line_sd).setVisibility(View.VISIBLE);
			}

			if (mPlayUrl.getAllUrl().get("3") == null) {
				mTvHD.setVisibility(View.GONE);
				findViewById(R.id.line_hd).setVisibility(View.GONE);
			} else {
				mTvHD.setVisibility(View.VISIBLE);
				findViewById(R.id.line_hd).setVisibility(View.VISIBLE);
			}

			if (mPlayUrl.getAllUrl().get("4") == null) {
				mTvSuper.setVisibility(View.GONE);
				findViewById(R.id.line_super).setVisibility(View.GONE);
			} else {
				mTvSuper.setVisibility(View.VISIBLE);
				findViewById(R.id.line_super).setVisibility(View.VISIBLE);
			}

			// 显示码率
			setBitrateFoucs();
		}
	}

	/**
	 * Colours the one label whose key equals mCurrentUrlIndex with selectColor and the others with
	 * defaultColor; any value outside "0" to "4" leaves all five in defaultColor.
	 */
	private void setBitrateFoucs() {
		if (mPlayUrl.mCurrentUrlIndex.equals("0")) {
			mTvAuto.setTextColor(selectColor);
		} else {
			mTvAuto.setTextColor(defaultColor);
		}

		if (mPlayUrl.mCurrentUrlIndex.equals("1")) {
			mTvSmooth.setTextColor(selectColor);
		} else {
			mTvSmooth.setTextColor(defaultColor);
		}

		if (mPlayUrl.mCurrentUrlIndex.equals("2")) {
			mTvSD.setTextColor(selectColor);
		} else {
			mTvSD.setTextColor(defaultColor);
		}

		if (mPlayUrl.mCurrentUrlIndex.equals("3")) {
			mTvHD.setTextColor(selectColor);
		} else {
			mTvHD.setTextColor(defaultColor);
		}

		if (mPlayUrl.mCurrentUrlIndex.equals("4")) {
			mTvSuper.setTextColor(selectColor);
		} else {
			mTvSuper.setTextColor(defaultColor);
		}
	}

	@Override
	public void dismiss() {
		// Runs after the window is removed, so the listener is told on every path that calls
		// dismiss.
		super.dismiss();
		if (mListener != null) {
			mListener.onDlgDismiss();
		}
	}

	private void initView() {
		mContainer = (LinearLayout) findViewById(R.id.setting_container);
		mTvAuto = (TextView) findViewById(R.id.tv_auto);
		mTvSmooth = (TextView) findViewById(R.id.tv_smooth);
		mTvSD = (TextView) findViewById(R.id.tv_sd);
		mTvHD = (TextView) findViewById(R.id.tv_hd);
		mTvSuper = (TextView) findViewById(R.id.tv_super);

		mTvAuto.setOnClickListener(mClick);
		mTvSmooth.setOnClickListener(mClick);
		mTvSD.setOnClickListener(mClick);
		mTvHD.setOnClickListener(mClick);
		mTvSuper.setOnClickListener(mClick);
	}

	/**
	 * Labels are told apart by id, and the number reported equals the label's key, so tapping SD
	 * sends 2. With no listener, nothing is reported or recoloured. Colours are recomputed from
	 * mCurrentUrlIndex after the listener returns, so the highlight moves only if the listener
	 * changes that index.
	 */
	private View.OnClickListener mClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v.getId() == mTvAuto.getId()) {
				if (mListener != null) {
					mListener.onResolutionChanged(0);
					setBitrateFoucs();
				}
			} else if (v.getId() == mTvSmooth.getId()) {
				if (mListener != null) {
					mListener.onResolutionChanged(1);
					setBitrateFoucs();
				}
			} else if (v.getId() == mTvSD.getId()) {
				if (mListener != null) {
					mListener.onResolutionChanged(2);
					setBitrateFoucs();
				}
			} else if (v.getId() == mTvHD.getId()) {
				if (mListener != null) {
					mListener.onResolutionChanged(3);
					setBitrateFoucs();
				}
			} else if (v.getId() == mTvSuper.getId()) {
				if (mListener != null) {
					mListener.onResolutionChanged(4);
					setBitrateFoucs();
				}
			}
		}
	};
}

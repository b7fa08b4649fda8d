/*
 * Builds the pages of a set-top-box remote control inside a ViewPager and turns button presses
 * into key codes that are sent on background threads. instantiateItem calls initView for each page
 * position, which looks up that page's buttons and attaches the shared listeners. clickListener
 * maps a view id to a key code and passes it to sendClickCommand. longClickListener, touchListener
 * and mHandler together run a repeat loop for held arrow and channel keys. directBackground is
 * found only while page 0 is built; it shows pressed-arrow artwork that resetDirection later
 * restores, and page 2's text box feeds sendInputText.
 */
package com.torsazo.ivideoremotecontrol.remote.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.os.Vibrator;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.dalsanex.dvt4.frame.util.StringUtil;
import com.dalsanex.dvt4.interactive.AbsCommand;
import com.dalsanex.dvt4.interactive.command.InputCommand;
import com.dalsanex.dvt4.interactive.command.KeySYNCommand;
import com.dalsanex.dvt4.interactive.command.StbUtil;
import com.dalsanex.dvt4.system.PreferenceService;
import com.dalsanex.dvt4.system.config.AppConfig;
import com.torsazo.ivideoremotecontrol.R;
import com.torsazo.ivideoremotecontrol.remote.RemoteBaseActivity;
import com.torsazo.ivideoremotecontrol.remote.RemoteConstants;
import com.torsazo.ivideoremotecontrol.remote.VoiceUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class RemoteButtonPagerAdapterDH extends PagerAdapter {
	private ArrayList<View> pageViews;
	private ImageButton btnEnter;
	private ImageButton btnUp;
	private ImageButton btnDown;
	private ImageButton btnLeft;
	private ImageButton btnRight;

	private ImageButton btnHome;
	private ImageButton btnBack;
	private ImageButton btnMenu;
	private ImageButton btnExit;
	private ImageButton btnChannelUp;
	private ImageButton btnChannelDown;
	private ImageButton directBackground;

	private ImageButton globalNum0;
	private ImageButton globalNum1;
	private ImageButton globalNum2;
	private ImageButton globalNum3;
	private ImageButton globalNum4;
	private ImageButton globalNum5;
	private ImageButton globalNum6;
	private ImageButton globalNum7;
	private ImageButton globalNum8;
	private ImageButton globalNum9;
	private ImageButton globalNumStar;
	private ImageButton globalNumHash;

	private ImageButton btnTV;
	private ImageButton btnInfo;
	private ImageButton btnMail;
	private ImageButton btnFavourite;

	private Button btnRed;
	private Button btnGreen;
	private Button btnYellow;
	private Button btnBlue;

	private Context mContext;

	/**
	 * Holds the latest KeySYNCommand built by either send method; each send overwrites it before
	 * its thread starts.
	 */
	AbsCommand commandSYN;
	private EditText remoteEditor;
	private RelativeLayout mRlVoiceInput;
	private RelativeLayout mRlSendeInput;

	/**
	 * Gap between repeats while a key is held, not the wait before a long press is detected, since
	 * Android's own long-press timeout decides when onLongClick fires.
	 */
	private static final long LONG_CLICK_DURATION = 200;
	/**
	 * How long the highlighted arrow artwork stays before resetDirection restores the normal
	 * background after a tap.
	 */
	private static final long BUTTON_ANIM_DURATION = 100;
	private static final int MSG_LONG_CLICK = 65537;
	/**
	 * Key code repeated by the long-press loop; -1 means no key is held, and sendLongClickCommand
	 * ignores any negative code.
	 */
	private int longClickCode = -1;
	/**
	 * Repeat loop for held keys: each MSG_LONG_CLICK sends longClickCode and schedules the next
	 * one 200 ms later. The loop only stops when touchListener removes the pending message on
	 * ACTION_UP or ACTION_CANCEL.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == MSG_LONG_CLICK) {
				sendLongClickCommand(longClickCode);
				// The next message is queued right after the send thread is started, so the 200 ms
				// spacing is between thread launches, not between finished sends.
				mHandler.sendEmptyMessageDelayed(MSG_LONG_CLICK,
						LONG_CLICK_DURATION);
				Log.d("长按遥控", "发送指令...");
			}
		}
	};

	/**
	 * The list is kept as given, so getCount follows its size, and initView expects positions 0, 1
	 * and 2 to hold the arrow, number and function layouts.
	 */
	public RemoteButtonPagerAdapterDH(Context context, ArrayList<View> pages) {
		this.pageViews = pages;
		mContext = context;
	}

	/**
	 * Uses directBackground, which is only assigned when page 0 is built. Only page 0 buttons post
	 * this, so it is set by then.
	 */
	private Runnable resetDirection = new Runnable() {

		@Override
		public void run() {
			// Tablet and phone use separate drawable sets, so this choice must match the one the
			// click and long-click handlers used when they highlighted an arrow.
			if(RemoteBaseActivity.isTablet(mContext)){
				directBackground.setBackgroundResource(R.drawable.remote_button_normal);
			} else {
				directBackground.setBackgroundResource(R.drawable.phone_remote_button_normal);
			}
			
		}
	};
	
	/**
	 * Works in two passes: the first chain handles the four arrows, setting the code and a
	 * highlight that resets after 100 ms; the second chain covers the rest. Arrow ids match
	 * nothing in the second chain, so their code survives. Any unmatched id leaves keyCode at -1,
	 * which sendClickCommand drops.
	 */
	private OnClickListener clickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// 发送给机顶盒的键值
			int keyCode = -1;
			
			if(RemoteBaseActivity.isTablet(mContext)){
				if(v.getId() == R.id.remoteBtnUp){
					keyCode = RemoteConstants.ROC_IRKEY_UP;
					directBackground.setBackgroundResource(R.drawable.remote_button_arrowup_2);
					mHandler.postDelayed(resetDirection, BUTTON_ANIM_DURATION);
				} else if(v.getId() == R.id.remoteBtnDown){
					keyCode = RemoteConstants.ROC_IRKEY_DOWN;
					directBackground.setBackgroundResource(R.drawable.remote_button_arrowdown_2);
					mHandler.postDelayed(resetDirection, BUTTON_ANIM_DURATION);
				} else if(v.getId() == R.id.remoteBtnLeft){
					keyCode = RemoteConstants.ROC_IRKEY_LEFT;
					directBackground.setBackgroundResource(R.drawable.remote_button_arrowleft_2);
					mHandler.postDelayed(resetDirection, BUTTON_ANIM_DURATION);
				} else if(v.getId() == R.id.remoteBtnRight){
					keyCode = RemoteConstants.ROC_IRKEY_RIGHT;
					directBackground.setBackgroundResource(R.drawable.remote_button_arrowright_2);
					mHandler.postDelayed(resetDirection, BUTTON_ANIM_DURATION);
				}
			} else {
				if(v.getId() == R.id.remoteBtnUp){
					keyCode = RemoteConstants.ROC_IRKEY_UP;
					directBackground.setBackgroundResource(R.drawable.phone_remote_button_arrowup_2);
					mHandler.postDelayed(resetDirection, BUTTON_ANIM_DURATION);
				} else if(v.getId() == R.id.remoteBtnDown){
					keyCode = RemoteConstants.ROC_IRKEY_DOWN;
					directBackground.setBackgroundResource(R.drawable.phone_remote_button_arrowdown_2);
					mHandler.postDelayed(resetDirection, BUTTON_ANIM_DURATION);
				} else if(v.getId() == R.id.remoteBtnLeft){
					keyCode = RemoteConstants.ROC_IRKEY_LEFT;
					directBackground.setBackgroundResource(R.drawable.phone_remote_button_arrowleft_2);
					mHandler.postDelayed(resetDirection, BUTTON_ANIM_DURATION);
				} else if(v.getId() == R.id.remoteBtnRight){
					keyCode = RemoteConstants.ROC_IRKEY_RIGHT;
					directBackground.setBackgroundResource(R.drawable.phone_remote_button_arrowright_2);
					mHandler.postDelayed(resetDirection, BUTTON_ANIM_DURATION);
				}
			}

			if (v.getId() == R.id.remoteBtnOK) {
				keyCode = RemoteConstants.ROC_IRKEY_ENTER;
			} else if (v.getId() == R.id.remoteBtnMenu) {
				keyCode = 265;
			} else if (v.getId() == R.id.remoteBtnHome) {
				keyCode = RemoteConstants.ROC_IRKEY_HOME;
			} else if (v.getId() == R.id.remoteBtnBack) {
				keyCode = RemoteConstants.ROC_IRKEY_BACK;
			} else if (v.getId() == R.id.remoteBtnExit) {
				keyCode = 27;
			} else if (v.getId() == R.id.remoteBtnChUp) {
				keyCode = RemoteConstants.ROC_IRKEY_CH_UP;
			} else if (v.getId() == R.id.remoteBtnChDown) {
				keyCode = RemoteConstants.ROC_IRKEY_CH_DOWN;
			} else if (v.getId() == R.id.remoteBtn_1) {
				keyCode = RemoteConstants.ROC_IRKEY_NUM_1;
			} else if (v.getId() == R.id.remoteBtn_2) {
				keyCode = RemoteConstants.ROC_IRKEY_NUM_2;
			} else if (v.getId() == R.id.remoteBtn_3) {
				keyCode = RemoteConstants.ROC_IRKEY_NUM_3;
			} else if (v.getId() == R.id.remoteBtn_4) {
				keyCode = RemoteConstants.ROC_IRKEY_NUM_4;
			} else if (v.getId() == R.id.remoteBtn_5) {
				keyCode = RemoteConstants.ROC_IRKEY_NUM_5;
			} else if (v.getId() == R.id.remoteBtn_6) {
				keyCode = RemoteConstants.ROC_IRKEY_NUM_6;
			} else if (v.getId() == R.id.remoteBtn_7) {
				keyCode = RemoteConstants.ROC_IRKEY_NUM_7;
			} else if (v.getId() == R.id.remoteBtn_8) {
				keyCode = RemoteConstants.ROC_IRKEY_NUM_8;
			} else if (v.getId() == R.id.remoteBtn_9) {
				keyCode = RemoteConstants.ROC_IRKEY_NUM_9;
			} else if (v.getId() == R.id.remoteBtn_0) {
				keyCode = RemoteConstants.ROC_IRKEY_NUM_0;
			} else if (v.getId() == R.id.remoteBtn_star) {
				keyCode = RemoteConstants.ROC_IRKEY_NUM_STAR;
			} else if (v.getId() == R.id.remoteBtn_hash) {
				keyCode = RemoteConstants.ROC_IRKEY_NUM_HASH;
			} else if (v.getId() == R.id.remoteBtnRed) {
				keyCode = RemoteConstants.ROC_IRKEY_RED;
			} else if (v.getId() == R.id.remoteBtnGreen) {
				keyCode = RemoteConstants.ROC_IRKEY_GREEN;
			} else if (v.getId() == R.id.remoteBtnYellow) {
				keyCode = RemoteConstants.ROC_IRKEY_YELLOW;
			} else if (v.getId() == R.id.remoteBtnBlue) {
				keyCode = RemoteConstants.ROC_IRKEY_BLUE;
			} else if (v.getId() == R.id.remoteBtnTV) {
				keyCode = RemoteConstants.ROC_IRKEY_TV;
			} else if (v.getId() == R.id.remoteBtnInfo) {
				keyCode = RemoteConstants.ROC_IRKEY_INFO;
			} else if (v.getId() == R.id.remoteBtnEmail) {
				keyCode = RemoteConstants.ROC_IRKEY_EMAIL;
			} else if (v.getId() == R.id.remoteBtnFavourite) {
				keyCode = RemoteConstants.ROC_IRKEY_FAVOURITE;

			} else if (v.getId() == R.id.remoteBtnSend||v.getId() == R.id.remoteBtnSendInput) {
				sendInputText();
				return;
			} else if (v.getId() == R.id.remoteBtnVoiceInput) {
				// keyCode stays -1 here, so the sendClickCommand call below returns at once
				// without vibrating or sending.
				VoiceUtil.startMyVoiceInput(RemoteBaseActivity.instance);
			}
			sendClickCommand(keyCode);
		}
	};
	/**
	 * Only the four arrows and the two channel buttons get this listener in initView, so
	 * longClickCode is always set to one of their codes. The arrow highlight has no timer here;
	 * touchListener schedules the reset when the finger lifts. Returning true consumes the long
	 * press, so onClick does not also fire on release.
	 */
	private OnLongClickListener longClickListener = new OnLongClickListener() {

		@Override
		public boolean onLongClick(View v) {
			if(RemoteBaseActivity.isTablet(mContext)){
				
				if (v.getId() == R.id.remoteBtnUp) {
					longClickCode = RemoteConstants.ROC_IRKEY_UP;
					directBackground.setBackgroundResource(R.drawable.remote_button_arrowup_2);
				} else if (v.getId() == R.id.remoteBtnDown) {
					longClickCode = RemoteConstants.ROC_IRKEY_DOWN;
					directBackground.setBackgroundResource(R.drawable.remote_button_arrowdown_2);
				} else if (v.getId() == R.id.remoteBtnLeft) {
					longClickCode = RemoteConstants.ROC_IRKEY_LEFT;
					directBackground.setBackgroundResource(R.drawable.remote_button_arrowleft_2);
				} else if (v.getId() == R.id.remoteBtnRight) {
					longClickCode = RemoteConstants.ROC_IRKEY_RIGHT;
					directBackground.setBackgroundResource(R.drawable.remote_button_arrowright_2);
				} 
			} else {
				if (v.getId() == R.id.remoteBtnUp) {
					longClickCode = RemoteConstants.ROC_IRKEY_UP;
					directBackground.setBackgroundResource(R.drawable.phone_remote_button_arrowup_2);
				} else if (v.getId() == R.id.remoteBtnDown) {
					longClickCode = RemoteConstants.ROC_IRKEY_DOWN;
					directBackground.setBackgroundResource(R.drawable.phone_remote_button_arrowdown_2);
				} else if (v.getId() == R.id.remoteBtnLeft) {
					longClickCode = RemoteConstants.ROC_IRKEY_LEFT;
					directBackground.setBackgroundResource(R.drawable.phone_remote_button_arrowleft_2);
				} else if (v.getId() == R.id.remoteBtnRight) {
					longClickCode = RemoteConstants.ROC_IRKEY_RIGHT;
					directBackground.setBackgroundResource(R.drawable.phone_remote_button_arrowright_2);
				}
			}

			if (v.getId() == R.id.remoteBtnChUp) {
				longClickCode = RemoteConstants.ROC_IRKEY_CH_UP;
			} else if (v.getId() == R.id.remoteBtnChDown) {
				longClickCode = RemoteConstants.ROC_IRKEY_CH_DOWN;
			}
			Log.d("长按遥控", "开始了....");
			// Sent without delay, so the first repeat goes out immediately and then every 200 ms
			// until touchListener removes the pending message.
			mHandler.sendEmptyMessage(MSG_LONG_CLICK);
			return true;
		}

	};
	/**
	 * Stops the repeat loop when the finger lifts or the gesture is cancelled. It returns false so
	 * the button still handles the touch itself and click and long-click detection keep working.
	 * For the arrows it also schedules the artwork reset, because a long press leaves the
	 * highlight on.
	 */
	private OnTouchListener touchListener = new OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {

			if (event.getAction() == MotionEvent.ACTION_UP
					|| event.getAction() == MotionEvent.ACTION_CANCEL) {
				if (v.getId() == R.id.remoteBtnUp || v.getId() == R.id.remoteBtnDown
						|| v.getId() == R.id.remoteBtnLeft
						|| v.getId() == R.id.remoteBtnRight) {
					mHandler.postDelayed(resetDirection, BUTTON_ANIM_DURATION);
					longClickCode = -1;
					mHandler.removeMessages(MSG_LONG_CLICK);
					Log.d("长按遥控", "停止指令发送");
				} else if (v.getId() == R.id.remoteBtnChUp
						|| v.getId() == R.id.remoteBtnChDown) {
					longClickCode = -1;
					mHandler.removeMessages(MSG_LONG_CLICK);
					Log.d("长按遥控", "停止指令发送");
				}

			}
			return false;
		}
	};

	/**
	 * The page is removed from the pager but stays in pageViews, so a later instantiateItem for
	 * the same position re-adds the same view.
	 */
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(pageViews.get(position));

	}

	@Override
	public void finishUpdate(View container) {

	}

	@Override
	public int getCount() {
		return pageViews.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		// Runs on every instantiation, so a page that was destroyed and rebuilt has its buttons
		// looked up and its listeners attached again; for page 0 directBackground is reassigned.
		initView(position);
		((ViewPager) container).addView(pageViews.get(position));
		return pageViews.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {

		// The page views themselves are the keys returned by instantiateItem, so identity
		// comparison is enough.
		return (view == object);
	}

	@Override
	public void startUpdate(View container) {

	}

	@Override
	public int getItemPosition(Object object) {
		// The PagerAdapter default reports POSITION_UNCHANGED, so the pager keeps existing pages
		// in place when the data set is notified.
		return super.getItemPosition(object);
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {

	}

	@Override
	public Parcelable saveState() {
		// No state is saved, and restoreState ignores what it is given.
		return null;
	}

	/**
	 * The page index alone selects which ids are looked up. Each page's layout must contain every
	 * id listed for it, or the listener calls on the looked-up views fail. Positions above 2 are
	 * added to the pager with no wiring.
	 */
	private void initView(int page) {
		View view = pageViews.get(page);
		if (page == 0) {
			btnUp = (ImageButton) view.findViewById(R.id.remoteBtnUp);
			btnUp.setOnClickListener(clickListener);
			btnUp.setOnLongClickListener(longClickListener);
			btnUp.setOnTouchListener(touchListener);
			btnLeft = (ImageButton) view.findViewById(R.id.remoteBtnLeft);
			btnLeft.setOnClickListener(clickListener);
			btnLeft.setOnLongClickListener(longClickListener);
			btnLeft.setOnTouchListener(touchListener);
			btnRight = (ImageButton) view.findViewById(R.id.remoteBtnRight);
			btnRight.setOnClickListener(clickListener);
			btnRight.setOnLongClickListener(longClickListener);
			btnRight.setOnTouchListener(touchListener);
			btnDown = (ImageButton) view.findViewById(R.id.remoteBtnDown);
			btnDown.setOnClickListener(clickListener);
			btnDown.setOnLongClickListener(longClickListener);
			btnDown.setOnTouchListener(touchListener);

			btnEnter = (ImageButton) view.findViewById(R.id.remoteBtnOK);
			btnEnter.setOnClickListener(clickListener);
			btnHome = (ImageButton) view.findViewById(R.id.remoteBtnHome);
			btnHome.setOnClickListener(clickListener);
			btnBack = (ImageButton) view.findViewById(R.id.remoteBtnBack);
			btnBack.setOnClickListener(clickListener);
			btnMenu = (ImageButton) view.findViewById(R.id.remoteBtnMenu);
			btnMenu.setOnClickListener(clickListener);
			btnExit = (ImageButton) view.findViewById(R.id.remoteBtnExit);
			btnExit.setOnClickListener(clickListener);

			btnChannelUp = (ImageButton) view.findViewById(R.id.remoteBtnChUp);
			btnChannelUp.setOnClickListener(clickListener);
			btnChannelUp.setOnLongClickListener(longClickListener);
			btnChannelUp.setOnTouchListener(touchListener);
			btnChannelDown = (ImageButton) view
					.findViewById(R.id.remoteBtnChDown);
			btnChannelDown.setOnClickListener(clickListener);
			btnChannelDown.setOnLongClickListener(longClickListener);
			btnChannelDown.setOnTouchListener(touchListener);
			
			// Looked up but given no listeners; it is the shared background whose drawable the
			// arrow handlers and resetDirection swap.
			directBackground = (ImageButton) view.findViewById(R.id.directBackGround);
		} else if (page == 1) {
			globalNum1 = (ImageButton) view.findViewById(R.id.remoteBtn_1);
			globalNum1.setOnClickListener(clickListener);
			globalNum2 = (ImageButton) view.findViewById(R.id.remoteBtn_2);
			globalNum2.setOnClickListener(clickListener);
			globalNum3 = (ImageButton) view.findViewById(R.id.remoteBtn_3);
			globalNum3.setOnClickListener(clickListener);
			globalNum4 = (ImageButton) view.findViewById(R.id.remoteBtn_4);
			globalNum4.setOnClickListener(clickListener);
			globalNum5 = (ImageButton) view.findViewById(R.id.remoteBtn_5);
			globalNum5.setOnClickListener(clickListener);
			globalNum6 = (ImageButton) view.findViewById(R.id.remoteBtn_6);
			globalNum6.setOnClickListener(clickListener);
			globalNum7 = (ImageButton) view.findViewById(R.id.remoteBtn_7);
			globalNum7.setOnClickListener(clickListener);
			globalNum8 = (ImageButton) view.findViewById(R.id.remoteBtn_8);
			globalNum8.setOnClickListener(clickListener);
			globalNum9 = (ImageButton) view.findViewById(R.id.remoteBtn_9);
			globalNum9.setOnClickListener(clickListener);
			globalNum0 = (ImageButton) view.findViewById(R.id.remoteBtn_0);
			globalNum0.setOnClickListener(clickListener);
			globalNumStar = (ImageButton) view.findViewById(R.id.remoteBtn_star);
			globalNumStar.setOnClickListener(clickListener);
			globalNumHash = (ImageButton) view.findViewById(R.id.remoteBtn_hash);
			globalNumHash.setOnClickListener(clickListener);
		} else if (page == 2) {
			btnTV = (ImageButton) view.findViewById(R.id.remoteBtnTV);
			btnTV.setOnClickListener(clickListener);
			btnInfo = (ImageButton) view.findViewById(R.id.remoteBtnInfo);
			btnInfo.setOnClickListener(clickListener);
			btnMail = (ImageButton) view.findViewById(R.id.remoteBtnEmail);
			btnMail.setOnClickListener(clickListener);
			btnFavourite = (ImageButton) view
					.findViewById(R.id.remoteBtnFavourite);
			btnFavourite.setOnClickListener(clickListener);

			btnRed = (Button) view.findViewById(R.id.remoteBtnRed);
			btnRed.setOnClickListener(clickListener);
			btnGreen = (Button) view.findViewById(R.id.remoteBtnGreen);
			btnGreen.setOnClickListener(clickListener);
			btnYellow = (Button) view.findViewById(R.id.remoteBtnYellow);
			btnYellow.setOnClickListener(clickListener);
			btnBlue = (Button) view.findViewById(R.id.remoteBtnBlue);
			btnBlue.setOnClickListener(clickListener);

			// remoteEditor exists only after page 2 has been instantiated, and setTextForInput and
			// sendInputText both rely on it.
			remoteEditor = (EditText) view.findViewById(R.id.remoteEditor);
			mRlVoiceInput = (RelativeLayout) view.findViewById(R.id.remoteBtnVoiceInput);
			mRlVoiceInput.setOnClickListener(clickListener);
			mRlSendeInput = (RelativeLayout) view.findViewById(R.id.remoteBtnSendInput);
			mRlSendeInput.setOnClickListener(clickListener);
		}
	}

	/**
	 * Ignores negative codes, so a message handled after release, when longClickCode is back to
	 * -1, sends nothing. Unlike sendClickCommand it does not vibrate, so repeats are silent. Each
	 * call starts a new thread; the command runs only if a non-empty "stb_ip" preference is stored
	 * or AppConfig.isOpenOuterGate is true, otherwise it is dropped without notice.
	 */
	private void sendLongClickCommand(int keyCode) {
		if (keyCode < 0)
			return;

		final AbsCommand command = commandSYN = new KeySYNCommand(mContext, keyCode);
		new Thread(new Runnable() {

			@Override
			public void run() {
				if (StringUtil.isEmpty(PreferenceService.getString("stb_ip"))) {

				}
				// The preference is read on the worker thread for each send, so a newly stored
				// address applies from the next key press.
				if (!StringUtil.isEmpty(PreferenceService.getString("stb_ip")) || AppConfig.isOpenOuterGate) {
					StbUtil.execute(command);
				}
			}
		}).start();

	}

	/**
	 * Vibrates on the calling thread before the send thread starts, so the user feels the press
	 * even when no box address is set and the command is dropped. The same address-or-outer-gate
	 * condition as sendLongClickCommand decides whether StbUtil.execute runs.
	 */
	protected void sendClickCommand(int keyCode) {
		if (keyCode < 0)
			return;
		viberate(); //触发震动效果

		final AbsCommand command = commandSYN = new KeySYNCommand(mContext, keyCode);
		new Thread(new Runnable() {

			@Override
			public void run() {
				if (StringUtil.isEmpty(PreferenceService.getString("stb_ip"))) {

				}
				if (!StringUtil.isEmpty(PreferenceService.getString("stb_ip")) || AppConfig.isOpenOuterGate) {
					StbUtil.execute(command);
				}
			}
		}).start();

	}
	
	/**
	 * 触发一次短震动
	 */
	protected void viberate() {
		// Android requires the VIBRATE permission for this call.
		Vibrator vibrator = (Vibrator)mContext.getSystemService(Context.VIBRATOR_SERVICE);
		//震动效果：关闭1ms，开启50ms
		long[] pattern = {1, 50};
		//表示震动一次,若要持续震动，参数设置为0
		vibrator.vibrate(pattern,-1);
	}

	/**
	 * Fills the page 2 text box, for example with a recognised voice result; it needs page 2 to
	 * have been built first.
	 */
	public void setTextForInput(String text) {
		remoteEditor.setText(text);
	}

	/**
	 * 发送文字
	 */
	public void sendInputText() {
		// Empty text returns before vibrating, so nothing is felt or sent.
		if (StringUtil.isEmpty(remoteEditor.getText().toString())) {
			return;
		}
		viberate(); //触发振动效果

		// Unlike the key sends, this path does not check for a stored box address or the
		// outer-gate flag before calling StbUtil.execute.
		new Thread(new Runnable() {
			@Override
			public void run() {
				InputCommand command = null;
				try {
					// The text is read on the worker thread and encoded as GBK bytes, so
					// characters outside that charset do not arrive as typed.
					command = new InputCommand(mContext, remoteEditor.getText().toString().getBytes("gbk"));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				StbUtil.execute(command);
			}
		}).start();
	}
}//end class

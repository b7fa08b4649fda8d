/*
 * Turns touch gestures on two pads into remote-control key commands, with vibration and image
 * feedback. On the main pad, this fragment is the GestureDetector listener: a fling sends an arrow
 * key and a tap sends ENTER with a frame animation at the tap point. On the sound pad,
 * soundListener turns horizontal flings into volume up and down. sendClickCommand runs each
 * command on its own thread. onCreate must run before onCreateView, because mContext is set there
 * and the view code needs it.
 */
package com.torsazo.ivideoremotecontrol.remote;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dalsanex.dvt4.frame.util.StringUtil;
import com.dalsanex.dvt4.frame.util.UITool;
import com.dalsanex.dvt4.interactive.AbsCommand;
import com.dalsanex.dvt4.interactive.command.KeySYNCommand;
import com.dalsanex.dvt4.interactive.command.StbUtil;
import com.torsazo.sanping.master.fujian.aijiatv.fragment.Base6Fragment;
import com.dalsanex.dvt4.system.PreferenceService;
import com.dalsanex.dvt4.system.config.AppConfig;
import com.torsazo.ivideoremotecontrol.R;

public class RemoteGestureFragment extends Base6Fragment implements GestureDetector.OnGestureListener{
	//处理手势
	private View view;
	private ImageView imageViewFrame;
	private RelativeLayout mTouchView;
	private LinearLayout mTouchViewSound;
	private GestureDetector mDetector;
	private GestureDetector mDetectorSound;
	/**
	 * Each pad's touch listener sets this before passing the event to its detector, and
	 * soundListener.onFling reads it. Because it is static, every instance of the fragment shares
	 * it.
	 */
	private static boolean isSound= false;
	private int wid,hei;
	private Context mContext;
	/**
	 * Minimum travel in pixels for a fling to count. The fling is ignored only when both axes are
	 * under it, so dx=30, dy=35 is dropped but dx=30, dy=45 counts as vertical.
	 */
	private final int FLIP_DISTANCE = 40;
	
	AbsCommand commandSYN;
	
	private ImageView mImageTouchArrow,mIvVolUp,mIvVolDown;
	BitmapDrawable drawble = null ;
	BitmapDrawable drawbleLeft = null ;
	BitmapDrawable drawbleRight = null ;
	BitmapDrawable drawbleDown = null ;
	BitmapDrawable drawbleUp = null ;
	
	/**
	 * These are onFlingAction's own codes, not MotionEvent action values.
	 */
	private static final int ACTION_UP = 1;
	private static final int ACTION_DOWN = 2;
	private static final int ACTION_LEFT = 3;
	private static final int ACTION_RIGHT = 4;
	private static final int ACTION_VOLUP = 5;
	private static final int ACTION_VOLDOWN = 6;
	
	/**
	 * Position of the last ACTION_DOWN seen by mTouchListener.
	 */
	private float mLastMotionX = 0;
	private float mLastMotionY = 0;
	/** 速度追踪器*/  
	private VelocityTracker mVelocityTracker;
	protected static final int SNAP_VELOCITY = 600;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast requires the host activity to be a RemoteBaseActivity, or it throws
		// ClassCastException.
		mContext = getActivity();
		((RemoteBaseActivity)getActivity()).registerMyTouchListener(mTouchListener);
	}
	
	
	/**
	 * 获取屏幕宽度，将图片宽高设为屏幕宽度的1.5倍
	 */
	private void gestureGetWindParams(ImageView img) {
		// Width is multiplied before dividing, so integer truncation happens once: a 720 px screen
		// gives 1080x1080, and 1081 px gives 1621x1621.
		DisplayMetrics metric = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
		int width = metric.widthPixels; // 屏幕宽度（像素）
		ViewGroup.LayoutParams params = img.getLayoutParams();
		params.width = width*3/2;
		params.height = params.width;
		img.setLayoutParams(params);
	}

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Both layouts must contain every id looked up below, or findViewById returns null and the
		// calls that follow throw NullPointerException.
		if(RemoteBaseActivity.isTablet(mContext)){
			view=inflater.inflate(R.layout.remote_gesture, container, false);
		}else{
			view=inflater.inflate(R.layout.phone_remote_gesture, container, false);
		}
		mImageTouchArrow = (ImageView)view.findViewById(R.id.remote_gesture_btn);
		mTouchView = (RelativeLayout)view.findViewById(R.id.remote_touchPad);
		mTouchViewSound = (LinearLayout)view.findViewById(R.id.remote_touchPad_sound);
		imageViewFrame = (ImageView) view.findViewById(R.id.frame_image);
		Button ibtnHome = (Button)view.findViewById(R.id.remote_button_home);
		Button ibtnBack = (Button)view.findViewById(R.id.remote_button_back);
		
		
		
		mImageTouchArrow.setImageDrawable(mContext.getResources().getDrawable(R.drawable.remote_gesture_arrow_normal));
		ibtnHome.setTextColor(mContext.getResources().getColor(R.color.remote_color1));
		ibtnBack.setTextColor(mContext.getResources().getColor(R.color.remote_color1));
		mIvVolDown = (ImageView)view.findViewById(R.id.remote_gesture_voldown);
		mIvVolUp = (ImageView)view.findViewById(R.id.remote_gesture_volup);
		
		ibtnHome.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				sendClickCommand(RemoteConstants.ROC_IRKEY_HOME);
			}
		});
		ibtnBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				viberate();
				sendClickCommand(RemoteConstants.ROC_IRKEY_BACK);
			}
		});
		
		// The main pad uses this fragment as its listener, and the sound pad uses soundListener.
		mDetector = new GestureDetector(this);
		mDetectorSound = new GestureDetector(soundListener);
		mTouchView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// The flag must be set before delegating, so that a fling on the sound pad can be
				// told apart from one here.
				isSound = false;
				return mDetector.onTouchEvent(event);
			}
		}); 
		// onDown returns false, so the detector does not claim ACTION_DOWN. The view's own
		// onTouchEvent then runs, and being long-clickable makes it consume the down, so MOVE and
		// UP keep arriving and flings and taps can still be detected.
		mTouchView.setLongClickable(true);
		mTouchViewSound.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				isSound = true;
				return mDetectorSound.onTouchEvent(event);
			}
		}); 
		mTouchViewSound.setLongClickable(true);
		return view;
	}


	@Override
	public boolean onDown(MotionEvent arg0) {
		return false;
	}


	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,float velocityY) {
		// The longer axis decides the direction, and a tie goes to the vertical branch. Example:
		// dx=-120, dy=50 gives |dx|>|dy| with dx<0, so LEFT is sent. The Y axis grows downward, so
		// a positive dy is DOWN.
		if(Math.abs(e2.getX() - e1.getX()) < FLIP_DISTANCE &&
				Math.abs(e2.getY() - e1.getY()) < FLIP_DISTANCE) {
			Log.v("onFling", "XY\u90fd\u5c0f\u4e8e\u9608\u503c\uff0c\u5219\u4e0d\u5904\u7406");
		}else{
			if(Math.abs(e2.getX() - e1.getX()) > Math.abs(e2.getY() - e1.getY())){
				if((e2.getX() - e1.getX()) > 0){
					sendClickCommand(RemoteConstants.ROC_IRKEY_RIGHT);
					onFlingAction(ACTION_RIGHT);//横向滑动，右滑
				}else{
					sendClickCommand(RemoteConstants.ROC_IRKEY_LEFT);
					onFlingAction(ACTION_LEFT);//横向滑动，左滑
				}
			}else{
				if((e2.getY() - e1.getY()) > 0){
					sendClickCommand(RemoteConstants.ROC_IRKEY_DOWN);
					onFlingAction(ACTION_DOWN);//竖直滑动，下滑
				}else{
					sendClickCommand(RemoteConstants.ROC_IRKEY_UP);
					onFlingAction(ACTION_UP);//竖直滑动，上滑
				}
			}
		}
		return false;
	}
	
	private Bitmap decodeBitmap(int id){
		// Default Options decode the resource at full size with no sampling.
		BitmapFactory.Options opt = new BitmapFactory.Options();
		return BitmapFactory.decodeResource(mContext.getResources(), id, opt);
	}
	
	/**
	 * 处理手势滑动动作，更换箭头图片，0.2秒后恢复
	 * @param action
	 */
	private void onFlingAction(int action){
		// An action outside the six codes changes no image but still vibrates and schedules the
		// reset.
		switch (action) {
			case ACTION_UP:
				mImageTouchArrow.setImageDrawable(mContext.getResources().getDrawable(R.drawable.remote_gesture_arrow_up));
				break;
			case ACTION_DOWN:
				mImageTouchArrow.setImageDrawable(mContext.getResources().getDrawable(R.drawable.remote_gesture_arrow_down));
				break;
			case ACTION_LEFT:
				mImageTouchArrow.setImageDrawable(mContext.getResources().getDrawable(R.drawable.remote_gesture_arrow_left));
				break;
			case ACTION_RIGHT:
				mImageTouchArrow.setImageDrawable(mContext.getResources().getDrawable(R.drawable.remote_gesture_arrow_right));
				break;
			case ACTION_VOLUP:
				mIvVolUp.setImageDrawable(mContext.getResources().getDrawable(R.drawable.remote_volume_add_2));
				break;
			case ACTION_VOLDOWN:
				mIvVolDown.setImageDrawable(mContext.getResources().getDrawable(R.drawable.remote_volume_subtract_2));
				break;
			default:
				break;
		}
		viberate();
		// The reset sets all three images back to normal, whichever one changed. If the activity's
		// mHandler is null, no reset is scheduled and the pressed image stays until a later fling
		// resets it.
		if(((RemoteBaseActivity) getActivity()).mHandler!=null){
			((RemoteBaseActivity) getActivity()).mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					mImageTouchArrow.setImageDrawable(mContext.getResources().getDrawable(R.drawable.remote_gesture_arrow_normal));
					mImageTouchArrow.setImageDrawable(mContext.getResources().getDrawable(R.drawable.remote_gesture_arrow_normal));
					mImageTouchArrow.setImageDrawable(mContext.getResources().getDrawable(R.drawable.remote_gesture_arrow_normal));
					mImageTouchArrow.setImageDrawable(mContext.getResources().getDrawable(R.drawable.remote_gesture_arrow_normal));
					mIvVolDown.setImageDrawable(mContext.getResources().getDrawable(R.drawable.remote_volume_subtract));
					mIvVolUp.setImageDrawable(mContext.getResources().getDrawable(R.drawable.remote_volume_add));
				}
			}, 200);
		}
		
		
	}
	
	/**
	 * 按钮震动
	 */
	protected void viberate() {
		Vibrator vibrator = (Vibrator)this.getActivity().getSystemService(Context.VIBRATOR_SERVICE);
		// Waits 1 ms, then vibrates for 50 ms. Repeat index -1 plays the pattern once.
		long[] pattern = {
			1, 50
		};
		vibrator.vibrate(pattern, -1);//按钮时振动
	}
	
	@Override
	public void onLongPress(MotionEvent arg0) {
	}
	
	
	
	@Override
	public boolean onScroll(MotionEvent arg0, MotionEvent arg1, float arg2,float arg3) {
		return false;
	}


	@Override
	public void onShowPress(MotionEvent arg0) {

	}


	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		Log.d("Remote", "x="+mTouchView.getWidth()+":y="+mTouchView.getHeight());
		// Centers the frame on the tap. The right and bottom edges are clamped so the frame ends 1
		// px inside the pad, while left and top are not clamped and can go negative. Example: pad
		// width 600, frame 100, tap x=580 gives x=530, and 630>=599 clamps it to 499.
		int x = (int) e.getX()- imageViewFrame.getWidth()/2;
		int y = (int) e.getY()- imageViewFrame.getHeight()/2;
		if(x+imageViewFrame.getWidth()>= mTouchView.getWidth()-1){
			x = mTouchView.getWidth() - imageViewFrame.getWidth() - 1;
		}
		if( y+imageViewFrame.getHeight()> mTouchView.getHeight()-1){
			y = mTouchView.getHeight() - imageViewFrame.getHeight() - 1;
		}
		// After clamping, the frame is shifted up by 76 dp converted to pixels, so y can end up
		// negative.
		y -=UITool.dip2px(mContext, 76);
        RelativeLayout.LayoutParams la = new RelativeLayout.LayoutParams(imageViewFrame.getLayoutParams());
        la.setMargins(x, y, 0, 0);//设置图片的坐标
        imageViewFrame.setLayoutParams(la);//重设Layoutparams
		// A fresh background is set from R.anim.frame on every tap. It must be an animation-list,
		// or the cast below throws ClassCastException.
		imageViewFrame.setBackgroundDrawable(mContext.getResources().getDrawable(R.anim.frame));
		AnimationDrawable anim1 = (AnimationDrawable) imageViewFrame.getBackground();
		imageViewFrame.setVisibility(View.VISIBLE);
		// Stopping first makes a repeated tap restart the animation from its first frame.
		if (anim1.isRunning()) {
			anim1.stop();
		}
		anim1.start();
		sendClickCommand(RemoteConstants.ROC_IRKEY_ENTER);
		
		return false;
	}
	
	/**
	 * 滑动屏幕事件
	 */
	private RemoteBaseActivity.MyTouchListener mTouchListener = new RemoteBaseActivity.MyTouchListener() {
		
		@Override
		public void onTouchEvent(MotionEvent event) {
			// Gets the raw events the host activity passes on, separately from the two pad
			// detectors.
			int mTouchAction = event.getAction();
			final float mX = event.getX();
			final float mY = event.getY();
			switch (mTouchAction) {
			case MotionEvent.ACTION_DOWN:
				// The tracker is created only when absent, and the ACTION_UP branch recycles it
				// and sets it back to null, so the next down gets a fresh one.
				if (mVelocityTracker == null) {
					// 如果mVelocityTracker为空，则创建一个
					mVelocityTracker = VelocityTracker.obtain();
					// 添加滑动屏事件
					mVelocityTracker.addMovement(event);
				}
				mLastMotionX = mX;
				mLastMotionY = mY;
				break;
			case MotionEvent.ACTION_MOVE:
				break;
			case MotionEvent.ACTION_UP:
				// An ACTION_UP whose x is negative closes the host activity.
				if(mX<0){
					finish();
				}
				if(mLastMotionY==mY&&mLastMotionX==mX){//触屏事件
				}
				if (mVelocityTracker != null) {
					// 回收mVelocityTracker
					mVelocityTracker.recycle();
					mVelocityTracker = null;
				}
				break;
			default:
				break;
			}
		}

	};
	
	
	/**
	 * 发送按键消息
	 * @param keyCode
	 */
	protected void sendClickCommand(final int keyCode){
		// A negative keyCode sends nothing. The command is built on the calling thread and kept in
		// commandSYN. Each call starts its own thread, so the execution order of rapid presses is
		// not fixed.
		if (keyCode >= 0) {
			final AbsCommand command = new KeySYNCommand(
					(RemoteBaseActivity) getActivity(), keyCode);
			commandSYN = command;
			new Thread(new Runnable() {
				@Override
				public void run() {
					if(StringUtil.isEmpty(PreferenceService.getString("stb_ip"))){
					}
					// The command runs only if the "stb_ip" preference is non-empty or
					// AppConfig.isOpenOuterGate is true.
					if(!StringUtil.isEmpty(PreferenceService.getString("stb_ip"))||AppConfig.isOpenOuterGate){
						StbUtil.execute(command);
					}
				}
			}).start();
		}

	}

	/**
	 * 声音手势处理
	 */
	private GestureDetector.OnGestureListener soundListener = new GestureDetector.OnGestureListener() {
		
		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			return false;
		}

		@Override
		public void onShowPress(MotionEvent e) {

		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			return false;
		}

		@Override
		public void onLongPress(MotionEvent e) {

		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			// Uses the same threshold as the main pad, but only horizontal flings act here and
			// vertical ones are dropped. Example: dx=200, dy=30 sends VOL_UP, and dx=-200 sends
			// VOL_DOWN.
			if(Math.abs(e2.getX() - e1.getX()) < FLIP_DISTANCE &&
					Math.abs(e2.getY() - e1.getY()) < FLIP_DISTANCE) {
				Log.v("onFling", "XY\u90fd\u5c0f\u4e8e\u9608\u503c\uff0c\u5219\u4e0d\u5904\u7406");
			}else{
				if(isSound){
					if(Math.abs(e2.getX() - e1.getX()) > Math.abs(e2.getY() - e1.getY())){
						if((e2.getX() - e1.getX()) > 0){
							sendClickCommand(RemoteConstants.ROC_IRKEY_VOL_UP);
							onFlingAction(ACTION_VOLUP);//横向滑动，音量加
						}else{
							sendClickCommand(RemoteConstants.ROC_IRKEY_VOL_DOWN);
							onFlingAction(ACTION_VOLDOWN);//横向滑动，音量减
						}
					}
				}
			}
			return false;
		}
		
		@Override
		public boolean onDown(MotionEvent e) {
			return false;
		}
	};
	
	/**
	 * Closes the host activity, which the cast requires to be a RemoteBaseActivity.
	 */
	private void finish(){
		((RemoteBaseActivity) getActivity()).finish();
	}
}

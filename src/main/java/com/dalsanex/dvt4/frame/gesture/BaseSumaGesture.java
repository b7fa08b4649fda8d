/*
 * Turns raw touches on a player screen into gestures reported to an OnSumaGestureListener. Every
 * MotionEvent must be passed to onTouchEvent, which records start points, detects two-finger
 * pinches and two-finger vertical swipes when a pointer lifts, and resets state on the final lift.
 * Only while mIsFullPlaying is true does it forward events to a GestureDetector, whose onScroll
 * callback turns one-finger drags into progress, volume or brightness steps. GESTURE_FLAG, the
 * pointer count and the Activity are static, so they are shared across instances.
 */
package com.dalsanex.dvt4.frame.gesture;

import android.app.Activity;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class BaseSumaGesture implements GestureDetector.OnGestureListener {

	/**
	 * Values of GESTURE_FLAG; 0 means no one-finger mode has been chosen yet for the current
	 * touch.
	 */
	private static final int GESTURE_MODIFY_VOLUME = 1;
	private static final int GESTURE_MODIFY_BRIGHTNESS = 2;
	private static final int GESTURE_MODIFY_PROGRESS = 3;

	private static final float STEP_PROGRESS = 2f;// 设定进度滑动时的步长，避免每次滑动都改变，导致改变过快
	private static final float STEP_VOLUME = 2f;// 设定音量滑动时的步长，避免每次滑动都改变，导致改变过快
	private static final float STEP_BRIGHTNESS = 2.0f;// 设定亮度滑动时的步长，避免每次滑动都改变，导致改变过快

	private static Activity mContext = null;
	private static BaseSumaGesture mInstance = null;
	public static int GESTURE_FLAG = 0;
	/**
	 * Pixels by which horizontal and vertical travel must differ before onScroll picks a mode.
	 */
	private static int TRIGGER_DISTANCE = 50;
	private static int nCnt = 0;

	private static final int DEGREE_PROGRESS = 3000;// 设定进度滑动时的滑动灵敏系数
	private static final int DEGREE_VOLUME = 1;		// 设定音量滑动时的滑动灵敏系数
	private static final float DEGREE_BRIGHTNESS = 0.05f;// 设定亮度滑动时的滑动灵敏系数
	
	private OnSumaGestureListener mListener;
	private GestureDetector mDetector;
	private boolean isZoomMode = false;
	public boolean mIsFullPlaying = false;
	private float xStartLocation = 0;
	private float yStartLocation = 0;
	private float xStartCoordinate = 0;
	private float xEndCoordinate = 0;
	private float yStartCoordinate = 0;
	private float yEndCoordinate = 0;
	double nLenStart = 0;
	double nLenEnd = 0;
	
	private BaseSumaGesture()
	{
		// mContext must already be set here; getInstance assigns it before constructing.
		mDetector = new GestureDetector(mContext, this);
		mDetector.setIsLongpressEnabled(true);
	}
	
	public static BaseSumaGesture getInstance(Activity pContext)
	{
		// A new instance, with no listener and mIsFullPlaying false, is made only when a different
		// Activity is passed; the same Activity gets the existing one.
		if(mContext != pContext)
		{
			mContext = pContext;
			mInstance = new BaseSumaGesture();
		}
		
		return mInstance;
	}
	
	public boolean onTouchEvent(MotionEvent event) {
		
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:	// 触摸屏幕时刻
				{
					break;
				}

			case MotionEvent.ACTION_POINTER_DOWN:
				{
					break;
				}
					
			case MotionEvent.ACTION_MOVE:
				{	
					nCnt = event.getPointerCount();
					if(nCnt >= 2) 
					{
						// Only the first multi-pointer move records the starting spacing and
						// first-pointer position; later moves update the end values.
						if(isZoomMode == false) {
							nLenStart = spacing(event);
							xStartCoordinate = event.getX(0);
							yStartCoordinate = event.getY(0);
							isZoomMode = true;
						}
						nLenEnd = spacing(event);	
						xEndCoordinate = event.getX(0);
						yEndCoordinate = event.getY(0);
					}
					else if(nCnt == 1)
					{
						// (0,0) also means not yet recorded, so a touch beginning exactly there is
						// re-recorded on the next move.
						if (xStartLocation == 0 && yStartLocation == 0)
						{	
							xStartLocation = event.getX();
							yStartLocation = event.getY();
							Log.d("onScroll", "event.getX()" + event.getX() + "   event.getY()" + event.getY());
						}
					}	
					break;
				}

			case MotionEvent.ACTION_UP:
				{
					nCnt = 0;
					if (mListener != null)
					{
						// onEndGesture fires on every final lift, before onProgressSlideEnd, and
						// both run before the flag is cleared so the progress check still sees it.
						mListener.onEndGesture();
					}
					
					if (GESTURE_FLAG == GESTURE_MODIFY_PROGRESS && mListener != null )
					{
						mListener.onProgressSlideEnd();
					}
					
					isZoomMode = false;
					xStartLocation = 0;
					yStartLocation = 0;
					GESTURE_FLAG = 0;
					
					break;
				}

			case MotionEvent.ACTION_POINTER_UP:
				{
					// isZoomMode stays set until the final ACTION_UP, which also keeps onScroll
					// from acting on the finger left behind.
					if(isZoomMode == true) {
						// The spacing must change by more than 80 pixels; e.g. 300 to 400 is 100,
						// so onEnLargeSlide fires, while 300 to 350 falls through to the swipe
						// check.
						if (Math.abs(nLenEnd - nLenStart) > 200 * 0.4) 
						{
							if(nLenEnd > nLenStart) 
							{ 
								// 放大
								if (mListener != null) 
								{
									mListener.onEnLargeSlide();
								}
							} 
							else 
							{ // 缩小
								if (mListener != null) 
								{
									mListener.onEnSmallSlide();
								}
							}
						}
						else
						{
							// The first pointer's travel decides: mostly vertical and upward
							// (start y larger) gives onPushSlide, downward gives onPullSlide, and
							// mostly horizontal gives nothing.
							float nX = Math.abs(xEndCoordinate - xStartCoordinate);
							float nY = Math.abs(yEndCoordinate - yStartCoordinate);
							
							if (nY > nX)
							{
								if (yStartCoordinate > yEndCoordinate)
								{
									if (mListener != null) 
									{
										mListener.onPushSlide();
									}
								}
								else
								{
									if (mListener != null) 
									{
										mListener.onPullSlide();
									}
								}
							}
						}
					}
					
					break; 
				}
		}

		// When not full playing the detector never sees the events, so onScroll and the one-finger
		// modes stay inactive.
		if(mIsFullPlaying == true && mDetector != null)
		{
			return mDetector.onTouchEvent(event);
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * 两点的距离
	 */
	private float spacing(MotionEvent event) 
	{
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}
	
	public void setGestureListener(OnSumaGestureListener pListener)
	{
		mListener = pListener;
	}
	
	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
	                       float velocityY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
	                        float distanceY) {
		// distanceX and distanceY come from GestureDetector as last minus current position, so
		// they are positive when the finger moves left or up since the previous callback.
		if (nCnt == 1 && isZoomMode == false)
		{
			Display disp = mContext.getWindowManager().getDefaultDisplay(); 
			if (GESTURE_FLAG == 0) 
			{
				// The mode is chosen once per touch from travel since the recorded start; e.g.
				// moving 80 right and 10 down differs by 70 > 50 and locks a mode, while a
				// near-diagonal drag never does, so each such call returns false.
				float x_distance = e2.getX() - xStartLocation;
				float y_distance = e2.getY() - yStartLocation;
				Log.d("onScroll", "e2.getX()" + e2.getX() + "   e2.getY()" + e2.getY());
				if (Math.abs(Math.abs(x_distance) - Math.abs(y_distance)) > TRIGGER_DISTANCE) 
				{
					// The direction of this single step, not total travel, picks progress versus a
					// vertical mode; vertical modes split at half the display width.
					if (Math.abs(distanceX) >= Math.abs(distanceY)) 	// 左滑动改变进度、右滑动改变进度
					{
						GESTURE_FLAG = GESTURE_MODIFY_PROGRESS;
					} 
					else 
					{
						if (e2.getX() > disp.getWidth() / 2) // 右边滑动改变音量
						{			
							GESTURE_FLAG = GESTURE_MODIFY_VOLUME;
						} 
						else 								// 左边滑动改变亮度
						{			
							GESTURE_FLAG = GESTURE_MODIFY_BRIGHTNESS;
						}
					}
				} 
				else 
				{
					return false;
				}
			}

			if (GESTURE_FLAG == GESTURE_MODIFY_VOLUME) 
			{
				// Each callback step must reach the step length run through DensityUtil.dip2px;
				// smaller steps and steps across the mode's axis send nothing.
				if (Math.abs(distanceY) > Math.abs(distanceX)) 
				{
					if (distanceY >= DensityUtil.dip2px(mContext, STEP_VOLUME)) 
					{// 音量调大
						if (mListener != null)
							mListener.onVolumeSlide(DEGREE_VOLUME);
					} 
					else if (distanceY <= -DensityUtil.dip2px(mContext, STEP_VOLUME)) 
					{ // 音量调小
						if (mListener != null)
							mListener.onVolumeSlide(-DEGREE_VOLUME);
					}
				}
			} 
			else if (GESTURE_FLAG == GESTURE_MODIFY_BRIGHTNESS) 
			{
				if (Math.abs(distanceY) > Math.abs(distanceX)) 
				{
					if (distanceY >= DensityUtil.dip2px(mContext, STEP_BRIGHTNESS)) 
					{

						if (mListener != null) // 亮度调亮
						{
							mListener.onBrightnessSlide(DEGREE_BRIGHTNESS);
						}
							

					} 
					else if (distanceY <= -DensityUtil.dip2px(mContext, STEP_BRIGHTNESS)) 
					{ // 亮度调暗

						if (mListener != null) 
						{
							mListener.onBrightnessSlide(-DEGREE_BRIGHTNESS);
						}
					}
				}
			} 
			else if (GESTURE_FLAG == GESTURE_MODIFY_PROGRESS) 
			{
				if (Math.abs(distanceX) > Math.abs(distanceY)) 
				{
					// Moving left (positive distanceX) sends -3000 and moving right sends +3000,
					// once per qualifying step.
					if (distanceX >= DensityUtil.dip2px(mContext, STEP_PROGRESS)) 
					{// 视频进度减小
						if (mListener != null)
							mListener.onProgressSlide(-DEGREE_PROGRESS);
					} 
					else if (distanceX <= -DensityUtil.dip2px(mContext, STEP_PROGRESS)) 
					{ // 视频进度增大
						if (mListener != null)
							mListener.onProgressSlide(DEGREE_PROGRESS);
					}
				}
			}
		}
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		
		return false;
	}
}

package com.dalsanex.dvt4.frame.gesture;

/**
 * onEndGesture fires on every ACTION_UP, before onProgressSlideEnd when a progress slide was
 * active.
 */
public interface OnSumaGestureListener 
{
	/**
	 * 放大
	 */
	public void onEnLargeSlide();
	 
	/**
	 * 缩小
	 */
	public void onEnSmallSlide();
	
	/**
	 * 全屏滑动进度
	 * @param degree
	 */
	public void onProgressSlide(int degree);
	
	/**
	 * 全屏滑动进度结束
	 */
	public void onProgressSlideEnd();
		
	/**
	 * 全屏滑动音量
	 * @param degree
	 */
	public void onVolumeSlide(int degree);
	
	/**
	 * 全屏滑动亮度
	 * @param degree
	 */
	public void onBrightnessSlide(float degree);
	
	/**
	 * 屏幕手势结束
	 */
	public void onEndGesture();
	
	/**
	 * 所有手势往下
	 */
	public void onPullSlide();
	
	/**
	 * 所有手势往上
	 */
	public void onPushSlide();
}

/*
 * Shows a swipeable help guide of five drawable images with a row of dot indicators. onCreate
 * decodes each image in mListIds into mBtmList. initView then wraps each bitmap in a full-size
 * ImageView page, adds one dot per page to mLlDot and hands the page list to the inner pager
 * adapter. Page changes call setCurrentDot, so the disabled dot marks the current page. Pausing
 * posts MY_RESET to the handler registered under MY_MINE_ID, and the back icon finishes the
 * activity.
 */
package com.torsazo.sanping.master.fujian.aijiatv.activity.usercenter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.torsazo.sanping.master.fujian.aijiatv.MyApplication;
import com.torsazo.sanping.master.fujian.aijiatv.R;
import com.torsazo.sanping.master.fujian.aijiatv.fragment.data.FragmentContent;
import com.torsazo.sanping.master.fujian.aijiatv.message.MessageContent;
import com.torsazo.sanping.master.fujian.aijiatv.views.manager.HandlerManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class MyUserGuideActivity extends Activity implements Animation.AnimationListener {

	private LinearLayout mLlDot;
	private ImageView mIvBack;
	private ImageView mIvButton;
	private ImageView[] mDots;
	private ViewPager myViewPager;
	private MyPagerAdapter myAdapter;
	private List<View> mListViews;
	
	private static final long DURATION = 1000;
	
	/**
	 * Decoded guide images, one per entry of mListIds and in the same order; filled in onCreate
	 * before initView reads them by index.
	 */
	private Bitmap[] mBtmList;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.addActivity(this);
		setContentView(R.layout.user_guide_frg);
		
		//透明状态栏
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintResource(R.color.color5);
		}
		
		mLlDot = (LinearLayout) findViewById(R.id.llDot);
		mIvBack = (ImageView) findViewById(R.id.iv_myuserguide_back);
		mIvButton = (ImageView) findViewById(R.id.iv_button);
		// The button starts hidden, and onAnimationEnd hides it again after a spin.
		mIvButton.setVisibility(View.INVISIBLE);
		// mListIds is declared at the bottom of the class, but as an instance field initializer it
		// is already set when onCreate runs; its length fixes the bitmap, page and dot counts.
		mBtmList = new Bitmap[mListIds.length];
		for (int i = 0; i < mBtmList.length; i++) {
			mBtmList[i] = readBitMap(this, mListIds[i]);
		}
		initView();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Runs on every pause, including when the back icon finishes the guide; nothing is sent if
		// no handler is registered for that content id.
		Handler handler = HandlerManager.getInstance().getHandlerByContentId(FragmentContent.MY_MINE_ID);
		if(handler != null){
			handler.sendEmptyMessage(MessageContent.MY_RESET);
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		MyApplication.removeActivity(this);
	}
	
	private void initView() {
		mListViews = new ArrayList<View>();
		mDots = new ImageView[mListIds.length];
		// One LayoutParams object is shared by all dots; setting the same 15-pixel side margins on
		// each pass keeps them identical.
		LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		for (int i = 0; i < mListIds.length; i++) {
			ImageView iv1 = new ImageView(this);
			iv1.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			iv1.setImageBitmap(mBtmList[i]);
			iv1.setScaleType(ImageView.ScaleType.FIT_CENTER);
			mListViews.add(iv1);

			ImageView iv = new ImageView(this);
			mParams.setMargins(15, 0, 15, 0);
			iv.setLayoutParams(mParams);
			iv.setImageResource(R.drawable.guide_dot);
			mDots[i] = iv;
			mDots[i].setEnabled(true);
			mLlDot.addView(iv);
			mLlDot.setVisibility(View.VISIBLE);
		}

		myAdapter = new MyPagerAdapter();
		myViewPager = (ViewPager) findViewById(R.id.vpGuide);
		myViewPager.setAdapter(myAdapter);
		// Marks page 0 in the indicator to match the pager's first item; this needs mDots to be
		// filled first.
		setCurrentDot(0);
		mIvButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Turns a full 360 degrees over DURATION ms; the pivot takes half the height as x
				// and half the width as y, which is the centre only for a square button.
				RotateAnimation a = new RotateAnimation(0, 360, mIvButton.getHeight() / 2, mIvButton.getWidth() / 2);
				a.setDuration(DURATION);
				mIvButton.startAnimation(a);
				// The listener is attached after startAnimation, but the rotation runs on later
				// frames, so onAnimationEnd still reaches this activity.
				a.setAnimationListener(MyUserGuideActivity.this);
			}
		});
		
		myViewPager.setCurrentItem(0);
		myViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				setCurrentDot(arg0);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		
		mIvBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MyUserGuideActivity.this.finish();
			}
		});
	}

	/**
	 * 设置选中的tip的背景
	 * 
	 * @param position
	 */
	private void setCurrentDot(int position) {
		// Enables every dot, then disables only the one at position, so exactly one dot is
		// disabled; a position outside 0..mDots.length-1 throws.
		for (ImageView iv : mDots) {
			iv.setEnabled(true);
		}
		mDots[position].setEnabled(false);
	}
	
    /**
     * Decodes a resource's raw bytes at half width and half height (inSampleSize 2) with 2-byte
     * RGB_565 pixels. For example, a 1080x1920 image becomes 540x960, about 1 MB instead of about
     * 8 MB as ARGB_8888. Returns null if the bytes cannot be decoded.
     */
    private Bitmap readBitMap(Context context, int resId){
	        BitmapFactory.Options opt = new BitmapFactory.Options();
	        opt.inPreferredConfig = Bitmap.Config.RGB_565;   
	        opt.inPurgeable = true;
	        opt.inInputShareable = true;
	        opt.inSampleSize=2;
        InputStream is = context.getResources().openRawResource(resId);
        try {
            return BitmapFactory.decodeStream(is,null,opt);
        } finally {
            // The stream is closed whether or not decoding succeeded; a failure to close is
            // ignored.
            try {
                is.close();
            } catch (IOException e) {
            }
        }
    }
    
    @Override
	public void onAnimationEnd(Animation arg0) {
    	mIvButton.setVisibility(View.INVISIBLE);
		initView();
	}
	
	@Override
	public void onAnimationRepeat(Animation arg0) {
		
	}
	
	@Override
	public void onAnimationStart(Animation arg0) {
		
	}
	
	/**
	 * Serves the prebuilt views in mListViews instead of creating pages; each view is its own key,
	 * so isViewFromObject is an identity check.
	 */
	private class MyPagerAdapter extends PagerAdapter {

		/**
		 * Removes the page view from the pager; it stays in mListViews and is added again when the
		 * page returns.
		 */
		@Override
		public void destroyItem(View arg0, int arg1, Object arg2) {
			((ViewPager) arg0).removeView(mListViews.get(arg1));
		}

		@Override
		public void finishUpdate(View arg0) {

		}

		@Override
		public int getCount() {
			return mListViews.size();
		}

		/**
		 * Adds the stored view at child index 0 and returns that same view as the page key.
		 */
		@Override
		public Object instantiateItem(View arg0, int arg1) {
			((ViewPager) arg0).addView(mListViews.get(arg1), 0);
			return mListViews.get(arg1);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {

		}

		@Override
		public Parcelable saveState() {
			// No adapter state is saved, so restoreState has nothing to restore.
			return null;
		}

		@Override
		public void startUpdate(View arg0) {

		}

	}
    
    /**
	 * 导航图片id
	 */
	private int[] mListIds = { R.drawable.user_help_1, R.drawable.user_help_2,
			R.drawable.user_help_4, R.drawable.user_help_5,
			R.drawable.user_help_6 };
	
}

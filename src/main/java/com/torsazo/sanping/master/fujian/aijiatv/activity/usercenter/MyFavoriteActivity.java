/*
 * Shows the user's favourites in two tabs, live channels and video on demand, in a ViewPager
 * linked to a scrolling tab indicator. onCreate registers the activity with MyApplication, tints
 * the status bar on KitKat and later, and wires the indicator to a pager adapter. onResume creates
 * the two fragments, and the adapter hands them out by tab position. Leaving the screen sets off
 * clean-up in stages: onPause asks the "mine" screen's handler to reset, onStop clears the static
 * edit flags of both favourites adapters, and onDestroy unregisters the activity.
 */
package com.torsazo.sanping.master.fujian.aijiatv.activity.usercenter;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.IndicatorViewPager.IndicatorFragmentPagerAdapter;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;
import com.torsazo.sanping.master.fujian.aijiatv.MyApplication;
import com.torsazo.sanping.master.fujian.aijiatv.R;
import com.torsazo.sanping.master.fujian.aijiatv.activity.adapter.VodFavAdapterNew;
import com.torsazo.sanping.master.fujian.aijiatv.fragment.MyFavoutiteLiveFragment;
import com.torsazo.sanping.master.fujian.aijiatv.fragment.MyFavoutiteVodFragment;
import com.torsazo.sanping.master.fujian.aijiatv.fragment.adapter.CurrentEPGAdapterForFav;
import com.torsazo.sanping.master.fujian.aijiatv.fragment.data.FragmentContent;
import com.torsazo.sanping.master.fujian.aijiatv.message.MessageContent;
import com.torsazo.sanping.master.fujian.aijiatv.views.manager.HandlerManager;

/**
 * 我的收藏
 */
public class MyFavoriteActivity extends FragmentActivity implements OnClickListener{
	public static final String TAG="MyFavoriteActivity";
	
	private ScrollIndicatorView indicator;
	private ViewPager mViewPager;
	private Context mContext;
	private ImageView mIvBack;
	
	private IndicatorViewPager indicatorViewPager;
	private MyFavouriteTabAdapter viewPagerAdapter;
	/**
	 * The adapter returns whatever these two fields hold at the time the pager asks for a page.
	 * Pages requested while they are still null get null.
	 */
	private MyFavoutiteLiveFragment mLiveFragment;
	private MyFavoutiteVodFragment mVodFragment;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		MyApplication.addActivity(this);
		setContentView(R.layout.fragment_my_collection);	
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);						
			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintResource(R.color.color5);
		}
		initUI();
	}

	@Override
	public void onResume(){
		super.onResume();	
		// The null checks keep the same fragment instances across repeated resumes. The pager
		// therefore keeps getting back the fragments it already holds, not new ones.
		if(null == mLiveFragment){
			mLiveFragment = new MyFavoutiteLiveFragment();
		}
		if(null == mVodFragment){
			mVodFragment = new MyFavoutiteVodFragment();
		}
	}

	@Override
	public void onPause(){
		super.onPause();
		// MY_RESET is sent on every pause, including when another screen only covers this one.
		// Nothing is sent if no handler is registered under MY_MINE_ID.
		Handler hd = HandlerManager.getInstance().getHandlerByContentId(FragmentContent.MY_MINE_ID);
		if(null != hd){
			hd.sendEmptyMessage(MessageContent.MY_RESET);
		}
	}
	
	@Override
	public void onStop(){
		super.onStop();
		// These flags are static and shared by every adapter instance. Clearing them on stop means
		// the lists show up out of edit mode when the user returns.
		CurrentEPGAdapterForFav.mEditFlag = false;
		VodFavAdapterNew.mEditFlag = false;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		MyApplication.removeActivity(this);
	}
	
	/**初始化UI元素*/
	private void initUI(){
		mContext = this;
		mIvBack = (ImageView)findViewById(R.id.iv_myfav_back);
		mIvBack.setOnClickListener(this);
		
		indicator = (ScrollIndicatorView)findViewById(R.id.fav_moretab_indicator);
		mViewPager = (ViewPager)findViewById(R.id.fav_moretab_viewpager);

		indicator.setScrollBar(new ColorBar(this, getResources().getColor(R.color.color9), 5));
		int selectColorId = R.color.color9;
		int unSelectColorId = R.color.color7;
		// The tab text fades between color9 when selected and color7 when not, which matches the
		// color9 underline bar set just above.
		indicator.setOnTransitionListener(new OnTransitionTextListener().setColorId(this, selectColorId, unSelectColorId));
		indicator.setSplitAuto(false);
		indicatorViewPager = new IndicatorViewPager(indicator, mViewPager);
		viewPagerAdapter = new MyFavouriteTabAdapter(getSupportFragmentManager());
		indicatorViewPager.setAdapter(viewPagerAdapter);
	}
	
	@Override
	public void onClick(View v) {
		if(v.getId() == mIvBack.getId()){//返回
			back();
		}
	}
	
	/**
	 * The system back key and the on-screen back icon both go through back(), so they close the
	 * screen the same way.
	 */
	@Override  
    public void onBackPressed() { 
		back();
    }
	
	private void back(){
		finish();
	}
	
	/**
     * 列表TAB构建
     */
    private class MyFavouriteTabAdapter extends IndicatorFragmentPagerAdapter {

        public MyFavouriteTabAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            // The count must match the two branches below. Position 0 is the live tab, and every
            // other position maps to the VOD fragment and the movie label.
            return 2;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            if (0 == position) {
               return mLiveFragment;
            } else {
                return mVodFragment;
            }
           
        }

        @Override
        public View getViewForTab(int position, View convertView,ViewGroup container) {
            // A recycled view may still hold an earlier tab's text. For that reason the text,
            // gravity, size and padding are set again on every call.
            if (convertView == null) {
                convertView = new TextView(mContext);
            }
            TextView textView = (TextView) convertView;          
            if(0 == position){
            	textView.setText(getResources().getString(R.string.footer_live));
            }else{
            	textView.setText(getResources().getString(R.string.footer_movie));
            }
            textView.setGravity(Gravity.CENTER);
            // setTextSize with one argument uses scaled-pixel units, while setPadding takes raw
            // pixels, so the 32 on each side does not scale with density.
            textView.setTextSize(14);
            textView.setPadding(32, 0, 32, 0);
            return convertView;
        }

    }
	
}

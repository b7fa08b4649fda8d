/*
 * Shows a swipeable guide of full-screen images with a row of indicator dots, and closes when the
 * user taps a button that appears only on the last page. onCreate decodes one bitmap per entry in
 * mListIds. initView then builds one page ImageView and one dot per entry, and the inner adapter
 * hands these prebuilt views to the ViewPager. setCurrentDot writes selectIndex, which the page
 * listener reads to decide when to hide the button or reveal and spin it. The activity registers
 * itself with MyApplication in onCreate and removes itself in onDestroy.
 */
package com.torsazo.sanping.master.fujian.aijiatv.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torsazo.sanping.master.fujian.aijiatv.MyApplication;
import com.torsazo.sanping.master.fujian.aijiatv.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 新手引导界面
 */
public class UserGuideActivity extends Activity {

    private ViewPager   myViewPager;
    private List<View>  mListViews;
    private MyPagerAdapter myAdapter;
    private ImageView[] mDots;
    private ImageView   mIvButton;
    private LinearLayout llDot;
    private static final long DURATION   = 1000 ;
    /**
     * This array sets the bitmap count, the page count, the dot count and the last index (length -
     * 1 = 4) that reveals the button, so adding or removing an id changes all of them together.
     */
    private int  mListIds[] = new int[]{
            R.drawable.common_guide_1,
            R.drawable.common_guide_2,
            R.drawable.common_guide_3,
            R.drawable.common_guide_4,
            R.drawable.common_guide_6
    };
    private Bitmap[] mBtmList ;
    /**
     * Written only by setCurrentDot; it starts at 0 to match the first page.
     */
    private int selectIndex = 0 ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.addActivity(this);
        this.overridePendingTransition(R.anim.guide_left_in,R.anim.guide_right_out);
        setContentView(R.layout.user_guide);
        mIvButton = (ImageView)findViewById(R.id.iv_button);
        llDot = (LinearLayout)findViewById(R.id.llDot);
        mIvButton.setVisibility(View.INVISIBLE);
        // Bitmaps must be decoded before initView, which reads mBtmList[i] for each page; the
        // array is sized from mListIds so the indices line up.
        mBtmList = new Bitmap[mListIds.length];
        for(int i=0;i<mBtmList.length;i++){
            mBtmList[i] = readBitMap(this, mListIds[i]);
        }
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.removeActivity(this);
        System.gc();
    }

    private void initView(){
        mListViews = new ArrayList<View>();
        mDots = new ImageView[mListIds.length];

        // One LayoutParams object is shared by every dot, so the setMargins call inside the loop
        // sets the same 15-pixel side margins on that shared object each time.
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        for(int i=0;i<mListIds.length;i++){
            ImageView pageView = new ImageView(this);
            pageView.setLayoutParams(
                    new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                    )
            );
            pageView.setImageBitmap(mBtmList[i]);
            // FIT_XY stretches each guide image to fill the page and ignores its aspect ratio.
            pageView.setScaleType(ImageView.ScaleType.FIT_XY);
            mListViews.add(pageView);

            ImageView imageView = new ImageView(this);
            mParams.setMargins(15, 0, 15, 0);
            imageView.setLayoutParams(mParams);
            imageView.setImageResource(R.drawable.guide_dot);
            llDot.addView(imageView);

            //获取每个点
            mDots[i] = imageView;
            //设置不选中
            mDots[i].setEnabled(true);
        }

        myAdapter = new MyPagerAdapter();
        myViewPager = (ViewPager)findViewById(R.id.vpGuide);
        myViewPager.setAdapter(myAdapter);

        // Marks dot 0 and sets selectIndex to 0 before the listener is attached, so the initial
        // state matches page 0.
        setCurrentDot(0);

        mIvButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        myViewPager.setCurrentItem(0);
        myViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                //设置当前的点
                setCurrentDot(position);
                // setCurrentDot has already set selectIndex to position; swiping back from page 4
                // to page 3 therefore gives 3 != 4 and hides the button again.
                if(selectIndex!=mListIds.length-1){
                    mIvButton.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Revealing the button only when the scroll comes to rest keeps it from appearing
                // mid-swipe; this runs each time the pager settles on the last page, so the spin
                // replays.
                if (ViewPager.SCROLL_STATE_IDLE == state && selectIndex == mListIds.length-1) {
                    // 切换结束
                    mIvButton.setVisibility(View.VISIBLE);
                    // The pivot is the button's own centre (half its width, half its height), so
                    // it turns one full circle in place over DURATION, 1000 ms.
                    RotateAnimation anim = new RotateAnimation(0,360,mIvButton.getWidth()/2 ,mIvButton.getHeight()/2);
                    anim.setDuration(DURATION);
                    mIvButton.startAnimation(anim);
                }
            }
        });
    }

    /**
     * Enables every dot and then disables only the selected one, so the disabled state marks the
     * current page; position must lie in 0..mDots.length - 1 or the array index throws.
     */
    private void setCurrentDot(int position){
        selectIndex = position;
        for (ImageView mDot : mDots) {
            mDot.setEnabled(true);
        }
        mDots[position].setEnabled(false);
    }

    /**
     * Works over the prebuilt mListViews: pages are added to and removed from the pager, not
     * recreated, and each page view also serves as its own key object, so isViewFromObject
     * compares by identity.
     */
    private class MyPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mListViews.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0==arg1;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(mListViews.get(position));
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(mListViews.get(position), 0);
            return mListViews.get(position);
        }

        @Override
        public void finishUpdate(View container) {
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            // Returning null saves no adapter state, and restoreState has nothing to restore.
            return null;
        }

        @Override
        public void startUpdate(View container) {
        }
    }

    /**
     * Decodes a raw resource as RGB_565, which uses 2 bytes per pixel instead of the 4 of
     * ARGB_8888. The purgeable and input-shareable options are deprecated, hence the suppression.
     * The finally block closes the stream whether decoding returns or throws, and ignores any
     * close failure.
     */
    @SuppressWarnings("deprecation")
    private Bitmap readBitMap(Context context, int resId){
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        //获取资源图片
        InputStream is = context.getResources().openRawResource(resId);
        try {
            return BitmapFactory.decodeStream(is,null,opt);
        } finally {
            try {
                is.close();
            } catch (IOException e) {
            }
        }
    }
}

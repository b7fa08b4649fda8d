/*
 * Builds a swipeable remote-control button panel. The constructor picks tablet or phone page
 * layouts. startViewPager inflates the three pages, puts them in a ViewPager inside a host layout
 * added to the container, and adds one indicator dot per page. The nested listener keeps the dots
 * in step with the selected page and watches drags on the last page. startViewPager must run
 * before onVoiceInputBack, because the adapter that receives voice text is created there.
 */
package com.torsazo.ivideoremotecontrol.remote;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dalsanex.dvt4.frame.util.UITool;
import com.torsazo.ivideoremotecontrol.R;
import com.torsazo.ivideoremotecontrol.remote.adapter.RemoteButtonPagerAdapterDH;

import java.util.ArrayList;

public class RemoteButtonViewPagerDH {

	private LinearLayout containerView;//最大的父布局
	private Context mContext;//上下文对象
	private RelativeLayout viewLayout;//第一层布局
	private ArrayList<View> pageViews;//三个小的View集合
	private ViewPager viewPager;//ViewPager对象
	private RemoteButtonPagerAdapterDH mButtonPagerAdapter;//适配器
	
	/**
	 * 定义显示pager点的icon
	 */
	private int[] icons = new int[] { R.drawable.remote_progress_bar_1,R.drawable.remote_progress_bar_2 };
	/**
	 * 显示三个View
	 */
	private int[] views = new int[] { R.layout.remote_button_v1,R.layout.remote_button_v2,R.layout.remote_button_v3 };
	//存放点的ImageView数组
	private ImageView[] imagePoints;
	//用来存放pager点的布局
	private LinearLayout viewGroupPoints;

	/**
	 * 初始化本地变量
	 */
	public RemoteButtonViewPagerDH(Context context,LinearLayout view) {
		mContext = context;
		// 根据当前设备来决定加载不同的布局
		if(!RemoteBaseActivity.isTablet(mContext)){
		// Both arrays hold three layouts, so there are three pages and three dots on either
		// device.
		views = new int[] { R.layout.phone_remote_button_v1,R.layout.phone_remote_button_v2,R.layout.phone_remote_button_v3 };}
		containerView = view;
	}
	/**
	 * 开始加载ViewPager
	 */
	public void startViewPager() {
		LayoutInflater inflater = LayoutInflater.from(mContext);
		pageViews = new ArrayList<View>();
		for (int i = 0; i < views.length; i++) {
			// Inflating with a null parent means each page's root layout params from XML are not
			// applied here; the adapter decides how pages are attached.
			pageViews.add(inflater.inflate(views[i], null));
		}
		viewLayout = (RelativeLayout) inflater.inflate(R.layout.remote_view_page, null);

		viewPager = (ViewPager) viewLayout.findViewById(R.id.remoteButtonViewPager);//viapager

		// There is one dot per page, and the dot array shares indices with pageViews, which
		// onPageSelected relies on.
		imagePoints = new ImageView[pageViews.size()];//点
		//装点的布局，将点装进去
		viewGroupPoints = (LinearLayout) viewLayout.findViewById(R.id.viewGroupPoints);


		for (int i = 0; i < pageViews.size(); i++) {
			//实例化点
			ImageView imageView = new ImageView(mContext);

			//给点添加点的样式布局
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			if (RemoteBaseActivity.isTablet(mContext)) {
				// Margins are passed as raw pixels while width and height below are converted from
				// dp, so the dot spacing does not scale with screen density.
				params.setMargins(32, 0, 32, 130);
			}else {
				params.setMargins(15, 0, 15, 44);
			}
			params.width = UITool.dip2px(mContext, 12);
			params.height = UITool.dip2px(mContext, 5);
			imageView.setLayoutParams(params);
			//将点保存到集合中
			imagePoints[i] = imageView;
			// The pager starts on page 0, so only the first dot starts with the selected icon.
			if (i == 0) {//默认是第1个点
				imagePoints[i].setBackgroundResource(icons[0]);
			} else {
				imagePoints[i].setBackgroundResource(icons[1]);
			}
			//将每个点添加到层布局中装着
			viewGroupPoints.addView(imagePoints[i]);
		}
		//将viewPage布局添加到最大的布局上
		containerView.addView(viewLayout);

		//适配器
		mButtonPagerAdapter = new RemoteButtonPagerAdapterDH(mContext, pageViews);
		//装子布局
		viewPager.setAdapter(mButtonPagerAdapter);
		//添加监听器
		viewPager.setOnPageChangeListener(new OnRemotePageChangeListener());
	}

	// 收到语音识别的回调结果
	public void onVoiceInputBack(String result) {
		// Throws a NullPointerException if startViewPager has not run yet, since the adapter is
		// only created there.
		mButtonPagerAdapter.setTextForInput(result);
		mButtonPagerAdapter.sendInputText();
	}

	/**
	 * 监听页面变化的监听器
	 */
	class OnRemotePageChangeListener implements ViewPager.OnPageChangeListener {

		/**
		 * Stays -1 until onPageSelected first fires, so drags before any page change are not
		 * tracked.
		 */
		int index = -1;
		/**
		 * Drag progress on the last page: 0 means none, 1 means dragging, and 2 means a drag ended
		 * in IDLE with no SETTLING in between.
		 */
		int proress = 0;
		@Override
		public void onPageScrollStateChanged(int arg0) {
			// msg only feeds the log line below.
			String msg="";
			switch (arg0) {
			case ViewPager.SCROLL_STATE_IDLE:
				msg = "IDLE";
				break;
			case ViewPager.SCROLL_STATE_DRAGGING:
				msg = "DRAGGING";
				break;
			case ViewPager.SCROLL_STATE_SETTLING:
				msg = "SETTLING";
				break;
			}
			Log.i("rob", "onPageScrollStateChanged:"+msg);

			// With three pages the last index is 2. On that page DRAGGING then IDLE moves progress
			// 1 to 2, which logs and resets, while DRAGGING then SETTLING drops it back to 0.
			if(index == views.length - 1){
				switch(arg0) {
				case ViewPager.SCROLL_STATE_IDLE:
					if (proress == 1) {
						proress = 2;
					}
					break;
				case ViewPager.SCROLL_STATE_DRAGGING:
					proress = 1;
					break;
				case ViewPager.SCROLL_STATE_SETTLING:
					proress = 0;
					break;
				}
			}
			if (proress == 2) {
				proress = 0;
				Log.i("rob", "此时页面跳转");
			}
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		//页面选中滚动到哪
		@Override
		public void onPageSelected(int arg0) {
			// Records the page for the drag tracking above, then gives the selected dot icons[0]
			// and every other dot icons[1].
			index = arg0;
			// 遍历数组让当前选中图片下的小圆点设置为当前的背景图片
			for (int i = 0; i < imagePoints.length; i++) {
				if (arg0 != i) {
					imagePoints[i].setBackgroundResource(icons[1]);
				} else {
					imagePoints[arg0].setBackgroundResource(icons[0]);
				}
			}
		}
	}
}

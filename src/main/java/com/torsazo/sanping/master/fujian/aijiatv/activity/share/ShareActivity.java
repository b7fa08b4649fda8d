/*
 * Hosts the share board for text passed in by other screens. start packs the text and a flag for
 * the platform list into the intent, and onCreate reads them back. The board opens on the first
 * window focus gain. The activity then finishes in any of four cases: a platform callback arrives,
 * the board is dismissed, or the user comes back through onResume without onActivityResult having
 * fired. The three flags track whether the board has opened, whether a result came back, and
 * whether the first resume has passed.
 */
package com.torsazo.sanping.master.fujian.aijiatv.activity.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.torsazo.sanping.master.fujian.aijiatv.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;

import java.lang.ref.WeakReference;

/**
 * 本界面主要用户接收从其他activity传递过来的分享内容，用于弹出分享层并展开分享操作。
 */

public class ShareActivity extends Activity {

	public static final String EXTRA_SHARE_CONTENT = "shareContent";
	public static final String EXTRA_WITH_SINA = "withSina";
	
	private String mShareContent;
	private boolean mWithSina;
	private UMShareListener mShareListener;
	
	private boolean isShown = false;	// 是否已经展开分享面板
	private boolean mResultReceived = false;	// 是否从分享平台返回
	private boolean mFirstIn = true;
	
	public static void start(Context context, String shareContent, boolean withSina) {
		Intent shareIntent = new Intent(context, ShareActivity.class);
		shareIntent.putExtra(EXTRA_SHARE_CONTENT, shareContent);
		shareIntent.putExtra(EXTRA_WITH_SINA, withSina);
		context.startActivity(shareIntent);
	}
	
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mShareListener = new CustomShareListener(this);
		Intent intent = getIntent();
		// With no intent the activity ends at once, and the share text and flag stay unset.
		if (intent == null) {
			finish();
			return;
		}
		
		mShareContent = intent.getStringExtra(EXTRA_SHARE_CONTENT);
		mWithSina = intent.getBooleanExtra(EXTRA_WITH_SINA, false);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// onActivityResult runs before onResume when a platform returns, so mResultReceived is
		// already set; the first resume, before the board opens, is skipped by mFirstIn.
		if (!mFirstIn && !mResultReceived) {
			// 非首次进入，并且没有收到分享回调，则表示没有分享即关闭层
			finish();
		}
		mFirstIn = false;
	}
	
	/**
	 * 弹出分享面板
	 */
	private void openShareBoard() {
		UMImage image = new UMImage(this,R.drawable.ic_launcher);
		// The web card uses a fixed link, the launcher icon as thumbnail, the share text as title
		// and the app name as description.
		UMWeb web = new UMWeb("http://download.example/GetDownloadInfoActionpgAction.action?osType=IOS7UP");
		web.setThumb(image); //缩略图
		web.setTitle(mShareContent);							//标题
		web.setDescription(getResources().getString(R.string.app_name));
		
		ShareBoardConfig config = new ShareBoardConfig();
		// Any dismissal of the board finishes this activity.
		config.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				finish();
			}
		});
		config.setIndicatorVisibility(false);
		
		SHARE_MEDIA[] medias;
		// Both lists hold four platforms; with the flag on, SINA takes the place of QQ.
		if (mWithSina) {
			medias = new SHARE_MEDIA[] {
				SHARE_MEDIA.WEIXIN, 
				SHARE_MEDIA.WEIXIN_CIRCLE,
				SHARE_MEDIA.SINA,
				SHARE_MEDIA.QZONE,
			};
		} else {
			medias = new SHARE_MEDIA[] {
				SHARE_MEDIA.WEIXIN, 
				SHARE_MEDIA.WEIXIN_CIRCLE,
				SHARE_MEDIA.QZONE,
				SHARE_MEDIA.QQ,
			};
		}
		
		new ShareAction(this)
				.withText(mShareContent)
				.withMedia(web)
				.setDisplayList(medias)
				.setCallback(mShareListener)
				.open(config);
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Opening waits for window focus because a popup needs an attached window; isShown stops
		// later focus gains, such as returning from a platform, from reopening the board.
		if (hasFocus && !isShown) {
			openShareBoard();
			isShown = true;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes the platform's result to the share SDK so that it can fire the listener
		// callbacks.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
		mResultReceived = true;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the share SDK's resources held for this activity.
		UMShareAPI.get(this).release();
	}
	
	private static final class CustomShareListener implements UMShareListener {

		/**
		 * A weak reference, so the listener does not keep the activity reachable; each callback
		 * does nothing once it has been collected.
		 */
		private final WeakReference<Activity> mActivity;

	    CustomShareListener(Activity activity) {
	        mActivity = new WeakReference<Activity>(activity);
	    }

		@Override
		public void onStart(SHARE_MEDIA share_media) {
		}

		@Override
		public void onResult(SHARE_MEDIA share_media) {
			Activity activity = mActivity.get();
			if (activity != null) {
				Toast.makeText(activity, activity.getResources().getString(R.string.share_success_la), Toast.LENGTH_SHORT).show();
				activity.finish();
			}
		}

		@Override
		public void onError(SHARE_MEDIA share_media, Throwable throwable) {
			Activity activity = mActivity.get();
			if (activity != null) {
				Toast.makeText(activity, activity.getResources().getString(R.string.share_fail_la), Toast.LENGTH_SHORT).show();
				activity.finish();
			}
		}

		@Override
		public void onCancel(SHARE_MEDIA share_media) {
			Activity activity = mActivity.get();
			if (activity != null) {
				Toast.makeText(activity, activity.getResources().getString(R.string.share_cancel_la), Toast.LENGTH_SHORT).show();
				activity.finish();
			}
		}
	    
	}
}

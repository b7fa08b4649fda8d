/*
 * Shows a language picker over a fixed list of Chinese and English. A tap only moves the highlight
 * in memory. OK saves the choice under "locale.language", closes the other activities, finishes
 * the host and starts StartActivity again so the app restarts with it. Cancel closes the dialog
 * without saving.
 */
package com.torsazo.sanping.master.fujian.aijiatv.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.dalsanex.dvt4.frame.util.UITool;
import com.dalsanex.dvt4.system.PreferenceService;
import com.dalsanex.dvt4.system.config.AppLanguage;
import com.torsazo.sanping.master.fujian.aijiatv.R;
import com.torsazo.sanping.master.fujian.aijiatv.StartActivity;
import com.torsazo.sanping.master.fujian.aijiatv.activity.ActivityTaskManager;
import com.torsazo.sanping.master.fujian.aijiatv.dialog.adapter.LanguageGridAdapter;

import java.util.ArrayList;

/**
 * 语言设置界面
 * 
 */
public class DlgLanguageSetting extends Dialog implements View.OnClickListener {
	private ArrayList<String> mNames = new ArrayList<String>();
	private Context mContext;
	private String mLanguage;
	private GridView mGridView;
	private LanguageGridAdapter mAdapter = null;

	private Activity mActivity;

	public DlgLanguageSetting(Context context, int theme, String language) {
		super(context, theme);
		mContext = context;
		// The context must be an Activity; the cast fails for any other context.
		mActivity = (Activity) mContext;
		mLanguage = language;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.selectcity);
		((TextView) findViewById(R.id.tvDlgSCTitle)).setText(mContext
				.getString(R.string.sysconf_languageSetting));
		findViewById(R.id.btnOk).setOnClickListener(this);
		findViewById(R.id.btnCancel).setOnClickListener(this);
		mGridView = (GridView) findViewById(R.id.gridView1);
		initLanguageData();
		if(mNames != null && mNames.size() >0 ){
			// The height grows with half the list size; with the two names it is 50 * (1 + 2) +
			// 100 = 250 dp.
			int layoutHeight = UITool.dip2px(mContext, 50*(mNames.size()/2 + 2) + 100 );
			findViewById(R.id.rl).setLayoutParams(new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT, layoutHeight));
		}
		
		// The adapter is created only once, so later onCreate calls keep the existing adapter.
		if (mAdapter == null) {
			mAdapter = new LanguageGridAdapter(mContext, mNames, mLanguage);
			mGridView.setAdapter(mAdapter);
		}
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The choice is kept only in memory until OK is pressed.
				mLanguage = mNames.get(position);
				mAdapter.setLanguage(mLanguage);
				mAdapter.notifyDataSetChanged();
			}
		});
	}

	private void initLanguageData() {
		mNames.clear();
		mNames.add(AppLanguage.CHINESE_LANGUAGE);
		mNames.add(AppLanguage.ENGLISH_LANGUAGE);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnOk) {
			// The preference is written before the restart so StartActivity reads the new
			// language.
			PreferenceService.putString("locale.language", mLanguage);
			// 关闭除当前之外所有的Activity
			ActivityTaskManager.getInstance().closeAllActivityExceptOne(
					mActivity.getLocalClassName());
			// The dialog is cancelled before its host activity is finished.
			cancel();
			mActivity.finish();
			Intent intent = new Intent(mContext, StartActivity.class);
			mContext.startActivity(intent);

		} else if (v.getId() == R.id.btnCancel) {
			cancel();
		}

	}
}

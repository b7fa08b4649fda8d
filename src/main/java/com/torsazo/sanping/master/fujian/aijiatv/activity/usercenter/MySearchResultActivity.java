/*
 * Displays a bill-lookup result passed entirely through intent extras: user number, account name,
 * area code and a balance prefixed with a fullwidth currency sign. Nothing is fetched here. The
 * activity is registered with MyApplication for its lifetime, and the back icon finishes it.
 */
package com.torsazo.sanping.master.fujian.aijiatv.activity.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torsazo.sanping.master.fujian.aijiatv.MyApplication;
import com.torsazo.sanping.master.fujian.aijiatv.R;

/**
 * 缴费查询结果：显示查到的用户号、客户名称、地区和账户余额
 */
public class MySearchResultActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Paired with removeActivity in onDestroy.
		MyApplication.addActivity(this);
		setContentView(R.layout.my_search_result);
		Intent intent = getIntent();
		((TextView) findViewById(R.id.tv_result_user_no)).setText(intent.getStringExtra("userNo"));
		((TextView) findViewById(R.id.tv_result_acc_name)).setText(intent.getStringExtra("accName"));
		((TextView) findViewById(R.id.tv_result_area_code)).setText(intent.getStringExtra("areaCode"));
		((TextView) findViewById(R.id.tv_result_balance)).setText("\uffe5" + intent.getStringExtra("balance"));
		// Back only finishes this screen.
		ImageView back = (ImageView) findViewById(R.id.iv_search_result_back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MyApplication.removeActivity(this);
	}
}

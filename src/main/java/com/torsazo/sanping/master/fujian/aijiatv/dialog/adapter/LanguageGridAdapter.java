package com.torsazo.sanping.master.fujian.aijiatv.dialog.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torsazo.sanping.master.fujian.aijiatv.R;

import java.util.ArrayList;

/**
 * 语言选择网格：每格一个语言名称，选中的语言以高亮颜色显示
 */
public class LanguageGridAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<String> mNames;
	private String mLanguage;

	public LanguageGridAdapter(Context context, ArrayList<String> names, String language) {
		mContext = context;
		mNames = names;
		mLanguage = language;
	}

	public void setLanguage(String language) {
		mLanguage = language;
	}

	@Override
	public int getCount() {
		return mNames.size();
	}

	@Override
	public Object getItem(int pos) {
		return mNames.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		TextView tv = convertView == null ? new TextView(mContext) : (TextView) convertView;
		tv.setGravity(Gravity.CENTER);
		tv.setPadding(0, 20, 0, 20);
		tv.setText(mNames.get(pos));
		tv.setTextColor(mContext.getResources().getColor(
				mNames.get(pos).equals(mLanguage) ? R.color.yellow : R.color.white));
		return tv;
	}
}

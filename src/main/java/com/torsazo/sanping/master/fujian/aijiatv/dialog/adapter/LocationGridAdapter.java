/*
 * Adapter for a text grid where codes and names are parallel lists. Each cell shows the name, and
 * the cell whose code equals the selected code is coloured yellow while the others are white.
 */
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
 * 城市选择网格：codes 与 names 两个列表按位置对应，选中的城市以高亮颜色显示
 */
public class LocationGridAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<String> mCodes;
	private ArrayList<String> mNames;
	/**
	 * Starts as the first code; with empty lists it stays null and no cell is highlighted.
	 */
	private String mSelectCode;

	public LocationGridAdapter(Context context, ArrayList<String> codes, ArrayList<String> names) {
		mContext = context;
		mCodes = codes;
		mNames = names;
		if (codes.size() > 0) {
			mSelectCode = codes.get(0);
		}
	}

	public void setSelectCity(String code) {
		mSelectCode = code;
	}

	@Override
	public int getCount() {
		// The count comes from names, so codes must be at least as long or getView fails on the
		// missing index.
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
		// Reuses the recycled cell when one is given, and resets every property so leftovers from
		// its previous position are overwritten.
		TextView tv = convertView == null ? new TextView(mContext) : (TextView) convertView;
		tv.setGravity(Gravity.CENTER);
		tv.setPadding(0, 20, 0, 20);
		tv.setText(mNames.get(pos));
		tv.setTextColor(mContext.getResources().getColor(
				mCodes.get(pos).equals(mSelectCode) ? R.color.yellow : R.color.white));
		return tv;
	}
}

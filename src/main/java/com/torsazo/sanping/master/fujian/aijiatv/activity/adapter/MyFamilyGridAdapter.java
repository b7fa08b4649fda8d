/*
 * Fills a grid of the user's families plus one trailing cell for adding or joining a family, so
 * the count is one more than the list size. Family cells cycle through four house icons by
 * position. onItemClick either opens the add/join dialog or starts the family detail screen,
 * passing the icon and colour that match the cell's place in that cycle.
 */
package com.torsazo.sanping.master.fujian.aijiatv.activity.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsanex.dvt4.logic.portal.xmpp.bean.BeanFriendsByGroupId;
import com.dalsanex.dvt4.logic.portal.xmpp.bean.BeanGroupInfo;
import com.torsazo.sanping.master.fujian.aijiatv.R;
import com.torsazo.sanping.master.fujian.aijiatv.activity.usercenter.MyFamilyDetailActivity;
import com.torsazo.sanping.master.fujian.aijiatv.dialog.DlgAddOrJoinFamily;

import java.util.ArrayList;

public class MyFamilyGridAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<BeanGroupInfo> list;
	private int [] icons = {
			R.drawable.personal_family_list_icon_house_yellow,
			R.drawable.personal_family_list_icon_house_red,
			R.drawable.personal_family_list_icon_house_green,
			R.drawable.personal_family_list_icon_house_blue };
	private int [] icons_line = {
			 R.drawable.personal_family_line_icon_house_yellow,
			 R.drawable.personal_family_line_icon_house_red,
			 R.drawable.personal_family_line_icon_house_green,
			 R.drawable.personal_family_line_icon_house_blue };

	private int [] colors = {
			R.color.my_family_yellow,
			R.color.my_family_red,
			R.color.my_family_green,
			R.color.my_family_blue };
	private ArrayList<BeanFriendsByGroupId> friendsList;
	
	/**
	 * The list is read directly on every call, so the caller's changes show after
	 * notifyDataSetChanged.
	 */
	public MyFamilyGridAdapter(Context context, ArrayList<BeanGroupInfo> list) {
		this.context = context;
		this.list = list;
	}
	
	@Override
	public int getCount() {
		
		return list.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		// The trailing add cell has no data item and yields null.
		return position < list.size() ? list.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// The two layouts are told apart by familyName, which only family cells set. A recycled
		// view is reused only when its kind matches the row; otherwise a fresh one is inflated, so
		// the add layout is never bound as a family.
		if (convertView == null
				|| (((ViewHolder) convertView.getTag()).familyName == null) != (position == list.size())) {
			if (position == list.size()) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.item_family_add, null);
				holder = new ViewHolder();
				holder.index = position;
				holder.parent = (RelativeLayout) convertView.findViewById(R.id.item_family_parent);
				convertView.setTag(holder);
			} else {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.item_family_grid, null);
				holder = new ViewHolder();
				holder.index = position;
				holder.parent = (RelativeLayout) convertView.findViewById(R.id.item_family_parent);
				holder.familyIcon = (ImageView) convertView.findViewById(R.id.iv_family_item_icon);
				holder.familyName = (TextView) convertView.findViewById(R.id.tv_family_name);
				convertView.setTag(holder);
			}
		} else {
			holder = (ViewHolder) convertView.getTag();
			holder.index = position;
		}
		if (position < list.size()) {
			BeanGroupInfo bean = list.get(position);
			holder.bean = bean;
			holder.familyName.setText(bean.getGroupName());
			// Position picks one of four icons in turn: row 5 gives 5 % 4 = 1, the second
			// drawable.
			int indx = holder.index % 4;
			holder.familyIcon.setBackgroundResource(icons[indx]);
		}
		return convertView;
	}
	
	/**
	 * Holder of the most recently tapped cell, kept after the click.
	 */
	public ViewHolder currentHolder;  
	public void onItemClick(View view) {
		currentHolder = (ViewHolder) view.getTag();
		// The pressed cell keeps the selected background; nothing here restores it.
		currentHolder.parent.setBackgroundResource(R.color.mine_family_selected);
		if (currentHolder.index == list.size()) {
			DlgAddOrJoinFamily dialog = new DlgAddOrJoinFamily(context, R.style.dialog);
			dialog.show();
		} else {
			Intent intent = new Intent(context, MyFamilyDetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("id", currentHolder.bean.getGroupID());
			bundle.putString("name", currentHolder.bean.getGroupName());
			bundle.putString("psw", currentHolder.bean.getVerification());
			// Uses the same modulo as the grid icon, so the detail screen gets the line icon and
			// colour of the clicked house.
			bundle.putInt("icon", icons_line[currentHolder.index % 4]);
			bundle.putInt("color", colors[currentHolder.index % 4]);
			bundle.putSerializable("list", friendsList);
			intent.putExtras(bundle);
			context.startActivity(intent);
		}
	}

	public class ViewHolder {
		int index;
		ImageView familyIcon;
		TextView familyName;
		public RelativeLayout parent;
		BeanGroupInfo bean;
	}
}

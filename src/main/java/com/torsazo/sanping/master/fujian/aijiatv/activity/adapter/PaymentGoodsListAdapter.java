/*
 * Lists purchasable goods. Each row is inflated from item_payment_goods once and its three text
 * views are cached in a ViewHolder tag. Every getView rebinds the row with the good's name, its
 * price after a fullwidth currency sign, and its description.
 */
package com.torsazo.sanping.master.fujian.aijiatv.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalsanex.dvt4.logic.portal.pay.bean.BeanGood;
import com.torsazo.sanping.master.fujian.aijiatv.R;

import java.util.ArrayList;

/**
 * 可订购商品列表：名称、价格、说明
 */
public class PaymentGoodsListAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	/**
	 * The list is held by reference; a null list gives zero rows.
	 */
	private ArrayList<BeanGood> mGoodList;

	public PaymentGoodsListAdapter(Context context, ArrayList<BeanGood> goodList) {
		mInflater = LayoutInflater.from(context);
		mGoodList = goodList;
	}

	@Override
	public int getCount() {
		return mGoodList == null ? 0 : mGoodList.size();
	}

	@Override
	public Object getItem(int position) {
		return mGoodList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_payment_goods, parent, false);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.tv_goods_name);
			holder.price = (TextView) convertView.findViewById(R.id.tv_goods_price);
			holder.des = (TextView) convertView.findViewById(R.id.tv_goods_des);
			convertView.setTag(holder);
		} else {
			// The tag is always the ViewHolder set when the row was first inflated.
			holder = (ViewHolder) convertView.getTag();
		}
		BeanGood good = mGoodList.get(position);
		holder.name.setText(good.goodName);
		// goodPrices is appended as is, so a value of 30 shows as the sign followed by 30, with no
		// number formatting.
		holder.price.setText("\uffe5" + good.goodPrices);
		holder.des.setText(good.goodDes);
		return convertView;
	}

	private static final class ViewHolder {
		TextView name;
		TextView price;
		TextView des;
	}
}

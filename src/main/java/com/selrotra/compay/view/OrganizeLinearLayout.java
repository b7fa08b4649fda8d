/*
 * Builds a list of payment-channel rows from CollectAccount items. setOrganizeDatas inflates one
 * row per item, or only the first three plus a "more" row when there are more than three and the
 * list is not expanded. Each row carries its index as a tag and has an ItemClickListener. The
 * selection is kept in selectedIndex, and updateChoice redraws it by finding rows through that
 * tag. MoreClickListener appends the remaining rows later.
 */
package com.selrotra.compay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import compay.bosssoft.com.compay.R;
import compay.selrotra.com.compayconnprovider.model.CollectAccount;
import compay.selrotra.com.compayconnprovider.model.PayType;

import java.util.List;

public class OrganizeLinearLayout extends LinearLayout {
	/**
	 * Number of rows shown before the "more" row; MoreClickListener's loop uses the same number,
	 * 3, directly.
	 */
	private final int maxVisible = 3;
	/**
	 * Index of the checked row; it starts at the first item and ItemClickListener rewrites it on
	 * each click.
	 */
	public int selectedIndex = 0;
	public boolean expanded = false;
	
	public List<CollectAccount> items;

	public OrganizeLinearLayout(Context context) {
		super(context);
	}

	public OrganizeLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public final View createItemView(int index) {
		View view = null;
		
		// If items is null or empty, nothing is inflated and null is returned; otherwise index
		// must be a valid position in items.
		if (items!=null && !items.isEmpty()) {
			CollectAccount item = items.get(index);
			
			PayType payType = PayType.getInstance(item.bankOrgCode);
						
			view = LayoutInflater.from(getContext()).inflate(R.layout.bs_item_pay_organize, null);
			
			ImageView orgIcon = (ImageView) view.findViewById(R.id.organize_icon);
			TextView orgName = (TextView) view.findViewById(R.id.organize_name);
			TextView orgDescription = (TextView) view.findViewById(R.id.organize_description);
			ImageView choiceBtn = (ImageView) view.findViewById(R.id.choice_btn);
			
			String orgCode = payType.organizeCode;
			// Default icon, kept when the channel code matches none of the four known channels.
			int resId = R.drawable.bs_ccb;
			if (orgCode.equals(PayType.CCB.organizeCode)){
				resId = R.drawable.bs_ccb;
			} else if (orgCode.equals(PayType.CUP.organizeCode)){
				resId = R.drawable.bs_cup;
			} else if (orgCode.equals(PayType.WCPAY.organizeCode)){
				resId = R.drawable.bs_wcpay;
			} else if (orgCode.equals(PayType.ZFB.organizeCode)){
				resId = R.drawable.bs_zfb;
			}
			orgIcon.setImageResource(resId);
			orgName.setText(payType.organizeName);
			orgDescription.setText(payType.organizeDescription);
			// A row created for the current selectedIndex is drawn already checked, so rows
			// appended later by MoreClickListener show the right state.
			if (selectedIndex==index) {
				choiceBtn.setImageResource(R.drawable.bs_pay_order_choiced);
			} else {
				choiceBtn.setImageResource(R.drawable.bs_pay_order_choice);
			}
			
			// set listener
			view.setOnClickListener(new ItemClickListener(this,index));
			// The boxed Integer tag is what updateChoice looks up with findViewWithTag, so each
			// index should belong to only one attached row.
			view.setTag(index);
		}
		return view;
	}
	public final void updateChoice(int index, boolean select) {
		// Searches this layout and its children for the first view whose tag equals the boxed
		// index.
		View view = findViewWithTag(index);
		ImageView choiceBtn = (ImageView)view.findViewById(R.id.choice_btn);
		if (select) {
			choiceBtn.setImageResource(R.drawable.bs_pay_order_choiced);
		} else {
			choiceBtn.setImageResource(R.drawable.bs_pay_order_choice);
		}
	}
	public void setOrganizeDatas(List<CollectAccount> items) {
		
		if (items!=null && !items.isEmpty()) {
			// Rows that are already present are not removed, so each call appends a new set of
			// rows.
			this.items = items;
			
		    // Example: with 5 items and expanded false, rows 0–2 plus the "more" row are added;
		    // with 3 items, all three rows are added and no "more" row.
		    if (this.items.size() > maxVisible && !expanded) {
		        for (int i=0;i<maxVisible;i++) {
		        	addView(createItemView(i));
		        }
		        View more = LayoutInflater.from(getContext()).inflate(R.layout.bs_item_pay_organize_more, null);
		        more.setOnClickListener(new MoreClickListener(this));
		        addView(more);
		    } else {
		        for (int i=0;i<this.items.size();i++){
		        	addView(createItemView(i));
		        }
		    }
		}
	}

}

/*
 * Click handler for the "more" row: it marks the owner as expanded, removes that row and appends
 * the rows not shown yet.
 */
package com.selrotra.compay.view;

import android.view.View;

final class MoreClickListener implements View.OnClickListener {
	final OrganizeLinearLayout owner;
	MoreClickListener(OrganizeLinearLayout	owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View moreRow) {
		owner.expanded = true;
        moreRow.setVisibility(View.GONE);
        owner.removeView(moreRow);
        // Starts at 3, the number of rows setOrganizeDatas has already added, so only the
        // remaining items are appended.
        for (int i=3;i<owner.items.size();i++){
        	owner.addView(owner.createItemView(i));
        }
	}
}

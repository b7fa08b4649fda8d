/*
 * Click handler for one row of OrganizeLinearLayout: it clears the mark on the currently selected
 * row, stores its own position as the selection, then marks its own row.
 */
package com.selrotra.compay.view;

import android.view.View;

final class ItemClickListener implements View.OnClickListener {
	final int position;
	final OrganizeLinearLayout owner;
	ItemClickListener(OrganizeLinearLayout	owner,int	position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		owner.updateChoice(owner.selectedIndex,false);
		owner.selectedIndex = position;
		owner.updateChoice(owner.selectedIndex, true);
	}
}

/*
 * Forwards a click on the reload view to the owner's ReloadListener, which must already be set.
 */
package com.selrotra.compay.view;

import android.view.View;

final class ReloadClickListener implements View.OnClickListener {
	final LoadFailedView owner;
	ReloadClickListener(LoadFailedView	owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		this.owner.reloadListener.onReload();
	}
}

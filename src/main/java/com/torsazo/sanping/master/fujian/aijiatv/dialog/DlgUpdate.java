/*
 * Update prompt: OK opens the update progress screen, while Cancel dismisses and then reports a
 * cancel. A stored update flag of "1" removes Cancel.
 */
package com.torsazo.sanping.master.fujian.aijiatv.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.dalsanex.dvt4.frame.data.DataManager;
import com.dalsanex.dvt4.logic.portal.system.bean.BeanUpdateInfo;
import com.dalsanex.dvt4.logic.portal.system.entity.DUpdateInfo;
import com.torsazo.sanping.master.fujian.aijiatv.R;
import com.torsazo.sanping.master.fujian.aijiatv.activity.usercenter.DialogUpdateProgressActivity;

public class DlgUpdate extends Dialog implements View.OnClickListener {

	private Context context;
	private DialogInterface.OnCancelListener listener;

	public DlgUpdate(Context context, int theme, DialogInterface.OnCancelListener listener) {
		super(context, theme);
		this.context = context;
		this.listener = listener;
		// The content is set inside the constructor, so the buttons can be looked up right away.
		setContentView(R.layout.updatedlg);

		findViewById(R.id.btnCancel).setOnClickListener(this);
		findViewById(R.id.btnOk).setOnClickListener(this);

		String flag = ((BeanUpdateInfo) (DataManager.getInstance()
				.getData(DUpdateInfo.class))).getFlag();

		// With flag "1" only OK remains on screen, though back still dismisses.
		if ("1".equals(flag)) {
			findViewById(R.id.btnCancel).setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnCancel) {
			finishSelf();
			// The cancel listener is called after dismissing, and only from this button.
			listener.onCancel(this);
		} else if (v.getId() == R.id.btnOk) {
			Intent it = new Intent(context, DialogUpdateProgressActivity.class);
			context.startActivity(it);
			dismiss();
		}
	}
	
	@Override
	public void onBackPressed() {
		// Back only dismisses; the stored cancel listener is not called.
		finishSelf();
	}

	private void finishSelf() {
		dismiss();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Makes sure the dialog is dismissed whenever it stops.
		finishSelf();
	}
}

/*
 * Offers three skin choices. Clicking one passes that choice's string resource text to the
 * listener, and the dialog then closes.
 */
package com.torsazo.sanping.master.fujian.aijiatv.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.torsazo.sanping.master.fujian.aijiatv.R;

public class OnSkinChangeDialog extends Dialog implements View.OnClickListener {
	
	private TextView tvCoke;
	private TextView tvFenta;
	private TextView tvSprite;
	
	private onSkinChangeBackListener mListener;
	

	public OnSkinChangeDialog(Context context, int theme, onSkinChangeBackListener l) {
		super(context, theme);
		
		mListener = l;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.onskinchange);
		
		tvCoke = (TextView)findViewById(R.id.tvSkin_coke);
		tvFenta = (TextView)findViewById(R.id.tvSkin_fenta);
		tvSprite = (TextView)findViewById(R.id.tvSkin_sprite);
		
		tvCoke.setOnClickListener(this);
		tvFenta.setOnClickListener(this);
		tvSprite.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		// The value passed is the localized resource string, so the receiver must compare it
		// against the same resources.
		if(v.getId() == tvCoke.getId()) {
			mListener.onSkinChangeBack(getContext().getResources().getString(R.string.sysconf_skin_coke));
		} else if(v.getId() == tvFenta.getId()) {
			mListener.onSkinChangeBack(getContext().getResources().getString(R.string.sysconf_skin_fenta));
		} else if(v.getId() == tvSprite.getId()) {
			mListener.onSkinChangeBack(getContext().getResources().getString(R.string.sysconf_skin_sprite));
		}
		
		// Runs after every click, including on views other than the three choices, though only
		// those three have this listener.
		dismiss();
	}
	
	
	public interface onSkinChangeBackListener {
		void onSkinChangeBack(String skin);
	}

}

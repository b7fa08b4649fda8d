/*
 * Serves an about screen that shows the app version and also hides a settings panel for the portal
 * connection. Tapping the logo quickly several times reveals that panel. Choosing SOAP or HTTP on
 * the radio group saves the mode at once and fills the host, port and vars fields from stored
 * values or PortalConfig defaults. The OK button opens a confirmation dialog. Confirming wipes the
 * app's data and preferences except the mode, stores the entered values under the keys for that
 * mode, then closes all activities and exits the process. Pausing sends MY_RESET to the handler
 * registered for MY_MINE_ID.
 */
package com.torsazo.sanping.master.fujian.aijiatv.activity.usercenter;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dalsanex.dvt4.system.config.AppConst;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dalsanex.dvt4.data.config.CoreIvideoConfig;
import com.dalsanex.dvt4.frame.data.DataCleanManager;
import com.dalsanex.dvt4.frame.util.StringUtil;
import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.system.PLSystemInfo;
import com.dalsanex.dvt4.system.PreferenceService;
import com.dalsanex.dvt4.system.config.AppConfig;
import com.torsazo.sanping.master.fujian.aijiatv.MyApplication;
import com.torsazo.sanping.master.fujian.aijiatv.R;
import com.torsazo.sanping.master.fujian.aijiatv.activity.ActivityTaskManager;
import com.torsazo.sanping.master.fujian.aijiatv.fragment.data.FragmentContent;
import com.torsazo.sanping.master.fujian.aijiatv.message.MessageContent;
import com.torsazo.sanping.master.fujian.aijiatv.toastutils.SanpingToast;
import com.torsazo.sanping.master.fujian.aijiatv.views.CustomAlertDialog;
import com.torsazo.sanping.master.fujian.aijiatv.views.manager.HandlerManager;

public class MyAboutUsActivity extends Activity implements View.OnClickListener,CustomAlertDialog.CustomAlertDialogListener{

	private ImageView				logoImage;
	private TextView				version;
	private Button					mBtnOk;
	private TextView				mTvRate;
	private ImageView               mIvBack;

	private EditText				mEdtIp;
	private EditText				mEdtPort;
	private EditText				mEdtHostVar;
	
	private LinearLayout			mLlBackDoor;
	
	private CustomAlertDialog		mCustomAlertDialog;
	
	/**
	 * times counts consecutive logo taps that each came within 500 ms of the one before. lastCilck
	 * holds the previous tap's time in milliseconds.
	 */
	private int						times = 0;
	private long					lastCilck = 0;
	
	/**
	 * Text of the confirmation dialog shown before the settings are applied.
	 */
	private String                  msg = "修改需要重启应用生效，是否立即重启？";
	
	private RadioGroup				mRadioGroup;
	private RadioButton				mWebService;
	private RadioButton				mHttp;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.addActivity(this);
		setContentView(R.layout.about_us);
		
		// On KITKAT (API 19) and later, the status and navigation bars are made translucent, and
		// the status bar is tinted with color5.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);   
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintResource(R.color.color5);
		}	
		
		mLlBackDoor = (LinearLayout)findViewById(R.id.llBackDoor);
		mEdtIp = (EditText)findViewById(R.id.edtAboutUsIp);
		mEdtPort = (EditText)findViewById(R.id.edtAboutUsPort);
		mEdtHostVar = (EditText)findViewById(R.id.edtOther);
		
		mIvBack = (ImageView)findViewById(R.id.iv_myaboutus_back);
		
		version = (TextView)findViewById(R.id.tvAboutUsMsg);
		// If the package lookup fails, the version text keeps whatever the layout gives it.
		try {
			version.setText("当前版本："+this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		mRadioGroup = (RadioGroup)findViewById(R.id.rg);
		
		// The listener is set before the buttons are checked below. A check that changes state
		// therefore reaches the listener, which fills the fields and saves the mode.
		mRadioGroup.setOnCheckedChangeListener(checkLinstener);
		mWebService = (RadioButton)findViewById(R.id.rb_webservice);
		mHttp = (RadioButton)findViewById(R.id.rb_http);
		// Any value other than the SOAP constant, including an unset preference, selects HTTP.
		int mode = PreferenceService.getInt("portal.service.style");
		if(mode == AppConst.PORTAL_SERVICE_HTTP){
			mWebService.setChecked(false);
			mHttp.setChecked(true);
		}else if(mode == AppConst.PORTAL_SERVICE_SOAP){
			mWebService.setChecked(true);
			mHttp.setChecked(false);
		}else{
			mWebService.setChecked(false);
			mHttp.setChecked(true);
		}
		
		logoImage = (ImageView)findViewById(R.id.ivAboutUsLogo);
		mBtnOk = (Button)findViewById(R.id.btnAboutUsOk);
		mTvRate = (TextView)findViewById(R.id.tvAboutUsRate);
		
		mBtnOk.setOnClickListener(this);
		logoImage.setOnClickListener(this);
		mTvRate.setOnClickListener(this);
		mIvBack.setOnClickListener(this);
		
		// The panel starts hidden and is shown only by onBackDoorClick.
		mLlBackDoor.setVisibility(View.GONE);
		mCustomAlertDialog = new CustomAlertDialog(this, R.style.dialog, msg);
		
		mCustomAlertDialog.setOnClickListener(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
		Handler bottomHandle  = HandlerManager.getInstance().getHandlerByContentId(FragmentContent.MY_MINE_ID);
		if(bottomHandle != null){
			bottomHandle.sendEmptyMessage(MessageContent.MY_RESET);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MyApplication.removeActivity(this);
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.btnAboutUsOk){
			// The dialog is shown only if it is not already showing, so repeated taps do not stack
			// it.
			if(mCustomAlertDialog != null && !mCustomAlertDialog.isShowing()){
				mCustomAlertDialog.show();
			}	
		}else if(v.getId() ==  logoImage.getId()){
			onBackDoorClick();
		}else if(v.getId() == mTvRate.getId()){
		    SanpingToast.show(getResources().getString(R.string.rate_the_operation_str));
		}else if(v.getId() == mIvBack.getId()){
		    this.finish();
		}
	}
	
	private void showBackDoor(boolean isShow){
		if(isShow){
			mLlBackDoor.setVisibility(View.VISIBLE);
			mLlBackDoor.bringToFront();	
		}else{
			mLlBackDoor.setVisibility(View.GONE);
		}
	}
	
	public void onBackDoorClick(){
		// A gap of more than 500 ms resets the count. Tap 1 sets times to 0 and taps 2 to 7 raise
		// it to 6, so the seventh quick tap is the first with times > 5.
		if((System.currentTimeMillis() - lastCilck) > 500){
			times = 0;
		}else{
			times++;
		}
		
		// The time is updated on every tap, so each gap is measured from the previous tap, not
		// from the first one.
		lastCilck = System.currentTimeMillis();
		if(times > 5){
			showBackDoor(true);
		}
		
		
	}

	@Override
	public void onOkClick() {
		//清空除设置以外所有数据
		int mode = PreferenceService.getInt("portal.service.style");
		// The mode is read before the data and preferences are wiped and written back afterwards,
		// so it is the one setting that survives.
		DataCleanManager.cleanApplicationData(MyAboutUsActivity.this, CoreIvideoConfig.PATH_APP);	
		PreferenceService.clear();
		PreferenceService.putInt("portal.service.style", mode);
		String strIp = mEdtIp.getText().toString();
		String strPort = mEdtPort.getText().toString();
		String strOther = mEdtHostVar.getText().toString();
		//存储到配置文件中
		if(AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_HTTP){
			if(!StringUtil.isEmpty(strIp))
				PreferenceService.putString("backdoor.httphost", strIp);
			
			if(!StringUtil.isEmpty(strPort))
				PreferenceService.putString("backdoor.httpport", strPort);
			}else{
			if(!StringUtil.isEmpty(strIp))
				PreferenceService.putString("backdoor.host", strIp);
			
			if(!StringUtil.isEmpty(strPort))
				PreferenceService.putString("backdoor.port", strPort);
			
			if(!StringUtil.isEmpty(strOther))
				PreferenceService.putString("backdoor.vars", strOther);
			//填充到固化框架中
			PLSystemInfo.getInstance().setHost(strIp, strPort, strOther);
		}
		// The dialog asks for a restart. Closing every activity and calling System.exit ends the
		// process, so the saved settings are read at the next launch.
		showBackDoor(false);
		this.finish();
		ActivityTaskManager.getInstance().closeAllActivity();
		System.exit(0);
	}

	@Override
	public void onCancelClick() {
		// Cancelling discards only the field edits. A mode chosen on the radio group was already
		// saved by the listener.
		mCustomAlertDialog.cancel();
	}
	
	/**
	 * Saves the chosen mode and updates AppConfig.PORTAL_SERVICE on each change, without waiting
	 * for OK, then loads the matching fields.
	 */
	private RadioGroup.OnCheckedChangeListener checkLinstener = new RadioGroup.OnCheckedChangeListener(){

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			if(checkedId == mWebService.getId()){
				PreferenceService.putInt("portal.service.style", AppConst.PORTAL_SERVICE_SOAP);
				AppConfig.PORTAL_SERVICE = AppConst.PORTAL_SERVICE_SOAP;
				// SOAP reads backdoor.host, backdoor.port and backdoor.vars, and uses the
				// PortalConfig default for any empty value.
				String ip = PreferenceService.getString("backdoor.host");
				if(TextUtils.isEmpty(ip)){
					ip = PortalConfig.portalIP;
				}
				mEdtIp.setText(ip);
				String port = PreferenceService.getString("backdoor.port");
				if(TextUtils.isEmpty(port)){
					port = PortalConfig.portalPort;
				}
				mEdtPort.setText(port);
				String var  = PreferenceService.getString("backdoor.vars");
				if(TextUtils.isEmpty(var)){
					var = PortalConfig.portalVar;
				}
				mEdtHostVar.setText(var);
				mEdtHostVar.setVisibility(View.VISIBLE);

			}else if(checkedId == mHttp.getId()){
				PreferenceService.putInt("portal.service.style", AppConst.PORTAL_SERVICE_HTTP);
				AppConfig.PORTAL_SERVICE = AppConst.PORTAL_SERVICE_HTTP;
				// HTTP reads backdoor.httphost and backdoor.httpport. It stores no vars, so that
				// field is hidden.
				String ip = PreferenceService.getString("backdoor.httphost");
				if(TextUtils.isEmpty(ip)){
					ip = PortalConfig.portalHttpIP;
				}
				mEdtIp.setText(ip);
				String port = PreferenceService.getString("backdoor.httpport");
				if(TextUtils.isEmpty(port)){
					port = PortalConfig.portalHttpPort;
				}
				mEdtPort.setText(port);
				mEdtHostVar.setVisibility(View.GONE);
			}
		}
		
	};
}

/*
 * Collects a user name, email and password (typed twice), checks them locally, and sends a
 * registration request through the shared UserManager. The result arrives later through
 * onCallBack. onCreate must run initConfig first, because the listener calls in onStart and onStop
 * both use mUserManager. On success the dialog hands the submitted name to a linked login dialog,
 * if one was set, and closes. On failure it stays open and shows the returned error text. A
 * spinner progress dialog covers the time between request and callback.
 */
package com.torsazo.sanping.master.fujian.aijiatv.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalsanex.dvt4.common.CommonMsgCode;
import com.dalsanex.dvt4.frame.util.InputValidationUtil;
import com.dalsanex.dvt4.frame.util.StringUtil;
import com.dalsanex.dvt4.logic.portal.inter.OnPortalCallBackListener;
import com.dalsanex.dvt4.logic.portal.user.UserManager;
import com.torsazo.sanping.master.fujian.aijiatv.R;

import org.json.JSONException;
import org.json.JSONObject;

public class MyRegisterDialog extends Dialog implements  View.OnClickListener, OnPortalCallBackListener{

	Context mContext;
	private UserManager mUserManager;
	private ProgressDialog mpDialog;
	/**
	 * Optional, set through setMyLoginDialog. The Cancel button closes it along with this dialog,
	 * and a successful registration passes it the new name.
	 */
	private MyLoginDialog mMyLoginDialog;
	/**
	 * Set on every OK click and read later in onCallBack, so it holds the last submitted name,
	 * which may differ from what is now in the field.
	 */
	private String strUserName;
	private LinearLayout mContainer;
	private TextView mBackLogin;

	public MyRegisterDialog(Context context, int theme) {
		super(context, theme);

		mContext = context;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.regdialog);
		setCanceledOnTouchOutside(false);
		
		findViewById(R.id.btnOk).setOnClickListener(this);
		findViewById(R.id.btnCancel).setOnClickListener(this);
		mContainer = (LinearLayout) findViewById(R.id.regdialog_container);
		mBackLogin = (TextView) findViewById(R.id.regdialog_login);
		mBackLogin.setOnClickListener(this);
		// The label text is wrapped in an HTML u tag so it renders underlined.
		mBackLogin.setText(Html.fromHtml("<u>" + mContext.getString(R.string.account_login) + "</u>"));
		
		
		initConfig();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Registering here rather than in onCreate pairs with removeListener in onStop, so a
		// dialog that is shown again after stopping receives callbacks again.
		addCallBack();
	}

	@Override
	protected void onStop() {
		mUserManager.removeListener(this);
		super.onStop();
	}

	/**
	 * Only the width argument is used: the container becomes four fifths of it, for example 1280
	 * gives 1024, and height is ignored. Call this after onCreate, since mContainer is set there.
	 */
	public void setDlgSize(int width, int height){
		ViewGroup.LayoutParams lp = mContainer.getLayoutParams();

		lp.width = width*4/5;
		mContainer.setLayoutParams(lp);

	}
	public interface OnRegisterSuccessListener {
		void onRegisterSucess(String userName);
	}
	
	private void initConfig() {
        mUserManager = UserManager.getInstance();
	}

	private void addCallBack() {
		
		mUserManager.addListener(this);
	}

	@Override
	public void onClick(View v) {
		// Checks run in order, and the first one that fails shows its toast and stops. The request
		// is sent only when all pass. The user name must be 4 to 32 characters inclusive, so "abc"
		// is rejected and "abcd" accepted.
		if (v.getId() == R.id.btnOk) {
			EditText username = (EditText) findViewById(R.id.etDlgUserName);
			EditText email = (EditText) findViewById(R.id.etDlgEmail);
			EditText psw = (EditText) findViewById(R.id.etDlgPasswd);
			EditText psw2 = (EditText) findViewById(R.id.etDlgPasswd2);

			strUserName = username.getText().toString();
			String streEmail = email.getText().toString();
			String strPsw = psw.getText().toString();
			String strPsw2 = psw2.getText().toString();

			if (StringUtil.isEmpty(strUserName)) {
				String strMsg = mContext.getResources().getString(R.string.usernull);
				showToast(strMsg);
			} else if (strUserName.length() < 4 || strUserName.length() > 32) {

				String strMsg = mContext.getResources().getString(R.string.username_length);
				showToast(strMsg);
			} else if (StringUtil.isEmpty(streEmail)) {
				String strMsg = mContext.getResources().getString(R.string.email_error);
				showToast(strMsg);
			} else if (!InputValidationUtil.isEmail(streEmail.toString())) {

				showToast(mContext.getResources().getString(R.string.emailerror));
			} else if (StringUtil.isEmpty(strPsw) || StringUtil.isEmpty(strPsw2)) {
				String strMsg = mContext.getResources().getString(R.string.pswnull);
				showToast(strMsg);
			} else if (strPsw.length() < 6 || strPsw.length() > 32) {
				String strMsg = mContext.getResources().getString(R.string.pswlength);
				showToast(strMsg);
			} else if (!strPsw.equals(strPsw2)) {
				String strMsg = mContext.getResources().getString(R.string.pswnotsame);
				showToast(strMsg);
			} else {
				// A new spinner is created on each valid submit and dismissed in onCallBack.
				mpDialog = new ProgressDialog(mContext);
		        mpDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				String strTitle = mContext.getResources().getString(R.string.logintitle);
				String strMsg = mContext.getResources().getString(R.string.regMsg);

				mpDialog.setTitle(strTitle);
				mpDialog.setMessage(strMsg);
				mpDialog.setIndeterminate(false);
				// The user can close the spinner with back, but the request still runs and its
				// callback still arrives.
				mpDialog.setCancelable(true);
				mpDialog.show();

				JSONObject vars = new JSONObject();
				try {
					vars.put("user", strUserName);
					// The password is sent as the output of StringUtil.digestPassword, not as
					// typed.
					vars.put("password", StringUtil.digestPassword(strPsw));
					vars.put("email", streEmail);
					vars.put("protected", "1");
					// Phone and card fields are always sent with the same fixed values, not with
					// user input.
					vars.put("phoneNumber", "12345678");
					vars.put("cardNumber", "12345678");
					vars.put("cardPassword", "12345678");
					
					// The reply comes back through onCallBack tagged with dataType "Register".
					mUserManager.register(vars.toString());

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		} else if (v.getId() == R.id.btnCancel) {
			if(mMyLoginDialog != null){
				mMyLoginDialog.cancel();
			}
			cancel();
		} else if (v.getId() == R.id.regdialog_login) {
			this.cancel();
		}
	}

	private void showToast(String message) {
		
		Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onCallBack(Class<?> cls, int msgCode, Bundle data, String... keys) {
		
		// The shared UserManager reports every request to its listeners, so only "Register"
		// replies are handled here, and other message codes are ignored.
		String dataType = data.getString("dataType");

		switch (msgCode) {
			case CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS:
				if("Register".equals(dataType)){
					if(mMyLoginDialog != null){
						mMyLoginDialog.setUserName(strUserName);
					}
					mpDialog.dismiss();
					cancel();
					
					
					showToast(mContext.getResources().getString(R.string.regok));
				}
				break;
			case CommonMsgCode.MSG_ACTION_GET_DATA_FAIL:
				if ("Register".equals(dataType)) {
					mpDialog.dismiss();
					showToast(data.getString("errorMsg"));
				}
				break;
		}
	}

	public MyLoginDialog getMyLoginDialog() {
		return mMyLoginDialog;
	}

	public void setMyLoginDialog(MyLoginDialog mMyLoginDialog) {
		this.mMyLoginDialog = mMyLoginDialog;
	}

	
}

/*
 * Collects a user feedback report made of six problem-type checkboxes, a free-text description and
 * an optional contact, and sends it through PLSystemManager. Pressing submit runs three checks in
 * turn: at least one box checked, a non-empty description, and at most 300 characters. Only the
 * first failing check shows its toast. A passing report is joined into one text, wrapped in JSON
 * with device and app details, and sent, and the form is cleared. The reply arrives in onCallBack,
 * which shows a confirmation toast and closes the screen.
 */
package com.torsazo.sanping.master.fujian.aijiatv.activity.usercenter;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalsanex.dvt4.common.CommonMsgCode;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dalsanex.dvt4.logic.portal.inter.OnPortalCallBackListener;
import com.dalsanex.dvt4.logic.portal.system.PLSystemManager;
import com.torsazo.sanping.master.fujian.aijiatv.MyApplication;
import com.torsazo.sanping.master.fujian.aijiatv.R;
import com.torsazo.sanping.master.fujian.aijiatv.fragment.data.FragmentContent;
import com.torsazo.sanping.master.fujian.aijiatv.message.MessageContent;
import com.torsazo.sanping.master.fujian.aijiatv.toastutils.SanpingToast;
import com.torsazo.sanping.master.fujian.aijiatv.views.manager.HandlerManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 意见反馈
 */
public class MyFeedbackActivity extends Activity implements OnPortalCallBackListener {
	private static final String TAG = "MyFeedbackActivity";
    private CheckBox mCbSlow;
    private CheckBox mCbFlashOut;
    private CheckBox mCbDownload;
    private CheckBox mCbSyn;
    private CheckBox mCbAd;
    private CheckBox mCbOther;

    /**有关问题*/
    private EditText mEtFedback;

    /**联系方式*/
    private EditText mEtContects;
    
    private TextView mTvFedback;
    
    private ImageView mIvBack;
    /**
     * The array order sets the order in which checked labels appear in the sent text, and it is
     * the only list the checks and the reset loop walk over.
     */
    private CheckBox[] checkBoxes;
    
    private PLSystemManager plSystemManager;
    
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.addActivity(this);
		// The soft keyboard stays hidden when the screen opens, until the user taps a text field.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		plSystemManager = PLSystemManager.getInstance();
		// The feedback reply comes back through onCallBack, so the listener is added before any
		// request can be sent; onDestroy removes it.
		plSystemManager.addListener(this);
		setContentView(R.layout.feedback);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintResource(R.color.color5);
		}
		mCbSlow = (CheckBox)findViewById(R.id.checkBox1);
		mCbFlashOut = (CheckBox)findViewById(R.id.checkBox2);
		mCbDownload = (CheckBox)findViewById(R.id.checkBox3);
		mCbSyn = (CheckBox)findViewById(R.id.checkBox4);
		mCbAd = (CheckBox)findViewById(R.id.checkBox5);
		mCbOther = (CheckBox)findViewById(R.id.checkBox6);
		mTvFedback = (TextView)findViewById(R.id.tvFedBack);
		mEtFedback = (EditText)findViewById(R.id.edtFedBack);
		mEtContects = (EditText)findViewById(R.id.addressFedBack);
		mEtFedback.setHint(" "+getResources().getString(R.string.feedback_detail_hint));
		mEtContects.setHint(" "+getResources().getString(R.string.feedback_add_hint));
		mIvBack = (ImageView)findViewById(R.id.iv_myfeedback_back);
		checkBoxes = new CheckBox[]{mCbSlow,mCbFlashOut,mCbDownload,mCbSyn,mCbAd,mCbOther};
		
		mIvBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		mTvFedback.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The else-if chain stops at the first failure. For example, with no box checked
				// and an empty description, only the checkbox toast appears.
				if(isCheckBoxNull()){
					SanpingToast.show(MyFeedbackActivity.this,getResources().getString(R.string.feedback_checkboxNull));
				}else if(isDetailNull()){
					SanpingToast.show(MyFeedbackActivity.this,getResources().getString(R.string.feedback_detailNull));
				}else if(isDetailBeyondLimits()){
					SanpingToast.show(MyFeedbackActivity.this,getResources().getString(R.string.feedback_detailBeyondLimits));
				}else{
					excuteFeedBack(getFeedBackStr());
				}
			}
		});
	}
    
    @Override
    protected void onPause(){
    	super.onPause();
    	// Each pause, even a short one, asks the "mine" screen to reset, as the favourites screen
    	// also does.
    	Handler hd = HandlerManager.getInstance().getHandlerByContentId(FragmentContent.MY_MINE_ID);
		if(null != hd){
			hd.sendEmptyMessage(MessageContent.MY_RESET);
		}
    }
    
    @Override
	protected void onDestroy() {
    	super.onDestroy();
    	plSystemManager.removeListener(this);
    	MyApplication.removeActivity(this);
	}
    
    /**问题输入完整性检查*/
    private boolean isDetailNull(){
    	String detail = mEtFedback.getText().toString().trim();
    	// Whitespace-only text counts as empty because the check runs on the trimmed text.
    	return detail == null || detail.isEmpty();
    }
    
    /**输入问题是否超过字数*/
	private boolean isDetailBeyondLimits() {
		String detail = mEtFedback.getText().toString().trim();
		// The length is measured after trimming, so surrounding spaces don't count. A trimmed text
		// of 301 characters returns true, and 300 returns false. Empty text returns false here
		// because isDetailNull reports it first.
		return detail == null || detail.isEmpty() ? false: detail.length() > 300;
	}
	
	/**复选框的空与否检查*/
	private boolean isCheckBoxNull(){
		for(int i = 0;i < checkBoxes.length;i++){
			if(checkBoxes[i].isChecked()) return false;
		}
		return true;
	}
	
	/**
	 * 组装反馈的信息
	 * @return 信息内容:[反馈类型][详情]
	 */
	private String getFeedBackStr(){
		// The result is the problem tag, then each checked box's label followed by a space, then
		// the detail tag and the typed description. The description is added untrimmed, unlike in
		// the length check.
		StringBuilder tmp = new StringBuilder();
		tmp.append(getResources().getString(R.string.feedback_problem_tag));
		for(int i = 0;i < checkBoxes.length;i++){
			if(checkBoxes[i].isChecked()){
				tmp.append(checkBoxes[i].getText());
				tmp.append(" ");
			}
		}
		tmp.append(getResources().getString(R.string.feedback_detail));
		tmp.append(mEtFedback.getText().toString());
		return tmp.toString();
	}
    
    /**
     * 提交反馈信息
     * @param feedBack 信息内容
     */
	private void excuteFeedBack(String feedBack) {
		JSONObject obj = new JSONObject();

		String strEmail = "";
		String strPhone = "";
		try {
			// The contact is sorted by shape. Any text containing "@" becomes the email. Exactly
			// eleven digits becomes the phone. Anything else, such as ten digits or a number with
			// a plus sign, is dropped, and both fields stay empty.
			String strContects = mEtContects.getText().toString().trim();
			if (strContects != null && !strContects.isEmpty()) {
				if (strContects.contains("@")) {
					strEmail = strContects;
				} else if (strContects.length() == 11 && strContects.matches("[0-9]+")) {
					strPhone = strContects;
				}
			}

			// Every key is always present. A missing contact is sent as empty strings, not left
			// out.
			obj.put("email", strEmail);
			obj.put("phone", strPhone);
			obj.put("suggestion", feedBack);
			obj.put("mode", Build.MODEL); // 取得手机型号
			obj.put("appVersion", getVersionName(this));
			obj.put("sdkVersion","" +Build.VERSION.SDK_INT);
			obj.put("manufacturer", Build.BRAND);
			plSystemManager.feedback(obj.toString());

			// The form is cleared as soon as the request is handed off, before any reply arrives.
			for (int i = 0; i < checkBoxes.length; i++) {
				checkBoxes[i].setChecked(false);
			}
			mEtFedback.setText("");
			mEtContects.setText("");
		} catch (JSONException e) {
			Log.e(TAG, "feedback.JSONException");
		}
	}
	
	/**
     * 获取程序版本号
     */
    private String getVersionName(Context ctx) {
        // An empty string is returned when the package lookup fails, so the report then carries an
        // empty appVersion.
        String versionName = "";
        try {
            PackageManager manager = ctx.getPackageManager();
            PackageInfo info = manager.getPackageInfo(ctx.getPackageName(), 0);
            versionName = info.versionName; // 版本号
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

	@Override
	public void onCallBack(Class<?> cls, int msgCode, Bundle data, String... keys) {

		// The data bundle is read before the code is checked. Its dataType only decides whether
		// the success toast is shown.
		String dataType = data.getString("dataType");

		if (msgCode == CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS) {

			// The toast appears only for a PLSystemFeedBack reply. Any success callback from the
			// shared manager still closes the screen.
			if ("PLSystemFeedBack".equals(dataType)) {
				SanpingToast.show(this,getResources().getString(R.string.feedback_ok));				
			}
			finish();
		}
	}
}

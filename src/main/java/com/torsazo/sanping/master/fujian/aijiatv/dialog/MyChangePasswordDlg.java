/*
 * Collects the old password and the new one twice, checks them locally, and sends a change request
 * through the shared UserManager. The dialog registers as a UserManager listener in onStart and
 * removes itself in onStop, so results arrive only while it is showing. A spinner progress dialog
 * stays up from the request until onCallBack gets the ChangePassword result. On failure it shows
 * the error; on success it saves the digested new password and closes the dialog.
 */
package com.torsazo.sanping.master.fujian.aijiatv.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dalsanex.dvt4.common.CommonMsgCode;
import com.dalsanex.dvt4.frame.util.StringUtil;
import com.dalsanex.dvt4.logic.portal.inter.OnPortalCallBackListener;
import com.dalsanex.dvt4.logic.portal.user.UserInfo;
import com.dalsanex.dvt4.logic.portal.user.UserManager;
import com.dalsanex.dvt4.system.PreferenceService;
import com.torsazo.sanping.master.fujian.aijiatv.MyApplication;
import com.torsazo.sanping.master.fujian.aijiatv.MyConfig;
import com.torsazo.sanping.master.fujian.aijiatv.R;
import com.torsazo.sanping.master.fujian.aijiatv.toastutils.SanpingToast;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改密码对话框
 */
public class MyChangePasswordDlg extends Dialog implements View.OnClickListener, OnPortalCallBackListener {

    private UserManager mUserManager;
    Context mContext;
    private LinearLayout mContainer;

    public MyChangePasswordDlg(Context context, int theme) {
        super(context, theme);
        mContext = context;
        // Outside touches do not close the dialog; the back key still cancels it.
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_password);

        findViewById(R.id.btnOk).setOnClickListener(this);
        findViewById(R.id.btnCancel).setOnClickListener(this);

        mContainer=(LinearLayout) findViewById(R.id.regdialog_container);
        initConfig();
        // The width becomes four fifths of the window width held by MyApplication.
        setDlgSize(MyApplication.getWndWidthPixcels(),MyApplication.getWndHeightPixcels());
    }

    @Override
    protected void onStart() {
        super.onStart();
        addCallBack();
    }

    @Override
    protected void onStop() {
        // The dialog unregisters before super.onStop so no reply reaches a stopped dialog;
        // mUserManager is set in onCreate, which always runs before onStop.
        mUserManager.removeListener(this);
        super.onStop();
    }
    
    public void setDlgSize(int width, int height){
        ViewGroup.LayoutParams lp = mContainer.getLayoutParams();
        // Only the width changes and the height is left to the layout. For example, a
        // 1280-pixel-wide window gives 1280*4/5 = 1024.
        lp.width = width*4/5;
        mContainer.setLayoutParams(lp);
    }

    private void initConfig() {
        mUserManager = UserManager.getInstance();
    }

    private void addCallBack() {
        mUserManager.addListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnOk) {
            EditText oldPassword = (EditText) findViewById(R.id.etOldPassword);
            EditText newPassword = (EditText) findViewById(R.id.etNewPassword);
            EditText newPassword2 = (EditText) findViewById(R.id.etNewPassword2);
            String strOldPsw = oldPassword.getText().toString();
            String strNewPsw = newPassword.getText().toString();
            String strNewPsw2 = newPassword2.getText().toString();
            // Kept in a field because the result arrives later in onCallBack, which stores its
            // digest.
            mNewPsw = strNewPsw;
            // The checks run in order and stop at the first failure, each with its own toast:
            // empty old password, either new field empty, new length outside 6 to 32 inclusive,
            // then a mismatch. For example, a five-character new password fails the length check
            // even when both copies match.
            if (StringUtil.isEmpty(strOldPsw)) {
                String strMsg = mContext.getResources().getString(R.string.old_psw_null);
                SanpingToast.customShow(strMsg);
            } else if (StringUtil.isEmpty(strNewPsw) || StringUtil.isEmpty(strNewPsw2)) {
                String strMsg = mContext.getResources().getString(R.string.new_psw_null);
                SanpingToast.customShow(strMsg);
            } else if (strNewPsw.length() < 6 || strNewPsw.length() > 32) {
                String strMsg = mContext.getResources().getString(R.string.pswlength);
                SanpingToast.customShow(strMsg);
            } else if (!strNewPsw.equals(strNewPsw2)) {
                String strMsg = mContext.getResources().getString(R.string.pswnotsame);
                SanpingToast.customShow(strMsg);
            } else {
                mpDialog = new ProgressDialog(mContext);
                mpDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                String strTitle = mContext.getResources().getString(R.string.logintitle);
                String strMsg = mContext.getResources().getString(R.string.changePasswordMsg);
                mpDialog.setTitle(strTitle);
                mpDialog.setMessage(strMsg);
                mpDialog.setIndeterminate(false);
                // Cancelable, so back hides the spinner; nothing here stops the pending request
                // when that happens.
                mpDialog.setCancelable(true);
                mpDialog.show();

                JSONObject vars = new JSONObject();
                try {
                    vars.put("user", UserInfo.getInstance().getUserName());
                    // Both passwords are sent as StringUtil.digestPassword output, not as typed
                    // text.
                    vars.put("oldPassword", StringUtil.digestPassword(strOldPsw));
                    vars.put("newPassword", StringUtil.digestPassword(strNewPsw));
                    vars.put("drmInfo", "");
                    vars.put("protected", "1");
                    mUserManager.changePassword(vars.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        } else if (v.getId() == R.id.btnCancel) {
            cancel();
        }
    }

    private ProgressDialog mpDialog;
    private String mNewPsw = "";

    @Override
    public void onCallBack(Class<?> myClass, int what, Bundle bundle, String... arg2) {
        String dataType;
        // Replies are filtered by dataType, so only ChangePassword results act on this dialog.
        dataType = bundle.getString("dataType");
        switch (what) {
            case CommonMsgCode.MSG_ACTION_GET_DATA_FAIL://错误信息返回
                if ("ChangePassword".equals(dataType)) {
                    mpDialog.dismiss();
                    SanpingToast.customShow(bundle.getString("errorMsg"));
                }
                break;
            case CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS:
                if ("ChangePassword".equals(dataType)) {
                    mpDialog.dismiss();
                    SanpingToast.customShow(mContext.getResources().getString(R.string.changepswOK));
                    // Saves the digest of the new password under MyConfig.PASSWORD, the key
                    // MyLoginDialog writes for auto-login, so the stored value follows the change.
                    PreferenceService.putString(MyConfig.PASSWORD, StringUtil.digestPassword(mNewPsw));
                    dismiss();
                }
                break;
            default:
                break;
        }
    }
}

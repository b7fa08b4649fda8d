/*
 * Shows privacy policy text with agree and refuse buttons, plus a tip line whose bracketed part
 * opens WebActivity. Each time the dialog starts, it registers with PLSystemManager and asks for
 * terminal config "androidConfig". A successful "PLSystemTerminal" reply stores the policy path,
 * which the link passes on as the "url" extra. The listener is removed in onStop. Agree and refuse
 * only forward to the UserCallBack and do not dismiss the dialog, so the caller decides when it
 * closes.
 */
package com.torsazo.sanping.master.fujian.aijiatv.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dalsanex.dvt4.common.CommonMsgCode;
import com.dalsanex.dvt4.logic.portal.inter.OnPortalCallBackListener;
import com.dalsanex.dvt4.logic.portal.system.PLSystemManager;
import com.torsazo.sanping.master.fujian.aijiatv.R;
import com.torsazo.sanping.master.fujian.aijiatv.activity.WebActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 隐私政策对话框
 */

public class PrivatePolicyDialog extends Dialog implements View.OnClickListener ,OnPortalCallBackListener {
    private TextView mTitle;
    private TextView mContent;
    private TextView mReadTip;
    private TextView mRefuse;
    private TextView mAgree;
    /**
     * May be null, and both click branches check for that.
     */
    private UserCallBack mCallBack;
    private ScrollView mScrollView;
    /**
     * Stays null until the config reply arrives. A link click before then opens WebActivity with
     * no "url" extra.
     */
    private String mPolicyPath;
    public PrivatePolicyDialog(@NonNull Context context,UserCallBack callBack) {
        super(context);
        mCallBack=callBack;
    }

    public PrivatePolicyDialog(@NonNull Context context, int themeResId,UserCallBack callBack) {
        super(context, themeResId);
        mCallBack=callBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_private_policy);
        initView();
        initClick();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Requested in onStart rather than onCreate, so each showing registers and fetches again,
        // matching the removal in onStop.
        initData();
    }
    /**
     * The listener is added before the request is sent, so a reply that arrives quickly is not
     * missed.
     */
    private void initData(){
        PLSystemManager.getInstance().addListener(this);
        try {
            JSONObject jsonObject=new JSONObject();
            jsonObject.put("what","androidConfig");
            PLSystemManager.getInstance().getTerminalConfig(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    private void initClick() {
        mRefuse.setOnClickListener(this);
        mAgree.setOnClickListener(this);
    }

    private void initView() {
        mTitle = (TextView) findViewById(R.id.title);
        mContent = (TextView) findViewById(R.id.content);
        mScrollView = (ScrollView) findViewById(R.id.scrollView);
        mReadTip = (TextView) findViewById(R.id.read_tip);
        mRefuse = (TextView) findViewById(R.id.refuse);
        mAgree = (TextView) findViewById(R.id.agree);
        initReadTip();
    }

    private void initReadTip() {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        sb.append("您可以通过阅读完成《隐私政策提示》来了解详细信息");
        // The colour is ARGB, and the leading FF makes it fully opaque.
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(0xFF1488C1);
        // Offsets 9 to 17 are char indices into the sentence above, starting at the 《 bracket, and
        // all three spans share them. They must be changed together with the text.
        sb.setSpan(colorSpan,9,17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(getContext(),WebActivity.class);
                if(!TextUtils.isEmpty(mPolicyPath)){
                    intent.putExtra("url",mPolicyPath);
                }
                // The activity is started from the dialog's context.
                getContext().startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Removes the default underline, so only the colour marks the link.
                ds.setUnderlineText(false);
            }
        };
        sb.setSpan(clickableSpan,9,17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A transparent background span, together with the transparent highlight colour below,
        // keeps a coloured box from showing when the link is pressed.
        BackgroundColorSpan backgroundColorSpan = new BackgroundColorSpan(Color.TRANSPARENT);
        sb.setSpan(backgroundColorSpan,9,17, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod, the TextView would not route touches to the ClickableSpan.
        mReadTip.setMovementMethod(LinkMovementMethod.getInstance());
        mReadTip.setHighlightColor(getContext().getResources().getColor(android.R.color.transparent));
        mReadTip.setText(sb);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onClick(View view) {
        if(view.getId()==R.id.agree){
            if(mCallBack!=null){
                mCallBack.onAgree();
            }
        }else if(view.getId()==R.id.refuse){
            if(mCallBack!=null){
                mCallBack.onRefuse();
            }
        }
    }
    public interface UserCallBack {
        void onRefuse();
        void onAgree();
    }

    @Override
    public void onCallBack(Class<?> cls, int msgCode, Bundle data, String... keys) {
        // FAIL and ERROR are handled the same way.
        switch (msgCode) {
            case CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS:
                getDataSuccess(data);
                break;
            case CommonMsgCode.MSG_ACTION_GET_DATA_FAIL:
                getDataFailed(data);
                break;
            case CommonMsgCode.MSG_ACTION_GET_DATA_ERROR:
                getDataFailed(data);
                break;
        }
    }

    /**
     * On failure nothing changes, so mPolicyPath keeps any earlier value.
     */
    private void getDataFailed(Bundle bundle) {
        String dataType = bundle.getString("dataType");
        if ("PLSystemTerminal".equals(dataType)) {
        }

    }

    private void getDataSuccess(Bundle bundle){
        // PLSystemManager reports all of its requests to listeners, so only the terminal config
        // reply is used here.
        String dataType = bundle.getString("dataType");
        if ("PLSystemTerminal".equals(dataType)) {
            mPolicyPath=bundle.getString("policypath");
        }
    }
    @Override
    protected void onStop() {
        super.onStop();
        PLSystemManager.getInstance().removeListener(this);
    }
}

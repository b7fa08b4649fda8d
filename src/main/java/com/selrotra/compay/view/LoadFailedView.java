/*
 * Overlay shown when loading fails, built from bs_view_load_failed; a click on its reload view
 * goes through ReloadClickListener to the ReloadListener set here.
 */
package com.selrotra.compay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import compay.bosssoft.com.compay.R;

public class LoadFailedView extends BaseLoadView {

    public static interface ReloadListener {
        void onReload();
    }

    /**
     * ReloadClickListener reads this field directly, so set it with setReloadListener before the
     * reload view can be clicked.
     */
    ReloadListener reloadListener;

    public void setReloadListener(ReloadListener reloadListener) {
        this.reloadListener = reloadListener;
    }

    public LoadFailedView(Context context) {
        super(context);
        initView();
    }

    public LoadFailedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // This view is the inflation root, so the layout's children are attached directly inside
        // this layout.
        LayoutInflater.from(getContext()).inflate(R.layout.bs_view_load_failed, this);

        findViewById(R.id.reload).setOnClickListener(new ReloadClickListener(this));
    }


}

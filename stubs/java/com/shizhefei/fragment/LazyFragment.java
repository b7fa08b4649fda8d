/*
 * Stand-in for shizhefei's LazyFragment (library not served by any registry): a support Fragment
 * whose content is built only when it is first shown to the user (a ViewPager page becoming the
 * current one), in onCreateViewLazy. onResumeLazy/onPauseLazy follow "built, resumed and
 * visible".
 */
package com.shizhefei.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * setContentView fills the FrameLayout that onCreateView returned, so it works only once
 * onCreateView has run. findViewById searches only that content and gives null before it is built.
 * onDestroyView drops both, so the next shown view builds its content again through
 * onCreateViewLazy.
 */
public class LazyFragment extends Fragment {

    private LayoutInflater inflater;
    private FrameLayout layout;
    private View contentView;
    private Bundle savedState;
    private boolean isInit;
    private boolean resumed;
    private boolean isResumedLazy;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        savedState = savedInstanceState;
        layout = new FrameLayout(inflater.getContext());
        if (getUserVisibleHint()) {
            init();
        }
        return layout;
    }

    private void init() {
        isInit = true;
        onCreateViewLazy(savedState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && !isInit && layout != null) {
            init();
        }
        updateLazyResume();
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        updateLazyResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        updateLazyResume();
    }

    private void updateLazyResume() {
        boolean shown = isInit && resumed && getUserVisibleHint();
        if (shown && !isResumedLazy) {
            isResumedLazy = true;
            onResumeLazy();
        } else if (!shown && isResumedLazy) {
            isResumedLazy = false;
            onPauseLazy();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (isResumedLazy) {
            isResumedLazy = false;
            onPauseLazy();
        }
        isInit = false;
        layout = null;
        contentView = null;
    }

    protected void onCreateViewLazy(Bundle savedInstanceState) {
    }

    protected void onResumeLazy() {
    }

    protected void onPauseLazy() {
    }

    public void setContentView(int layoutResID) {
        layout.removeAllViews();
        contentView = inflater.inflate(layoutResID, layout, false);
        layout.addView(contentView);
    }

    public View findViewById(int id) {
        return contentView == null ? null : contentView.findViewById(id);
    }
}

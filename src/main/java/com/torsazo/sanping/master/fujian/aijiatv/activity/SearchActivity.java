/*
 * Runs the search screen, which swaps a keyword fragment and a result fragment inside
 * ll_container. A search can start from the search button, the keyboard's search action, a keyword
 * picked in the keyword fragment, or a voice recognition result. Every path stores the keyword in
 * SearchInfo.mLastKeyWord and adds it to history. The first search then shows the result fragment
 * and gives it the keyword, and later searches call search on the fragment already shown.
 * mCurrentFrg records which fragment is visible and drives both this choice and the back button,
 * which returns from results to keywords before finishing.
 */
package com.torsazo.sanping.master.fujian.aijiatv.activity;

import com.dalsanex.dvt4.logic.portal.abs.AbsActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Vibrator;
import android.speech.RecognizerIntent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalsanex.dvt4.frame.util.StringUtil;
import com.dalsanex.dvt4.logic.portal.search.SearchInfo;
import com.torsazo.ivideoremotecontrol.remote.VoiceUtil;
import com.torsazo.sanping.master.fujian.aijiatv.MyApplication;
import com.torsazo.sanping.master.fujian.aijiatv.R;
import com.torsazo.sanping.master.fujian.aijiatv.fragment.SearchKeywordsFragment;
import com.torsazo.sanping.master.fujian.aijiatv.fragment.SearchResultFragment;

import java.util.ArrayList;

/**
 * 搜索
 * */
public class SearchActivity extends AbsActivity {
    private SearchKeywordsFragment mKeywordsFragment;//搜索关键字界面
    /**
     * Static, so getSearchResultFragment hands out whichever instance initUI created last, shared
     * across all SearchActivity instances.
     */
    private static SearchResultFragment mResultFragment;//搜索结果界面
    private FragmentTransaction mFragmentTransaction;
    private FragmentManager mFragmentManager;
    /**
     * Compared by reference against both fragments to choose between first showing results and
     * re-running a search, and to decide what back does; showFragment and onActivityResult keep it
     * current.
     */
    private Fragment mCurrentFrg;

    private ImageView mBtnBack;
    private EditText mEdtKeyword;
    private ImageView mBtnSearch;
    private ImageView mVoiceSearch;
    private Context mContext;

    
    /**
     * Touching the header hides the soft keyboard; the hide call's boolean result decides whether
     * the touch is consumed.
     */
    View.OnTouchListener onTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View view, MotionEvent motionEvent) {
			InputMethodManager imm = (InputMethodManager) SearchActivity.this.getSystemService(SearchActivity.this.INPUT_METHOD_SERVICE);
	        View v =SearchActivity.this.getCurrentFocus();
	        if(v!=null){
	        	return imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	        }else{
	        	return imm.hideSoftInputFromWindow(null, 0);
	        }
		}
	};
	private View.OnClickListener mOnClickL = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Keyword order: typed text, else the edit text's hint, else a toast and no search;
            // e.g. empty text with hint "news" searches "news".
            if (v.getId() == mBtnSearch.getId()) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

                String keyWords = mEdtKeyword.getText().toString();
                if (StringUtil.isEmpty(keyWords)) {
                    if(mEdtKeyword.getHint()==null){
                        Toast.makeText(mContext, R.string.search_no_keyword, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    keyWords = mEdtKeyword.getHint().toString();
                    if (StringUtil.isEmpty(keyWords)) {
                        Toast.makeText(mContext, R.string.search_no_keyword, Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                SearchInfo.mLastKeyWord = keyWords;
                mKeywordsFragment.addHistory(keyWords);
                // First search: showFragment adds and shows the result fragment, then setKeyword
                // passes the word; once results are showing, search is called directly.
                if (mCurrentFrg != mResultFragment) {
                    showFragment(mResultFragment);

                    mResultFragment.setKeyword(keyWords);
                } else {
                    mResultFragment.search(keyWords);
                }
            } else if (v.getId() == mBtnBack.getId()) {
                // Back steps from results to keywords first, and only closes the activity when
                // keywords are already shown.
                if (mCurrentFrg != mKeywordsFragment) {
                    showFragment(mKeywordsFragment);
                } else {
                    SearchActivity.this.finish();
                }
            } else if (v.getId() == mVoiceSearch.getId()) {
               // Recognition results come back through onActivityResult, which acts only on
               // VoiceUtil.VOICE_RECOGNITION_REQUEST_CODE with RESULT_OK.
               viberate();
            	VoiceUtil.startMyVoiceRecognition(SearchActivity.this);
            }
        }

    };
    /**
     * onSearch fills the box, moves the cursor to the end and reuses the search-button click, so
     * history and fragment switching match a typed search; the hint set by initHideSearchKeyword
     * becomes the fallback keyword.
     */
    private SearchKeywordsFragment.OnSearchListener mOnSearchListener = new SearchKeywordsFragment.OnSearchListener() {
        @Override
        public void onSearch(String keywords) {
            mEdtKeyword.setText(keywords);
            mEdtKeyword.setFocusableInTouchMode(true);
            mEdtKeyword.setSelection(mEdtKeyword.getText().length() );// 设置光标到末端
            mOnClickL.onClick(mBtnSearch);
        }

        @Override
        public void initHideSearchKeyword(String key) {
            mEdtKeyword.setHint(key);
        }
    };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.addActivity(this);

		setContentView(R.layout.activity_search);

        mContext = this;
		initUI();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void initUI() {
		mBtnBack =  (ImageView) findViewById(R.id.img_back);
		mEdtKeyword = (EditText) findViewById(R.id.edt_keyword);
		mBtnSearch =  (ImageView) findViewById(R.id.img_search);
		mVoiceSearch = (ImageView)findViewById(R.id.voice_search);

		mBtnBack.setOnClickListener(mOnClickL);
		mBtnSearch.setOnClickListener(mOnClickL);
        mVoiceSearch.setOnClickListener(mOnClickL);
		mFragmentManager = getSupportFragmentManager();
		Fragment restoredFrg;
		// Removes fragments the manager restored into the container; executePendingTransactions
		// runs each removal at once, otherwise findFragmentById would keep returning the same
		// fragment and the loop would never end.
		while ((restoredFrg = mFragmentManager.findFragmentById(R.id.ll_container)) != null) {
			mFragmentManager.beginTransaction().remove(restoredFrg).commit();
			mFragmentManager.executePendingTransactions();
		}
		mKeywordsFragment = new SearchKeywordsFragment();
        mKeywordsFragment.setListener(mOnSearchListener);

        // Setting the current fragment first gives showFragment a non-null current, so its first
        // call adds and commits the keyword fragment, hiding and showing that same fragment.
        mCurrentFrg = mKeywordsFragment;

		showFragment(mKeywordsFragment);

		// Created here but not added to the container until the first search shows it.
		mResultFragment = new SearchResultFragment();

		mEdtKeyword.setSingleLine(true);
        mEdtKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returns false afterwards, so the editor action is not reported as consumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                	mOnClickL.onClick(mBtnSearch);
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
                return false;
            }
        });
        findViewById(R.id.ll_header).setOnTouchListener(onTouchListener);
	}

	@Override
	protected void onHandleMessage(Message msg) {

	}
	public static SearchResultFragment getSearchResultFragment() {
		return mResultFragment;
	}
    /**
     * Adds the target if needed, hides the current one, shows the target and commits; if either
     * fragment is null nothing is committed. commit() throws if called after the activity's state
     * has been saved.
     */
    public void showFragment(Fragment mShowFrg){
        mFragmentTransaction = mFragmentManager.beginTransaction();
        if (!mShowFrg.isAdded()) {
            mFragmentTransaction.add(R.id.ll_container, mShowFrg);
        }

        if(mCurrentFrg != null && mShowFrg != null){
            mFragmentTransaction.hide(mCurrentFrg);
            mFragmentTransaction.show(mShowFrg);

            mFragmentTransaction.commit();

            mCurrentFrg = mShowFrg;

        }
    }
    protected void viberate() {
        Vibrator vibrator = (Vibrator)getSystemService(this.VIBRATOR_SERVICE);
        long[] pattern = {1, 50};       // 等待1毫秒后震动50毫秒

        vibrator.vibrate(pattern,-1);           // 不重复
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Uses the first recognition match, the recognizer's best guess, and ignores empty
        // results.
        if (requestCode == VoiceUtil.VOICE_RECOGNITION_REQUEST_CODE
                && resultCode == RESULT_OK) {
            ArrayList<String> matches = data
                    .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

            Log.e("resultCode-------searchVoice---", resultCode
                    + String.valueOf(matches));
            if(matches!=null && matches.size()>0) {
                String keyWords = matches.get(0);
                if (!TextUtils.isEmpty(keyWords)) {
                    mEdtKeyword.setText(keyWords);
                    SearchInfo.mLastKeyWord = keyWords;
                    mKeywordsFragment.addHistory(keyWords);
                    // Same steps as showFragment, but committed with commitAllowingStateLoss,
                    // which does not throw when the activity's state has already been saved.
                    if (mCurrentFrg != mResultFragment) {
                        FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
                        if (!mResultFragment.isAdded()) {
                            mFragmentTransaction.add(R.id.ll_container, mResultFragment);
                        }

                        if (mCurrentFrg != null && mResultFragment != null) {
                            mFragmentTransaction.hide(mCurrentFrg);
                            mFragmentTransaction.show(mResultFragment);

                            mCurrentFrg = mResultFragment;
                        }
                        mFragmentTransaction.commitAllowingStateLoss();
                        mResultFragment.setKeyword(keyWords);
                    } else {
                        // Unlike the button path, addListener is called on the result fragment
                        // before re-running the search.
                        mResultFragment.addListener();
                        mResultFragment.search(keyWords);
                    }
                }
            }
        }
    }
    @Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with addActivity in onCreate so the app-wide registry drops this activity.
		MyApplication.removeActivity(this);
	}
}

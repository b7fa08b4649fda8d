/*
 * Loads the location list from the portal when created and shows it in a grid. OK reports the
 * selected name and code, Cancel reports a cancel, and both then close the dialog. onCreate builds
 * request parameters for either SOAP "getLocation" or HTTP, depending on AppConfig.PORTAL_SERVICE,
 * with 3 retries. DataManager then delivers the result to onComplete. Names and codes sit in two
 * parallel lists in the same order, so one index selects a matching pair. The first location is
 * preselected once data arrives, and the fail, error and cancel callbacks do nothing.
 */
package com.torsazo.sanping.master.fujian.aijiatv.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.dalsanex.dvt4.frame.data.DataManager;
import com.dalsanex.dvt4.frame.data.net.BaseNetData;
import com.dalsanex.dvt4.frame.data.net.BaseNetParams;
import com.dalsanex.dvt4.frame.data.net.OnResultListener;
import com.dalsanex.dvt4.logic.portal.data.HttpPortalParams;
import com.dalsanex.dvt4.logic.portal.data.SoapPortalParams;
import com.dalsanex.dvt4.logic.portal.system.bean.BeanLocation;
import com.dalsanex.dvt4.logic.portal.system.entity.DLocation;
import com.dalsanex.dvt4.system.config.AppConfig;
import com.dalsanex.dvt4.system.config.AppConst;
import com.torsazo.sanping.master.fujian.aijiatv.MyApplication;
import com.torsazo.sanping.master.fujian.aijiatv.R;
import com.torsazo.sanping.master.fujian.aijiatv.dialog.adapter.LocationGridAdapter;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectCityDialog extends Dialog implements View.OnClickListener, OnResultListener{
	
	Context mContext;
	/**
	 * Empty until data arrives, so OK pressed before loading reports an empty name and code.
	 */
	private String mCode = "";
	private String mName = "";
	private onCitySelectListener mListener;
	private GridView mGridView;
	/**
	 * Index i in mCodes and mNames always belongs to the same BeanLocation.
	 */
	private ArrayList<String> mCodes = new ArrayList<String>();
	private ArrayList<String> mNames = new ArrayList<String>();
	private LocationGridAdapter mAdapter = null;
	

	
	/**
	 * 创建一个新的实例 SelectCityDialog.
	 *
	 * @param context
	 */
	public SelectCityDialog(Context context, onCitySelectListener l) {
		super(context);

		mContext = context;
		mListener = l;
	}

	/**
	 * 创建一个新的实例 SelectCityDialog.
	 *
	 * @param context
	 * @param theme
	 */
	public SelectCityDialog(Context context, int theme, onCitySelectListener l) {
		super(context, theme);

		mContext = context;
		mListener = l;
	}

	/**
	 * 创建一个新的实例 SelectCityDialog.
	 *
	 * @param context
	 * @param cancelable
	 * @param cancelListener
	 */
	public SelectCityDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener, int width, onCitySelectListener l) {
		super(context, cancelable, cancelListener);

		mContext = context;
		mListener = l;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.selectcity);
		
		findViewById(R.id.btnOk).setOnClickListener(this);
		findViewById(R.id.btnCancel).setOnClickListener(this);
		mGridView = (GridView)findViewById(R.id.gridView1);
		JSONObject object = new JSONObject();
		BaseNetParams params = null;
		try {
			// Both filters are sent empty.
			object.put("cityCode", "");
			object.put("locationID", "");
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if(AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP){
			params =new SoapPortalParams(mContext, "getLocation", object, true);
			((SoapPortalParams)params).retryCount = 3;
		}else{
			params = new HttpPortalParams(mContext,DLocation.SAGURL, object, true);
			((HttpPortalParams)params).retryCount = 3;
		}
		
		DataManager.getInstance().getDataOnline(DLocation.class, params, this);
		
	}

	@Override
	public void onClick(View v) {

		if (v.getId() == R.id.btnOk) {
			// The listener is called without a null check, so every constructor needs a non-null
			// one.
			mListener.onCitySelect(mName,mCode);
			
		} else if (v.getId() == R.id.btnCancel) {
			mListener.onCityCancle();
		}
		// Runs after either button.
		cancel();
	}

	ArrayList<BeanLocation> beans ;
	@Override
	public void onComplete(Class<?> cls, BaseNetData result, String... keys) {
		// Class names are compared so that only the location request is handled.
		if(DLocation.class.getName().equals(cls.getName())){
			beans = (ArrayList<BeanLocation>)DataManager.getInstance().getData(cls, keys);
			
			if(beans != null){
				// Entries are appended to the lists, which are not cleared first.
				for(BeanLocation bean : beans){
					mNames.add(bean.name);
					mCodes.add(bean.code);
				}
			}


			if(mNames != null && mNames.size()>0) {
				mCode = mCodes.get(0);
				mName = mNames.get(0);
				// The height is set only when at least one location exists. It is two thirds of
				// the window height, so 1080 gives 720.
				int height = MyApplication.getWndHeightPixcels()*2/3;
				findViewById(R.id.rl).setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height));
			}

			// The adapter is created once and holds the same list objects, so later additions show
			// after a refresh.
			if(mAdapter == null) {
				mAdapter = new LocationGridAdapter(mContext, mCodes, mNames);
				mGridView.setAdapter(mAdapter);
			}
			mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
										int arg2, long arg3) {
					// arg2 is the clicked grid position, used as the index into both lists.
					mCode = mCodes.get(arg2);
					mName = mNames.get(arg2);
					
					// The chosen code goes to the adapter, and notifyDataSetChanged makes the grid
					// redraw.
					mAdapter.setSelectCity(mCode);
					mAdapter.notifyDataSetChanged();
				}
				
			});
		}
	}

	@Override
	public void onCancel(Class<?> cls, String... keys) {
		
	}

	@Override
	public void onFailed(Class<?> cls, int errorCode, String status,
			String errorMsg, String... keys) {
	}



	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	public interface onCitySelectListener {
		void onCitySelect(String name, String code);
		void onCityCancle();
	}

	@Override
	public void onError(Class<?> cls, int errorCode, String status,
			String errorMsg, String... keys) {
		
	}
}

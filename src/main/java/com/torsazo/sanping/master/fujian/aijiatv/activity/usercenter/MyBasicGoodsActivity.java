/*
 * Shows the goods offered by the payment portal in a grid and opens the payment screen for the
 * chosen item. On creation the activity takes the PaymentManager singleton, registers as its
 * callback listener and requests the goods list. The answer arrives in onCallBack, which builds
 * the grid adapter from the parcelable list in the bundle. The listener is removed again in
 * onDestroy, and pausing sends MY_RESET to the handler registered for MY_MINE_ID.
 */
package com.torsazo.sanping.master.fujian.aijiatv.activity.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.dalsanex.dvt4.logic.portal.inter.OnPortalCallBackListener;
import com.dalsanex.dvt4.logic.portal.pay.PaymentHelper;
import com.dalsanex.dvt4.logic.portal.pay.PaymentManager;
import com.dalsanex.dvt4.logic.portal.pay.abs.AbsGoodList;
import com.dalsanex.dvt4.logic.portal.pay.bean.BeanGood;
import com.torsazo.sanping.master.fujian.aijiatv.MyApplication;
import com.torsazo.sanping.master.fujian.aijiatv.R;
import com.torsazo.sanping.master.fujian.aijiatv.activity.adapter.PaymentGoodsListAdapter;
import com.torsazo.sanping.master.fujian.aijiatv.fragment.data.FragmentContent;
import com.torsazo.sanping.master.fujian.aijiatv.message.MessageContent;
import com.torsazo.sanping.master.fujian.aijiatv.views.manager.HandlerManager;

import java.util.ArrayList;

import org.json.JSONObject;

public class MyBasicGoodsActivity extends Activity implements OnPortalCallBackListener{
	private static final String TAG = "MyBasicGoodsFragment";
	private GridView mGridView;
	private ArrayList<BeanGood> goodList;
	private BeanGood mGood;
	private PaymentGoodsListAdapter mAdapter;
	private PaymentManager mPManager;
	
	private ImageView               mIvBack;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.addActivity(this);
        setContentView(R.layout.fragment_my_goods);
        mGridView = (GridView)findViewById(R.id.frg_gridview_goods);
        mIvBack = (ImageView)findViewById(R.id.iv_mygoods_back);
        mIvBack.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                MyBasicGoodsActivity.this.finish();
            }
        });
        // The order matters here: initConfig sets mPManager, which both of the later calls use.
        // The listener is added before the request is sent, so the response is received.
        initConfig();
		addListener();
		initData();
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
		// Removes this activity from the singleton's listeners so no callback reaches it after
		// destruction.
		mPManager.removeListener(this);
		MyApplication.removeActivity(this);
	}
	
	private void initConfig() {
		//获取订单实例
		mPManager = PaymentManager.getInstance();
	}
	
	private void addListener() {
		mPManager.addListener(this);
	}
	
	private void initData() {
		// 请求商品列表
		JSONObject obj = PaymentHelper.getGoodListParam
				("000000", "0");
		
		// If the helper returns no parameters, no request is sent and the grid stays empty.
		if (obj != null) {
			mPManager.getGoodsList(obj.toString());
		}
	}
	
	@Override
	public void onCallBack(Class<?> cls, int msgCode, Bundle data, String... keys) {
		// Callbacks for other classes are ignored. msgCode is not checked, so any callback for
		// AbsGoodList reads the "data" list.
		if (AbsGoodList.class.getName().equals(cls.getName())) {
			goodList = data
					.<com.dalsanex.dvt4.logic.portal.pay.bean.BeanGood> getParcelableArrayList("data");
			Log.i(TAG, "goodlist=" + goodList);
			// A null or empty list leaves the grid with whatever adapter it had before, or none.
			if (goodList != null && goodList.size() > 0) {
				Log.i(TAG, "TruegoodlistSize=" + goodList);
				mAdapter = new PaymentGoodsListAdapter(this, goodList);
				mGridView.setAdapter(mAdapter);
			}

			//创建listener
			mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// position indexes mAdapter, the adapter built from the current goodList.
					mGood = (BeanGood) mAdapter.getItem(position);
					Intent intent = new Intent();
					intent.putExtra("goods", mGood);
					// The payment screen is started by an implicit action, with the chosen
					// BeanGood passed as a parcelable extra under "goods".
					intent.setAction("android.intent.action.PaymentActivity");
					startActivity(intent);
				}

			});

		}
	}
	
}

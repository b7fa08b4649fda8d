/*
 * Runs the order payment screen: the intent's extras pick the entry point, and each portal
 * request's result comes back through onCallBack. The order is: list goods, create an order from a
 * chosen good, show the order, pay online, then query the order list to refresh the status. All
 * requests go through the shared PaymentManager singleton, so results are told apart by the class
 * of the portal call that produced them. mOrder holds the order on screen; the pay button stays
 * disabled from the moment payment starts until the status query finishes.
 */
package com.torsazo.sanping.master.fujian.aijiatv.activity.usercenter;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalsanex.dvt4.common.CommonMsgCode;
import com.dalsanex.dvt4.frame.util.StringUtil;
import com.dalsanex.dvt4.logic.portal.inter.OnPortalCallBackListener;
import com.dalsanex.dvt4.logic.portal.pay.PaymentHelper;
import com.dalsanex.dvt4.logic.portal.pay.PaymentManager;
import com.dalsanex.dvt4.logic.portal.pay.abs.AbsGoodList;
import com.dalsanex.dvt4.logic.portal.pay.abs.AbsOrder;
import com.dalsanex.dvt4.logic.portal.pay.abs.AbsOrderList;
import com.dalsanex.dvt4.logic.portal.pay.abs.AbsPayByOnline;
import com.dalsanex.dvt4.logic.portal.pay.bean.BeanGood;
import com.dalsanex.dvt4.logic.portal.pay.bean.BeanOrder;
import com.dalsanex.dvt4.logic.portal.user.UserInfo;
import com.torsazo.sanping.master.fujian.aijiatv.MyApplication;
import com.torsazo.sanping.master.fujian.aijiatv.R;
import com.torsazo.sanping.master.fujian.aijiatv.activity.adapter.PaymentGoodsListAdapter;
import com.torsazo.sanping.master.fujian.aijiatv.toastutils.SanpingToast;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 订单支付 (action android.intent.action.PaymentActivity)
 * 附带 order: 直接支付该订单；goods: 先生成订单；businessID: 先列出该业务的商品，选中后生成订单。
 * 支付后向计费系统查询订单状态，显示已支付或仍未支付。
 */
public class PaymentActivity extends Activity implements OnPortalCallBackListener {

	/**
	 * Only this exact status string shows as paid; any other value, including null, shows as
	 * unpaid.
	 */
	private static final String PAID = "1";

	private PaymentManager mPManager;
	private ListView mGoodsListView;
	private View mOrderLayout;
	private TextView mTvOrder;
	private TextView mTvPay;
	private TextView mTvStatus;
	/**
	 * Null until showOrder runs, so pay() does nothing before an order is shown; the status query
	 * later matches returned orders against its orderID.
	 */
	private BeanOrder mOrder;
	private PaymentGoodsListAdapter mGoodsAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.addActivity(this);
		setContentView(R.layout.activity_payment);
		mGoodsListView = (ListView) findViewById(R.id.lv_payment_goods);
		mOrderLayout = findViewById(R.id.ll_payment_order);
		mTvOrder = (TextView) findViewById(R.id.tv_payment_order);
		mTvPay = (TextView) findViewById(R.id.tv_payment_pay);
		mTvStatus = (TextView) findViewById(R.id.tv_payment_status);
		findViewById(R.id.iv_payment_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mTvPay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pay();
			}
		});
		mGoodsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// mGoodsAdapter is only assigned when the goods list result arrives, which is also
				// the only time the list has items to click.
				createOrder((BeanGood) mGoodsAdapter.getItem(position));
			}
		});

		mPManager = PaymentManager.getInstance();
		// Registered on the shared manager and removed in onDestroy, so results stop reaching this
		// activity once it is destroyed.
		mPManager.addListener(this);

		BeanOrder order = getIntent().getParcelableExtra("order");
		BeanGood good = getIntent().getParcelableExtra("goods");
		String businessID = getIntent().getStringExtra("businessID");
		// An order extra takes priority over goods, and goods over businessID; with none of them
		// the screen shows an empty goods list and sends no request.
		if (order != null) {
			showOrder(order);
		} else if (good != null) {
			createOrder(good);
		} else if (!TextUtils.isEmpty(businessID)) {
			// A null parameter object means no request is sent and the screen stays empty.
			JSONObject obj = PaymentHelper.getGoodListParam(businessID, "0");
			if (obj != null) {
				mPManager.getGoodsList(obj.toString());
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mPManager.removeListener(this);
		MyApplication.removeActivity(this);
	}

	private void createOrder(BeanGood good) {
		// The created order arrives later in onCallBack as an AbsOrder result, which calls
		// showOrder.
		JSONObject obj = PaymentHelper.getOrderParam(good.goodID, "1", good.goodName, good.goodPrices, good.goodDes);
		if (obj != null) {
			mPManager.GetOrder(obj.toString());
		}
	}

	private void showOrder(BeanOrder order) {
		mOrder = order;
		// Switches the screen from goods selection to order details; it is called again for each
		// status update.
		mGoodsListView.setVisibility(View.GONE);
		mOrderLayout.setVisibility(View.VISIBLE);
		mTvOrder.setText(getString(R.string.payment_order_info, order.orderID, order.goodsName, order.totalPrice));
		mTvStatus.setText(PAID.equals(order.orderStatus) ? R.string.payment_paid : R.string.payment_unpaid);
	}

	/**
	 * 在线支付当前订单，完成后查询订单状态
	 */
	private void pay() {
		if (mOrder == null) {
			return;
		}
		// Disabled until the order-list query succeeds or fails, so repeated taps cannot start a
		// second payment while one is in progress.
		mTvPay.setEnabled(false);
		JSONObject obj = PaymentHelper.getPayByOnlineParam(mOrder.orderID, mOrder.orderDes, mOrder.totalPrice, "",
				StringUtil.getNonce(), UserInfo.getInstance().getUserCode(), mOrder.orderDate, mOrder.goodsName,
				mOrder.goodsAmount, mOrder.totalPrice);
		if (obj != null) {
			mPManager.PayByOnline(obj.toString());
		}
	}

	private void queryOrderStatus() {
		// Queries by the order's date; onCallBack then keeps only the entry whose orderID equals
		// mOrder's.
		JSONObject obj = PaymentHelper.getOrderListParam(mOrder.orderDate, "", "0", "1");
		if (obj != null) {
			mPManager.getOrderList(obj.toString());
		}
	}

	@Override
	public void onCallBack(Class<?> cls, int msgCode, Bundle data, String... keys) {
		// Results are routed by the class name of the portal call that produced them.
		if (msgCode == CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS) {
			if (AbsGoodList.class.getName().equals(cls.getName())) {
				ArrayList<BeanGood> goods = data.getParcelableArrayList("data");
				mGoodsAdapter = new PaymentGoodsListAdapter(this, goods);
				mGoodsListView.setAdapter(mGoodsAdapter);
			} else if (AbsOrder.class.getName().equals(cls.getName())) {
				BeanOrder order = data.getParcelable("data");
				if (order != null) {
					showOrder(order);
				}
			} else if (AbsPayByOnline.class.getName().equals(cls.getName())) {
				// Payment success and payment failure both lead to a status query, so the screen
				// shows what the billing side recorded.
				queryOrderStatus();
			} else if (AbsOrderList.class.getName().equals(cls.getName()) && mOrder != null) {
				ArrayList<BeanOrder> orders = data.getParcelableArrayList("data");
				if (orders != null) {
					for (BeanOrder order : orders) {
						// A matching order replaces mOrder through showOrder, and the toast
						// repeats the status text that showOrder has just set.
						if (mOrder.orderID.equals(order.orderID)) {
							showOrder(order);
							SanpingToast.show(mTvStatus.getText().toString());
						}
					}
				}
				// Re-enabled even when no order matched, so the user can retry.
				mTvPay.setEnabled(true);
			}
		} else if (msgCode == CommonMsgCode.MSG_ACTION_GET_DATA_FAIL) {
			if (AbsPayByOnline.class.getName().equals(cls.getName())) {
				queryOrderStatus();
			} else if (AbsOrderList.class.getName().equals(cls.getName())) {
				mTvPay.setEnabled(true);
			}
			// Every failure shows the returned error message, including those that also trigger
			// the status query above.
			SanpingToast.show(data.getString("errorMsg"));
		}
	}
}

/*
 * Drives the order, goods and payment screens after a fresh login in logIn; logOut clears it
 * locally after each test. Orders are created and cancelled through PaymentManager by reply, which
 * waits for the success message of each request. The first test checks which tab list holds each
 * order and that tab switching works. It also checks that paying an order from the to-be-paid list
 * still leaves it unpaid. The second orders a good from the goods grid and matches the order shown
 * on the payment screen with the last order in the list.
 */
package com.torsazo.sanping.master.fujian.aijiatv.activity.usercenter;

import static com.torsazo.sanping.master.fujian.aijiatv.ScreenTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalsanex.dvt4.common.CommonMsgCode;
import com.dalsanex.dvt4.logic.portal.PortalTestSupport;
import com.dalsanex.dvt4.logic.portal.UsercenterTestSupport;
import com.dalsanex.dvt4.logic.portal.pay.PaymentHelper;
import com.dalsanex.dvt4.logic.portal.pay.PaymentManager;
import com.dalsanex.dvt4.logic.portal.pay.bean.BeanGood;
import com.dalsanex.dvt4.logic.portal.pay.bean.BeanOrder;
import com.dalsanex.dvt4.logic.portal.user.UserInfo;
import com.torsazo.sanping.master.fujian.aijiatv.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/** Orders, goods and payment against the portal stand-in, whose billing never takes a payment. */
@RunWith(RobolectricTestRunner.class)
public class MyOrderActivityTest {

	/** Calls the payment manager as the screens do and returns the success reply's data. */
	private interface Request {
		void send(PaymentManager manager) throws Exception;
	}

	/**
	 * The listener is added before send, so a reply delivered at once is not missed. It is removed
	 * in finally, so it stops collecting messages for later calls even when await throws. Only
	 * MSG_ACTION_GET_DATA_SUCCESS is awaited, and its data Bundle is returned.
	 */
	private static Bundle reply(Request request) throws Exception {
		PortalTestSupport screen = new PortalTestSupport();
		PaymentManager.getInstance().addListener(screen);
		try {
			request.send(PaymentManager.getInstance());
			return screen.await(CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS).data;
		} finally {
			PaymentManager.getInstance().removeListener(screen);
		}
	}

	@Before
	public void logIn() throws Exception {
		UsercenterTestSupport.login("zhangsan", "abc123", "13800000001");
	}

	@After
	public void logOut() {
		UserInfo.getInstance().logoutByLocal();
	}

	/**
	 * Returns the BeanOrder that the success reply carries under the key data.
	 */
	private static BeanOrder newOrder(String goodsID) throws Exception {
		String params = PaymentHelper.getOrderParam(goodsID, "1", "", "", "").toString();
		return reply(m -> m.GetOrder(params)).getParcelable("data");
	}

	/**
	 * Linear scan comparing by orderID, called on the argument, so items with a null ID do not
	 * throw. Every item must be a BeanOrder, or the cast fails.
	 */
	private static boolean holds(Adapter adapter, String orderID) {
		for (int i = 0; i < adapter.getCount(); i++) {
			if (orderID.equals(((BeanOrder) adapter.getItem(i)).orderID)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void ordersAreListedInTheirTabsAndPayingOneLeavesItUnpaid() throws Exception {
		BeanOrder unpaid = newOrder("G100");
		BeanOrder cancelled = newOrder("G200");
		// The second order is cancelled, so it should appear only in the cancelled tab, while the
		// first stays to be paid.
		String cancel = PaymentHelper.getCancellationOfOrderParam(cancelled.orderID).toString();
		reply(m -> m.cancellationOfOrder(cancel));

		MyOrderActivity activity = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
		ViewPager pager = (ViewPager) activity.findViewById(R.id.viewPager);
		// the pager holds its three lists in tab order: to be paid, paid, cancelled
		idleUntil("the order lists", () -> pager.getChildCount() == 3
				&& holds(((ListView) pager.getChildAt(0)).getAdapter(), unpaid.orderID));
		Adapter toBePaid = ((ListView) pager.getChildAt(0)).getAdapter();
		Adapter paid = ((ListView) pager.getChildAt(1)).getAdapter();
		Adapter cancelledTab = ((ListView) pager.getChildAt(2)).getAdapter();
		assertTrue(holds(cancelledTab, cancelled.orderID));
		// Each order must sit only in its own tab: the cancelled one not in the to-be-paid list,
		// and neither of them in paid.
		assertTrue(!holds(toBePaid, cancelled.orderID) && !holds(paid, unpaid.orderID) && !holds(paid, cancelled.orderID));

		TextView cancelledTitle = (TextView) activity.findViewById(R.id.pay3);
		// Clicking the third title must move the pager to page 2 and turn that title yellow.
		cancelledTitle.performClick();
		assertEquals(2, pager.getCurrentItem());
		assertEquals(activity.getResources().getColor(R.color.yellow), cancelledTitle.getCurrentTextColor());

		int row = 0;
		// Finds the row of the unpaid order. The idle above guarantees it is in the list, so the
		// loop ends before running past the adapter.
		while (!unpaid.orderID.equals(((BeanOrder) toBePaid.getItem(row)).orderID)) {
			row++;
		}
		// A fresh row view is built from the adapter and its pay text clicked. The started intent
		// is then resolved to check that it targets PaymentActivity.
		toBePaid.getView(row, null, (ListView) pager.getChildAt(0)).findViewById(R.id.textView7).performClick();
		Intent pay = Shadows.shadowOf(activity).getNextStartedActivity();
		ResolveInfo screen = activity.getPackageManager().resolveActivity(pay, 0);
		assertEquals(PaymentActivity.class.getName(), screen.activityInfo.name);

		PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class, pay).setup().get();
		payment.findViewById(R.id.tv_payment_pay).performClick();
		// Waits for any toast after paying, then expects both the toast and the status label to
		// read payment_unpaid.
		idleUntil("the order's state after paying", () -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(activity.getString(R.string.payment_unpaid), ShadowToast.getTextOfLatestToast());
		assertEquals(activity.getString(R.string.payment_unpaid),
				((TextView) payment.findViewById(R.id.tv_payment_status)).getText().toString());
	}

	@Test
	public void aGoodChosenInTheGoodsScreenIsOrderedUnpaid() throws Exception {
		MyBasicGoodsActivity goods = Robolectric.buildActivity(MyBasicGoodsActivity.class).setup().get();
		GridView grid = (GridView) goods.findViewById(R.id.frg_gridview_goods);
		// Goods load asynchronously; the grid must hold three, and the one at position 1 is the
		// monthly package.
		idleUntil("the goods", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3);
		BeanGood good = (BeanGood) grid.getAdapter().getItem(1);
		assertEquals("影视点播包（月）", good.goodName);
		grid.performItemClick(null, 1, 1);
		Intent order = Shadows.shadowOf(goods).getNextStartedActivity();
		// The goods screen starts payment through an action string, not an explicit component.
		assertEquals("android.intent.action.PaymentActivity", order.getAction());

		PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class, order).setup().get();
		TextView shown = (TextView) payment.findViewById(R.id.tv_payment_order);
		idleUntil("the new order", () -> shown.getText().toString().contains("影视点播包（月）"));
		assertTrue(shown.getText().toString().contains("25.00"));
		// The order list is fetched through the manager, and its last element is taken as the
		// order just created. Its ID must appear in the payment screen's order text.
		String list = PaymentHelper.getOrderListParam("", "", "2", "1").toString();
		Bundle orders = reply(m -> m.getOrderList(list));
		BeanOrder last = null;
		for (Object o : orders.getParcelableArrayList("data")) {
			last = (BeanOrder) o;
		}
		assertNotNull(last);
		assertTrue(shown.getText().toString().contains(last.orderID));
		assertEquals(goods.getString(R.string.payment_unpaid),
				((TextView) payment.findViewById(R.id.tv_payment_status)).getText().toString());
	}
}

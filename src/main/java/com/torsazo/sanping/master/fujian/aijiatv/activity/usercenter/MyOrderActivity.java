/*
 * Shows the signed-in user's orders from the past year in three swipeable tabs: to be paid, paid
 * and cancelled. Each time the screen resumes it asks the shared PaymentManager for all orders.
 * The result arrives in onCallBack, is split by status into three lists and is pushed into three
 * MyOrderListAdapter instances. Tab index, page index and adapter index all use the same order (0,
 * 1, 2), and setFocus highlights the selected tab. A cancel request from the first tab triggers a
 * reload once it succeeds; the manager listener is added in onCreate and removed in onDestroy.
 */
package com.torsazo.sanping.master.fujian.aijiatv.activity.usercenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalsanex.dvt4.common.CommonMsgCode;
import com.dalsanex.dvt4.frame.util.UITool;
import com.dalsanex.dvt4.logic.portal.inter.OnPortalCallBackListener;
import com.dalsanex.dvt4.logic.portal.pay.PaymentHelper;
import com.dalsanex.dvt4.logic.portal.pay.PaymentManager;
import com.dalsanex.dvt4.logic.portal.pay.abs.AbsCancellationOfOrder;
import com.dalsanex.dvt4.logic.portal.pay.abs.AbsOrderList;
import com.dalsanex.dvt4.logic.portal.pay.bean.BeanOrder;
import com.torsazo.sanping.master.fujian.aijiatv.MyApplication;
import com.torsazo.sanping.master.fujian.aijiatv.R;
import com.torsazo.sanping.master.fujian.aijiatv.activity.adapter.MyOrderListAdapter;
import com.torsazo.sanping.master.fujian.aijiatv.fragment.MineFragment;
import com.torsazo.sanping.master.fujian.aijiatv.fragment.data.FragmentContent;
import com.torsazo.sanping.master.fujian.aijiatv.message.MessageContent;
import com.torsazo.sanping.master.fujian.aijiatv.toastutils.SanpingToast;
import com.torsazo.sanping.master.fujian.aijiatv.views.manager.HandlerManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

public class MyOrderActivity extends Activity implements OnPortalCallBackListener,
        View.OnClickListener, MyOrderListAdapter.MyOrderPayOrCancelListener {

    private static final String TAG = "MyOrderFragment";
    private PaymentManager mPManager;
    private Context mContext;

    /**
     * The three status buckets are filled by onCallBack and read by notifyDataChange. Their
     * positions (to be paid, paid, cancelled) match tabs pay1, pay2 and pay3 and adapter indexes
     * 0, 1 and 2.
     */
    private ArrayList<BeanOrder> mToBePaidOrderList = new ArrayList<BeanOrder>();
    private ArrayList<BeanOrder> mPaidOrderList = new ArrayList<BeanOrder>();
    private ArrayList<BeanOrder> mCancelOrderList = new ArrayList<BeanOrder>();
    private LayoutInflater mInflater;

    // 待付款
    private static final String toBePaidType = "2";
    // 已付款
    private static final String paidType = "1";
    // 已取消
    private static final String cancelType = "3";

    /**
     * These are placeholder sizes for the tab underline. onCreate replaces them with pixel values
     * before setFocus first uses them.
     */
    private int width = 60;
    private int height = 2;

    private String startTime = "";
    private String endTime = "";
    /**
     * "0" asks for orders of every status, which makes onCallBack take the branch that splits one
     * combined list into the three buckets.
     */
    private String orderStatus = "0";
    private String orderType = "1";

    private TextView mPay1;
    private TextView mPay2;
    private TextView mPay3;
    private ImageView mIvBack;
    private ViewPager mViewPager;
    private ArrayList<TextView> mTextViewlist;

    private ArrayList<ListView> mListViewList;

    private MyOnPageChangeListener mOnPageChangeListener;
    private MyPagerAdapter mPagerAdapter;

    private ArrayList<BaseAdapter> mListViewAdapterList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.addActivity(this);
        this.mContext = this;
        this.mInflater = (LayoutInflater) mContext
                .getSystemService(LAYOUT_INFLATER_SERVICE);
        // The values convert density-independent units to pixels; on a screen with density 2.0 the
        // underline becomes 120 by 4 pixels.
        this.width = UITool.dip2px(mContext, 60.0F);
        this.height = UITool.dip2px(mContext, 2.0F);
        setContentView(R.layout.fragment_my_order);
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        mTextViewlist = new ArrayList<TextView>(3);
        mListViewList = new ArrayList<ListView>(3);
        mListViewAdapterList = new ArrayList<>(3);
        // initConfig must run before addListener because addListener dereferences mPManager.
        // initView must run before the ViewPager is configured, because getCount and the offscreen
        // limit both read the lists it fills.
        initConfig();
        addListener();
        initView();
        mPagerAdapter = new MyPagerAdapter();
        mOnPageChangeListener = new MyOnPageChangeListener();
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.setOnPageChangeListener(mOnPageChangeListener);
        // The limit equals the page count of 3, so all three list pages stay attached and keep
        // their adapters' data while the user swipes.
        mViewPager.setOffscreenPageLimit(mTextViewlist.size());
        mViewPager.setCurrentItem(0);
        // Selecting page 0 programmatically may not fire onPageSelected, so the first tab is
        // highlighted explicitly here.
        setFocus(0);
        if (!MineFragment.isLogin){
            SanpingToast.show(getString(R.string.unlogin_order_hint));
        }
    }

    @SuppressLint("InflateParams")
    private void initView() {
        mPay1 = (TextView) findViewById(R.id.pay1);
        mPay1.setOnClickListener(this);
        mPay2 = (TextView) findViewById(R.id.pay2);
        mPay2.setOnClickListener(this);
        mPay3 = (TextView) findViewById(R.id.pay3);
        mPay3.setOnClickListener(this);
        mIvBack = (ImageView) findViewById(R.id.iv_myorder_back);
        mIvBack.setOnClickListener(this);
        mTextViewlist.add(mPay1);
        mTextViewlist.add(mPay2);
        mTextViewlist.add(mPay3);
        View mContainer1 = mInflater.inflate(R.layout.fragment_myorder_listview,null);
        ListView mListView1 = (ListView) mContainer1.findViewById(R.id.fragment_listview_cgcontent);
        // Only this first adapter receives the activity as its pay/cancel listener, together with
        // the true flag, so orderPay and orderCancel can only be triggered from the to-be-paid
        // tab.
        MyOrderListAdapter mAdapter = new MyOrderListAdapter(mContext, true,this);
        mListView1.setAdapter(mAdapter);
        mListViewAdapterList.add(mAdapter);
        mListViewList.add(mListView1);
        View mContainer2 = mInflater.inflate(R.layout.fragment_myorder_listview,null);
        ListView mListView2 = (ListView) mContainer2.findViewById(R.id.fragment_listview_cgcontent);
        MyOrderListAdapter mAdapter1 = new MyOrderListAdapter(mContext, false, null);
        mListView2.setAdapter(mAdapter1);
        mListViewAdapterList.add(mAdapter1);
        mListViewList.add(mListView2);
        View mContainer3 = mInflater.inflate(R.layout.fragment_myorder_listview,null);
        ListView mListView3 = (ListView) mContainer3.findViewById(R.id.fragment_listview_cgcontent);
        MyOrderListAdapter mAdapter2 = new MyOrderListAdapter(mContext, false, null);
        mListView3.setAdapter(mAdapter2);
        mListViewAdapterList.add(mAdapter2);
        mListViewList.add(mListView3);
    }

    private void initConfig() {
        mPManager = PaymentManager.getInstance();
    }

    private void addListener() {
        mPManager.addListener(this);
    }

    /**
     * initTime runs first so the request always covers the twelve months that end at the current
     * moment.
     */
    private void initData() {
        initTime();
        JSONObject obj = PaymentHelper.getOrderListParam(startTime, endTime,
                orderStatus, orderType);
        if (obj != null) {
            mPManager.getOrderList(obj.toString());
        }
    }

    @Override
    public void onCallBack(Class<?> clazz, int msgCode, Bundle data,
                           String... keys) {
        switch (msgCode) {
            case CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS:
                if (AbsOrderList.class.getName().equals(clazz.getName())) {
                    ArrayList<BeanOrder> mOrderList = data
                            .getParcelableArrayList("data");
                    // keys[0] echoes the status that was requested. "0" means a combined list that
                    // must be split here; any other value delivers a single ready-made bucket.
                    if (!TextUtils.isEmpty(keys[0])) {
                        if (keys[0].equals("0")) {
                            // A null list in the combined case leaves the previous buckets and
                            // adapters unchanged.
                            if (mOrderList != null) {
                                mToBePaidOrderList.clear();
                                mPaidOrderList.clear();
                                mCancelOrderList.clear();
                                for (int i = 0; i < mOrderList.size(); i++) {
                                    BeanOrder order = mOrderList.get(i);
                                    // Each order is compared against the three status codes. An
                                    // order whose status matches none of them is dropped and
                                    // appears in no tab.
                                    if (toBePaidType.equals(order.orderStatus)) {
                                        mToBePaidOrderList.add(order);
                                    } else if (paidType.equals(order.orderStatus)) {
                                        mPaidOrderList.add(order);
                                    } else if (cancelType
                                            .equals(order.orderStatus)) {
                                        mCancelOrderList.add(order);
                                    }
                                }
                                notifyDataChange();
                            }
                        } else {
                            if (keys[0].equals(toBePaidType)) {
                                // Here the whole bucket reference is replaced rather than
                                // refilled, so the bucket is the list object carried in the
                                // callback Bundle.
                                mToBePaidOrderList = mOrderList;
                            } else if (keys[0].equals(paidType)) {
                                mPaidOrderList = mOrderList;
                            } else if (keys[0].equals(cancelType))
                                mCancelOrderList = mOrderList;
                            notifyDataChange();
                        }
                    }
                } else if (AbsCancellationOfOrder.class.getName().equals(
                        clazz.getName())) {
                    // A successful cancellation reloads the full list, which moves the cancelled
                    // order from the first tab to the third.
                    initData();
                }
                break;
            case CommonMsgCode.MSG_ACTION_GET_DATA_FAIL:
                // Only cancellation failures are reported to the user; a failed order-list load is
                // ignored and the previous lists stay on screen.
                if (AbsCancellationOfOrder.class.getName().equals(clazz.getName())) {
                    String errorMsg = data.getString("errorMsg");
                    SanpingToast.postShow(errorMsg);
                }
                break;
            default:
                break;
        }

    }

    /**
     * setData hands each bucket to the adapter at the matching tab index. Every adapter is then
     * told to redraw, even one whose bucket did not change.
     */
    private void notifyDataChange() {
        ((MyOrderListAdapter) mListViewAdapterList.get(0)).setData(mToBePaidOrderList);
        ((MyOrderListAdapter) mListViewAdapterList.get(1)).setData(mPaidOrderList);
        ((MyOrderListAdapter) mListViewAdapterList.get(2)).setData(mCancelOrderList);
        for (BaseAdapter adapter : mListViewAdapterList) {
            adapter.notifyDataSetChanged();
        }
    }

    private void setFocus(int index) {
        // An out-of-range index, such as 3 when there are three tabs, returns without changing any
        // tab.
        if (mTextViewlist == null || mTextViewlist.size() <= index)
            return;
        for (int i = 0; i < mTextViewlist.size(); i++) {
            if (index == i) {
                Drawable draw = getResources().getDrawable(R.drawable.yellow_line);
                // setCompoundDrawables needs explicit bounds, so the underline is sized to the
                // pixel width and height computed in onCreate.
                draw.setBounds(0, 0, width, height);
                mTextViewlist.get(i).setCompoundDrawables(null, null, null, draw);
                mTextViewlist.get(i).setTextColor(mContext.getResources().getColor(R.color.yellow));
            } else {
                mTextViewlist.get(i).setCompoundDrawables(null, null, null, null);
                mTextViewlist.get(i).setTextColor(mContext.getResources().getColor(R.color.footer_text_color1));
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The back button is checked first; finishing returns immediately so its id is never
        // compared against the tabs.
        if (v.getId() == mIvBack.getId()) {
            finish();
            return;
        }
        if (mTextViewlist != null) {
            for (int i = 0; i < mTextViewlist.size(); i++) {
                if (mTextViewlist.get(i).getId() == v.getId()) {
                    // Changing the page fires onPageSelected, which updates the tab highlight, so
                    // setFocus is not called directly here.
                    mViewPager.setCurrentItem(i);
                }
            }
        }
    }

    @SuppressLint("SimpleDateFormat")
    public void initTime() {
        Calendar calendar = Calendar.getInstance();
        Date curDate = new Date(System.currentTimeMillis());
        calendar.setTime(curDate);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        endTime = formatter.format(calendar.getTime());
        // Calendar is lenient by default, so a negative month rolls back into the previous year.
        // For example, month index 2 minus 12 gives -10, which resolves to the same month one year
        // earlier.
        calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) - 12);
        startTime = formatter.format(calendar.getTime());
    }

    @Override
    public void orderPay(BeanOrder order) {
        Intent intent = new Intent();
        // BeanOrder is passed as a Parcelable extra. The payment screen is reached through this
        // custom implicit action rather than by naming its class.
        intent.putExtra("order", order);
        intent.setAction("android.intent.action.PaymentActivity");
        this.mContext.startActivity(intent);
    }

    @Override
    public void orderCancel(BeanOrder order) {
        // The request is sent only when the helper builds a non-null parameter object. The outcome
        // comes back asynchronously through onCallBack, either as a reload or as an error toast.
        JSONObject obj = PaymentHelper.getCancellationOfOrderParam(order.orderID);
        if (obj != null) {
            mPManager.cancellationOfOrder(obj.toString());
        }
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int index) {
            Log.d(TAG, "MyOnPageChangeListener-》onPageSelected->index：" + index);
            setFocus(index);
        }

    }

    public class MyPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // The page count follows the number of ListViews built in initView, which is three.
            return mListViewList == null ? 0 : mListViewList.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position,
                                Object object) {
            // The same ListView objects are kept for the life of the activity. Destroying a page
            // only detaches its view, and instantiateItem can attach the same one again.
            container.removeView(mListViewList.get(position));
            Log.d(TAG, "MyPagerAdapter-》destroyItem->position" + position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Log.d(TAG, "MyPagerAdapter-》instantiateItem->position:" + position);
            container.addView(mListViewList.get(position));
            // The page key is the view itself, which lets isViewFromObject use a plain identity
            // comparison.
            return mListViewList.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering mHandler under the payment callback id lets other code reach this screen
        // while it is in the foreground.
        HandlerManager.getInstance().putHandler(FragmentContent.PAYMENT_HANDLER_CALLBACK_ID, mHandler);
        // Reloading on every resume refreshes the tabs after the user returns from the payment
        // screen.
        initData();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The handler registered under MY_MINE_ID receives MY_RESET whenever this screen pauses.
        // The try block stops any exception from that lookup or send from escaping onPause.
        try {
            Handler handler = HandlerManager.getInstance()
                    .getHandlerByContentId(FragmentContent.MY_MINE_ID);
            if (handler != null) {
                handler.sendEmptyMessage(MessageContent.MY_RESET);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the listener stops the singleton PaymentManager from calling back into this
        // destroyed activity.
        mPManager.removeListener(this);
        MyApplication.removeActivity(this);
    }


    public final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The switch contains only a default branch, so every message that arrives here is
            // ignored.
            switch (msg.what) {
                default:
                    break;
            }
        }
    };


    public void paymentSuccessNotify() {
    }

}

/*
 * Lists payment orders, each row showing number, price, goods, count and order time. An adapter
 * built with isToBePaid wires each row's pay and cancel buttons to a MyOrderPayOrCancelListener;
 * otherwise the button area is hidden. Data arrives later through setData. The row's BeanOrder is
 * carried as the tag of both buttons, so a click reports the order the row currently shows.
 */
package com.torsazo.sanping.master.fujian.aijiatv.activity.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalsanex.dvt4.frame.util.DateUtil;
import com.dalsanex.dvt4.logic.portal.pay.bean.BeanOrder;
import com.torsazo.sanping.master.fujian.aijiatv.R;

import java.util.ArrayList;

public class MyOrderListAdapter extends BaseAdapter
{

    private LayoutInflater mInflater;
    private Context mCtx;
    /**
     * Fixed at construction; decides for every row whether pay and cancel are active.
     */
    private boolean isToBePaid = false;
    private ArrayList<BeanOrder> mOrderList = null;
    private MyOrderPayOrCancelListener mListener;

    public MyOrderListAdapter(Context context,boolean isToBePaid,MyOrderPayOrCancelListener Listener)
    {
        mCtx = context;
        mInflater = LayoutInflater.from(mCtx);
        this.isToBePaid = isToBePaid;
        mListener = Listener;
    }
    /**
     * Only swaps the reference; the caller must call notifyDataSetChanged to redraw, and a null
     * list gives zero rows.
     */
    public void setData(ArrayList<BeanOrder> mList)
    {
        mOrderList = mList;
    }
    @Override
    public int getCount()
    {
        return mOrderList == null ? 0 : mOrderList.size();
    }

    @Override
    public Object getItem(int position)
    {
        return mOrderList.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(
                    R.layout.fragment_my_order_item, null);
            holder = new ViewHolder();
            holder.mOrderPayLl = (LinearLayout)convertView.findViewById(R.id.order_pay_ll);
            holder.mOrderNumber=(TextView)convertView.findViewById(R.id.textView1);//order number
            holder.mOrderPrice=(TextView)convertView.findViewById(R.id.textView2);//order price
            holder.mGoodName=(TextView)convertView.findViewById(R.id.textView3);// name
            holder.mGoodDes=(TextView)convertView.findViewById(R.id.textView4);//description
            holder.mGoodAmount=(TextView)convertView.findViewById(R.id.textView5);//商品数量
            holder.mOrderDate=(TextView)convertView.findViewById(R.id.textView6);// order date
            holder.mOrderPay=(TextView)convertView.findViewById(R.id.textView7);// PAY
            holder.mOrderCancel=(TextView)convertView.findViewById(R.id.textView8);// CANCEL
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BeanOrder order = mOrderList.get(position);
        if (order != null){
            holder.mOrderNumber.setText(mCtx.getString(R.string.payment_order_number)+"："+order.orderID);// order number
            holder.mOrderPrice.setText("\uffe5"+order.totalPrice);// order price
            holder.mGoodName.setText(order.goodsName);// name
            holder.mGoodDes.setText(order.orderDes);//description
            holder.mGoodAmount.setText(mCtx.getResources().getString(R.string.commodity_count_str)+order.goodsAmount);
            holder.mOrderDate.setText(mCtx.getResources().getString(R.string.order_time_str)+getOrderTime(order.orderDate));
            // Tagging the buttons with the order lets each listener report whichever order the
            // recycled row is showing now.
            holder.mOrderPay.setTag(order);
            holder.mOrderCancel.setTag(order);
        }
        // Listeners are reattached on every bind; with a null listener, taps do nothing.
        if(isToBePaid){
            holder.mOrderPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mListener != null){
                        mListener.orderPay((BeanOrder) v.getTag());
                    }
                }
            });
            holder.mOrderCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mListener != null){
                        mListener.orderCancel((BeanOrder) v.getTag());
                    }
                }
            });
        }else{
            // INVISIBLE keeps the row the same height as in the to-be-paid list.
            holder.mOrderPayLl.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }
    /**
     * Reformats a "yyyyMMddHHmmss" timestamp as "yyyy-MM-dd HH:mm" for display, so the seconds are
     * dropped.
     */
    private String getOrderTime(String time){
        return DateUtil.getFormatTime(DateUtil.getDate(time, "yyyyMMddHHmmss"), "yyyy-MM-dd HH:mm");
    }
    /**
     * Implemented by the screen that shows the list; each call receives the BeanOrder tagged on
     * the tapped button.
     */
    public interface MyOrderPayOrCancelListener{
        void orderPay(BeanOrder order);
        void orderCancel(BeanOrder order);
    }
    private final class ViewHolder{
        TextView mOrderNumber;
        TextView mOrderPrice;
        TextView mGoodName;
        TextView mGoodDes;
        TextView mGoodAmount;
        TextView mOrderDate;
        TextView mOrderPay;
        TextView mOrderCancel;
        LinearLayout mOrderPayLl;

    }
}

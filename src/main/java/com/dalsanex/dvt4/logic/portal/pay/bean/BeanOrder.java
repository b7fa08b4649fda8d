/*
 * Carries one order's data as plain strings: its id, prices, date, status and type codes, goods
 * details and deductions. Every field, including those marked as dropped, is written to and read
 * back from an Android Parcel in one fixed sequence. Nothing here checks or converts the codes;
 * callers interpret them.
 */
package com.dalsanex.dvt4.logic.portal.pay.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalsanex.dvt4.logic.portal.bean.BaseBean;

/**
 * 订单
 */
public class BeanOrder extends BaseBean {

    //订单号
    public String orderID;
    //订单总价格（零售价）
    public String totalPrice;
    //订单日期
    public String orderDate;
    //00:上传失败
    //01:上传成功
    //02:等待支付
    //03:交易成功
    //04:交易失败
    //05:订单失效
    //06:通知购买失败
    //07（废除）
    //08（废除）
    public String orderStatus;
    //商品name
    public String goodsName;
    //商品数量（废除）
    public String goodsAmount;
    //订单描述（废除）
    public String orderDes;
    //订单余额（废除）
    public String balance;
    //商品id
    public String goodsID;
    //订单类型
    //0：媒资实时定购
    //1：媒资点播
    //2：向第三方网站购买数字点播券
    //3：点播券内的媒资点播
    //4：向第三方网站购买点播券不绑定
    //5：话费点播
    //6：话费充值类型
    //7：话费点播，点播基地主动发起订单
    //8：点播券内的媒资话费点播
    //9：点播基地主动发起订单，获取充值银联交易流水类型
    //10：通过二维码点播的商品类型
    //11: 自定义点播券的媒资实时定购
    //12: 自定义点播券的媒资点播定购
    //13: 媒资话费点播
    public String orderType;
    //调用统一下单接口的相关参数(废除)
    public String payUrl;
    //商品价格	订单包含的总商品的价格
    public String goodsPrice;
    //商品内容	订单包含的商品内容描述
    public String goodsContains;
    //商品点数
    //（开通点数服务需要填写）
    //（如果商品点数=订单中包含的商品价格，即表示该商品单独使用了点数）
    public String goodsPointsUsed;
    //红包抵扣的点数
    public String goodsPoints;
    //点数抵现的点数
    public String orderPriceReduction;
    // 电子消费券抵扣的金额
    public String orderRetire;
    //支付类型名称（废除）
    public String payTypeText;
    //商品数量
    public String amount;
    //业务id(废除)
    public String businessID;

    /**
     * The no-argument constructor leaves every field null, so callers can fill the fields one by
     * one.
     */
    public BeanOrder() {
    }

    /**
     * All twenty fields are read in the same order writeToParcel writes them. Dropped fields such
     * as goodsAmount and payUrl are still read so the fields after them stay aligned. For example,
     * if the goodsPrice read were moved above payUrl, payUrl would receive the price string and
     * every later field would shift by one.
     */
    public BeanOrder(Parcel in) {
        orderID = in.readString();
        totalPrice = in.readString();
        orderDate = in.readString();
        // Kept as the raw two-digit string (for example "03" rather than 3), so callers must
        // compare it as text.
        orderStatus = in.readString();
        goodsName = in.readString();
        goodsAmount = in.readString();
        orderDes = in.readString();
        balance = in.readString();
        goodsID = in.readString();
        // Also stays a raw string, so a type such as "10" must be compared as text and not as a
        // number.
        orderType = in.readString();
        payUrl = in.readString();

        goodsPrice = in.readString();
        goodsContains = in.readString();
        goodsPointsUsed = in.readString();
        goodsPoints = in.readString();
        orderPriceReduction = in.readString();
        orderRetire = in.readString();
        payTypeText = in.readString();

        amount = in.readString();
        businessID = in.readString();
    }

    /**
     * Delegates to BaseBean, so any change to the flags there applies to this class too.
     */
    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence must mirror the constructor read for read. The blank lines group the
        // fields but have no effect on the layout.
        dest.writeString(this.orderID);
        dest.writeString(this.totalPrice);
        dest.writeString(this.orderDate);
        dest.writeString(this.orderStatus);
        dest.writeString(this.goodsName);
        dest.writeString(this.goodsAmount);

        dest.writeString(this.orderDes);
        dest.writeString(this.balance);
        dest.writeString(this.goodsID);
        dest.writeString(this.orderType);
        dest.writeString(this.payUrl);

        dest.writeString(this.goodsPrice);
        dest.writeString(this.goodsContains);
        dest.writeString(this.goodsPointsUsed);
        dest.writeString(this.goodsPoints);
        dest.writeString(this.orderPriceReduction);
        dest.writeString(this.orderRetire);
        dest.writeString(this.payTypeText);

        dest.writeString(this.amount);
        dest.writeString(this.businessID);
    }

    /**
     * Android rebuilds BeanOrder from a Parcel through this creator, which calls the Parcel
     * constructor above.
     */
    public static final Parcelable.Creator<BeanOrder> CREATOR = new Parcelable.Creator<BeanOrder>() {
        @Override
        public BeanOrder[] newArray(int size) {
            return new BeanOrder[size];
        }

        @Override
        public BeanOrder createFromParcel(Parcel source) {
            return new BeanOrder(source);
        }
    };
}

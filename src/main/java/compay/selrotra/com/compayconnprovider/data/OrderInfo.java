/*
 * Serializable holder for one payment order, with public fields for merchant, business type,
 * amount, user, organization and order date, time and number. Only appVer, remark2 and orgUrl have
 * defaults. The rest start null, including the boxed Double amount.
 */
package compay.selrotra.com.compayconnprovider.data;

import java.io.Serializable;

public final class OrderInfo implements Serializable {
    private static final long serialVersionUID = 2983675689L;

    /**
     * 商户号
     */
    public String merchantID;

    /**
     * 业务类型
     */
    public String chrgCode;

    /**
     * 业务名称
     */
    public String chrgNam;

    /**
     * 缴费金额
     */
    public Double payMent;

    /**
     * 应用软件版本号
     */
    public String appVer = "V01";

    /**
     * 机构代码
     */
    public String orgCode;

    /**
     * 用户号
     */
    public String userNo;

    /**
     * 备注1
     */
    public String remark1;

    /**
     * 设备信息
     */
    public String remark2 = "DEVTYPE_ANDROID_DEVTYPE";

    /**
     * 机构URL地址
     */
    public String orgUrl = "";

    /**
     * 订单日期
     */
    public String ordDate;

    /**
     * 订单时间
     */
    public String ordTime;

    /**
     * 订单号
     */
    public String ordNum;

    /**
     * 参数
     */
    public String orgPara;
}

package compay.selrotra.com.compayconnprovider.model;

import com.selrotra.library.json.JsonField;

/**
 * 查询订单明细信息
 */
public final class OrderDetail extends BaseBean2 {

	/**
	 * 业务处理代码(000正常返回，其它失败原因)
	 */
	@JsonField(name = "RETURNCODE")
	public String RETURNCODE;

	/**
	 * 商户code
	 */
	@JsonField(name = "merchantID")
	public String merchantID;
	/**
	 * 业务平台号
	 */
	@JsonField(name = "platformNo")
	public String platformNo;
	/**
	 * 订单号
	 */
	@JsonField(name = "ordNum")
	public String ordNum;
	/**
	 * 订单日期
	 */
	@JsonField(name = "ordDate")
	public String ordDate;
	/**
	 * 订单金额
	 */
	@JsonField(name = "payMent")
	public Float payMent;
	/**
	 * 订单支付状态
	 */
	@JsonField(name = "payState")
	public String payState;

	/**
	 * 业务处理表识
	 */
	@JsonField(name = "orgPara")
	public String orgPara;
	/**
	 * 业务处理地址
	 */
	@JsonField(name = "orgUrl")
	public String orgUrl;
	/**
	 * 无卡支付银行名称
	 */
	@JsonField(name = "tranBankName")
	public String tranBankName;
	/**
	 * 支付银行
	 */
	@JsonField(name = "tranBank")
	public String tranBank;
	/**
	 * 无卡支付流水号
	 */
	@JsonField(name = "tranBankNo")
	public String tranBankNo;
	/**
	 * 无卡支付时间
	 */
	@JsonField(name = "tranTime")
	public String tranTime;
	/**
	 * 验证字段!
	 */
	@JsonField(name = "sign")
	public String sign;

}

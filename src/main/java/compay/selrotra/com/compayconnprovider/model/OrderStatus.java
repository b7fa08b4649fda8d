package compay.selrotra.com.compayconnprovider.model;

import com.selrotra.library.json.JsonField;

/**
 * 查询订单状态信息
 */
public final class OrderStatus extends BaseBean2 {

	/**
	 * 商户code
	 */
	@JsonField(name = "MERCHANTID")
	public String MERCHANTID;
	/**
	 * 业务平台号
	 */
	@JsonField(name = "PLATFORMNO")
	public String PLATFORMNO;
	/**
	 * 订单号
	 */
	@JsonField(name = "ORDNUM")
	public String ORDNUM;
	/**
	 * 订单日期
	 */
	@JsonField(name = "ORDDATE")
	public String ORDDATE;
	/**
	 * 订单金额
	 */
	@JsonField(name = "PAYMENT")
	public Float PAYMENT;
	/**
	 * 订单支付状态
	 */
	@JsonField(name = "PAYSTATE")
	public String PAYSTATE;

	/**
	 * 业务处理表识
	 */
	@JsonField(name = "ORGPARA")
	public String ORGPARA;
	/**
	 * 交易流水号
	 */
	@JsonField(name = "TRANBANKNO")
	public String TRANBANKNO;
	/**
	 * 交易时间
	 */
	@JsonField(name = "TRANTIME")
	public String TRANTIME;
	/**
	 * 结算日期
	 */
	@JsonField(name = "STLDATE")
	public String STLDATE;
	/**
	 * 付款缺省银行
	 */
	@JsonField(name = "TRANBANK")
	public String TRANBANK;
	/**
	 * 验证字段!
	 */
	@JsonField(name = "sign")
	public String sign;

}

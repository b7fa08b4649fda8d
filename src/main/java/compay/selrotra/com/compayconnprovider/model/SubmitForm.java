package compay.selrotra.com.compayconnprovider.model;

import com.selrotra.library.json.JsonField;

/**
 * 生成订单返回对像
 */
public final class SubmitForm extends BaseBean2 {

	/**
	 * 订单金额
	 */
	@JsonField(name = "PAYMENT")
	public String PAYMENT;
	/**
	 * 银行code
	 */
	@JsonField(name = "BANKCODE")
	public String BANKCODE;
	/**
	 * 银行交易号
	 */
	@JsonField(name = "BANKBILLNO")
	public String BANKBILLNO;

	/**
	 * 接入银行提交URL
	 */
	@JsonField(name = "BANKURL")
	public String BANKURL;
	/**
	 * 接入银行提交参数
	 */
	@JsonField(name = "BANKPARAMS")
	public AppPayParams BANKPARAMS;
	
	
	/**
	 * 商户订单号
	 */
	@JsonField(name = "ORDNUM")
	public String ORDNUM;
}

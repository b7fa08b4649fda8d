package compay.selrotra.com.compayconnprovider.model;

import com.selrotra.library.json.JsonField;

import java.util.List;

/**
 * 系统生成订单
 */
public final class PayOrder extends BaseBean2 {

	/**
	 * returncode(000正常返回，其它失败原因)
	 */
	@JsonField(name = "RETURNCODE")
	public String RETURNCODE = "000";
	/**
	 * 收款单位信息LIST,eg:CollectAccount[]
	 */
	@JsonField(name = "COLLACCLIST")
	public List<CollectAccount> COLLACCLIST;
	/**
	 * 商户code
	 */
	@JsonField(name = "MERCHANT")
	public String MERCHANT;
	/**
	 * 业务平台
	 */
	@JsonField(name = "PLATFORMNO")
	public String PLATFORMNO;
	/**
	 * 用户号
	 */
	@JsonField(name = "USERNO")
	public String USERNO;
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
	 * 支付金额
	 */
	@JsonField(name = "PAYMENT")
	public String PAYMENT;
	/**
	 * 收费项目名称
	 */
	@JsonField(name = "CHRGNAME")
	public String CHRGNAME;
	/**
	 * 加密标识
	 */
	@JsonField(name = "SIGNID")
	public String SIGNID;
	/**
	 * 加密信息
	 */
	@JsonField(name = "SIGNKEY")
	public String SIGNKEY;


}

package compay.selrotra.com.compayconnprovider.model;

import com.selrotra.library.json.JsonField;

/**
 * 收款单位信息
 */
public final class CollectAccount  {

	/**
	 * 账号
	 */
	@JsonField(name = "ACCNUMBER")
	public String accNumber;

	/**
	 * 银行
	 */
	@JsonField(name = "BNKORGCODE")
	public String bankOrgCode;

}

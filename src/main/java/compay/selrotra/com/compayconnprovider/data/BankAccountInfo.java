/*
 * Serializable holder with three public string fields: platform number, account number and bank
 * code, each null until set.
 */
package compay.selrotra.com.compayconnprovider.data;

import java.io.Serializable;

public final class BankAccountInfo implements Serializable {
	private static final long serialVersionUID = 2983675690L;

	/**
	 * 支付平台编码
	 */
	public String platformNo;

	/**
	 * 平台账号
	 */
	public String accNumber;

	/**
	 * 银行编码
	 */
	public String bankCode;
}

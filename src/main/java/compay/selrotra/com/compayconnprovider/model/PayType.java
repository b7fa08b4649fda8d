/*
 * Fixed set of payment channels, each with a code, a display name and a description; getInstance
 * maps a code string back to its channel.
 */
package compay.selrotra.com.compayconnprovider.model;

/**
 * 支付方式选择
 */
public enum PayType {
	APPLEPAY("APPLEPAY", "ApplePay支付", "支持苹果用户支付"), 
	CCB("CCB", "建设银行支付", "支持建设银行储蓄卡信用卡用户使用"), 
	CUP("CUP", "银联支付", "支持储蓄卡信用卡,无需开通网银"), 
	WCPAY("WCPAY", "微信支付", "推荐安装微信5.0及以上版本的用户使用"), 
	ZFB("ZFB", "支付宝支付", "推荐有支付宝账号的用户使用");

	public String organizeCode;
	public String organizeName;
	public String organizeDescription;

	private PayType(String organizeCode, String organizeName,
			String organizeDescription) {
		this.organizeCode = organizeCode;
		this.organizeName = organizeName;
		this.organizeDescription = organizeDescription;
	}

	/**
	 * Scans every constant and keeps the last one whose code equals the argument; "ZFB" gives ZFB,
	 * while an unknown code or null gives CUP, because equals(null) is false.
	 */
	public static PayType getInstance(final String code) {
		PayType payType = CUP;
		for (PayType type : PayType.values()) {
			if (type.organizeCode.equals(code))
				payType = type;
		}
		return payType;
	}
}

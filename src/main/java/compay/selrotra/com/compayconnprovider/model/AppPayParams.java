package compay.selrotra.com.compayconnprovider.model;

import com.selrotra.library.json.JsonField;

/**
 * APP调用WXSDK封装类
 */
public final class AppPayParams extends BaseBean2 {

	/**
	 * APPID
	 */
	@JsonField(name = "APPID")
	public String APPID;
	/**
	 * PARTNERID
	 */
	@JsonField(name = "PARTNERID")
	public String PARTNERID;
	/**
	 * PREPAYID
	 */
	@JsonField(name = "PREPAYID")
	public String PREPAYID;
	/**
	 * NONCESTR
	 */
	@JsonField(name = "NONCESTR")
	public String NONCESTR;
	/**
	 * TIMESTAMP
	 */
	@JsonField(name = "TIMESTAMP")
	public String TIMESTAMP;
	/**
	 * PACKAGEVALUE
	 */
	@JsonField(name = "PACKAGEVALUE")
	public String PACKAGEVALUE;
	/**
	 * SIGN
	 */
	@JsonField(name = "SIGN")
	public String SIGN;
	/**
	 * WXAPPID
	 */
	@JsonField(name = "WXAPPID")
	public String WXAPPID;
	
	/**
	 * TN
	 */
	@JsonField(name = "TN")
	public String TN;
	/**
	 *  ORDERINFO
	 */
	@JsonField(name = "ORDERINFO")
	public String ORDERINFO;

}

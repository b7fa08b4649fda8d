package compay.selrotra.com.compayconnprovider.model;

import com.selrotra.library.json.JsonField;

import java.util.List;

/**
 * APP生成订单结果
 */
public final class AppPayResponse extends BaseBean2 {

	/**
	 * 业务处理代码(000正常返回，其它失败原因)
	 */
	@JsonField(name = "RETURNCODE")
	public String RETURNCODE;

	/**
	 * buzz层发送银行列表
	 */
	@JsonField(name = "SENDBANKLIST")
	public List<Object> SENDBANKLIST;

	/**
	 * buzz层发送银行对像
	 */
	@JsonField(name = "SUBMITFORM")
	public SubmitForm SUBMITFORM;

}

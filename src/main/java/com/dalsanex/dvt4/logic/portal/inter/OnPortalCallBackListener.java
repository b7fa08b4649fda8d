package com.dalsanex.dvt4.logic.portal.inter;

import android.os.Bundle;

/**
 * 门户回调监听，由界面实现并通过管理类的addListener注册
 */
public interface OnPortalCallBackListener {
	/**
	 * 门户结果回调
	 * @param cls 结果对应的Abs类（可能为null）
	 * @param msgCode 消息码，如983042成功、983043失败
	 * @param data PortalTool生成的结果Bundle
	 * @param keys 请求时传入的keys
	 */
	void onCallBack(Class<?> cls, int msgCode, Bundle data, String... keys);
}

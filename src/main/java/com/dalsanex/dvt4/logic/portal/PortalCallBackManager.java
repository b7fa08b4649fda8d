package com.dalsanex.dvt4.logic.portal;

import android.os.Bundle;

import com.dalsanex.dvt4.logic.portal.inter.OnPortalCallBackListener;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 门户回调管理：把门户对象的结果分发给所有注册的监听
 */
public class PortalCallBackManager {
	/**
	 * Listeners often remove themselves inside onCallBack, so the list is iterated over a
	 * snapshot.
	 */
	private final CopyOnWriteArrayList<OnPortalCallBackListener> mListeners = new CopyOnWriteArrayList<OnPortalCallBackListener>();

	public PortalCallBackManager() {
	}

	/**
	 * 添加监听，同一监听只注册一次
	 */
	public void addListener(OnPortalCallBackListener l) {
		if (l != null) {
			mListeners.addIfAbsent(l);
		}
	}

	/**
	 * 移除监听
	 */
	public void removeListener(OnPortalCallBackListener l) {
		mListeners.remove(l);
	}

	/**
	 * 回调所有监听
	 * @param cls 结果对应的Abs类，可能为null
	 * @param msgCode 消息码
	 * @param data 结果
	 * @param keys 请求keys
	 */
	public void onCallBack(Class<?> cls, int msgCode, Bundle data, String... keys) {
		for (OnPortalCallBackListener l : mListeners) {
			l.onCallBack(cls, msgCode, data, keys);
		}
	}
}

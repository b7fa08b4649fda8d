/*
 * Creates an object from a fully qualified class name through reflection, logging any failure and
 * returning null.
 */
package com.dalsanex.dvt4.frame.base;

import timber.log.Timber;

/**
 * 按类名创建实例(类须有公共无参构造函数), 失败时返回 null.
 *
 * @param <T>
 */
public class BaseClassFactory<T> {

	private static final String TAG = "BaseClassFactory";

	@SuppressWarnings("unchecked")
	public T getInstance(String className) {
		try {
			// The cast is unchecked, so a wrong type surfaces only at the caller.
			return (T) Class.forName(className).newInstance();
		} catch (Exception e) {
			Timber.tag(TAG).e(e, "getInstance " + className);
		}
		return null;
	}
}

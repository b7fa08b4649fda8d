/*
 * Singleton that starts a network load for an entity class and, as the transport's
 * OnNetDataListener, turns the raw reply into a new instance of that class. A successfully parsed
 * entity is stored under a key built from the class name and the caller's keys. getData and
 * removeData reach that entity with the same class and keys. Errors and cancels are forwarded to
 * the caller's OnResultListener when one was given.
 */
package com.dalsanex.dvt4.frame.data;

import com.dalsanex.dvt4.frame.data.net.BaseNetData;
import com.dalsanex.dvt4.frame.data.net.BaseNetParams;
import com.dalsanex.dvt4.frame.data.net.OnNetDataListener;
import com.dalsanex.dvt4.frame.data.net.OnResultListener;
import com.dalsanex.dvt4.frame.error.ErrorCode;
import com.dalsanex.dvt4.frame.task.async.BaseNetDataLoadAsyncTask;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

/**
 * 数据管理: 发起网络请求, 把返回结果交给实体类解析, 并按实体类和 keys 缓存解析好的实体.
 */
public class DataManager implements OnNetDataListener {

	private static final String TAG = "DataManager";

	private static DataManager instance = null;

	/** 缓存: 实体类名 + keys -> 实体 */
	private final Map<String, BaseNetData> mCache = new HashMap<String, BaseNetData>();

	private DataManager() {
	}

	public static synchronized DataManager getInstance() {
		if (instance == null) {
			instance = new DataManager();
		}
		return instance;
	}

	/**
	 * 在线获取数据, 结果经 cls 的实例解析后回调 l
	 * @param cls 实体类(BaseNetData 子类, 须有公共无参构造函数)
	 * @param params 请求参数(HttpParams / SoapParams)
	 * @param l 结果监听
	 * @param keys 附带的 key, 原样回传并用于缓存
	 */
	public void getDataOnline(Class<?> cls, BaseNetParams params, OnResultListener l, String... keys) {
		new BaseNetDataLoadAsyncTask(cls, params, this, l, keys).executeTask();
	}

	/**
	 * 取缓存实体的数据(getBean), 没有时返回 null
	 */
	public Object getData(Class<?> cls, String... keys) {
		BaseNetData data;
		synchronized (mCache) {
			data = mCache.get(getKey(cls, keys));
		}
		return data == null ? null : data.getBean();
	}

	/**
	 * 删除缓存实体
	 */
	public void removeData(Class<?> cls, String... keys) {
		synchronized (mCache) {
			mCache.remove(getKey(cls, keys));
		}
	}

	@Override
	public void onComplete(Class<?> cls, BaseNetParams params, String result, OnResultListener l, String... keys) {
		BaseNetData entity;
		try {
			// A class without a public no-arg constructor, or one that is not a BaseNetData
			// subclass, ends here with ERR_REFLECT_INVOKE.
			entity = (BaseNetData) cls.newInstance();
		} catch (Exception e) {
			Timber.tag(TAG).e(e, "newInstance " + cls);
			if (l != null) {
				l.onError(cls, ErrorCode.ERR_REFLECT_INVOKE, result, e.toString(), keys);
			}
			return;
		}
		// The listener and params are set before parsing so that setBaseResult can report a
		// failure through them.
		entity.setResultListener(l);
		entity.setBaseParams(params);
		// 失败时 setBaseResult 自己回调 onFailed / onError
		if (entity.setBaseResult(result, keys)) {
			synchronized (mCache) {
				// Only a parse that returns true is cached, replacing any earlier entity under the
				// same key.
				mCache.put(getKey(cls, keys), entity);
			}
			if (l != null) {
				l.onComplete(cls, entity, keys);
			}
		}
	}

	@Override
	public void onError(Class<?> cls, String result, String errorCode, String errorMsg, OnResultListener l, String... keys) {
		if (l == null) {
			return;
		}
		int code;
		try {
			// A non-numeric or null code maps to ERR_NET. For example, "404" gives 404, and
			// "timeout" gives ERR_NET.
			code = Integer.parseInt(errorCode);
		} catch (NumberFormatException e) {
			code = ErrorCode.ERR_NET;
		}
		l.onError(cls, code, result, errorMsg, keys);
	}

	@Override
	public void onCancel(Class<?> cls, OnResultListener l, String... keys) {
		if (l != null) {
			l.onCancel(cls, keys);
		}
	}

	private static String getKey(Class<?> cls, String... keys) {
		StringBuilder sb = new StringBuilder(cls.getName());
		if (keys != null) {
			for (String k : keys) {
				// Example: class com.a.Foo with keys "1" and "x" gives "com.a.Foo|1|x"; with no
				// keys the result is just the class name.
				sb.append('|').append(k);
			}
		}
		return sb.toString();
	}
}

/*
 * Base class for portal objects, which report results in two ways: through an optional
 * PortalCallBackManager and through an optional parent Handler. Both are attached by setters and
 * may be null. Every dispatch method checks for null and silently drops the event when nothing is
 * attached. getRelEntity asks the subclass's getRelClass for a related entity class and builds an
 * instance by class name through BaseClassFactory.
 */
package com.dalsanex.dvt4.logic.portal.inter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dalsanex.dvt4.data.BaseEntity;
import com.dalsanex.dvt4.frame.base.BaseClassFactory;
import com.dalsanex.dvt4.logic.portal.PortalCallBackManager;

/**
 * 门户对象基类
 */
public abstract class BasePortalObj {
	protected PortalCallBackManager mCallbackManager;
	/**
	 * 门户回调
	 */
	public void setCallBack(PortalCallBackManager cb) {
		this.mCallbackManager = cb;
	}

	/**
	 * 移除门户回调
	 */
	public void removeCallBack() {
		// After this call, onCallBack does nothing until setCallBack is called again.
		mCallbackManager = null;
	}

	/**
	 * 回调
	 * @param cls
	 * @param msgCode
	 * @param data
	 * @param keys
	 */
	public void onCallBack(Class<?> cls, int msgCode, Bundle data,
			String... keys) {
		if (mCallbackManager != null)
			mCallbackManager.onCallBack(cls, msgCode, data, keys);
	}

	/**
	 * 父类Handler
	 */
	protected Handler mParentHandler;

	public void setHandler(Handler h) {
		mParentHandler = h;
	}

	/**
	 * 发送空消息
	 * 
	 * @param what
	 *            消息Id
	 */
	protected void sendEmptyMessage(int what) {
		if (mParentHandler != null)
			mParentHandler.sendEmptyMessage(what);
	}

	/**
	 * 发送消息
	 * 
	 * @param what
	 * @param arg1
	 * @param arg2
	 * @param obj
	 */
	protected void sendMessage(int what, int arg1, int arg2, Object obj) {
		if (mParentHandler != null) {
			// obtainMessage takes a pooled Message already targeted at this handler, so
			// sendMessage queues it there.
			Message msg = mParentHandler.obtainMessage(what, arg1, arg2, obj);
			mParentHandler.sendMessage(msg);
		}
	}
	public BaseEntity getRelEntity(Class<? extends BaseEntity> cls) {
		// When the subclass maps cls to no entity class, nothing is built and null is returned.
		Class<? extends BaseEntity> clazz = getRelClass(cls);
		if(clazz != null){
		    BaseClassFactory<BaseEntity> classFactory = new BaseClassFactory<BaseEntity> ();
	            return classFactory.getInstance(clazz.getName());
		}
		return null;
	};
	 
	/**
	 * 子类必须实现的返回本类绑定的实体类
	 * 
	 * @see BaseClassFactory
	 * @return
	 */
	public abstract Class<? extends BaseEntity> getAbsClass(Class<?> itself);
	
	public abstract Class<? extends BaseEntity> getRelClass(Class<? extends BaseEntity> cls);

}

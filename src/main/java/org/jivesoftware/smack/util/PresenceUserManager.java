/*
 * Keeps one shared list of online user strings. A user is added only when it matches a resource
 * pattern and is not already present. Adds and removes that change the list notify a single static
 * listener. resetList clears the list without notifying.
 */
package org.jivesoftware.smack.util;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 记录在线用户smack的user
 */
public class PresenceUserManager {
	/**
	 * 用户列表变化监听器
	 */
	public interface OnUserListChangeListener {
		public void onUserListChange();
	}

	/**
	 * 唯一实例
	 */
	private static PresenceUserManager mInstance = null;

	/**
	 * 用户列表
	 */
	private List<String> mUserList = null;

	/**
	 * 构造
	 */
	private PresenceUserManager() {
		mUserList = new ArrayList<String>();
	}

	/**
	 * 监听器
	 */
	private static OnUserListChangeListener mListener = null;

	/**
	 * 用户列表变化监听器 需在公共地方设置
	 * 
	 * @param listener
	 */
	public static void setOnUserChangeListener(OnUserListChangeListener listener) {
		mListener = listener;
	}

	/**
	 * 实例
	 * 
	 * @return
	 */
	public static PresenceUserManager getInstance() {
		if (mInstance == null) {
			mInstance = new PresenceUserManager();
		}
		return mInstance;
	}

	/**
	 * 返回列表
	 * 
	 * @return
	 */
	public List<String> getPresenceList() {
		// Returns the live internal list, so callers see later adds and removes.
		return mUserList;
	}

	/**
	 * 注销重设用户列表
	 */
	public void resetList() {
		synchronized (this) {
			mUserList.clear();
		}
	}

	/**
	 * 添加user
	 * 
	 * @param user
	 */
	public void addUser(String user) {
		// 增加格式过滤机制
		Pattern pt = Pattern.compile(".+/[0-9]{1,2}_.*");
		// The whole string must be text, a slash, one or two digits, an underscore, then anything.
		// For example, name@host/12_tv is kept, while name@host/123_tv and name@host are dropped.
		Matcher match = pt.matcher(user);
		if (match.matches()) {
			if (!mUserList.contains(user)) {
				synchronized (this) {
					mUserList.add(user);
					if (mListener != null) {
						mListener.onUserListChange();
					}
				}
			}
		}
	}

	/**
	 * 移除user
	 * 
	 * @param user
	 */
	public void removeUser(String user) {
		if (mUserList.contains(user)) {
			synchronized (this) {
				mUserList.remove(user);
				if (mListener != null) {
					mListener.onUserListChange();
				}
			}
		}
	}
}

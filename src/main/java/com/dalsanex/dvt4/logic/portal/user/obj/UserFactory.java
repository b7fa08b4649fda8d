/*
 * Returns the user operation object: the default-type case and every other UserConfig.UserType
 * value both yield DefaultUser.getInstance().
 */
package com.dalsanex.dvt4.logic.portal.user.obj;

import com.dalsanex.dvt4.logic.portal.user.User;
import com.dalsanex.dvt4.logic.portal.user.config.UserConfig;

public class UserFactory {
	/**
	 * 获取对应用户操作类
	 * 
	 * @return 用户操作类
	 */
	public static User getUser() {
		User user = null;
		switch (UserConfig.UserType) {
		case UserConfig.USER_TYPE_DEFAULT:// 默认
			user = DefaultUser.getInstance();
			break;
		default:// 默认
			user = DefaultUser.getInstance();
			break;
		}
		return user;
	}

}

/*
 * Narrows getBean to a String-to-String HashMap, which stays null unless a subclass overrides it.
 */
package com.dalsanex.dvt4.logic.portal.system.abs;

import com.dalsanex.dvt4.data.BaseEntity;

import java.util.HashMap;

/**
 * 描述：获取终端配置信息
 */
public abstract class AbsTerminalConfig extends BaseEntity {
	@Override
	public HashMap<String, String> getBean() {
		return null;
	}
}

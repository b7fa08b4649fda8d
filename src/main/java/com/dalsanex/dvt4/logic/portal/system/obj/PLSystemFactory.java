/*
 * Picks the PLSystem for the configured portal system type; the default type and any other value
 * both return DefaultPLSystem.getInstance().
 */
package com.dalsanex.dvt4.logic.portal.system.obj;

import com.dalsanex.dvt4.logic.portal.system.PLSystem;
import com.dalsanex.dvt4.logic.portal.system.config.PLSystemConfig;

public class PLSystemFactory {
	public static PLSystem getPLSystem() {
		PLSystem system = null;
		switch (PLSystemConfig.portalSystemType) {
		case PLSystemConfig.TYPE_SYSTEM_DEFAULT:
			system = DefaultPLSystem.getInstance();
			break;
		//添加其他服务器
		default:
			system = DefaultPLSystem.getInstance();
			break;
		}
		
		return system;
	}
}

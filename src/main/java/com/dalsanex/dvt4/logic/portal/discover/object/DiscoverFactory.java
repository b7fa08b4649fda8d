/*
 * Always returns the shared DefaultDiscover instance: the switch on DiscoverConfig.discoverType
 * yields that same instance for the default type and for any other value.
 */
package com.dalsanex.dvt4.logic.portal.discover.object;

import com.dalsanex.dvt4.logic.portal.discover.config.DiscoverConfig;

public class DiscoverFactory {

	public static DefaultDiscover getDiscoverment() {
		DefaultDiscover discover = null;
		switch (DiscoverConfig.discoverType) {
		case DiscoverConfig.TYPE_DISCOVER_DEFAULT:
			discover = DefaultDiscover.getInstance();
			break;
		default:
			discover = DefaultDiscover.getInstance();
			break;
		}
		return discover;
	}
}

/*
 * Holds a live-show endpoint address built from the configured live-show base; parse ignores the
 * response, so no result is stored.
 */
package com.dalsanex.dvt4.logic.portal.discover.entity;

import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.discover.abs.AbsLiveShowNoopPlay;

import org.json.JSONObject;

public class DLiveShowNoopPlay extends AbsLiveShowNoopPlay {

	public final static String SAGURL = PortalConfig.LIVESHOW + "/liveShow/play/noop";
	
	
	@Override
	public void parse(JSONObject jObj) {

	}

}

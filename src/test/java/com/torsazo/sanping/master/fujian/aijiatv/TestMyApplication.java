package com.torsazo.sanping.master.fujian.aijiatv;

import com.dalsanex.dvt4.system.ApplicationManager;
import com.dalsanex.dvt4.system.PreferenceService;

import standin.portal.PortalServer;

/**
 * The app as the tests and the start example run it (robolectric.properties names it): before MyApplication applies
 * the portal host setting, the setting that MyAboutUsActivity writes is pointed at the portal stand-in.
 */
public class TestMyApplication extends MyApplication {

	@Override
	public void onCreate() {
		String url = PortalServer.start();
		new ApplicationManager(this);
		PreferenceService.putString(PreferenceService.HTTP_HOST, "127.0.0.1");
		PreferenceService.putString(PreferenceService.HTTP_PORT, url.substring(url.lastIndexOf(':') + 1));
		super.onCreate();
	}
}

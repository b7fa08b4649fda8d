package com.torsazo.sanping.master.fujian.aijiatv;

import com.dalsanex.dvt4.interactive.config.CommandConfig;
import com.dalsanex.dvt4.system.ApplicationManager;
import com.dalsanex.dvt4.system.PreferenceService;
import com.torsazo.omc.report.ReportParameter;
import com.torsazo.omc.report.util.IpInfoUtil;

import standin.omc.ReportServer;
import standin.portal.PortalServer;

/**
 * The app as the tests and the start example run it (robolectric.properties names it): before MyApplication applies
 * the portal host setting, the setting that MyAboutUsActivity writes is pointed at the portal stand-in, the
 * reporter's server and IP look-up at the report stand-in, and the STB broadcasts (match, heartbeat) at this
 * machine, where the set-top box stand-in listens.
 */
public class TestMyApplication extends MyApplication {

	/** One report stand-in for the sandbox, like the portal's one per JVM. */
	public static ReportServer reportServer;

	@Override
	public void onCreate() {
		String url = PortalServer.start();
		if (reportServer == null) {
			reportServer = ReportServer.start();
		}
		ReportParameter.getInstance().setBaseUrl(reportServer.reportUrl());
		IpInfoUtil.setUrl(reportServer.url() + "/json/", reportServer.url() + "/ip");
		new ApplicationManager(this);
		CommandConfig.UDP_BROADCAST_IP = "127.0.0.1";
		PreferenceService.putString(PreferenceService.HTTP_HOST, "127.0.0.1");
		PreferenceService.putString(PreferenceService.HTTP_PORT, url.substring(url.lastIndexOf(':') + 1));
		super.onCreate();
	}
}

/*
 * Drives PLSystemManager's start-up against the local PortalServer. initPLSystem reports the list
 * of cities to a listening PortalTestSupport, the test stores the chosen city in preferences as a
 * screen would, and onChooseLocal then carries start-up on to the success message. The listener is
 * added before the first call and removed in finally, since the manager is a shared instance that
 * outlives the test.
 */
package com.dalsanex.dvt4.logic.portal.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalsanex.dvt4.common.CommonMsgCode;
import com.dalsanex.dvt4.logic.portal.PortalTestSupport;
import com.dalsanex.dvt4.logic.portal.system.bean.BeanConfig;
import com.dalsanex.dvt4.logic.portal.system.bean.BeanLocation;
import com.dalsanex.dvt4.system.PreferenceService;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.portal.PortalServer;

/** The start-up chain of PLSystemManager against the portal stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PLSystemManagerTest {

	@Test
	public void initPLSystemAsksForTheCityThenReachesInitDoneWithTheConfig() throws Exception {
		// configMAP is static, so it is cleared first; otherwise the asserted keys could hold
		// values from an earlier test rather than from this start-up.
		BeanConfig.configMAP.clear();
		PortalTestSupport screen = new PortalTestSupport();
		PLSystemManager manager = PLSystemManager.getInstance();
		manager.addListener(screen);
		try {
			manager.initPLSystem();
			// several cities: the screen is asked to choose (SelectCityDialog), as StartActivity.onCitySelect does
			ArrayList<BeanLocation> cities = screen.await(CommonMsgCode.MSG_ACTION_GET_DATA_LOCATION).data.getParcelableArrayList("data");
			assertEquals(3, cities.size());
			BeanLocation city = cities.get(1);
			PreferenceService.putString("LocalName", city.name);
			PreferenceService.putString("LocalCode", city.code);
			manager.onChooseLocal();

			screen.await(CommonMsgCode.MSG_ACTION_INIT_SYSTEM_SUCCESS);
			assertEquals("350200", PLSystemInfo.getInstance().getLocation().code);
			assertEquals("false", BeanConfig.configMAP.get("21"));
			assertEquals(PortalServer.start() + "/", BeanConfig.configMAP.get("201"));
			assertTrue(PLSystemInfo.getInstance().mResolutionsList.size() == 3);
		} finally {
			manager.removeListener(screen);
		}
	}
}

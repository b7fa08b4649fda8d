/*
 * Checks how PortalCallBackManager fans out when one listener removes itself inside its own
 * onCallBack. The removal must not stop the next listener from hearing that same call. Later calls
 * reach only the listeners that are left.
 */
package com.dalsanex.dvt4.logic.portal;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import com.dalsanex.dvt4.common.CommonMsgCode;
import com.dalsanex.dvt4.logic.portal.inter.OnPortalCallBackListener;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** Screens remove their listener inside onCallBack (HomeActivity's red-packet check): the others still hear it. */
public class PortalCallBackManagerTest {

	@Test
	public void aListenerThatRemovesItselfDuringTheCallBackLeavesTheOthersServed() {
		final PortalCallBackManager manager = new PortalCallBackManager();
		final List<String> heard = new ArrayList<>();
		manager.addListener(new OnPortalCallBackListener() {
			@Override
			public void onCallBack(Class<?> cls, int msgCode, Bundle data, String... keys) {
				heard.add("once " + msgCode);
				manager.removeListener(this);
			}
		});
		OnPortalCallBackListener stays = new OnPortalCallBackListener() {
			@Override
			public void onCallBack(Class<?> cls, int msgCode, Bundle data, String... keys) {
				heard.add("stays " + msgCode);
			}
		};
		manager.addListener(stays);
		// The same listener is added twice. The expected trace still shows it once per callback,
		// so a repeated addListener does not double delivery.
		manager.addListener(stays);

		manager.onCallBack(null, CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS, null);
		manager.onCallBack(null, CommonMsgCode.MSG_ACTION_GET_DATA_FAIL, null);
		// The first call reaches both listeners in the order they were added. The self-removing
		// listener is gone by the second call, so only stays hears it. The numbers are the int
		// values of the two codes passed above.
		assertEquals("[once 983042, stays 983042, stays 983043]", heard.toString());
	}
}

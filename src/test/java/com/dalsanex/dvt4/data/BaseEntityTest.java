/*
 * Feeds raw portal replies to DGetPortalKey.setBaseResult and checks its return value, the parsed
 * bean and what reached the listener.
 */
package com.dalsanex.dvt4.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalsanex.dvt4.frame.data.net.BaseNetData;
import com.dalsanex.dvt4.frame.data.net.OnResultListener;
import com.dalsanex.dvt4.logic.portal.system.entity.DGetPortalKey;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The reply rules every portal entity rests on: two success codes, data or the whole reply parsed, others fail. */
@RunWith(RobolectricTestRunner.class)
public class BaseEntityTest {

	/**
	 * Each onFailed call is recorded as error, status and message, and each onError call as error
	 * and message, so the last assertion sees both the code and the text.
	 */
	private final List<String> failures = new ArrayList<>();

	private final OnResultListener listener = new OnResultListener() {
		@Override
		public void onComplete(Class<?> clazz, BaseNetData data, String... args) {
		}

		@Override
		public void onFailed(Class<?> clazz, int error, String status, String msg, String... args) {
			failures.add(error + " " + status + " " + msg);
		}

		@Override
		public void onError(Class<?> clazz, int error, String status, String msg, String... args) {
			failures.add(error + " " + msg);
		}

		@Override
		public void onCancel(Class<?> clazz, String... args) {
		}
	};

	/**
	 * A fresh entity per reply keeps one case's bean from carrying into the next, while all of
	 * them share the listener and its failures list.
	 */
	private DGetPortalKey entity() {
		DGetPortalKey entity = new DGetPortalKey();
		entity.setResultListener(listener);
		return entity;
	}

	@Test
	public void statusZeroAndFourZerosSucceedOtherStatusesFail() {
		DGetPortalKey entity = entity();
		assertTrue(entity.setBaseResult("{\"status\":\"0\",\"errorMessage\":\"\",\"data\":{\"portalKey\":\"k1\"}}"));
		assertEquals("k1", entity.getBean());

		// "0000" is the second success code; without a "data" object the whole reply is parsed
		entity = entity();
		assertTrue(entity.setBaseResult("{\"status\":\"0000\",\"errorMessage\":\"\",\"portalKey\":\"k2\"}"));
		assertEquals("k2", entity.getBean());
		assertTrue(failures.isEmpty());

		entity = entity();
		assertFalse(entity.setBaseResult("{\"status\":\"00\",\"errorMessage\":\"denied\",\"data\":{\"portalKey\":\"k3\"}}"));
		// With a failing status the data object is not parsed, even though it carries a portalKey.
		assertEquals(null, entity.getBean());
		// Only this reply reached onFailed, with error -16773115, status 00 and the reply's
		// errorMessage.
		assertEquals("[-16773115 00 denied]", failures.toString());
	}
}

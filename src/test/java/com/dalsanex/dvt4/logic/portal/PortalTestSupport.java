package com.dalsanex.dvt4.logic.portal;

import static org.junit.Assert.fail;

import android.os.Bundle;
import android.os.Looper;

import com.dalsanex.dvt4.logic.portal.inter.OnPortalCallBackListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Shadows;

/** Records the callbacks a manager fans out, as a screen registered with addListener sees them. */
public class PortalTestSupport implements OnPortalCallBackListener {

	public static class Call {
		public final Class<?> cls;
		public final int code;
		public final Bundle data;

		Call(Class<?> cls, int code, Bundle data) {
			this.cls = cls;
			this.code = code;
			this.data = data;
		}
	}

	public final List<Call> calls = new ArrayList<>();

	@Override
	public void onCallBack(Class<?> cls, int msgCode, Bundle data, String... keys) {
		calls.add(new Call(cls, msgCode, data));
	}

	/** Runs the main looper (where AsyncTask results arrive) until a callback with this code comes. */
	public Call await(int code) throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			Shadows.shadowOf(Looper.getMainLooper()).idle();
			for (Call c : calls) {
				if (c.code == code) {
					return c;
				}
			}
			Thread.sleep(10);
		}
		fail("no callback " + code + ", got " + codes());
		return null;
	}

	private List<Integer> codes() {
		List<Integer> l = new ArrayList<>();
		for (Call c : calls) {
			l.add(c.code);
		}
		return l;
	}

	/** Takes every screen off the manager, as if the screens that earlier tests left open had closed. */
	public static void clearListeners(IPortalManamger manager) throws ReflectiveOperationException {
		Field listeners = PortalCallBackManager.class.getDeclaredField("mListeners");
		listeners.setAccessible(true);
		((List<?>) listeners.get(manager.mCallbackManager)).clear();
	}
}

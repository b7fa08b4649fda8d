package com.dalsanex.dvt4.logic.portal;

import static org.junit.Assert.fail;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dalsanex.dvt4.common.CommonMsgCode;
import com.dalsanex.dvt4.frame.util.StringUtil;
import com.dalsanex.dvt4.logic.portal.user.UserInfo;
import com.dalsanex.dvt4.logic.portal.user.UserManager;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.robolectric.Shadows;

import standin.portal.UserHandlers;

/**
 * Accounts of the user-centre tests (their own names and phones: the portal stand-in keeps its users for the whole
 * JVM), and a screen's handler that keeps the last SyncManager result of each kind.
 */
public class UsercenterTestSupport extends Handler {

	public final Map<Integer, Object> results = new HashMap<>();

	public UsercenterTestSupport() {
		super(Looper.getMainLooper());
	}

	@Override
	public void handleMessage(Message msg) {
		results.put(msg.what, msg.obj);
	}

	/** Runs the main looper until the handler has a result of this kind, and takes it. */
	public Object await(int what) throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			Shadows.shadowOf(Looper.getMainLooper()).idle();
			if (results.containsKey(what)) {
				return results.remove(what);
			}
			Thread.sleep(10);
		}
		fail("no result " + what);
		return null;
	}

	/** Runs the main looper (where portal and database results arrive) until the condition holds. */
	public static void until(String what, BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what);
			}
			Shadows.shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	/** Registers the user with an SMS code as MyRegisterActivity does (when the portal has no such account), then logs in as MyLoginActivity does. */
	public static void login(String user, String password, String phone) throws Exception {
		UserManager manager = UserManager.getInstance();
		if (UserHandlers.account(user) == null) {
			PortalTestSupport token = new PortalTestSupport();
			manager.addListener(token);
			manager.getToken(new JSONObject().put("phoneNumber", phone).put("type", "1").toString());
			token.await(CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS);
			manager.removeListener(token);
			PortalTestSupport register = new PortalTestSupport();
			manager.addListener(register);
			manager.register(new JSONObject().put("user", user).put("password", StringUtil.digestPassword(password))
					.put("email", "123456@qq.com").put("protected", "1").put("phoneNumber", phone)
					.put("cardNumber", "12345678").put("cardPassword", "12345678").put("token", UserHandlers.smsCode(phone))
					.toString());
			register.await(CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS);
			manager.removeListener(register);
		}
		PortalTestSupport login = new PortalTestSupport();
		manager.addListener(login);
		manager.login(new JSONObject().put("user", user).put("password", StringUtil.digestPassword(password))
				.put("protected", "1").put("drmInfo", "").toString());
		login.await(CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS);
		manager.removeListener(login);
		if (!user.equals(UserInfo.getInstance().getUserName())) {
			fail("not logged in as " + user);
		}
	}
}

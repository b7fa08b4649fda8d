/*
 * Checks two UserManager requests through a listening PortalTestSupport: a login that fails on a
 * wrong password and then succeeds, and a red-packet permission request whose reply cannot be
 * parsed. Each test registers the listener on the shared manager and removes it in finally, where
 * any static state changed for the run (the logged-in user, the permission URL) is also put back.
 */
package com.dalsanex.dvt4.logic.portal.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import android.os.Bundle;

import com.dalsanex.dvt4.common.CommonMsgCode;
import com.dalsanex.dvt4.frame.error.ErrorCode;
import com.dalsanex.dvt4.frame.util.StringUtil;
import com.dalsanex.dvt4.logic.portal.PortalTestSupport;
import com.dalsanex.dvt4.logic.portal.user.abs.AbsHongBaoJurisdiction;
import com.dalsanex.dvt4.logic.portal.user.abs.AbsLogin;
import com.dalsanex.dvt4.logic.portal.user.entity.DHongBaoJurisdiction;
import com.dalsanex.dvt4.system.PreferenceService;

import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.portal.PortalServer;

/** Log in, and the fault path of a reply without status, through UserManager as the screens call it. */
@RunWith(RobolectricTestRunner.class)
public class UserManagerTest {

	/**
	 * Builds the login request body; the password is sent only as its StringUtil.digestPassword
	 * digest.
	 */
	private static String loginJson(String user, String password) throws Exception {
		// as MyLoginActivity.login builds it
		JSONObject object = new JSONObject();
		object.put("user", user);
		object.put("password", StringUtil.digestPassword(password));
		object.put("protected", "1");
		object.put("drmInfo", "");
		return object.toString();
	}

	@Test
	public void loginWithAWrongPasswordFailsWithThePortalsMessageThenTheRightOneLogsIn() throws Exception {
		PortalTestSupport screen = new PortalTestSupport();
		UserManager manager = UserManager.getInstance();
		manager.addListener(screen);
		// Starts from the local guest state, so the failed login below can be shown to leave the
		// user name at freeuser.
		UserInfo.getInstance().logoutByLocal();
		try {
			manager.login(loginJson("zhangsan", "wrong-pass"));
			// The fail call's cls names AbsLogin as the failing request, and its Bundle carries
			// the portal's status "3" and its message.
			PortalTestSupport.Call failed = screen.await(CommonMsgCode.MSG_ACTION_GET_DATA_FAIL);
			assertSame(AbsLogin.class, failed.cls);
			assertEquals("Login", failed.data.getString("dataType"));
			assertEquals("3", failed.data.getString("status"));
			assertEquals("wrong password", failed.data.getString("errorMsg"));
			assertEquals("freeuser", UserInfo.getInstance().getUserName());

			// The same account with the right password must now succeed, replacing the guest name
			// with the account's and setting a non-empty token.
			manager.login(loginJson("zhangsan", "abc123"));
			assertSame(AbsLogin.class, screen.await(CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS).cls);
			assertEquals("zhangsan", UserInfo.getInstance().getUserName());
			assertFalse(UserInfo.getInstance().getToken().isEmpty());
		} finally {
			manager.removeListener(screen);
			UserInfo.getInstance().logoutByLocal();
		}
	}

	@Test
	public void aReplyWithoutStatusReachesTheScreenAsAnError() throws Exception {
		// HomeActivity's red-packet check; its address is a setting of its own, here a reply that lacks "status"
		PortalServer.putFile("red001-nostatus", "{\"errorMessage\":\"成功\",\"data\":{}}".getBytes(StandardCharsets.UTF_8));
		// SAGURL is a static field, so its old value is saved here and restored in finally for
		// later tests.
		String old = DHongBaoJurisdiction.SAGURL;
		DHongBaoJurisdiction.SAGURL = PortalServer.url("/file/red001-nostatus");
		// Set to false first, so the last assertion shows that a failed reply does not grant the
		// permission.
		PreferenceService.putBoolean("perm_for_get_redpack", false);
		PortalTestSupport screen = new PortalTestSupport();
		UserManager manager = UserManager.getInstance();
		manager.addListener(screen);
		try {
			manager.getRedPackPerm(new JSONObject().put("phoneNumber", "13800000001").toString());
			PortalTestSupport.Call call = screen.await(CommonMsgCode.MSG_ACTION_GET_DATA_FAIL);
			assertSame(AbsHongBaoJurisdiction.class, call.cls);
			Bundle data = call.data;
			// A reply with no status counts as ErrorCode.ERR_PARSE, and the status in the Bundle
			// is not the success value "1".
			assertEquals(ErrorCode.ERR_PARSE, data.getInt("errorCode"));
			assertNotEquals("1", data.getString("status"));
			assertFalse(PreferenceService.getBoolean("perm_for_get_redpack", false));
		} finally {
			manager.removeListener(screen);
			DHongBaoJurisdiction.SAGURL = old;
		}
	}
}

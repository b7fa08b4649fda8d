package com.torsazo.sanping.master.fujian.aijiatv.activity.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.dalsanex.dvt4.frame.util.StringUtil;
import com.dalsanex.dvt4.system.PreferenceService;
import com.torsazo.sanping.master.fujian.aijiatv.R;
import com.torsazo.sanping.master.fujian.aijiatv.activity.HomeActivity;
import com.torsazo.sanping.master.fujian.aijiatv.dialog.MyChangePasswordDlg;
import com.torsazo.sanping.master.fujian.aijiatv.dialog.MyRegisterDialog;
import com.torsazo.sanping.master.fujian.aijiatv.fragment.MineFragment;
import com.torsazo.sanping.master.fujian.aijiatv.views.Footer;

import com.dalsanex.dvt4.logic.portal.PortalTestSupport;
import com.dalsanex.dvt4.logic.portal.user.UserManager;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.portal.UserHandlers;

/** Log in and out, register, reset and change password, personal info: the account screens on the portal stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	/**
	 * Runs before each test, so only the screens a test opens itself receive the user manager's
	 * replies.
	 */
	@Before
	public void setUp() throws Exception {
		// screens that earlier tests left open still take the user manager's replies; here the account screen is
		// the one in front, as on the device
		PortalTestSupport.clearListeners(UserManager.getInstance());
	}

	private static void await(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 60000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// The condition is checked once more, so a success reached on the last round still passes.
		assertTrue("timed out; last toast: " + ShadowToast.getTextOfLatestToast(), done.getAsBoolean());
	}

	/**
	 * Sets the text the screen reads when its button is pressed; no key events are sent.
	 */
	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/**
	 * Matches the whole text of the newest toast only, so an earlier toast with other text keeps
	 * the wait going.
	 */
	private static void awaitToast(String text) throws InterruptedException {
		await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Logs in through the screen and closes it once it is done (the screen leaves the managers on stop). */
	private static void login(String user, String password, String toast) throws InterruptedException {
		// Clears toasts left by earlier steps, so the wait below ends only on a toast from this
		// login.
		ShadowToast.reset();
		// setup() runs the screen through create, start and resume, as if opened by the user.
		ActivityController<MyLoginActivity> c = Robolectric.buildActivity(MyLoginActivity.class).setup();
		type(c.get(), R.id.edit_mylogin_user, user);
		type(c.get(), R.id.edit_mylogin_password, password);
		c.get().findViewById(R.id.frg_mylogin_login).performClick();
		// Waits for any toast, because a failing login gives no other sign that it is done.
		await(() -> ShadowToast.getTextOfLatestToast() != null);
		// With toast null this compares the newest toast with itself, so any text passes. With a
		// toast given it must match exactly.
		assertEquals(toast == null ? ShadowToast.getTextOfLatestToast() : toast, ShadowToast.getTextOfLatestToast());
		// When no toast is expected, the toast must not be the success text. For example,
		// "wrong-password" gives some error toast and passes here.
		assertTrue(toast != null || !"登录成功".equals(ShadowToast.getTextOfLatestToast()));
		// Only a successful login closes the screen, so a failed one is not waited on.
		if (toast != null) {
			// the screen then asks for the user's info and closes with it
			await(() -> c.get().isFinishing());
		}
		// Destroying the screen removes its listeners, so the next login screen alone takes the
		// manager's replies.
		c.pause().stop().destroy();
	}

	/** Registers through the screen with the SMS code the stand-in sent to that phone. */
	private static void register(String user, String phone, String password) throws InterruptedException {
		ActivityController<MyRegisterActivity> c = Robolectric.buildActivity(MyRegisterActivity.class).setup();
		MyRegisterActivity reg = c.get();
		type(reg, R.id.edit_register_user, user);
		type(reg, R.id.edit_register_phone_number, phone);
		// Asks the portal to send a code to the phone typed above.
		reg.findViewById(R.id.text_register_verification_code).performClick();
		// the code's countdown starts when the answer is in
		await(() -> !reg.findViewById(R.id.text_register_verification_code).isEnabled());
		type(reg, R.id.edit_register_phone_vc, UserHandlers.smsCode(phone));
		type(reg, R.id.edit_register_psw, password);
		reg.findViewById(R.id.frg_myregister_register).performClick();
		awaitToast("注册成功");
		// After registering, the screen opens the login screen next.
		assertEquals(MyLoginActivity.class.getName(), shadowOf(reg).getNextStartedActivity().getComponent().getClassName());
		c.pause().stop().destroy();
	}

	@Test
	public void loginStoresAutoLoginAndAWrongPasswordShowsTheError() throws Exception {
		// A wrong password must fail without storing auto-login.
		login("zhangsan", "wrong-password", null);
		assertFalse(PreferenceService.getBoolean("autologin"));

		// The right password turns on auto-login and stores the user name.
		login("zhangsan", "abc123", "登录成功");
		assertTrue(PreferenceService.getBoolean("autologin"));
		assertEquals("zhangsan", PreferenceService.getString("userName"));
		// auto-login keeps the password's digest, never the typed text
		assertEquals(StringUtil.digestPassword("abc123"), PreferenceService.getString("password"));
		// The picture chosen on the avatar screen is kept by the portal, and the Mine tab loads it from there
		ActivityController<MySetUserLogoActivity> logo = Robolectric.buildActivity(MySetUserLogoActivity.class).setup();
		GridView logos = (GridView) logo.get().findViewById(R.id.gv_user_logo);
		// Clicking the first picture in the grid picks it as the avatar. The screen then closes
		// once the portal has kept it.
		logos.performItemClick(logos.getAdapter().getView(0, null, logos), 0, 0);
		await(() -> logo.get().isFinishing());
		logo.pause().stop().destroy();

		// The personal page, opened from the Mine tab, shows the stand-in's user and the masked phone;
		// log out clears auto-login
		ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
		// Opening the Mine tab makes it load the user's info, including the avatar URL.
		home.get().onClickType(Footer.MINE);
		// Prefixing "" turns a missing URL into the text "null", so the check fails and the wait
		// goes on instead of throwing.
		await(() -> ("" + PreferenceService.getString("userLogoUrl")).contains("/file/photo-zhangsan") && MineFragment.logo != null);
		ActivityController<MyPersonalInformation> infoScreen = Robolectric.buildActivity(MyPersonalInformation.class).setup();
		MyPersonalInformation info = infoScreen.get();
		// The personal page shows the phone with its middle four digits masked.
		await(() -> ((TextView) info.findViewById(R.id.text_personal_phone_number)).getText().toString().contains("138****0001"));
		assertTrue(((TextView) info.findViewById(R.id.text_personal_username)).getText().toString().contains("zhangsan"));
		// Logging out on this page turns off the stored auto-login, which the next line waits for.
		info.findViewById(R.id.frg_mylogin_logout).performClick();
		await(() -> !PreferenceService.getBoolean("autologin"));
		// the screens leave the portal managers' listeners when they close, as the user leaves them
		infoScreen.pause().stop().destroy();
		home.pause().stop().destroy();
	}

	@Test
	public void registerThenLogInAndAnEmptyFieldIsRefused() throws Exception {
		ActivityController<MyRegisterActivity> empty = Robolectric.buildActivity(MyRegisterActivity.class).setup();
		// With every field empty, the user name is the first field refused.
		empty.get().findViewById(R.id.frg_myregister_register).performClick();
		assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
		empty.pause().stop().destroy();

		// The user and the phone share a suffix that no other test here uses.
		register("wangwu15", "13900000015", "pass1515");
		login("wangwu15", "pass1515", "登录成功");
	}

	@Test
	public void theRegisterDialogTellsAnEmptyEmailAndRegistersByEmail() throws Exception {
		// A bare Activity hosts the dialog, because the dialog needs only a window to attach to.
		ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
		MyRegisterDialog dlg = new MyRegisterDialog(host.get(), R.style.dialog);
		dlg.show();
		((EditText) dlg.findViewById(R.id.etDlgUserName)).setText("zhouba18");
		// Only the user name is filled, so the email is the field refused.
		dlg.findViewById(R.id.btnOk).performClick();
		assertEquals("邮箱不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) dlg.findViewById(R.id.etDlgEmail)).setText("zhouba18@example.com");
		((EditText) dlg.findViewById(R.id.etDlgPasswd)).setText("pass1818");
		((EditText) dlg.findViewById(R.id.etDlgPasswd2)).setText("pass1818");
		// With email and both matching passwords filled, the dialog registers by email.
		dlg.findViewById(R.id.btnOk).performClick();
		awaitToast("注册成功");
		host.pause().stop().destroy();
	}

	@Test
	public void resetPasswordThenLogInWithTheNewOne() throws Exception {
		// Registers a fresh user whose phone number is used again below for the reset code.
		register("zhaoliu16", "13900000016", "oldpass16");
		ActivityController<MyResetPswActivity> c = Robolectric.buildActivity(MyResetPswActivity.class).setup();
		MyResetPswActivity reset = c.get();
		type(reset, R.id.edit_reset_phone_number, "13900000016");
		reset.findViewById(R.id.text_reset_verification_code).performClick();
		// The disabled code button marks that the portal has answered and the countdown has begun.
		await(() -> !reset.findViewById(R.id.text_reset_verification_code).isEnabled());
		type(reset, R.id.edit_reset_phone_vc, UserHandlers.smsCode("13900000016"));
		type(reset, R.id.edit_reset_psw, "newpass16");
		reset.findViewById(R.id.frg_reset_psw).performClick();
		// A successful reset is told by this toast. The screen is then destroyed before logging
		// in.
		awaitToast("密码已重置，请重新登录");
		c.pause().stop().destroy();

		// The old password must now be refused; the null toast accepts any failure text.
		login("zhaoliu16", "oldpass16", null);
		login("zhaoliu16", "newpass16", "登录成功");
	}

	@Test
	public void changePasswordThenLogInWithTheNewOne() throws Exception {
		// Both steps are needed, because the change-password dialog works on the user logged in.
		register("sunqi17", "13900000017", "oldpass17");
		login("sunqi17", "oldpass17", "登录成功");
		ActivityController<MyInfoActivity> infoScreen = Robolectric.buildActivity(MyInfoActivity.class).setup();
		// The info screen only hosts the dialog; the dialog does the change.
		MyChangePasswordDlg dlg = new MyChangePasswordDlg(infoScreen.get(), R.style.dialog);
		dlg.show();
		((EditText) dlg.findViewById(R.id.etOldPassword)).setText("oldpass17");
		((EditText) dlg.findViewById(R.id.etNewPassword)).setText("newpass17");
		((EditText) dlg.findViewById(R.id.etNewPassword2)).setText("newpass17");
		dlg.findViewById(R.id.btnOk).performClick();
		// Success shows as auto-login's stored digest becoming that of the new password.
		await(() -> StringUtil.digestPassword("newpass17").equals(PreferenceService.getString("password")));
		// The dialog is dismissed before its host is destroyed.
		dlg.dismiss();
		infoScreen.pause().stop().destroy();
		// Logging in again proves the portal now takes the new password.
		login("sunqi17", "newpass17", "登录成功");
	}
}

/*
 * This test first loads the portal config that gives the family server's address. It then has one
 * user create a family group through the family screen's dialog and reads the new group's ID from
 * the intent of the detail screen. A second user joins with that ID and the password, opens the
 * detail screen and quits the group. The group list is expected to shrink back to the single
 * create-or-join cell. Polling goes through UsercenterTestSupport.until, and the finally block
 * logs the user out locally, whatever the outcome.
 */
package com.torsazo.sanping.master.fujian.aijiatv.activity.usercenter;

import static com.dalsanex.dvt4.logic.portal.UsercenterTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalsanex.dvt4.common.CommonMsgCode;
import com.dalsanex.dvt4.logic.portal.PortalTestSupport;
import com.dalsanex.dvt4.logic.portal.UsercenterTestSupport;
import com.dalsanex.dvt4.logic.portal.system.PLSystemHelper;
import com.dalsanex.dvt4.logic.portal.system.PLSystemManager;
import com.dalsanex.dvt4.logic.portal.user.UserInfo;
import com.torsazo.sanping.master.fujian.aijiatv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A user creates a family group, a second user joins it with its ID and password, then quits it. */
@RunWith(RobolectricTestRunner.class)
public class MyFamilyTest {

	/** Opens the family screen of the user logged in; its last cell is "create or join". */
	private static ListView openFamilies() throws Exception {
		// The list fills only after the portal answers, so the adapter is waited for.
		MyFamilyActivity families = Robolectric.buildActivity(MyFamilyActivity.class).setup().get();
		ListView groups = (ListView) families.findViewById(R.id.lv_family_grid);
		until("the family groups", () -> groups.getAdapter() != null);
		return groups;
	}

	private static void click(ListView list, int position) {
		// Builds the cell view and clicks it, as a touch on that cell would.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	private static Dialog addOrJoin(ListView groups) {
		// The create-or-join cell is always last, so the count minus one reaches it, e.g. position
		// 0 when no group exists.
		click(groups, groups.getAdapter().getCount() - 1);
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void aGroupIsCreatedJoinedBySecondUserAndQuit() throws Exception {
		// the portal's config gives the family server's address (key 201), as at start
		PortalTestSupport config = new PortalTestSupport();
		// A listener is added only for this request and removed once the config has arrived.
		PLSystemManager.getInstance().addListener(config);
		PLSystemManager.getInstance().getConfig(PLSystemHelper.getConfigParams("0").toString());
		config.await(CommonMsgCode.MSG_PLSYSTEM_GET_JPUSH_URL);
		PLSystemManager.getInstance().removeListener(config);
		try {
			// Logs in user A, whose phone is given for the account's setup.
			UsercenterTestSupport.login("uc_fam_a", "fam_a2024", "13900000211");
			ListView groups = openFamilies();
			Dialog create = addOrJoin(groups);
			// Switches the dialog to creating a group, whose name and password fields follow.
			create.findViewById(R.id.dlg_family_addone).performClick();
			((EditText) create.findViewById(R.id.et_add_family_name)).setText("张家");
			((EditText) create.findViewById(R.id.et_add_family_password)).setText("zhang8");
			create.findViewById(R.id.dlg_family_add_join).performClick();
			// Two cells means the new group plus the create-or-join cell.
			until("the new group", () -> groups.getAdapter().getCount() == 2);
			assertEquals("创建成功", ShadowToast.getTextOfLatestToast());
			// The new group comes first, before the create-or-join cell.
			View created = groups.getAdapter().getView(0, null, groups);
			assertEquals("张家", ((TextView) created.findViewById(R.id.tv_family_name)).getText());
			click(groups, 0);
			// Clicking a group starts its detail screen. Its intent carries the group's ID and
			// password, and the ID is what the second user needs.
			Intent detail = shadowOf((Activity) groups.getContext()).getNextStartedActivity();
			String id = detail.getStringExtra("id");
			assertEquals("zhang8", detail.getStringExtra("psw"));

			// Logging in the second user replaces the first one.
			UsercenterTestSupport.login("uc_fam_b", "fam_b2024", "13900000212");
			ListView joined = openFamilies();
			// The second user has only the create-or-join cell.
			assertEquals(1, joined.getAdapter().getCount());
			Dialog join = addOrJoin(joined);
			((EditText) join.findViewById(R.id.et_join_family_id)).setText(id);
			((EditText) join.findViewById(R.id.et_join_family_password)).setText("zhang8");
			// Without a switch to create, the dialog joins with the ID and password typed.
			join.findViewById(R.id.dlg_family_add_join).performClick();
			until("the joined group", () -> joined.getAdapter().getCount() == 2);
			assertEquals("加入成功", ShadowToast.getTextOfLatestToast());
			click(joined, 0);
			// The detail screen is built from the intent the list started, so it gets the same
			// extras.
			MyFamilyDetailActivity family = Robolectric.buildActivity(MyFamilyDetailActivity.class,
					shadowOf((Activity) joined.getContext()).getNextStartedActivity()).setup().get();
			assertEquals("张家", ((TextView) family.findViewById(R.id.tv_family_detail_name)).getText());

			// The quit button is pressed only after the members have loaded.
			until("the members", () -> ((ListView) family.findViewById(R.id.lv_family_detail)).getAdapter() != null);
			family.findViewById(R.id.iv_family_detail_exit).performClick();
			View ok = ShadowDialog.getLatestDialog().findViewById(R.id.btnOK);
			long now = SystemClock.uptimeMillis();
			// The dialog's OK button gets a down and an up touch at one point, as a tap would.
			ok.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
			ok.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
			until("the quit", family::isFinishing);
			assertEquals(family.getString(R.string.exit_success_str), ShadowToast.getTextOfLatestToast());
			// After the quit, only the create-or-join cell is left in the list.
			until("the group list without it", () -> joined.getAdapter().getCount() == 1);
			// The create-or-join cell has no item behind it, which shows that no group is left.
			assertTrue(joined.getAdapter().getItem(0) == null);
		} finally {
			// The local logout leaves no user logged in for the tests that follow.
			UserInfo.getInstance().logoutByLocal();
		}
	}
}

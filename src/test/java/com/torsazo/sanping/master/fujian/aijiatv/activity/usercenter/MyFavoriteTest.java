/*
 * This test starts the live data, then as a guest clears the guest's favourite tables. It adds two
 * channels and one programme through SyncManager, as the players' favourite buttons would. The
 * favourites screen is then checked tab by tab: the channel list follows a delete made while the
 * screen was paused, edit mode deletes a tapped channel, and delete-all empties the programmes.
 * Last, the local tables and the live "fav" category are queried to show the deletes were stored.
 */
package com.torsazo.sanping.master.fujian.aijiatv.activity.usercenter;

import static com.dalsanex.dvt4.logic.portal.UsercenterTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dalsanex.dvt4.common.CommonMsgCode;
import com.dalsanex.dvt4.database.DBManager;
import com.dalsanex.dvt4.logic.portal.SyncManager;
import com.dalsanex.dvt4.logic.portal.UsercenterTestSupport;
import com.dalsanex.dvt4.logic.portal.bean.BeanTblLiveFavQuery;
import com.dalsanex.dvt4.logic.portal.bean.BeanTblVodFavQuery;
import com.dalsanex.dvt4.logic.portal.live.LiveInfo;
import com.dalsanex.dvt4.logic.portal.live.LiveManager;
import com.dalsanex.dvt4.logic.portal.PortalTestSupport;
import com.dalsanex.dvt4.system.ApplicationManager;
import com.torsazo.sanping.master.fujian.aijiatv.R;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.portal.PortalServer;

/** A channel and a programme made favourites show in the two tabs of the favourites screen, and delete there. */
@RunWith(RobolectricTestRunner.class)
public class MyFavoriteTest {

	/**
	 * A down and an up touch at the same time and point, which reaches listeners that a
	 * performClick call may not.
	 */
	private static void tap(View button) {
		long now = SystemClock.uptimeMillis();
		button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
		button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
	}

	/**
	 * Builds the cell view and clicks it at that position.
	 */
	private static void clickItem(AdapterView<?> list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	@Test
	public void aFavouriteChannelAndProgrammeShowInTheirTabsAndDelete() throws Exception {
		PortalTestSupport live = new PortalTestSupport();
		LiveManager.getInstance().addListener(live);
		// The channel list must be loaded before channel favourites can resolve. The listener is
		// kept only until the init succeeds.
		LiveManager.getInstance().initLive();
		live.await(CommonMsgCode.MSG_ACTION_INIT_LIVE_SUCCESS);
		LiveManager.getInstance().removeListener(live);
		// a guest with no favourites yet, then the live player's and the VOD player's favourite buttons
		UsercenterTestSupport screen = new UsercenterTestSupport();
		SyncManager sync = SyncManager.getInstance(ApplicationManager.instance, screen);
		// Logging out makes the guest the user, whose rows carry the uid "freeuser".
		sync.userLogout();
		// Deleting the guest's rows first keeps earlier runs' favourites out of the counts below.
		DBManager.getInstance().delete("livefavorite", "uid=?", new String[] {"freeuser"});
		DBManager.getInstance().delete("vodfavorite", "uid=?", new String[] {"freeuser"});
		BeanTblLiveFavQuery channel = new BeanTblLiveFavQuery();
		channel.channelId = "101";
		channel.channelName = "CCTV-1";
		sync.addLiveFav(channel);
		BeanTblLiveFavQuery other = new BeanTblLiveFavQuery();
		other.channelId = "102";
		other.channelName = "CCTV-5";
		sync.addLiveFav(other);
		BeanTblVodFavQuery programme = new BeanTblVodFavQuery();
		programme.programId = "1002";
		programme.programName = "笑傲人生";
		programme.columnId = "10";
		programme.columnName = "电影";
		// The image field is a JSON array of one object whose key "0" holds the poster URL.
		programme.imageUrl = "[{\"0\":\"" + PortalServer.image("poster1002") + "\"}]";
		sync.addVodFav(programme);

		ActivityController<MyFavoriteActivity> favScreen = Robolectric.buildActivity(MyFavoriteActivity.class).setup();
		MyFavoriteActivity favourites = favScreen.get();
		final AdapterView<?> channels = (AdapterView<?>) favourites.findViewById(R.id.frg_fav_listview_live);
		// Waits until both channels are listed, since the list loads after the screen opens.
		until("the favourite channels", () -> channels.getAdapter() != null && channels.getAdapter().getCount() == 2);
		// the live player, opened over the screen, un-favourites a channel; back on the screen the list follows
		favScreen.pause();
		sync.delLiveFav("102");
		favScreen.resume();
		// On resume the screen reloads, so one channel is left.
		until("the favourite channel", () -> channels.getAdapter().getCount() == 1);
		// Three levels up from the list is the page that holds the count, the edit button and the
		// empty view.
		View livePage = (View) channels.getParent().getParent().getParent();
		assertEquals("CCTV-1", ((TextView) channels.getAdapter().getView(0, null, channels).findViewById(R.id.tvName)).getText());
		// The count shows "1" for the channel that is left.
		assertEquals("1", ((TextView) livePage.findViewById(R.id.frg_mycollection_totalnum)).getText());
		livePage.findViewById(R.id.frg_mycollection_edit).performClick();
		// In edit mode, clicking a channel deletes it at once; the count below shows none is left.
		clickItem(channels, 0);
		assertEquals(0, channels.getAdapter().getCount());
		assertEquals(View.VISIBLE, livePage.findViewById(R.id.rl_fav_liveemptyview).getVisibility());

		((ViewPager) favourites.findViewById(R.id.fav_moretab_viewpager)).setCurrentItem(1, false);
		final AdapterView<?> programmes = (AdapterView<?>) favourites.findViewById(R.id.frg_fav_gridview_vod);
		until("the favourite programme", () -> programmes.getAdapter() != null && programmes.getAdapter().getCount() == 1);
		View vodPage = (View) programmes.getParent().getParent().getParent();
		assertEquals("笑傲人生", ((TextView) programmes.getAdapter().getView(0, null, programmes).findViewById(R.id.tv_name)).getText());
		vodPage.findViewById(R.id.frg_mycollection_deleteall).performClick();
		// Delete-all asks for confirmation, and the tap on OK carries out the delete.
		tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnOK));
		assertEquals(0, programmes.getAdapter().getCount());
		assertEquals(View.VISIBLE, vodPage.findViewById(R.id.rl_fav_vodemptyview).getVisibility());

		// the deletes reached the local tables
		sync = SyncManager.getInstance(ApplicationManager.instance, screen);
		sync.queryLiveFav();
		// Each query posts its result to the listener, and an empty map means no favourites are
		// left in the table.
		assertTrue(((Map<?, ?>) screen.await(CommonMsgCode.MSG_DB_LIVE_FAV_QUERY)).isEmpty());
		sync.queryVodFav();
		assertTrue(((Map<?, ?>) screen.await(CommonMsgCode.MSG_DB_VOD_FAV_QUERY)).isEmpty());
		// The live data's favourite category must be empty too.
		assertEquals(0, LiveInfo.getInstance().getChannelListByCategoryID("fav").size());
	}
}

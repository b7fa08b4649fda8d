/*
 * Drives SyncManager's cloud sync of favourites, reminders and history for a logged-in user. Each
 * test logs in, binds the singleton manager to a Handler screen, and writes records. It then polls
 * the portal's static RECORDS map through reflection until the upload lands. Next it deletes the
 * user's local rows and syncs again, polling the local table until the merge has written them
 * back. Only then does it query, so the handler receives the restored beans. Logout runs in
 * finally because the manager, UserInfo and the cloud-sync flag are process-wide and outlive each
 * test.
 */
package com.dalsanex.dvt4.logic.portal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.dalsanex.dvt4.common.CommonMsgCode;
import com.dalsanex.dvt4.database.DBManager;
import com.dalsanex.dvt4.database.dbtask.OnDatabaseOpCompleteListener;
import com.dalsanex.dvt4.logic.portal.bean.BeanTblHistoryQuery;
import com.dalsanex.dvt4.logic.portal.bean.BeanTblRemindQuery;
import com.dalsanex.dvt4.logic.portal.bean.BeanTblVodFavQuery;
import com.dalsanex.dvt4.logic.portal.user.UserInfo;
import com.dalsanex.dvt4.system.ApplicationManager;
import com.dalsanex.dvt4.system.config.AppConfig;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** Cloud sync of the favourites, history and reminders through the portal stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SyncManagerTest {

	@Test
	public void aFavouriteMadeWhileLoggedInIsOnThePortalAndComesBackAfterTheLocalTableIsCleared() throws Exception {
		// A static switch: it stays set for every later test in the JVM.
		AppConfig.isCloudSync = true;
		// The logged-in name becomes the uid of the local rows and the first part of the portal
		// key, as in uc_sync/vodFav.
		UsercenterTestSupport.login("uc_sync", "sync2024", "13900000038");
		UsercenterTestSupport screen = new UsercenterTestSupport();
		// The handler passed here receives the query results. The last test shows that rebinding
		// to another handler does not redirect an earlier request.
		SyncManager sync = SyncManager.getInstance(ApplicationManager.instance, screen);
		try {
			// as MyLoginActivity does after a login, then the player's favourite button
			sync.syncVodFavorite();
			BeanTblVodFavQuery fav = new BeanTblVodFavQuery();
			fav.programId = "1001";
			fav.programName = "长风破浪";
			fav.columnId = "10";
			fav.columnName = "电影";
			fav.imageUrl = "[]";
			sync.addVodFav(fav);
			// Portal records are keyed first by user/kind, then by record key. For a favourite,
			// the key is the programme id followed by '|'.
			Map<String, String> onPortal = awaitPortalRecord("uc_sync/vodFav", "1001|");
			assertEquals("0", onPortal.get("status"));
			assertEquals("10", onPortal.get("columnID"));

			// Deletes only this user's favourites, as a new device would have none. The empty
			// query that follows confirms the table is clear before the restore.
			DBManager.getInstance().delete("vodfavorite", "uid=?", new String[] {"uc_sync"});
			sync.queryVodFav();
			assertTrue(((Map<?, ?>) screen.await(CommonMsgCode.MSG_DB_VOD_FAV_QUERY)).isEmpty());

			// The merge writes asynchronously, so the test waits for the row before querying. A
			// query sent too early could still come back empty.
			sync.syncVodFavorite();
			awaitLocalRow("vodfavorite", "uc_sync");
			sync.queryVodFav();
			Map<?, ?> shown = (Map<?, ?>) screen.await(CommonMsgCode.MSG_DB_VOD_FAV_QUERY);
			// The result map is keyed by programme id followed by column id, so 1001 and 10 give
			// 100110.
			BeanTblVodFavQuery back = (BeanTblVodFavQuery) shown.get("100110");
			assertEquals("长风破浪", back.programName);
			assertEquals("电影", back.columnName);
		} finally {
			// Runs even when an assertion fails, so the next test starts with no user in either
			// singleton.
			sync.userLogout();
			UserInfo.getInstance().logoutByLocal();
		}
	}

	@Test
	public void restoredRemindersAndHistoryCarryTheNamesThePortalFillsIn() throws Exception {
		AppConfig.isCloudSync = true;
		UsercenterTestSupport.login("uc_names", "names2024", "13900000039");
		UsercenterTestSupport screen = new UsercenterTestSupport();
		SyncManager sync = SyncManager.getInstance(ApplicationManager.instance, screen);
		try {
			// booked from CCTV-1's guide for 22:00 tomorrow, and episode 1 of 山海情缘 watched
			sync.syncRemind();
			BeanTblRemindQuery remind = new BeanTblRemindQuery();
			remind.channelId = "101";
			remind.channelName = "CCTV-1";
			remind.programName = "夜间电影";
			// Tomorrow's yyyyMMdd followed by 220000, that is 22:00:00 the next day.
			remind.remindTime = new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis() + 86400000L)) + "220000";
			sync.addRemind(remind);
			BeanTblHistoryQuery watched = new BeanTblHistoryQuery();
			watched.programId = "2001";
			watched.episodeId = "1";
			watched.programName = "山海情缘";
			watched.episodeName = "第1集";
			watched.titleName = "第1集";
			watched.lastPosition = "60000";
			sync.insertOrUpdateHistory(watched);
			// Reminders are keyed by channel id, then remind time; history is keyed by programme
			// id, then episode id. Each part ends with '|'.
			awaitPortalRecord("uc_names/remind", "101|" + remind.remindTime + "|");
			awaitPortalRecord("uc_names/history", "2001|1|");

			// a new phone: local tables cleared, then the sync after the login
			DBManager.getInstance().delete("remind", "uid=?", new String[] {"uc_names"});
			// With both tables emptied, the names read back below can only have come from the
			// portal's copies.
			DBManager.getInstance().delete("history", "uid=?", new String[] {"uc_names"});
			sync.syncRemind();
			awaitLocalRow("remind", "uc_names");
			sync.syncHistory();
			awaitLocalRow("history", "uc_names");
			sync.queryRemind();
			// The reminder map is keyed by channel id followed by remind time, so here "101" plus
			// the time built above.
			assertEquals("夜间电影", ((BeanTblRemindQuery) ((Map<?, ?>) screen.await(CommonMsgCode.MSG_DB_REMIND_QUERY)).get("101" + remind.remindTime)).programName);
			sync.queryHistory();
			// History is grouped by programme id into a list of episodes. The one episode watched
			// is at index 0.
			assertEquals("第1集", ((BeanTblHistoryQuery) ((List<?>) ((Map<?, ?>) screen.await(CommonMsgCode.MSG_DB_HIS_QUERY)).get("2001")).get(0)).titleName);
		} finally {
			sync.userLogout();
			UserInfo.getInstance().logoutByLocal();
		}
	}

	/**
	 * One singleton manager is rebound to a second handler before the first handler's answer
	 * arrives. Each handler must still get only the result it asked for.
	 */
	@Test
	public void eachScreenGetsTheTableItAskedForThoughAnotherScreenTookTheManagerSince() throws Exception {
		// the favourites screen: its VOD tab asks first, its live tab takes the manager before the answer comes
		UsercenterTestSupport vodTab = new UsercenterTestSupport();
		UsercenterTestSupport liveTab = new UsercenterTestSupport();
		SyncManager.getInstance(ApplicationManager.instance, vodTab).userLogout();
		SyncManager.getInstance(ApplicationManager.instance, vodTab).queryVodFav();
		SyncManager.getInstance(ApplicationManager.instance, liveTab).queryLiveFav();
		liveTab.await(CommonMsgCode.MSG_DB_LIVE_FAV_QUERY);
		vodTab.await(CommonMsgCode.MSG_DB_VOD_FAV_QUERY);
		// await removes the result it returns. Empty maps therefore mean neither handler received
		// any other message, including the other tab's table.
		assertTrue(liveTab.results.isEmpty() && vodTab.results.isEmpty());
	}

	/** Waits until the local table holds a row of the user again (the sync's merge writes it). */
	private static void awaitLocalRow(String table, String user) throws Exception {
		// A one-element array, so the anonymous listener can hand its result back to this method.
		final String[] rows = new String[1];
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			// Cleared each round, so the result of an earlier query is not mistaken for this one.
			rows[0] = null;
			DBManager.getInstance().query(new OnDatabaseOpCompleteListener() {
				@Override
				public void OnDatabaseOpCompelete(String tableName, String type, String result, boolean forSync) {
					rows[0] = result;
				}
			}, table, null, "uid=?", new String[] {user}, null, null, null, false);
			// The listener's callback is posted to the main looper, which only runs when idled
			// here.
			while (rows[0] == null && System.currentTimeMillis() < end) {
				Shadows.shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(10);
			}
			// The result is JSON array text. An empty array means the merge has not written yet,
			// so the loop queries again.
			if (rows[0] != null && new JSONArray(rows[0]).length() > 0) {
				return;
			}
		}
		throw new AssertionError("no " + table + " row of " + user);
	}

	/** The stand-in's copy of a synced record (user/kind, record key), once it has arrived. */
	@SuppressWarnings("unchecked")
	private static Map<String, String> awaitPortalRecord(String userKind, String key) throws Exception {
		// RECORDS is a static field, so get(null) reads it without an instance.
		Field field = Class.forName("standin.portal.CloudHandlers").getDeclaredField("RECORDS");
		field.setAccessible(true);
		Map<String, Map<String, Map<String, String>>> records = (Map<String, Map<String, Map<String, String>>>) field.get(null);
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			// Idling lets the main-thread steps of the app's uploads move on between polls.
			Shadows.shadowOf(Looper.getMainLooper()).idle();
			Map<String, Map<String, String>> kind = records.get(userKind);
			if (kind != null) {
				// The inner map is locked while it is read, as the portal's handlers may be adding
				// to it at the same time.
				synchronized (kind) {
					if (kind.containsKey(key)) {
						return kind.get(key);
					}
				}
			}
			Thread.sleep(10);
		}
		throw new AssertionError("not on the portal: " + userKind + " " + key);
	}
}

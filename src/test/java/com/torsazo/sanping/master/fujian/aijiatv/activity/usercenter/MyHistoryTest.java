/*
 * This test clears the guest's history, then checks that an empty history screen survives the edit
 * and a confirmed clear-all. It adds one watched episode through SyncManager, as the VOD player
 * does on pause. The programme must then show in the "today" group with its position formatted,
 * and edit mode must delete it when tapped. A final database query shows the row is gone.
 */
package com.torsazo.sanping.master.fujian.aijiatv.activity.usercenter;

import static com.dalsanex.dvt4.logic.portal.UsercenterTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dalsanex.dvt4.common.CommonMsgCode;
import com.dalsanex.dvt4.database.DBManager;
import com.dalsanex.dvt4.logic.portal.SyncManager;
import com.dalsanex.dvt4.logic.portal.UsercenterTestSupport;
import com.dalsanex.dvt4.logic.portal.bean.BeanTblHistoryQuery;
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

/** A programme watched now shows under today in the history screen, and its edit mode deletes it. */
@RunWith(RobolectricTestRunner.class)
public class MyHistoryTest {

	@Test
	public void aWatchedProgrammeShowsUnderTodayAndTheEditModeDeletesIt() throws Exception {
		// The support object is the listener that receives the database query results awaited at
		// the end.
		UsercenterTestSupport screen = new UsercenterTestSupport();
		SyncManager sync = SyncManager.getInstance(ApplicationManager.instance, screen);
		// a guest with no history yet, then the VOD player keeps the position on pause
		sync.userLogout();
		DBManager.getInstance().delete("history", "uid=?", new String[] {"freeuser"});
		// the edit and the confirmed clear-all of an empty history have nothing to refresh
		ActivityController<MyHistoryActivity> none = Robolectric.buildActivity(MyHistoryActivity.class).setup();
		// The empty view shows once the screen finds no history.
		until("the empty history", () -> none.get().findViewById(R.id.rl_his_emptyview).getVisibility() == View.VISIBLE);
		none.get().findViewById(R.id.frg_myhistory_edit).performClick();
		// Clear-all is confirmed as well, with nothing to delete.
		none.get().findViewById(R.id.frg_myhistory_deleteall).performClick();
		View ok = ShadowDialog.getLatestDialog().findViewById(R.id.btnOK);
		long now = SystemClock.uptimeMillis();
		ok.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
		ok.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
		// The empty screen is destroyed before a row is added, so it takes no part in what
		// follows.
		none.pause().stop().destroy();
		BeanTblHistoryQuery watched = new BeanTblHistoryQuery();
		watched.programId = "2001";
		watched.episodeId = "3";
		watched.programName = "山海情缘";
		watched.episodeName = "第3集";
		watched.titleName = "第3集";
		// The position is in milliseconds: 754000 ms is 754 s, that is 12 min 34 s, shown below as
		// 00:12:34.
		watched.lastPosition = "754000";
		watched.imageUrl = "[{\"0\":\"" + PortalServer.image("poster2001") + "\"}]";
		sync.insertOrUpdateHistory(watched);

		MyHistoryActivity history = Robolectric.buildActivity(MyHistoryActivity.class).setup().get();
		final AdapterView<?> days = (AdapterView<?>) history.findViewById(R.id.frg_myhistory_listview);
		// One child means one day group, today, once the history has loaded.
		until("the history of today", () -> days.getChildCount() == 1);
		View today = days.getChildAt(0);
		assertEquals(history.getString(R.string.totay), ((TextView) today.findViewById(R.id.totay_item_history)).getText());
		AdapterView<?> programmes = (AdapterView<?>) today.findViewById(R.id.gridview_listview_item);
		View item = programmes.getAdapter().getView(0, null, programmes);
		assertEquals("山海情缘", ((TextView) item.findViewById(R.id.tv_name)).getText());
		// The position line is the label, then the episode "3", then the time from 754000 ms.
		assertEquals(history.getString(R.string.watchpos) + "3 00:12:34", ((TextView) item.findViewById(R.id.tv_position)).getText());
		// The total counts the one programme in the history.
		assertEquals("1", ((TextView) history.findViewById(R.id.frg_myhistory_totalnum)).getText());

		history.findViewById(R.id.frg_myhistory_edit).performClick();
		// In edit mode the edit button's label changes to the finish text.
		assertEquals(history.getString(R.string.my_remind_finish), ((TextView) history.findViewById(R.id.frg_myhistory_edit)).getText());
		// A click on the item in edit mode deletes it, so the total drops to "0" and the empty
		// view shows.
		programmes.performItemClick(item, 0, 0);
		assertEquals("0", ((TextView) history.findViewById(R.id.frg_myhistory_totalnum)).getText());
		assertEquals(View.VISIBLE, history.findViewById(R.id.rl_his_emptyview).getVisibility());

		SyncManager.getInstance(ApplicationManager.instance, screen).queryHistory();
		// The query result map is empty, so the delete reached the table.
		assertTrue(((Map<?, ?>) screen.await(CommonMsgCode.MSG_DB_HIS_QUERY)).isEmpty());
	}
}

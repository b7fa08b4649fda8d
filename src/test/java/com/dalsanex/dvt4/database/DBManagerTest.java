/*
 * Drives DBManager against the live-favourites table. Rows go in through insert and insertOrUpdate
 * and out through delete, and they are read back only through the asynchronous query. The query's
 * listener stores the table name, method, JSON result and sync flag in this test's fields. The
 * query helper waits for that callback by idling the main looper, so each test first writes and
 * then queries.
 */
package com.dalsanex.dvt4.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.os.Looper;

import com.dalsanex.dvt4.database.dbtask.OnDatabaseOpCompleteListener;
import com.dalsanex.dvt4.database.table.LiveFavoriteTable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The local database through DBManager's tasks; only a query reports back. */
@RunWith(RobolectricTestRunner.class)
public class DBManagerTest {

    private DBManager db;
    private String table;
    private String method;
    private String result;
    /**
     * These four fields are filled by the listener callback and read by the assertions after query
     * returns.
     */
    private Boolean flag;

    private final OnDatabaseOpCompleteListener listener = new OnDatabaseOpCompleteListener() {
        @Override
        public void OnDatabaseOpCompelete(String tableName, String m, String r, boolean f) {
            table = tableName;
            method = m;
            result = r;
            flag = f;
        }
    };

    @Before
    public void setUp() {
        db = DBManager.getInstance(RuntimeEnvironment.getApplication());
        // the manager is a process-wide singleton: start from an empty table
        db.delete(LiveFavoriteTable.TABLE_NAME, null, null);
    }

    /**
     * Builds one row in which the id doubles as the channel id and the user is always u1, the
     * value the query's selection argument asks for.
     */
    private static ContentValues channel(String id, String name, String status) {
        ContentValues v = new ContentValues();
        v.put(LiveFavoriteTable._ID, id);
        v.put(LiveFavoriteTable.FIELD_USER_ID, "u1");
        v.put(LiveFavoriteTable.FIELD_CHANNEL_ID, id);
        v.put(LiveFavoriteTable.FIELD_CHANNEL_NAME, name);
        v.put(LiveFavoriteTable.FIELD_STATUS, status);
        return v;
    }

    private JSONArray query(boolean forSync) throws Exception {
        // Clearing result first lets the loop below tell this query's answer from an earlier one.
        result = null;
        db.query(listener, LiveFavoriteTable.TABLE_NAME, LiveFavoriteTable.COLUMNS, "uid = ?",
                new String[] {"u1"}, null, null, LiveFavoriteTable.FIELD_CHANNEL_ID, forSync);
        // The wait ends when the callback sets result or after ten seconds, whichever comes first.
        long end = System.currentTimeMillis() + 10000;
        while (result == null && System.currentTimeMillis() < end) {
            // Idling the main looper runs anything the query posted there, such as the listener
            // call.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return new JSONArray(result);
    }

    @Test
    public void insertedFavouritesComeBackFromQueryAsRows() throws Exception {
        db.insert(LiveFavoriteTable.TABLE_NAME, LiveFavoriteTable._ID, channel("c2", "CCTV-2", "0"));
        // No row has channel c1 yet, so this call inserts it.
        db.insertOrUpdate(LiveFavoriteTable.TABLE_NAME, LiveFavoriteTable.COLUMNS, "channelId = ?",
                new String[] {"c1"}, "_id", channel("c1", "CCTV-1", "0"));

        JSONArray rows = query(true);

        assertEquals(LiveFavoriteTable.TABLE_NAME, table);
        assertEquals("query", method);
        assertTrue(flag);
        assertEquals(2, rows.length());
        // c1 comes first although it was inserted after c2, in line with the channel id column
        // passed to query.
        JSONObject first = rows.getJSONObject(0);
        assertEquals("c1", first.getString("channelId"));
        assertEquals("CCTV-1", first.getString("channelName"));
        // a NULL column is present as ""
        assertEquals("", first.getString("imageUrl"));
        // Each row object holds exactly one key per listed column.
        assertEquals(LiveFavoriteTable.COLUMNS.length, first.length());
    }

    @Test
    public void insertOrUpdateUpdatesAMatchingRowAndDeleteRemovesIt() throws Exception {
        db.insertOrUpdate(LiveFavoriteTable.TABLE_NAME, LiveFavoriteTable.COLUMNS, "channelId = ?",
                new String[] {"c1"}, "_id", channel("c1", "CCTV-1", "0"));
        // This second call matches the c1 row through its selection and updates its name and
        // status instead of adding a row.
        db.insertOrUpdate(LiveFavoriteTable.TABLE_NAME, LiveFavoriteTable.COLUMNS, "channelId = ?",
                new String[] {"c1"}, "_id", channel("c1", "CCTV-1 HD", "1"));
        db.insert(LiveFavoriteTable.TABLE_NAME, LiveFavoriteTable._ID, channel("c3", "CCTV-3", "0"));
        db.delete(LiveFavoriteTable.TABLE_NAME, "channelId = ?", new String[] {"c3"});

        JSONArray rows = query(false);

        // The flag echoes the forSync argument passed to query.
        assertEquals(false, flag);
        assertEquals(1, rows.length());
        assertEquals("CCTV-1 HD", rows.getJSONObject(0).getString("channelName"));
        assertEquals("1", rows.getJSONObject(0).getString("status"));
    }

    @Test
    public void deleteWithASelectionButNoArgsKeepsTheOtherRows() throws Exception {
        db.insert(LiveFavoriteTable.TABLE_NAME, LiveFavoriteTable._ID, channel("c1", "CCTV-1", "0"));
        db.insert(LiveFavoriteTable.TABLE_NAME, LiveFavoriteTable._ID, channel("c3", "CCTV-3", "0"));
        // The selection carries its literal inline and passes null args, and only c3 must go.
        db.delete(LiveFavoriteTable.TABLE_NAME, "channelId = 'c3'", null);

        JSONArray rows = query(false);

        assertEquals(1, rows.length());
        assertEquals("c1", rows.getJSONObject(0).getString("channelId"));
    }
}

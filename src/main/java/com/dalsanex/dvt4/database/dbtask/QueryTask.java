/*
 * Runs one SQLite query as a task and hands the rows to a listener as a JSON array string. All
 * query arguments are fixed in the constructor, and doInBackground ignores its params.
 * doInBackground builds the array, and onPostExecute reports it together with the table name and
 * the distinct flag.
 */
package com.dalsanex.dvt4.database.dbtask;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dalsanex.dvt4.frame.task.async.BaseAsyncTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class QueryTask extends BaseAsyncTask<String, Void, String>{
	private static final String TAG = "QueryTask";
    /** 数据库对象 **/
	private SQLiteDatabase db;
	/** 结果监听 **/
	private OnDatabaseOpCompleteListener listener;
    /** 查询的表名   */
    private String tableName;
    private String[] columns;
    private String selection;
    private String[] selectionArgs;
    private String groupBy;
    private String having;
    private String orderBy;
    /** 是否去掉重复项, 并原样回传给监听 **/
    private boolean distinct;

    /**
     * 构造方法, 参数同 SQLiteDatabase.query
     */
    public QueryTask(SQLiteDatabase db, OnDatabaseOpCompleteListener listener, String table,
                     String[] columns, String selection, String[] selectionArgs,
                     String groupBy, String having, String orderBy, boolean distinct){
        this.db = db;
        this.listener = listener;
        this.tableName = table;
        this.columns = columns;
        this.selection = selection;
        this.selectionArgs = selectionArgs;
        this.groupBy = groupBy;
        this.having = having;
        this.orderBy = orderBy;
        this.distinct = distinct;
    }

    /**
     * 查询结果转成 JSON 数组串, 每行一个对象, 空值记为 ""
     */
    @Override
    protected String doInBackground(String... params) {
        JSONArray array = new JSONArray();
        Cursor cursor = null;
        try {
            // The final null is the LIMIT, so every matching row is read.
            cursor = db.query(distinct, tableName, columns, selection, selectionArgs,
                    groupBy, having, orderBy, null);
            // Keys come from the cursor's column names, so a null columns array yields all columns
            // of the table.
            String[] names = cursor.getColumnNames();
            while (cursor.moveToNext()) {
                JSONObject row = new JSONObject();
                for (int i = 0; i < names.length; i++) {
                    String value = cursor.getString(i);
                    // Each value is read as text, and SQL NULL becomes an empty string. For
                    // example, rows (1,'a') and (2,NULL) over columns id,name give
                    // [{"id":"1","name":"a"},{"id":"2","name":""}].
                    row.put(names[i], value == null ? "" : value);
                }
                array.put(row);
            }
        } catch (JSONException e) {
            Timber.tag(TAG).e(e, "");
        } catch (Exception e) {
            // Any failure is only logged. Rows already added are still returned, and a query that
            // fails outright yields "[]".
            Timber.tag(TAG).e(e, "");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return array.toString();
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        if (listener != null) {
            listener.OnDatabaseOpCompelete(tableName, DBConstant.METHOD_QUERY, result, distinct);
        }
    }
}

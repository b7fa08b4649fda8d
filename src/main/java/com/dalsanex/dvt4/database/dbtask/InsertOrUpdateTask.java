/*
 * Upserts rows from a background task. It queries the table with the given selection, inserts
 * contentValues when nothing matches, and otherwise updates every matching row with the same
 * values. The result is the new row id from insert, the affected count from update, or -1 when an
 * exception is caught.
 */
package com.dalsanex.dvt4.database.dbtask;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dalsanex.dvt4.frame.task.async.BaseAsyncTask;

import timber.log.Timber;

public class InsertOrUpdateTask extends BaseAsyncTask<String, Void, Long>{
	private static final String TAG = "InsertOrUpdateTask";
    /** 数据库对象 **/
	private SQLiteDatabase db;
	
	/** 数据表名 **/
	private String tableName;
    /** 数据目录 **/
    private String[] columns;
    /** 结合语句 **/
    private String selection;
    /** 字段信息 **/
    private String[] selectionArgs;
    
    private String key_id;
    
    private ContentValues contentValues;
    
    /**
     * 构造方法
     * @param db数据库对象
     * @param tableName要查询的表名
     * @param columns要查询的字段名
     * @param selection where字句，相当于"select * from table where..."中"..."的部分
     * @param selectionArgs可以包含查询条件中的？
     * @param contentValues
     */
	public InsertOrUpdateTask(SQLiteDatabase db,
			String tableName, String[] columns,
			String selection, String[] selectionArgs, String key_id,
			ContentValues contentValues) {
		super();
		this.db = db;
		this.tableName = tableName;
		this.columns = columns;
		this.selection = selection;
		this.selectionArgs = selectionArgs;
		this.key_id = key_id;
		this.contentValues = contentValues;
	}

	@Override
	protected Long doInBackground(String... params) {
		long rv = -1;
		try {
			Cursor cur = db.query(this.tableName, this.columns, this.selection, this.selectionArgs, null, null, null);
			// An empty cursor takes the insert path. For example, selection "programId=?" with no
			// matching row inserts one row, while one or more matches are all updated.
			if(cur == null || cur.getCount() == 0 || !cur.moveToFirst()){
				// key_id is passed as SQLiteDatabase.insert's nullColumnHack argument, and insert
				// returns -1 on failure.
				rv = db.insert(this.tableName, this.key_id, this.contentValues);
			}else{
				// The update reuses the lookup's selection, so a null selection updates every row
				// of the table.
				rv = db.update(tableName, this.contentValues, this.selection, this.selectionArgs);
			}
			if (cur != null){
				cur.close();
			}
		} catch (Exception e) {
			Timber.tag(TAG).e(e, "Exception");
		}
		return rv;
	}
}

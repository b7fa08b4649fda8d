/*
 * Runs a list of raw SQL statements on a background task inside one transaction. If any statement
 * throws, endTransaction runs without setTransactionSuccessful, so none of them is committed.
 */
package com.dalsanex.dvt4.database.dbtask;

import android.database.sqlite.SQLiteDatabase;

import com.dalsanex.dvt4.frame.task.async.BaseAsyncTask;

import java.util.ArrayList;

public class BatchSQLTask extends BaseAsyncTask<String, Void, Void> {

	private SQLiteDatabase db;
	private ArrayList<String> sqlStr=null;
	
	public BatchSQLTask(SQLiteDatabase db,
			ArrayList<String> sqlStr) {
		super();
		this.db = db;
		this.sqlStr=sqlStr;
	}

	@Override
	protected Void doInBackground(String... params) {
		db.beginTransaction();		
		try {
			for(String sql:sqlStr){
				db.execSQL(sql);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();	
		}
		return null;
	}
}

/*
 * Applies one UPDATE from a background task. It sets the columns in contentValues on the rows
 * matching the where clause and returns the affected row count as a Long.
 */
package com.dalsanex.dvt4.database.dbtask;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.dalsanex.dvt4.frame.task.async.BaseAsyncTask;

public class UpdateTask extends BaseAsyncTask<String, Void, Long>{
    /** 数据库对象 **/
	private SQLiteDatabase db;
	
	/** 数据表名 **/
	private String tableName;
    /** 需要修改的字段及其值 **/
    private ContentValues contentValues;
    /** 结合语句 **/
    private String selection;
    /** where语句中替代"?"的参数 **/
    private String[] whereArgs;
    
    /**
     * 构造方法
     * @param db数据库对象
     * @param table要修改的表名
     * @param values对应表信息的ContentValues值
     * @param whereClause"where"语句的内容
     * @param args where语句中指定的"?"用来替代传入的参数
     */
	public UpdateTask(SQLiteDatabase db, String table, ContentValues values,
			String whereClause, String[] args) {
		super();
		this.db = db;
		this.tableName = table;
		this.contentValues = values;
		this.selection = whereClause;
		this.whereArgs = args;
	}

	@Override
	protected Long doInBackground(String... params) {
		// A null selection updates every row in the table. The int count is widened to long to
		// match the task's Long result type.
		return (long) db.update(this.tableName, this.contentValues, this.selection, this.whereArgs);
	}
}

package com.dalsanex.dvt4.database.dbtask;

import android.database.sqlite.SQLiteDatabase;

import com.dalsanex.dvt4.frame.task.async.BaseAsyncTask;

import timber.log.Timber;

public class DeleteTask extends BaseAsyncTask<String, Void, Long>{
	private static final String TAG = "DeleteTask";
    /** 数据库对象 **/
	private SQLiteDatabase db;
	
    /** 删除条目的表名   */
    private String tableName;
    /** sql语句的where部分 **/
    private String selection;
    /** 用来代替传入具体的参数 **/
    private String[] whereArgs;
    
    /**
     * 构造方法
     * @param database数据库对象
     * @param table要删除的表名
     * @param whereClause"where"语句的内容
     * @param args用来代替传入的参数
     */
    public DeleteTask(SQLiteDatabase database, String table,
                      String whereClause, String[] args){
        this.db = database;
        this.tableName = table;
        this.selection = whereClause;
        this.whereArgs = args;
    }

    @Override
    protected Long doInBackground(String... params) {
		long rv = -1;
		try {
			// The WHERE clause is used whenever a selection is given (args may be null). Otherwise
			// the whole table is emptied. That path returns 0, not
			// a row count, and any failure returns -1.
			if(selection != null){
				rv = db.delete(tableName, selection, whereArgs);
			}else{
				db.execSQL("DELETE FROM "+tableName);
				rv = 0;
			}
		} catch (Exception e) {
			Timber.tag(TAG).e(e, "");
		}
		return rv;

    }
}

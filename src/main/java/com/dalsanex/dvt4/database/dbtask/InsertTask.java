/*
 * Inserts one ContentValues row from a background task and returns SQLiteDatabase.insert's result:
 * the new row id, or -1 on error.
 */
package com.dalsanex.dvt4.database.dbtask;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.dalsanex.dvt4.frame.task.async.BaseAsyncTask;

public class InsertTask extends BaseAsyncTask<String, Void, Long>{
    /** 数据库对象 **/
	private SQLiteDatabase db;
	
    /** 插入数据的对应表名   */
    private String tableName;
    /** 指定主键id,如果values中有id字段,这个key字段值会被values中的id值覆盖 */
    private String key_id;
    /** 插入的ContentValues值 **/
    private ContentValues values;
    
    /**
     * 构造方法
     * @param db数据库对象
     * @param _table表名
     * @param key_id指定主键id,如果values中有id字段,这个key字段值会被values中的id值覆盖
     * @param values insert对应的ContenValues值
     */
    public InsertTask(SQLiteDatabase db, String _table,
                      String key_id, ContentValues values){
        this.db = db;
        this.tableName = _table;
        this.key_id = key_id;
        this.values = values;
    }
    
    @Override
    protected Long doInBackground(String... params) {
        // key_id becomes insert's nullColumnHack, which matters only when values is empty. insert
        // catches SQL errors and returns -1 instead of throwing.
        return db.insert(this.tableName, this.key_id, this.values);
    }
}

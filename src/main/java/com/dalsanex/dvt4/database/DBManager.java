package com.dalsanex.dvt4.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.dalsanex.dvt4.database.dbtask.BatchSQLTask;
import com.dalsanex.dvt4.database.dbtask.DeleteTask;
import com.dalsanex.dvt4.database.dbtask.InsertOrUpdateTask;
import com.dalsanex.dvt4.database.dbtask.InsertTask;
import com.dalsanex.dvt4.database.dbtask.OnDatabaseOpCompleteListener;
import com.dalsanex.dvt4.database.dbtask.QueryTask;
import com.dalsanex.dvt4.database.dbtask.UpdateTask;

import java.util.ArrayList;

/**
 * 数据库操作类
 */
public class DBManager {
	/**
	 * volatile is needed for the double-checked locking in getInstance(Context). Without it,
	 * another thread could see the instance before construction has finished.
	 */
	private static volatile DBManager instance = null;
	
	/** 数据库辅助类   */
	private DatabaseHelper mDbHelper = null;
	/** 数据库对象   */
	private volatile SQLiteDatabase mDatabase;
	
	/**
	 * 创建数据库对象
	 * @throws SQLException
	 */
	private DBManager(Context context) throws SQLException{
		// The writable database is opened right away. A failure to open surfaces as an exception
		// from the first getInstance(Context).
		mDbHelper = new DatabaseHelper(context);
		mDatabase = mDbHelper.getWritableDatabase();
	}
	
	/**
	 * 获取DBManager单例,双重判断,提高效率
	 * @return
	 */
	public static DBManager getInstance(Context context){
		if(instance == null){
            synchronized (DBManager.class) {
                if(instance == null){
    				// The context is used only by the first successful call. Later calls ignore
    				// their argument.
    				instance = new DBManager(context);
    			}
            }
		}
		return instance;
	}
	
	/**
	 * 获取DBManager单例对象
	 * @return
	 */
	public static DBManager getInstance() {
		// Returns null until getInstance(Context) has run at least once.
		return instance;
	}
	
	/**
	 * 关闭数据库
	 */
	public void closeDB(){
		// Only the helper is closed. The singleton and its stored database handle stay in place.
		mDbHelper.close();
	}
	
	/**
	 * 数据库查询
	 * 可以指定查询条件及参数，是否去掉重复项
	 * @param listener接口方法
	 * @param table表名
	 * @param columns要查询的字段名
	 * @param selection where字句，相当于"select * from table where..."中"..."的部分
	 * @param selectionArgs可以包含查询条件中的？
	 * @param groupBy字段名，指定按输入column1至columnN字段名分组
	 * @param having相当于“select * from table where ... having ...”中“having sql expr”
	 * @param orderBy相当于“select * from table where ... order by ”中的“order by-expr”
	 * @param distinct是否去掉重复项
	 */
	public void query(OnDatabaseOpCompleteListener listener,String table,
			String[] columns, String selection, String[] selectionArgs,
			String groupBy, String having, String orderBy,boolean distinct){
		// Only a query reports its result, through the listener. The insert, delete, update and
		// batch calls give the caller no result.
		QueryTask query = new QueryTask(mDatabase, listener, table, columns, selection, selectionArgs, groupBy, having, orderBy, distinct);
		query.executeTask();
	}
	
	/**
	 * 数据库插入(根据主键Id指定)
	 * @param table要插入的表名
	 * @param key_id指定主键id,如果values中有id字段,这个key字段值会被values中的id值覆盖
	 * @param values insert对应的ContenValues值   
	 */
	public void insert(String table, String key_id, ContentValues values){
		InsertTask task = new InsertTask(mDatabase, table, key_id, values);
		task.executeTask();
	}
	
	/**
	 * 删除(批量删除)对应数据库条目 进行的操作
	 * @param table要删除的表名
	 * @param selection"where"语句的内容，即where字句,相当于"delete from table where ..."中的"..."部分
	 * @param whereArgs在选择语句出现的"?"用来替代传入的参数
	 */
	public void delete(String table, String selection, String[] whereArgs){
		DeleteTask task = new DeleteTask(mDatabase, table, selection, whereArgs);
		task.executeTask();
	}
	
	/**
	 * 用于修改数据库指定表条目某个字段值 进行的操作
	 * @param table要修改的表名
	 * @param values对应表信息的ContentValues值
	 * @param selection"where"语句的内容，即where字句,相当于"update table where ..."中的"..."部分
	 * @param whereArgs where语句中指定的"?"用来替代传入的参数
	 */
	public void update(String table, ContentValues values, String selection, String[] whereArgs){
		UpdateTask task = new UpdateTask(mDatabase, table, values, selection, whereArgs);
		task.executeTask();
	}

	/**
	 * if 有值 就更新 else 插入
	 * @param table表名
	 * @param columns要查询的字段名
	 * @param selection where字句，相当于"select * from table where..."中"..."的部分
	 * @param selectionArgs可以包含查询条件中的？
	 * @param key_id指定主键id,如果values中有id字段,这个key字段值会被values中的id值覆盖
	 * @param values insert对应的ContenValues值
	 */
	public void insertOrUpdate(String table, String[] columns,
	                           String selection, String[] selectionArgs,
	                           String key_id, ContentValues values){
		InsertOrUpdateTask task = new InsertOrUpdateTask(mDatabase, table,
				columns, selection, selectionArgs, key_id, values);
		task.executeTask();
	}
	
	/**
	 *  确保有数据集合的情况下，根据数据集合做多条更新或者插入数据库操作
	 *  ArrayList<String> sqlStrArry = new ArrayList<String>();
	 *  sqlStrArry.add(XX);
	 *  sqlStrArry.add(XX);
	 *  DBManager.getInstance().batchSQL(sqlStrArry);
	 */
	public void batchSQL(ArrayList<String> sqlStr){
		// Returns early on a null or empty list, so no task or transaction is started.
		if(sqlStr==null||sqlStr.size()<1){
			return;
		}
		BatchSQLTask batch=new BatchSQLTask(mDatabase, sqlStr);
		batch.executeTask();		
	}
}

package com.dalsanex.dvt4.database.dbtask;

/**
 * 数据库操作完成监听
 */
public interface OnDatabaseOpCompleteListener {

	/**
	 * @param tableName 表名
	 * @param method 操作方法(DBConstant)
	 * @param result 结果: 查询为行对象的 JSON 数组串, 各列以列名为 key、值为字符串
	 * @param flag 调用 DBManager.query 时传入的最后一个参数, 原样回传
	 */
	void OnDatabaseOpCompelete(String tableName, String method, String result, boolean flag);
}

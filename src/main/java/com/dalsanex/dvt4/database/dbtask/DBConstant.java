/*
 * String names for the four database operations: query, insert, delete and update.
 */
package com.dalsanex.dvt4.database.dbtask;

public class DBConstant {
	
	/**操作方法*/
	public static final String METHOD_QUERY = "query";
	public static final String METHOD_INSERT = "insert";
	public static final String METHOD_DEL = "delete";
	public static final String METHOD_UPDATE = "update";		
}

/*
 * Defines the vodfavorite table's name, columns and CREATE statement. Every column is text, and
 * _id is a primary key whose conflicts replace the existing row. programId, programName, columnId
 * and columnName are declared not null; the descriptive fields may be null.
 */
package com.dalsanex.dvt4.database.table;

public class VodFavoriteTable {
	// Table
	public static final String TABLE_NAME = "vodfavorite";

	// Column
	public static final String _ID = "_id";
	public static final String FIELD_USER_ID = "uid";
	public static final String FIELD_PROGRAM_ID = "programId";
	public static final String FIELD_PROGRAM_NAME = "programName";
	public static final String FIELD_COLUMN_ID = "columnId";
	public static final String FIELD_COLUMN_NAME = "columnName";
	public static final String FIELD_ACTORS = "actors";
	/**
	 * rank and year are text columns, so sorting on them in SQL compares strings and puts "10"
	 * before "9".
	 */
	public static final String FIELD_RANK = "rank";
	public static final String FIELD_DIRECTOR = "director";
	public static final String FIELD_YEAR = "year";
	public static final String FIELD_IMAGE_URL = "imageUrl";
	public static final String FIELD_LOCAL_MODIFY_TIME = "localModifyTime";
	public static final String FIELD_SERVER_MODIFY_TIME = "serverModifyTime";
	public static final String FIELD_STATUS = "status";

	// create table sql
	public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS "
			+ TABLE_NAME
			+ " ("
			+ _ID + " text primary key on conflict replace, "
			+ FIELD_USER_ID + " text, " 
			+ FIELD_PROGRAM_ID + " text not null, "
			+ FIELD_PROGRAM_NAME + " text not null, "
			+ FIELD_COLUMN_ID + " text not null, "
			+ FIELD_COLUMN_NAME + " text not null, "
			+ FIELD_ACTORS + " text, "
			+ FIELD_RANK + " text, "
			+ FIELD_DIRECTOR + " text, "
			+ FIELD_YEAR + " text, "
			+ FIELD_IMAGE_URL + " text, "
			+ FIELD_LOCAL_MODIFY_TIME + " text, "
			+ FIELD_SERVER_MODIFY_TIME + " text, "
			+ FIELD_STATUS + " text"
			+ ")";

	/**
	 * Every CREATE_TABLE column except _id, in table order.
	 */
	public static final String[] COLUMNS = new String[] {
			FIELD_USER_ID,
			FIELD_PROGRAM_ID,
			FIELD_PROGRAM_NAME,
			FIELD_COLUMN_ID,
			FIELD_COLUMN_NAME,
			FIELD_ACTORS,
			FIELD_RANK,
			FIELD_DIRECTOR,
			FIELD_YEAR,
			FIELD_IMAGE_URL,
			FIELD_LOCAL_MODIFY_TIME,
			FIELD_SERVER_MODIFY_TIME,
			FIELD_STATUS
	};
}

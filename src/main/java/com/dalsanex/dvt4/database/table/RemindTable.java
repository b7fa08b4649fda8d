/*
 * Defines the remind table's name, columns and CREATE statement. Every column is text, _id is a
 * primary key that replaces an existing row on conflict, and channelId, programId, channelName and
 * programName are declared not null.
 */
package com.dalsanex.dvt4.database.table;

public class RemindTable {
	// Table
	public static final String TABLE_NAME = "remind";

	// Column
	public static final String _ID = "_id";
	public static final String FIELD_USER_ID = "uid";
	public static final String FIELD_CHANNEL_ID = "channelId";
	public static final String FIELD_PROGRAM_ID = "programId";
	public static final String FIELD_CHANNEL_NAME = "channelName";
	public static final String FIELD_PROGRAM_NAME = "programName";
	public static final String FIELD_CHANNEL_URL = "channelUrl";
	public static final String FIELD_IMAGE_URL = "imageUrl";
	public static final String FIELD_LOCAL_MODIFY_TIME = "localModifyTime";
	public static final String FIELD_SERVER_MODIFY_TIME = "serverModifyTime";
	public static final String FIELD_STATUS = "status";
	/**
	 * remindTime is a text column, so SQL ordering or comparison on it is by string, not by number
	 * or time.
	 */
	public static final String FIELD_REMIND_TIME = "remindTime";
	public static final String FIELD_CREATETIME = "createTime";
	public static final String FIELD_UPDATETIME = "updateTime";

	// create table sql
	public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS "
			+ TABLE_NAME
			+ " ("
			+ _ID + " text primary key on conflict replace, "
			+ FIELD_USER_ID + " text, " 
			+ FIELD_CHANNEL_ID + " text not null, "
			+ FIELD_PROGRAM_ID + " text not null, "
			+ FIELD_CHANNEL_NAME + " text not null, "
			+ FIELD_PROGRAM_NAME + " text not null, "
			+ FIELD_CHANNEL_URL + " text, "
			+ FIELD_IMAGE_URL + " text, "
			+ FIELD_LOCAL_MODIFY_TIME + " text, "
			+ FIELD_SERVER_MODIFY_TIME + " text, "
			+ FIELD_STATUS + " text, "
			+ FIELD_REMIND_TIME + " text"
			+ ")";

	/**
	 * Every CREATE_TABLE column except _id, in table order; createTime and updateTime appear in
	 * neither list.
	 */
	public static final String[] COLUMNS = new String[] {
			FIELD_USER_ID,
			FIELD_CHANNEL_ID,
			FIELD_PROGRAM_ID,
			FIELD_CHANNEL_NAME,
			FIELD_PROGRAM_NAME,
			FIELD_CHANNEL_URL,
			FIELD_IMAGE_URL,
			FIELD_LOCAL_MODIFY_TIME,
			FIELD_SERVER_MODIFY_TIME,
			FIELD_STATUS,
			FIELD_REMIND_TIME
	};
}

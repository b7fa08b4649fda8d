/*
 * Defines the livefavorite table's name, columns and CREATE statement. Every column is text, _id
 * replaces an existing row on conflict, and only channelId and channelName are declared not null.
 */
package com.dalsanex.dvt4.database.table;

public class LiveFavoriteTable {
	// Table
	public static final String TABLE_NAME = "livefavorite";

	// Column
	public static final String _ID = "_id";
	public static final String FIELD_USER_ID = "uid";
	public static final String FIELD_CHANNEL_ID = "channelId";
	public static final String FIELD_CHANNEL_NAME = "channelName";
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
			+ FIELD_CHANNEL_ID + " text not null, "
			+ FIELD_CHANNEL_NAME + " text not null, "
			+ FIELD_IMAGE_URL + " text, "
			+ FIELD_LOCAL_MODIFY_TIME + " text, "
			+ FIELD_SERVER_MODIFY_TIME + " text, "
			+ FIELD_STATUS + " text"
			+ ")";

	/**
	 * Every column except _id, in CREATE_TABLE order.
	 */
	public static final String[] COLUMNS = new String[] {
			FIELD_USER_ID,
			FIELD_CHANNEL_ID,
			FIELD_CHANNEL_NAME,
			FIELD_IMAGE_URL,
			FIELD_LOCAL_MODIFY_TIME,
			FIELD_SERVER_MODIFY_TIME,
			FIELD_STATUS
	};
}

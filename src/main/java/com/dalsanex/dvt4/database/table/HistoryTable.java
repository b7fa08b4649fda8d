/*
 * Holds the names, columns and CREATE statements for two watch-history tables, "history" and
 * "historynew". The new table drops episodeId, episodeName and the two modify-time columns, and
 * adds assertID, providerID, createTime, updateTime and completed. Every column is text, and _id
 * is a primary key with ON CONFLICT REPLACE, so inserting an existing _id replaces that row.
 */
package com.dalsanex.dvt4.database.table;

public class HistoryTable {
	// Table
	public static final String TABLE_NAME = "history";
	public static final String TABLE_NAME_NEW = "historynew";


	// Column
	public static final String _ID = "_id";
	/**
	 * In both tables uid may be null, while programId and the name columns are declared not null.
	 */
	public static final String FIELD_USER_ID = "uid";
	public static final String FIELD_PROGRAM_ID = "programId";
	public static final String FIELD_EPISODE_ID = "episodeId";
	public static final String FIELD_PROGRAM_NAME = "programName";
	public static final String FIELD_EPISODE_NAME = "episodeName";
	public static final String FIELD_TITLE_NAME = "titleName";
	public static final String FIELD_IMAGE_URL = "imageUrl";
	public static final String FIELD_LAST_POSITION = "lastPosition";
	public static final String FIELD_LOCAL_MODIFY_TIME = "localModifyTime";
	public static final String FIELD_SERVER_MODIFY_TIME = "serverModifyTime";
	public static final String FIELD_STATUS = "status";

	/**
	 * These five columns exist only in historynew; assertID and providerID are required there.
	 */
	public static final String FILED_ASSERTID = "assertID";
	public static final String FILED_PROVIDERID = "providerID";
	public static final String FILED_CREATETIME = "createTime";
	public static final String FILED_UPDATETIME = "updateTime";
	public static final String FILED_COMPLETED = "completed";


	// create table sql
	public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS "
			+ TABLE_NAME
			+ " ("
			+ _ID + " text primary key on conflict replace, "
			+ FIELD_USER_ID + " text, "
			+ FIELD_PROGRAM_ID + " text not null, "
			+ FIELD_EPISODE_ID + " text not null, "
			+ FIELD_PROGRAM_NAME + " text not null, "
			+ FIELD_EPISODE_NAME + " text not null, "
			+ FIELD_TITLE_NAME + " text not null, "
			+ FIELD_IMAGE_URL + " text, "
			+ FIELD_LAST_POSITION + " text, "
			+ FIELD_LOCAL_MODIFY_TIME + " text, "
			+ FIELD_SERVER_MODIFY_TIME + " text, "
			+ FIELD_STATUS + " text"
			+ ")";

    // new create table sql
    public static final String CREATE_TABLE_NEW = "CREATE TABLE IF NOT EXISTS "
            + TABLE_NAME_NEW
            + " ("
            + _ID + " text primary key on conflict replace, "
            + FIELD_USER_ID + " text, "
            + FIELD_PROGRAM_ID + " text not null, "
            + FILED_ASSERTID + " text not null, "
            + FILED_PROVIDERID + " text not null, "
            + FIELD_PROGRAM_NAME + " text not null, "
            + FIELD_TITLE_NAME + " text not null, "
            + FIELD_IMAGE_URL + " text, "
            + FIELD_LAST_POSITION + " text, "
            + FIELD_STATUS + " text, "
            + FILED_CREATETIME + " text, "
            + FILED_UPDATETIME + " text, "
            + FILED_COMPLETED + " text"
            + ")";

	/**
	 * Lists the old table's eleven columns in CREATE_TABLE order, leaving out _id.
	 */
	public static final String[] COLUMNS = new String[] {
		FIELD_USER_ID,
		FIELD_PROGRAM_ID,
		FIELD_EPISODE_ID,
		FIELD_PROGRAM_NAME,
		FIELD_EPISODE_NAME,
		FIELD_TITLE_NAME,
		FIELD_IMAGE_URL,
		FIELD_LAST_POSITION,
		FIELD_LOCAL_MODIFY_TIME,
		FIELD_SERVER_MODIFY_TIME,
		FIELD_STATUS };

    /**
     * Lists historynew's twelve columns in CREATE_TABLE_NEW order, leaving out _id.
     */
    public static final String[] COLUMNS_NEW = new String[] {
            FIELD_USER_ID,
            FIELD_PROGRAM_ID,
            FILED_ASSERTID,
            FILED_PROVIDERID,
            FIELD_PROGRAM_NAME,
            FIELD_TITLE_NAME,
            FIELD_IMAGE_URL,
            FIELD_LAST_POSITION,
            FIELD_STATUS,
            FILED_CREATETIME,
            FILED_UPDATETIME,
            FILED_COMPLETED};
}

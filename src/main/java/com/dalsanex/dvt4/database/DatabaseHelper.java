/*
 * Creates and upgrades the SQLite database "ivideo" through SQLiteOpenHelper. onCreate builds
 * seven tables with CREATE TABLE IF NOT EXISTS. Each table has a text _id primary key declared ON
 * CONFLICT REPLACE, so inserting an existing _id replaces the old row instead of failing. Every
 * column is text, including positions, sizes and times. onUpgrade drops every table and calls
 * onCreate, so any version increase discards all stored rows.
 */
package com.dalsanex.dvt4.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 类名称：DatabaseHelper
 * 用于创建数据库表
 */
public class DatabaseHelper extends SQLiteOpenHelper{
    /** 数据库名 */
    public static final String DATABASE_NAME = "ivideo";
    /** 数据库版本号 */
    public final static int DATABASE_VERSION = 3;
    
    /**
     * 构造方法
     * @param context
     */
    public DatabaseHelper(Context context){
        // The null CursorFactory gives default cursors. Raising DATABASE_VERSION above 3 is what
        // makes SQLiteOpenHelper call onUpgrade on an existing database.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }
    
    /**
     * Runs only when the database file does not exist yet. SQLiteOpenHelper calls it inside a
     * transaction.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Not null columns reject rows that omit them. For history, that means programId,
        // episodeId, programName, episodeName and titleName must be supplied.
        db.execSQL("CREATE TABLE IF NOT EXISTS history (_id text primary key on conflict replace, uid text, programId text not null, episodeId text not null, programName text not null," +
                " episodeName text not null, titleName text not null, imageUrl text, lastPosition text, localModifyTime text, serverModifyTime text, status text)");// 新建历史表
        
        db.execSQL("CREATE TABLE IF NOT EXISTS remind (_id text primary key on conflict replace, uid text, channelId text not null, programId text not null, channelName text not null, programName text not null," +
                " channelUrl text, imageUrl text, localModifyTime text, serverModifyTime text, status text, remindTime text)");// 新建提醒表
        
        db.execSQL("CREATE TABLE IF NOT EXISTS vodfavorite (_id text primary key on conflict replace, uid text, programId text not null, programName text not null, columnId text not null, columnName text not null," +
                " actors text, rank text, director text, year text, imageUrl text, localModifyTime text, serverModifyTime text, status text)");// 新建VOD收藏表
        
        db.execSQL("CREATE TABLE IF NOT EXISTS livefavorite (_id text primary key on conflict replace, uid text, channelId text not null, channelName text not null, imageUrl text, localModifyTime text, serverModifyTime text, status text)");// 新建直播收藏表
        
        // Each insert into download must carry programItemId, titleName, posterUrl, movieAssetId,
        // movieProviderId and movieLength, or the not null constraints reject it.
        db.execSQL("CREATE TABLE IF NOT EXISTS download (_id text primary key on conflict replace, programId text, programItemId text not null, titleName text not null, posterUrl text not null," +
        		" previewUrl text, previewAssetId text, previewProviderId text, movieUrl text, downloadUrl text, movieAssetId text not null, movieProviderId text not null, movieLength text not null," +
        		" time text, episodeId text, episodeName text, updateTime text, downloadTime text, localPath text, localName text, downloadFileSize text, downloadProgressSize text, resolution text, downloadStatus text)");// 新建下载表
        db.execSQL("CREATE TABLE IF NOT EXISTS boot_picture (_id text primary key on conflict replace, adID text not null, " +
        		"version text, imageUrl text not null, picType text not null, duration text not null, targetUrl text, startDate text, endDate " +
        		"text, description text, resolution text)");
        
        db.execSQL("CREATE TABLE IF NOT EXISTS historynew (_id text primary key on conflict replace, uid text, programId text not null, assertID text not null, providerID text not null, programName text not null, titleName " +
                "text not null, imageUrl text, lastPosition text, status text, createTime text, updateTime text, completed text)");

    }
    
    /**
     * oldVersion and newVersion are ignored, so every upgrade, for example 2 to 3, runs the same
     * drop-and-recreate.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion,
            int newVersion) {
    	// The drops run before onCreate so the tables come back with the current columns. A table
    	// added to onCreate also needs a drop here, or IF NOT EXISTS keeps its old layout.
    	db.execSQL("drop table if exists history");
    	db.execSQL("drop table if exists remind");
    	db.execSQL("drop table if exists vodfavorite");
    	db.execSQL("drop table if exists livefavorite");
    	db.execSQL("drop table if exists download");
    	db.execSQL("drop table if exists boot_picture");
		db.execSQL("drop table if exists historynew");
        onCreate(db);
    }
}

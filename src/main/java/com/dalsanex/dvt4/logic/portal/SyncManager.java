/*
 * Keeps a user's watch history, VOD favourites, live-channel favourites and programme reminders in
 * four local tables, and reconciles each with a portal server reached over SOAP or HTTP as chosen
 * by AppConfig.PORTAL_SERVICE. A sync call starts a portal query and a database query for all of
 * the user's rows together; each reply sets its own completion flag and calls the matching merge,
 * which runs only once both flags are set. Edit methods update the in-memory cache, write the row
 * locally, then send that one change to the portal. Display queries post a cached or freshly read
 * map to a Handler.
 */
package com.dalsanex.dvt4.logic.portal;

import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.dalsanex.dvt4.common.CommonMsgCode;
import com.dalsanex.dvt4.database.DBManager;
import com.dalsanex.dvt4.database.dbtask.OnDatabaseOpCompleteListener;
import com.dalsanex.dvt4.database.table.HistoryTable;
import com.dalsanex.dvt4.database.table.LiveFavoriteTable;
import com.dalsanex.dvt4.database.table.RemindTable;
import com.dalsanex.dvt4.database.table.VodFavoriteTable;
import com.dalsanex.dvt4.frame.data.DataManager;
import com.dalsanex.dvt4.frame.data.datastructure.json.JSONUtil;
import com.dalsanex.dvt4.frame.data.net.BaseNetData;
import com.dalsanex.dvt4.frame.data.net.BaseNetParams;
import com.dalsanex.dvt4.frame.data.net.OnResultListener;
import com.dalsanex.dvt4.frame.log.LogUtil;
import com.dalsanex.dvt4.frame.util.DateUtil;
import com.dalsanex.dvt4.logic.portal.bean.BeanTblHistoryQuery;
import com.dalsanex.dvt4.logic.portal.bean.BeanTblLiveFavQuery;
import com.dalsanex.dvt4.logic.portal.bean.BeanTblRemindQuery;
import com.dalsanex.dvt4.logic.portal.bean.BeanTblVodFavQuery;
import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.data.HttpPortalParams;
import com.dalsanex.dvt4.logic.portal.data.SoapPortalParams;
import com.dalsanex.dvt4.logic.portal.entity.DTableHistoryDel;
import com.dalsanex.dvt4.logic.portal.entity.DTableHistoryQuery;
import com.dalsanex.dvt4.logic.portal.entity.DTableHistoryUpdate;
import com.dalsanex.dvt4.logic.portal.entity.DTableLiveFavDel;
import com.dalsanex.dvt4.logic.portal.entity.DTableLiveFavQuery;
import com.dalsanex.dvt4.logic.portal.entity.DTableLiveFavUpdate;
import com.dalsanex.dvt4.logic.portal.entity.DTableRemindDel;
import com.dalsanex.dvt4.logic.portal.entity.DTableRemindQuery;
import com.dalsanex.dvt4.logic.portal.entity.DTableRemindUpdate;
import com.dalsanex.dvt4.logic.portal.entity.DTableVodFavDel;
import com.dalsanex.dvt4.logic.portal.entity.DTableVodFavQuery;
import com.dalsanex.dvt4.logic.portal.entity.DTableVodFavUpdate;
import com.dalsanex.dvt4.logic.portal.user.UserInfo;
import com.dalsanex.dvt4.system.config.AppConfig;
import com.dalsanex.dvt4.system.config.AppConst;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Singleton that is also the OnResultListener for every portal request it sends, so onComplete
 * receives query replies as well as the replies to single updates and deletions.
 */
public class SyncManager implements OnResultListener{
	private static final String TAG = "SyncManager";

	private static SyncManager instance = null;
	/**
	 * The first call creates the instance, makes sure the tables exist and prunes old rows. Every
	 * call replaces the context and handler; a table query's result goes to the handler that was
	 * current when that query was asked.
	 */
	public static SyncManager getInstance(Context ctx,Handler handler) {
		// Only the first call builds the instance, so expired rows are pruned once per process;
		// later calls just swap the context and handler.
		if (instance == null) {
			instance = new SyncManager();
			
			//确保数据表已经创建
			DBManager.getInstance(ctx.getApplicationContext());
			//打开软件时，同步数据库之前，先删除掉过期的提醒和历史数据
			instance.deleteOldData();	
		}
		// The application context is kept rather than the caller's, so the long-lived singleton
		// does not hold on to an Activity; portal params are built from it.
		instance.mContext = ctx.getApplicationContext();
		instance.mParentHandler = handler;

		return instance;
	}
	private Context mContext;
	private Handler mParentHandler;
	//growthNote:表查询的结果发给发起该次查询的handler；mParentHandler随每次getInstance更换，查询返回前可能已换成别的页面的
	private Handler mHisHandler;
	/**
	 * Like mHisHandler, this is copied from mParentHandler when queryVodFav starts a database
	 * read, and receives that read's result.
	 */
	private Handler mVodFavHandler;
	private Handler mLiveFavHandler;
	private Handler mRemindHandler;
	
	/**
	 * The uid used in every where clause and in every SQL string built during a merge. Sync and
	 * query methods reload it from UserInfo, userLogout sets it to "freeuser", and the add and
	 * delete methods use whatever value it last held.
	 */
	private String mUserName;
	
	//growthNote:历史记录已经从服务器查询到
	private boolean mQueryHisFromPortalCompleted = false;
	//growthNote:历史记录已经查询到本地数据库
	private boolean mQueryHisFromDBCompleted = false;
	//growthNote:提醒查询的起始日期偏移天数
	private static final int REMIND_OFFSET_DAYS = -7;	//一周前为开始时间
	//growthNote:是否需要重新查询，true：需要，false：不需要
	private boolean mRefreshHisFlag = true;
	
	/**
	 * Same three flags as the history ones above, for VOD favourites: portal reply received,
	 * database reply received, display cache stale.
	 */
	private boolean mQueryVodFavFromPortalCompleted = false;
	private boolean mQueryVodFavFromDBCompleted = false;
	private boolean mRefreshVodFavFlag = true;
	
	/**
	 * Same three flags for live-channel favourites.
	 */
	private boolean mQueryLiveFavFromPortalCompleted = false;
	private boolean mQueryLiveFavFromDBCompleted = false;
	private boolean mRefreshLiveFavFlag = true;

	/**
	 * Same three flags for reminders.
	 */
	private boolean mQueryRemindFromPortalCompleted = false;
	private boolean mQueryRemindFromDBCompleted = false;
	private boolean mRefreshRemindFlag = true;

	/**
	 * Built from a query for live (status "0") rows only, and null until the first such history
	 * query returns; while it is null the edit methods skip the cache and only write the table.
	 * Each value lists one programme's episodes, newest first.
	 */
	private HashMap<String,ArrayList<BeanTblHistoryQuery>> mLocalMapHis; //key:programId
	/**
	 * Every row of the user whatever its status, soft-deleted ones included; filled only by a sync
	 * query and compared against mPortalHisArray during the merge.
	 */
	private ArrayList<BeanTblHistoryQuery> mLocalAllHisArray;
	/**
	 * Key is the plain concatenation programId+columnId, so the same key is built in addVodFav,
	 * delVodFav and parseVodFavQuery.
	 */
	private HashMap<String,BeanTblVodFavQuery> mLocalMapVodFav; //key:programId+columnId
	private ArrayList<BeanTblVodFavQuery> mLocalAllVodFavArray;
	private HashMap<String,BeanTblLiveFavQuery> mLocalMapLiveFav; //key:channelId
	private ArrayList<BeanTblLiveFavQuery> mLocalAllLiveFavArray;
	//growthNote:key:channelId+remindTime
	private HashMap<String,BeanTblRemindQuery> mLocalMapRemind; //key:channelId+remindTime
	private ArrayList<BeanTblRemindQuery> mLocalAllRemindArray;
	
	/**
	 * Portal rows taken from DataManager when the matching query reply reaches onComplete; read
	 * only by the merge methods.
	 */
	private ArrayList<BeanTblHistoryQuery> mPortalHisArray;
	private ArrayList<BeanTblVodFavQuery> mPortalVodFavArray;
	private ArrayList<BeanTblLiveFavQuery> mPortalLiveFavArray;
	private ArrayList<BeanTblRemindQuery> mPortalRemindArray;
	//growthNote:数据库操作回调，forSync为true时是为同步而查询的本地所有记录
	private OnDatabaseOpCompleteListener mDbCompleteListener = new OnDatabaseOpCompleteListener() {
		// Called when a DBManager.query issued here completes, with the rows as a JSON array
		// string. A sync read feeds the merge; a display read rebuilds the cache, marks it fresh
		// and posts it.
		@Override
		public void OnDatabaseOpCompelete(String tableName, String method, String result, boolean forSync) {
			if ("query".equals(method)) {
				if ("history".equals(tableName)) {
					parseHisQuery(result,forSync);
					// Setting the database flag and then calling the merge means whichever of the
					// two replies, database or portal, arrives second is the one that runs the
					// merge.
					if (forSync == true) {
						mQueryHisFromDBCompleted = true;
						queryHistorySync();
					} else {
						// Clearing the refresh flag lets later queryHistory calls answer straight
						// from mLocalMapHis without reading the table again.
						mRefreshHisFlag = false;
						// The handler saved when this read began is used, not mParentHandler,
						// which a later getInstance call may already have pointed at another page.
						if (mHisHandler != null) {
							Message msg = mHisHandler.obtainMessage(CommonMsgCode.MSG_DB_HIS_QUERY,mLocalMapHis);
							mHisHandler.sendMessage(msg);
						}
					}
				} else if ("remind".equals(tableName)) {
					parseRemindQuery(result,forSync);
					if (forSync == true) {
						mQueryRemindFromDBCompleted = true;
						queryRemindSync();
					} else {
						mRefreshRemindFlag = false;
						if (mRemindHandler != null) {
							Message msg = mRemindHandler.obtainMessage(CommonMsgCode.MSG_DB_REMIND_QUERY,mLocalMapRemind);
							mRemindHandler.sendMessage(msg);
						}
					}
				} else if ("vodfavorite".equals(tableName)) {
					parseVodFavQuery(result,forSync);
					if (forSync == true) {
						mQueryVodFavFromDBCompleted = true;
						queryVodFavSync();
					} else {
						mRefreshVodFavFlag = false;
						if (mVodFavHandler != null) {
							Message msg = mVodFavHandler.obtainMessage(CommonMsgCode.MSG_DB_VOD_FAV_QUERY,mLocalMapVodFav);
							mVodFavHandler.sendMessage(msg);
						}
					}
				} else if ("livefavorite".equals(tableName)) {
					parseLiveFavQuery(result,forSync);
					if (forSync == true) {
						mQueryLiveFavFromDBCompleted = true;
						queryLiveFavSync();
					} else {
						mRefreshLiveFavFlag = false;
						Message msg = mLiveFavHandler.obtainMessage(CommonMsgCode.MSG_DB_LIVE_FAV_QUERY,mLocalMapLiveFav);
						mLiveFavHandler.sendMessage(msg);
					}
				}
			} else if ("insert".equals(method)) {
			} else if ("update".equals(method)) {
			} else if ("delete".equals(method)) {
			}
		}
	};
	

	/**
	 * Raising the refresh flag before the early return means that even for a guest or with cloud
	 * sync off, the next queryHistory rereads the table.
	 */
	public void syncHistory() {
		mRefreshHisFlag = true;

		mUserName = UserInfo.getInstance().getUserName();
		if ("freeuser".equals(mUserName) == true || !AppConfig.isCloudSync) {
			return;
		}

		// Both flags are cleared so the merge waits for this round's two replies; a flag left true
		// from an earlier round would let the first reply merge against old data.
		mQueryHisFromPortalCompleted = false;
		mQueryHisFromDBCompleted = false;
		
		// Both requests are asynchronous, so they run side by side and either may finish first.
		queryHistoryFromPortal();
		queryHistoryFromDB(mUserName,true);
	}
	
	/**
	 * Same steps as syncHistory, for VOD favourites.
	 */
	public void syncVodFavorite() {
		mRefreshVodFavFlag = true;

		mUserName = UserInfo.getInstance().getUserName();
		if ("freeuser".equals(mUserName) == true || !AppConfig.isCloudSync) {
			return;
		}

		mQueryVodFavFromPortalCompleted = false;
		mQueryVodFavFromDBCompleted = false;
		
		queryVodFavFromPortal();
		queryVodFavFromDB(mUserName,true);
	}

	/**
	 * Same steps as syncHistory, for live-channel favourites.
	 */
	public void syncLiveFavorite() {
		mRefreshLiveFavFlag = true;

		mUserName = UserInfo.getInstance().getUserName();
		if ("freeuser".equals(mUserName) == true || !AppConfig.isCloudSync) {
			return;
		}

		mQueryLiveFavFromPortalCompleted = false;
		mQueryLiveFavFromDBCompleted = false;
		
		queryLiveFavFromPortal();
		queryLiveFavFromDB(mUserName,true);
	}

	/**
	 * Same steps as syncHistory, for reminders.
	 */
	public void syncRemind() {
		mRefreshRemindFlag = true;

		mUserName = UserInfo.getInstance().getUserName();
		if ("freeuser".equals(mUserName) == true || !AppConfig.isCloudSync) {
			return;
		}

		mQueryRemindFromPortalCompleted = false;
		mQueryRemindFromDBCompleted = false;
		
		queryRemindFromPortal();
		queryRemindFromDB(mUserName,true);
	}

	/**
	 * When the cache is stale, reads the live rows and replies later, through the listener, to the
	 * handler captured here. When it is fresh, posts the cached map at once to the current
	 * handler. The message carries the cache object itself, so later edits change what the
	 * receiver holds.
	 */
	public void queryHistory() {
		if (mRefreshHisFlag == true) {
			mUserName = UserInfo.getInstance().getUserName();
			mHisHandler = mParentHandler;
			queryHistoryFromDB(mUserName,false);
		} else {
			// mRefreshHisFlag turns false only after a display read has completed, and that read
			// created mLocalMapHis, so the map sent here is non-null.
			Message msg = mParentHandler.obtainMessage(CommonMsgCode.MSG_DB_HIS_QUERY,mLocalMapHis);
	    	mParentHandler.sendMessage(msg);	
		}
	}

	/**
	 * Same stale-or-cached choice as queryHistory, for VOD favourites.
	 */
	public void queryVodFav() {
		if (mRefreshVodFavFlag == true) {
			mUserName = UserInfo.getInstance().getUserName();
			mVodFavHandler = mParentHandler;
			queryVodFavFromDB(mUserName,false);
		} else {
			Message msg = mParentHandler.obtainMessage(CommonMsgCode.MSG_DB_VOD_FAV_QUERY,mLocalMapVodFav);
	    	mParentHandler.sendMessage(msg);	
		}
	}

	/**
	 * Same stale-or-cached choice as queryHistory, for live-channel favourites.
	 */
	public void queryLiveFav() {
		if (mRefreshLiveFavFlag == true) {
			mUserName = UserInfo.getInstance().getUserName();
			mLiveFavHandler = mParentHandler;
			queryLiveFavFromDB(mUserName,false);
		} else {
			Message msg = mParentHandler.obtainMessage(CommonMsgCode.MSG_DB_LIVE_FAV_QUERY,mLocalMapLiveFav);
	    	mParentHandler.sendMessage(msg);	
		}
	}

	/**
	 * Same stale-or-cached choice as queryHistory; the database path also drops reminders older
	 * than a week.
	 */
	public void queryRemind() {
		if (mRefreshRemindFlag == true) {
			mUserName = UserInfo.getInstance().getUserName();
			mRemindHandler = mParentHandler;
			queryRemindFromDB(mUserName,false);
		} else {
			Message msg = mParentHandler.obtainMessage(CommonMsgCode.MSG_DB_REMIND_QUERY,mLocalMapRemind);
	    	mParentHandler.sendMessage(msg);	
		}
	}
	/**
	 * Records the play position of one episode in three steps: the cache, then the local row, then
	 * the portal. The passed item is changed in place and is itself stored in the cache.
	 */
	public void insertOrUpdateHistory(BeanTblHistoryQuery item) {
		// The stamp is later compared as a string with the portal's serverModifyTime during a
		// merge, and status "0" marks a live row as opposed to a soft-deleted "-1".
		item.localModifyTime = String.valueOf(DateUtil.getServerCurrentTime());
		item.status = "0";
		
		if (mLocalMapHis != null) {
			if (mLocalMapHis.containsKey(item.programId) == true) {
				ArrayList<BeanTblHistoryQuery> lst = mLocalMapHis.get(item.programId);
				// Walks backwards so that remove(i) never shifts entries still to be checked. Any
				// older entry for the same episode is dropped and the new item goes to index 0, so
				// a list [E2, E1] updated for E1 becomes [E1, E2]. With a null episodeId nothing
				// is removed.
				for (int i = lst.size() - 1; i >= 0; i--) {
					if (lst.get(i).episodeId != null && lst.get(i).episodeId.equals(item.episodeId)) {
						lst.remove(i);
					}
				}
				lst.add(0, item);
			} else {
				ArrayList<BeanTblHistoryQuery> lst = new ArrayList<BeanTblHistoryQuery>();
				lst.add(item);
				mLocalMapHis.put(item.programId, lst);
			}
		}

		// The row is identified by user, programme and episode, the same three values the merge
		// uses to match history rows.
		String whereClause = "uid=? and programId=? and episodeId=?";
		String[] whereArgs = {mUserName,item.programId,item.episodeId};
		ContentValues contentValues = new ContentValues();
		contentValues.put("uid", mUserName);
		contentValues.put("programId", item.programId);
		contentValues.put("episodeId", item.episodeId);
		contentValues.put("programName", item.programName);
		contentValues.put("episodeName", item.episodeName);
		contentValues.put("titleName", item.titleName);
		contentValues.put("imageUrl", item.imageUrl);
		contentValues.put("lastPosition", item.lastPosition);
		contentValues.put("localModifyTime", item.localModifyTime);
		contentValues.put("serverModifyTime", item.serverModifyTime);
		contentValues.put("status", item.status);
		DBManager.getInstance().insertOrUpdate("history", HistoryTable.COLUMNS, whereClause, whereArgs, "_id", contentValues);
		//更新到服务端
		if ("freeuser".equals(mUserName) == true || !AppConfig.isCloudSync) {
			return;
		}
		// Only programme, episode, position and a time are sent. The time is read again here, so
		// it can differ by a few milliseconds from the one stored in the row. The reply reaches
		// onComplete, which does nothing with update classes.
		try {
			JSONArray updates = new JSONArray();
			JSONObject jsonObj = new JSONObject();
			putProgramAndEpisode(jsonObj, item.programId, item.episodeId);
			jsonObj.put("lastPosition", item.lastPosition);
			jsonObj.put("localModifyTime", String.valueOf(DateUtil.getServerCurrentTime()));
			updates.put(jsonObj);
			updateHistoryToPortal(updates);
		} catch (Exception e) {
			Timber.tag(TAG).e(e, "Exception");
		}
	}

	/**
	 * Unlike insertOrUpdateHistory, this leaves the item's own status and localModifyTime
	 * untouched and sets them only in the row values.
	 */
	public void addVodFav(BeanTblVodFavQuery item) {
		if (mLocalMapVodFav != null) {
			mLocalMapVodFav.put(item.programId+item.columnId, item);
		}
	
		String whereClause = "uid=? and programId=? and columnId=?";
		String[] whereArgs = {mUserName,item.programId,item.columnId};
		ContentValues contentValues = new ContentValues();
		contentValues.put("uid", mUserName);
		contentValues.put("programId", item.programId);
		contentValues.put("programName", item.programName);
		contentValues.put("columnId", item.columnId);
		contentValues.put("columnName", item.columnName);
		contentValues.put("actors", item.actors);
		contentValues.put("rank", item.rank);
		contentValues.put("director", item.director);
		contentValues.put("year", item.year);
		contentValues.put("imageUrl", item.imageUrl);
		contentValues.put("localModifyTime", String.valueOf(DateUtil.getServerCurrentTime()));
		contentValues.put("serverModifyTime", item.serverModifyTime);
		contentValues.put("status", "0");
		DBManager.getInstance().insertOrUpdate("vodfavorite", VodFavoriteTable.COLUMNS, whereClause, whereArgs, "_id", contentValues);
		
		//更新传服务端
		if ("freeuser".equals(mUserName) == true || !AppConfig.isCloudSync) {
			return;
		}
		try {
			JSONArray updates = new JSONArray();
			JSONObject jsonObj = new JSONObject();
			// SOAP identifies a favourite by programId alone, with Id-style keys; HTTP uses
			// ID-style keys and also sends the column id and name.
			if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {//SOAP
				jsonObj.put("programId", item.programId);
			} else {//HTTP
				jsonObj.put("programID", item.programId);
				jsonObj.put("columnID", item.columnId);
				jsonObj.put("columnName", item.columnName);
			}
			jsonObj.put("localModifyTime", String.valueOf(DateUtil.getServerCurrentTime()));
			updates.put(jsonObj);
			updateVodFavToPortal(updates);
		} catch (Exception e) {
			Timber.tag(TAG).e(e, "Exception");
		}
	}

	/**
	 * Cached and stored by channelId alone, so adding the same channel again overwrites the
	 * earlier entry and row.
	 */
	public void addLiveFav(BeanTblLiveFavQuery item) {
		if (mLocalMapLiveFav != null) {
			mLocalMapLiveFav.put(item.channelId, item);
		}
	
		String whereClause = "uid=? and channelId=?";
		String[] whereArgs = {mUserName,item.channelId};
		ContentValues contentValues = new ContentValues();
		contentValues.put("uid", mUserName);
		contentValues.put("channelId", item.channelId);
		contentValues.put("channelName", item.channelName);
		contentValues.put("imageUrl", item.imageUrl);
		contentValues.put("localModifyTime", String.valueOf(DateUtil.getServerCurrentTime()));
		contentValues.put("serverModifyTime", item.serverModifyTime);
		contentValues.put("status", "0");
		DBManager.getInstance().insertOrUpdate("livefavorite", LiveFavoriteTable.COLUMNS, whereClause, whereArgs, "_id", contentValues);
	
		//更新传服务端
		if ("freeuser".equals(mUserName) == true || !AppConfig.isCloudSync) {
			return;
		}
		try {
			//组装Json串
			JSONArray updates = new JSONArray();
			JSONObject jsonObj = new JSONObject();
			// As with VOD favourites, only the key casing differs between the SOAP and HTTP forms.
			if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {//SOAP
				jsonObj.put("channelId", item.channelId);
			} else {//HTTP
				jsonObj.put("channelID", item.channelId);
			}
			jsonObj.put("localModifyTime", String.valueOf(DateUtil.getServerCurrentTime()));
			updates.put(jsonObj);
			updateLiveFavToPortal(updates);
		} catch (Exception e) {
			Timber.tag(TAG).e(e, "Exception");
		}
	}

	public void addRemind(BeanTblRemindQuery item) {
		// item.remindTime arrives as yyyyMMddHHmmss text and is rewritten in place to epoch
		// milliseconds, the form kept in the table and in the cache key, so the caller's object
		// changes too.
		Date remindDate = DateUtil.getDate(item.remindTime,"yyyyMMddHHmmss");
		item.remindTime = String.valueOf(remindDate.getTime());
		if (mLocalMapRemind != null) {
			mLocalMapRemind.put(item.channelId+item.remindTime, item);
		}
	
		String whereClause = "uid=? and channelId=? and remindTime=?";
		String[] whereArgs = {mUserName,item.channelId,item.remindTime};
		ContentValues contentValues = new ContentValues();
		contentValues.put("uid", mUserName);
		// A null programId is stored as an empty string.
		if (item.programId == null) {
			contentValues.put("programId", "");
		} else {
			contentValues.put("programId", item.programId);
		}
		contentValues.put("programName", item.programName);
		contentValues.put("channelId", item.channelId);
		contentValues.put("channelName", item.channelName);
		contentValues.put("channelUrl", item.channelUrl);
		contentValues.put("imageUrl", item.imageUrl);
		contentValues.put("localModifyTime", String.valueOf(DateUtil.getServerCurrentTime()));
		contentValues.put("serverModifyTime", item.serverModifyTime);
		contentValues.put("status", "0");
		contentValues.put("remindTime", item.remindTime);
		DBManager.getInstance().insertOrUpdate("remind", RemindTable.COLUMNS, whereClause, whereArgs, "_id", contentValues);
		
		if ("freeuser".equals(mUserName) == true || !AppConfig.isCloudSync) {
			return;
		}
		
		try {
			JSONArray updates = new JSONArray();
			JSONObject jsonObj = new JSONObject();
			if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {//SOAP
				jsonObj.put("channelId", item.channelId);
			} else {//HTTP
				jsonObj.put("channelID", item.channelId);
			}
			// The portal gets both times shifted back by PortalConfig.timeZoneOffset hours, while
			// the local row keeps the unshifted values. With an offset of 8, 8*3600*1000 =
			// 28800000 ms is subtracted from each.
			long remindTime = Long.valueOf(item.remindTime).longValue();
			remindDate = new Date(remindTime - PortalConfig.timeZoneOffset*3600*1000);
			jsonObj.put("remindTime", String.valueOf(remindDate.getTime()));
			jsonObj.put("localModifyTime", String.valueOf(DateUtil.getServerCurrentTime() - PortalConfig.timeZoneOffset*3600*1000));
			updates.put(jsonObj);
			updateRemindToPortal(updates);
		} catch (Exception e) {
			Timber.tag(TAG).e(e, "Exception");
		}
	}
	
	//组装了JSON串，更新服务端
	public void deleteHistory(String pId) {
		// Drops every cached episode of the programme, and the where clause below marks every
		// episode row. Rows are soft-deleted, status "-1" with a fresh time, so display reads
		// (which ask for status "0") stop returning them while sync reads still see them.
		if (mLocalMapHis != null) {
			mLocalMapHis.remove(pId);
		}

		ContentValues contentValues = new ContentValues();
		contentValues.put("localModifyTime", String.valueOf(DateUtil.getServerCurrentTime()));
		contentValues.put("status", "-1");

		String whereClause = "uid=? and programId=?";
		String[] whereArgs = {mUserName,pId};
		DBManager.getInstance().update("history", contentValues, whereClause, whereArgs);

		//更新服务端
		if ("freeuser".equals(mUserName) == true || !AppConfig.isCloudSync) {
			return;
		}
		// The portal deletion is sent by programme only, with no episode.
		try {
			JSONArray deletes = new JSONArray();
			JSONObject jsonObj = new JSONObject();
			if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {//SOAP
				jsonObj.put("programId", pId);
			} else {//HTTP
				jsonObj.put("programID", pId);
			}
			jsonObj.put("localModifyTime", String.valueOf(DateUtil.getServerCurrentTime()));
			deletes.put(jsonObj);
			delHistoryFromPortal(deletes);
		} catch (Exception e) {
			Timber.tag(TAG).e(e, "Exception");
		}
	}
	
	//组装了JSON串，更新服务端
	public void delVodFav(String pId,String columnId) {
		// The cache key and the where clause both use programme plus column, matching addVodFav.
		if (mLocalMapVodFav != null) {
			mLocalMapVodFav.remove(pId+columnId);
		}

		ContentValues contentValues = new ContentValues();
		contentValues.put("localModifyTime", String.valueOf(DateUtil.getServerCurrentTime()));
		contentValues.put("status", "-1");

		String whereClause = "uid=? and programId=? and columnId=?";
		String[] whereArgs = {mUserName,pId,columnId};
		DBManager.getInstance().update("vodfavorite", contentValues, whereClause, whereArgs);

		//更新服务端
		if ("freeuser".equals(mUserName) == true || !AppConfig.isCloudSync) {
			return;
		}
		try {
			JSONArray deletes = new JSONArray();
			JSONObject jsonObj = new JSONObject();
			// Under SOAP only programId is sent, so the portal cannot tell the columns apart; HTTP
			// also sends columnID.
			if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {//SOAP
				jsonObj.put("programId", pId);
			} else {//HTTP
				jsonObj.put("programID", pId);
				jsonObj.put("columnID", columnId);
			}
			jsonObj.put("localModifyTime", String.valueOf(DateUtil.getServerCurrentTime()));
			deletes.put(jsonObj);
			delVodFavFromPortal(deletes);
		} catch (Exception e) {
			Timber.tag(TAG).e(e, "Exception");
		}
	}

	/**
	 * Soft-deletes the channel's row and removes it from the cache, then tells the portal, unless
	 * the user is a guest or cloud sync is off.
	 */
	public void delLiveFav(String channelId) {
		if (mLocalMapLiveFav != null) {
			mLocalMapLiveFav.remove(channelId);
		}

		ContentValues contentValues = new ContentValues();
		contentValues.put("localModifyTime", String.valueOf(DateUtil.getServerCurrentTime()));
		contentValues.put("status", "-1");

		String whereClause = "uid=? and channelId=?";
		String[] whereArgs = {mUserName,channelId};
		DBManager.getInstance().update("livefavorite", contentValues, whereClause, whereArgs);

		//更新服务端
		if ("freeuser".equals(mUserName) == true || !AppConfig.isCloudSync) {
			return;
		}
		try {
			JSONArray deletes = new JSONArray();
			JSONObject jsonObj = new JSONObject();
			if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {//SOAP
				jsonObj.put("channelId", channelId);
			} else {//HTTP
				jsonObj.put("channelID", channelId);
			}
			jsonObj.put("localModifyTime", String.valueOf(DateUtil.getServerCurrentTime()));
			deletes.put(jsonObj);
			delLiveFavFromPortal(deletes);
		} catch (Exception e) {
			Timber.tag(TAG).e(e, "Exception");
		}
	}

	/**
	 * remindTime arrives as yyyyMMddHHmmss and is turned into milliseconds the same way addRemind
	 * stored it, so the cache key and the where clause find the row.
	 */
	public void delRemind(String channelId,String remindTime) {
		Date remindDate = DateUtil.getDate(remindTime,"yyyyMMddHHmmss");
		String remindMillis = String.valueOf(remindDate.getTime());

		if (mLocalMapRemind != null) {
			mLocalMapRemind.remove(channelId+remindMillis);
		}

		ContentValues contentValues = new ContentValues();
		contentValues.put("localModifyTime", String.valueOf(DateUtil.getServerCurrentTime()));
		contentValues.put("status", "-1");

		String whereClause = "uid=? and channelId=? and remindTime=?";
		String[] whereArgs = {mUserName,channelId,remindMillis};
		DBManager.getInstance().update("remind", contentValues, whereClause, whereArgs);

		//更新服务端
		if ("freeuser".equals(mUserName) == true || !AppConfig.isCloudSync) {
			return;
		}
		try {
			JSONArray deletes = new JSONArray();
			JSONObject jsonObj = new JSONObject();
			if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {//SOAP
				jsonObj.put("channelId", channelId);
			} else {//HTTP
				jsonObj.put("channelID", channelId);
			}
			// Same timeZoneOffset shift as in addRemind, applied to both times sent to the portal.
			long remindTimeMillis = Long.valueOf(remindMillis).longValue();
			remindDate = new Date(remindTimeMillis - PortalConfig.timeZoneOffset*3600*1000);
			jsonObj.put("remindTime", String.valueOf(remindDate.getTime()));
			jsonObj.put("localModifyTime", String.valueOf(DateUtil.getServerCurrentTime() - PortalConfig.timeZoneOffset*3600*1000));
			deletes.put(jsonObj);
			delRemindFromPortal(deletes);
		} catch (Exception e) {
			Timber.tag(TAG).e(e, "Exception");
		}
	}

	/**
	 * Only marks all four caches stale and switches uid to "freeuser". Cached maps and arrays stay
	 * as they are until the next read replaces them. Edits made after this write rows under
	 * "freeuser" and skip the portal.
	 */
	public void userLogout() {
		mRefreshHisFlag = true;
		mRefreshVodFavFlag = true;
		mRefreshLiveFavFlag = true;
		mRefreshRemindFlag = true;

		mUserName = "freeuser";
	}
	
	/**
	 * Requests records changed since DTableHistoryQuery.localLastQueryTime, in the window start
	 * "0" to end "100". SOAP names the operation and HTTP passes the class's SAGURL. The rows come
	 * back through onComplete.
	 */
	private void queryHistoryFromPortal() {
		JSONObject vars = new JSONObject();
		try {
			vars.put("lastQueryTime",DTableHistoryQuery.localLastQueryTime);
			String start = "0";	
			String end = "100";
			vars.put("start",start);
			vars.put("end",end);

			BaseNetParams params = null;		
			if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {//SOAP
				params = new SoapPortalParams(mContext, "queryHistory",vars);
	        } else {//HTTP	
	        	params = new HttpPortalParams(mContext, DTableHistoryQuery.SAGURL, vars, false);
	        }
			DataManager.getInstance().getDataOnline(DTableHistoryQuery.class, params, this);
		} catch (JSONException e) {
			Timber.tag(TAG).e(e, "Exception");
		}
	}
	
	/**
	 * Same request shape as queryHistoryFromPortal, for VOD favourites.
	 */
	private void queryVodFavFromPortal() {
		JSONObject vars = new JSONObject();
		try {
			vars.put("lastQueryTime",DTableVodFavQuery.localLastQueryTime);
			String start = "0";	
			String end = "100";
			vars.put("start",start);
			vars.put("end",end);

			BaseNetParams params = null;		
			if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {//SOAP
				params = new SoapPortalParams(mContext, "queryVodFavorite",vars);
	        } else {//HTTP	
	        	params = new HttpPortalParams(mContext, DTableVodFavQuery.SAGURL, vars, false);
	        }
			DataManager.getInstance().getDataOnline(DTableVodFavQuery.class, params, this);
		} catch (JSONException e) {
			Timber.tag(TAG).e(e, "Exception");
		}
	}
	
	/**
	 * Same request shape as queryHistoryFromPortal, for live-channel favourites.
	 */
	private void queryLiveFavFromPortal() {
		JSONObject vars = new JSONObject();
		try {
			vars.put("lastQueryTime",DTableLiveFavQuery.localLastQueryTime);
			String start = "0";	
			String end = "100";
			vars.put("start",start);
			vars.put("end",end);

			BaseNetParams params = null;		
			if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {//SOAP
				params = new SoapPortalParams(mContext, "queryLiveFavorite",vars);
	        } else {//HTTP	
	        	params = new HttpPortalParams(mContext, DTableLiveFavQuery.SAGURL, vars, false);
	        }
			DataManager.getInstance().getDataOnline(DTableLiveFavQuery.class, params, this);
		} catch (JSONException e) {
			Timber.tag(TAG).e(e, "Exception");
		}
	}
	
	/**
	 * Same request shape as queryHistoryFromPortal, for reminders.
	 */
	private void queryRemindFromPortal() {
		JSONObject vars = new JSONObject();
		try {
			vars.put("lastQueryTime",DTableRemindQuery.localLastQueryTime);
			String start = "0";	
			String end = "100";
			vars.put("start",start);
			vars.put("end",end);

			BaseNetParams params = null;		
			if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {//SOAP
				params = new SoapPortalParams(mContext, "queryRemind",vars);
	        } else {//HTTP	
	        	params = new HttpPortalParams(mContext, DTableRemindQuery.SAGURL, vars, false);
	        }
			DataManager.getInstance().getDataOnline(DTableRemindQuery.class, params, this);
		} catch (JSONException e) {
			Timber.tag(TAG).e(e, "Exception");
		}
	}

	/**
	 * An empty array returns early, so a merge with nothing newer locally sends no request. SOAP
	 * wraps the array in vars under "updates"; HTTP sends the bare array.
	 */
	private void updateHistoryToPortal(JSONArray array) {
		if (array == null || array.length() == 0) {
			return;
		}
		JSONObject vars = new JSONObject();
		try {
			vars.put("updates",array);

			BaseNetParams params = null;		
			if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {//SOAP
				params = new SoapPortalParams(mContext, "updateHistory",vars);
			} else {//HTTP
	        	params = new HttpPortalParams(mContext, DTableHistoryUpdate.SAGURL, array);
	       }
			DataManager.getInstance().getDataOnline(DTableHistoryUpdate.class, params, this);
		} catch (JSONException e) {
			Timber.tag(TAG).e(e, "Exception");
		}
	}

	/**
	 * SOAP wraps the array under "vod"; HTTP sends the bare array.
	 */
	private void updateVodFavToPortal(JSONArray array) {
		if (array == null || array.length() == 0) {
			return;
		}
		JSONObject vars = new JSONObject();
		try {
			vars.put("vod",array);

			BaseNetParams params = null;		
			if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {//SOAP
				params = new SoapPortalParams(mContext, "updateVodFavorite",vars);
	        } else {//HTTP		
	        	params = new HttpPortalParams(mContext, DTableVodFavUpdate.SAGURL, array);
	        }
			DataManager.getInstance().getDataOnline(DTableVodFavUpdate.class, params, this);
		} catch (JSONException e) {
			LogUtil.e(TAG + "-" + e.getMessage());
		}
	}

	/**
	 * SOAP wraps the array under "Live" with a capital L; HTTP sends the bare array.
	 */
	private void updateLiveFavToPortal(JSONArray array) {
		if (array == null || array.length() == 0) {
			return;
		}
		JSONObject vars = new JSONObject();
		try {
			vars.put("Live",array);

			BaseNetParams params = null;		
			if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {//SOAP
				params = new SoapPortalParams(mContext, "updateLiveFavorite",vars);
	        } else {//HTTP		
	        	params = new HttpPortalParams(mContext, DTableLiveFavUpdate.SAGURL,array);
	        }
			DataManager.getInstance().getDataOnline(DTableLiveFavUpdate.class, params, this);
		} catch (JSONException e) {
			Timber.tag(TAG).e(e, "Exception");
		}
	}

	/**
	 * SOAP wraps the array under "reminds"; HTTP sends the bare array.
	 */
	private void updateRemindToPortal(JSONArray array) {
		if (array == null || array.length() == 0) {
			return;
		}
		JSONObject vars = new JSONObject();
		try {
			vars.put("reminds",array);

			BaseNetParams params = null;		
			if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {//SOAP
				params = new SoapPortalParams(mContext, "updateRemind",vars);
	        } else {//HTTP		
				params = new HttpPortalParams(mContext, DTableRemindUpdate.SAGURL, array);
	        }
			DataManager.getInstance().getDataOnline(DTableRemindUpdate.class, params, this);
		} catch (JSONException e) {
			Timber.tag(TAG).e(e, "Exception");
		}
	}
	
	/**
	 * SOAP wraps the array under "deletes"; HTTP sends the bare array.
	 */
	private void delHistoryFromPortal(JSONArray array) {
		if (array == null || array.length() == 0) {
			return;
		}
		JSONObject vars = new JSONObject();
		try {
			vars.put("deletes",array);

			BaseNetParams params = null;		
			if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {//SOAP
				params = new SoapPortalParams(mContext, "deleteHistory",vars);
	        } else {//HTTP		
	        	params = new HttpPortalParams(mContext, DTableHistoryDel.SAGURL, array);
	        }
			DataManager.getInstance().getDataOnline(DTableHistoryDel.class, params, this);
		} catch (JSONException e) {
			Timber.tag(TAG).e(e, "Exception");
		}
	}
	
	/**
	 * SOAP wraps the array under "vod", the same key its update call uses; HTTP sends the bare
	 * array.
	 */
	private void delVodFavFromPortal(JSONArray array) {
		if (array == null || array.length() == 0) {
			return;
		}
		JSONObject vars = new JSONObject();
		try {
			vars.put("vod",array);

			BaseNetParams params = null;		
			if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {//SOAP
				params = new SoapPortalParams(mContext, "deleteVodFavorite",vars);
	        } else {//HTTP		
	        	params = new HttpPortalParams(mContext, DTableVodFavDel.SAGURL, array);
	        }
			DataManager.getInstance().getDataOnline(DTableVodFavDel.class, params, this);
		} catch (JSONException e) {
			Timber.tag(TAG).e(e, "Exception");
		}
	}
	
	/**
	 * SOAP wraps the array under "live" in lower case, unlike the update call's "Live".
	 */
	private void delLiveFavFromPortal(JSONArray array) {
		if (array == null || array.length() == 0) {
			return;
		}
		JSONObject vars = new JSONObject();
		try {
			vars.put("live",array);

			BaseNetParams params = null;		
			if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {//SOAP
				params = new SoapPortalParams(mContext, "deleteLiveFavorite",vars);
	        } else {//HTTP		
	        	params = new HttpPortalParams(mContext, DTableLiveFavDel.SAGURL, array);
	        }
			DataManager.getInstance().getDataOnline(DTableLiveFavDel.class, params, this);
		} catch (JSONException e) {
			Timber.tag(TAG).e(e, "Exception");
		}
	}

	/**
	 * SOAP wraps the array under "deletes", as history deletion does; HTTP sends the bare array.
	 */
	private void delRemindFromPortal(JSONArray array) {
		if (array == null || array.length() == 0) {
			return;
		}
		JSONObject vars = new JSONObject();
		try {
			vars.put("deletes",array);

			BaseNetParams params = null;		
			if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {//SOAP
				params = new SoapPortalParams(mContext, "deleteRemind",vars);
	        } else {//HTTP		
	        	params = new HttpPortalParams(mContext, DTableRemindDel.SAGURL,array);
	        }
			DataManager.getInstance().getDataOnline(DTableRemindDel.class, params, this);
		} catch (JSONException e) {
			Timber.tag(TAG).e(e, "Exception");
		}
	}

	/**
	 * A sync read takes every row of the user, soft-deleted ones included, so the merge can
	 * compare them; a display read takes status "0" only. Both are ordered newest local change
	 * first, and the result arrives in mDbCompleteListener with the same forSync value.
	 */
	private void queryHistoryFromDB(String user,boolean forSync) {
		String selection;
		String[] selectionArgs;
		if (forSync == true) {
			selection = "uid=?";
			selectionArgs = new String[]{user};
		} else {
			selection = "uid=? and status=?";
			selectionArgs = new String[]{user,"0"};
		}
		String orderBy = "localModifyTime desc";
		DBManager.getInstance().query(mDbCompleteListener,"history", HistoryTable.COLUMNS, selection, selectionArgs, null, null, orderBy, forSync);
	}

	/**
	 * Same two selections as queryHistoryFromDB, on the vodfavorite table.
	 */
	private void queryVodFavFromDB(String user,boolean forSync) {
		String selection;
		String[] selectionArgs;
		if (forSync == true) {
			selection = "uid=?";
			selectionArgs = new String[]{user};
		} else {
			selection = "uid=? and status=?";
			selectionArgs = new String[]{user,"0"};
		}
		String orderBy = "localModifyTime desc";
		DBManager.getInstance().query(mDbCompleteListener,"vodfavorite", VodFavoriteTable.COLUMNS, selection, selectionArgs, null, null, orderBy, forSync);
	}
	
	/**
	 * Same two selections as queryHistoryFromDB, on the livefavorite table.
	 */
	private void queryLiveFavFromDB(String user,boolean forSync) {
		String selection;
		String[] selectionArgs;
		if (forSync == true) {
			selection = "uid=?";
			selectionArgs = new String[]{user};
		} else {
			selection = "uid=? and status=?";
			selectionArgs = new String[]{user,"0"};
		}
		String orderBy = "localModifyTime desc";
		DBManager.getInstance().query(mDbCompleteListener,"livefavorite", LiveFavoriteTable.COLUMNS, selection, selectionArgs, null, null, orderBy, forSync);
	}

	private void queryRemindFromDB(String user,boolean forSync) {
		String selection;
		String[] selectionArgs;
		if (forSync == true) {
			selection = "uid=?";
			selectionArgs = new String[]{user};
		} else {
			// A display read also drops reminders set more than a week back: getOffsetDay gives
			// the date REMIND_OFFSET_DAYS days from today as yyyyMMdd, appending "000000" makes it
			// midnight of that day, and that instant in milliseconds becomes the lower bound.
			selection = "uid=? and status=? and remindTime>?";
			String dateOffset = DateUtil.getOffsetDay("yyyyMMdd", REMIND_OFFSET_DAYS);
			dateOffset += "000000";
			Date remindDate = DateUtil.getDate(dateOffset,"yyyyMMddHHmmss");
			selectionArgs = new String[]{user,"0",String.valueOf(remindDate.getTime())};
		}
		// Reminders are sorted by remindTime, soonest first, unlike the other tables, which are
		// sorted by modification time.
		String orderBy = "remindTime";
		DBManager.getInstance().query(mDbCompleteListener,"remind", RemindTable.COLUMNS, selection, selectionArgs, null, null, orderBy, forSync);
	}

	//转义拼接到SQL语句中的字符串值里的单引号
	private static String escapeSql(String value) {
		// Doubling each single quote keeps a value inside its SQL literal, so O'Neil becomes
		// O''Neil. A null value stays null and, once concatenated, appears as the text null.
		return value == null ? null : value.replace("'", "''");
	}

	//SOAP服务端只按programId区分点播收藏，HTTP服务端还按columnId区分
	private static boolean isSameVodFav(BeanTblVodFavQuery a, BeanTblVodFavQuery b) {
		// String.valueOf makes two null columnIds compare equal as "null"; a.programId must be
		// non-null.
		return a.programId.equals(b.programId) == true
				&& (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP || String.valueOf(a.columnId).equals(String.valueOf(b.columnId)) == true);
	}

	/**
	 * The two portals spell these keys differently: programId and episodeId for SOAP, programID
	 * and episodeID for HTTP.
	 */
	private static void putProgramAndEpisode(JSONObject item, String programId, String episodeId) throws JSONException {
		if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {//SOAP
			item.put("programId", programId);
			item.put("episodeId", episodeId);
		} else {//HTTP
			item.put("programID", programId);
			item.put("episodeID", episodeId);
		}
	}

	/**
	 * Called from both completion paths: the first caller finds one flag still false and returns,
	 * and the second runs the merge. Matching is a nested scan, so the work grows with portal rows
	 * times local rows.
	 */
	private void queryHistorySync() {
		if (mQueryHisFromPortalCompleted == true && mQueryHisFromDBCompleted == true) {
			//两者数据都查询到了，开始进行同步
			//过程分两步：1.服务端较新的更新到本地表，本地表中没有的插入本地表；
			//2.本地较新的组装成json串更新到服务端，服务端没有的从本地表删除
			ArrayList<String> batchSQLStr = new ArrayList<String>(); 
			
			for (BeanTblHistoryQuery pItem:mPortalHisArray) {
				boolean isExistInLocal = false;
				for (BeanTblHistoryQuery dbItem:mLocalAllHisArray) {
					if (pItem.programId.equals(dbItem.programId) == true && pItem.episodeId.equals(dbItem.episodeId) == true) {
						// Times are compared as strings. For millisecond values with the same
						// number of digits this matches numeric order: "2000" against "1999" is
						// positive, so the portal copy wins. Equal times change nothing.
						if (pItem.serverModifyTime.compareTo(dbItem.localModifyTime) > 0) {//更新本地表
							// The portal's serverModifyTime is written into localModifyTime, so in
							// the next merge the row no longer counts as newer than the portal
							// copy.
							String sql = "update history set localModifyTime = '" + escapeSql(pItem.serverModifyTime) + "',status = '" + escapeSql(pItem.status)
									+ "',lastPosition = '" + escapeSql(pItem.lastPosition) 
									+ "' where uid = '" + escapeSql(mUserName) + "' and programId = '" + escapeSql(pItem.programId) + "' and episodeId = '" + escapeSql(pItem.episodeId) + "'";
							batchSQLStr.add(sql);
						}
						isExistInLocal = true;
						break;
					}
				}
				if (isExistInLocal == false) {//插入本地表
					// A new portal row takes serverModifyTime for both of its time columns.
					String sql = "insert into history(uid,programId,episodeId,programName,episodeName,titleName,imageUrl,lastPosition,localModifyTime,serverModifyTime,status) "
							   + "values ('" + escapeSql(mUserName) + "', '" + escapeSql(pItem.programId) + "', '" + escapeSql(pItem.episodeId) + "', '" + escapeSql(pItem.programName) + "', "
							   + "'" + escapeSql(pItem.episodeName) + "', '" + escapeSql(pItem.titleName) + "', '" + escapeSql(pItem.imageUrl) + "', '"  + escapeSql(pItem.lastPosition) + "', '" + escapeSql(pItem.serverModifyTime) + "',"
							   + " '" + escapeSql(pItem.serverModifyTime) + "', '" + escapeSql(pItem.status) + "')";
					batchSQLStr.add(sql);
				}
			}
			//先更新本地表
			DBManager.getInstance().batchSQL(batchSQLStr);
			// Marks the display cache stale, so the next queryHistory rereads the merged table.
			mRefreshHisFlag = true;
			
			//本地较新的记录组装起来，写入服务器；服务端没有的记录从本地表删除
			JSONArray updates = new JSONArray(); 
			for (BeanTblHistoryQuery dbItem:mLocalAllHisArray) {
				boolean isExistInPortal = false;
				for (BeanTblHistoryQuery pItem:mPortalHisArray) {
					if (dbItem.programId.equals(pItem.programId) == true && dbItem.episodeId.equals(pItem.episodeId) == true) {
						// Only a strictly newer local copy is sent; every one of them goes out in
						// a single request after the loop.
						if (dbItem.localModifyTime.compareTo(pItem.serverModifyTime) > 0) {
							try {
								JSONObject item = new JSONObject();
								putProgramAndEpisode(item, dbItem.programId, dbItem.episodeId);
								item.put("lastPosition", dbItem.lastPosition);
								item.put("localModifyTime", dbItem.localModifyTime);
								updates.put(item);
							} catch (Exception e) {
								Timber.tag(TAG).e(e, "Exception");
							}							
						} 
						isExistInPortal = true;
						break;
					}
				}
				if (isExistInPortal == false) { //服务端没有的从本地表删除
					String whereClauseStr = "uid=? and programId=? and episodeId=?";
					String[] whereArgs = {mUserName,dbItem.programId,dbItem.episodeId};
					// A local row whose programme and episode are absent from this portal reply is
					// removed outright here, not soft-deleted.
					DBManager.getInstance().delete("history", whereClauseStr, whereArgs);
				}
			}
			
			//本地较新的记录更新到服务端
			updateHistoryToPortal(updates);			
		}
		
	}
	
	/**
	 * Same two-pass merge as queryHistorySync, with rows matched by isSameVodFav rather than by
	 * programme and episode.
	 */
	private void queryVodFavSync() {
		if (mQueryVodFavFromPortalCompleted == true && mQueryVodFavFromDBCompleted == true) {
			ArrayList<String> batchSQLStr = new ArrayList<String>(); 
			
			for (BeanTblVodFavQuery pItem:mPortalVodFavArray) {
				boolean isExistInLocal = false;
				for (BeanTblVodFavQuery dbItem:mLocalAllVodFavArray) {
					// Favourites are matched by programId, and for the HTTP portal also by
					// columnId, the same key the cache map and addVodFav use.
					if (isSameVodFav(pItem, dbItem) == true) {
						// Under HTTP the update also filters on the local row's columnId; under
						// SOAP it reaches every column row of the programme.
						if (pItem.serverModifyTime.compareTo(dbItem.localModifyTime) > 0) {
							String sql = "update vodfavorite set localModifyTime = '" + escapeSql(pItem.serverModifyTime) + "',status = '" + escapeSql(pItem.status)
									+ "' where uid = '" + escapeSql(mUserName) + "' and programId = '" + escapeSql(pItem.programId) + "'"
									+ (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP ? "" : " and columnId = '" + escapeSql(dbItem.columnId) + "'");
							batchSQLStr.add(sql);
						}
						isExistInLocal = true;
						break;
					}
				}
				if (isExistInLocal == false) {
					// As for history, a new portal row stores serverModifyTime in both time
					// columns.
					String sql = "insert into vodfavorite(uid,programId,programName,columnId,columnName,actors,rank,director,year,imageUrl,localModifyTime,serverModifyTime,status) "
							   + "values ('" + escapeSql(mUserName) + "', '" + escapeSql(pItem.programId) + "', '" + escapeSql(pItem.programName) + "', '" + escapeSql(pItem.columnId) + "', "
							   + "'" + escapeSql(pItem.columnName) + "', '" + escapeSql(pItem.actors) + "', '" + escapeSql(pItem.rank) + "', '"  + escapeSql(pItem.director) + "', '" + escapeSql(pItem.year) + "',"
							   + " '" + escapeSql(pItem.imageUrl) + "', '" + escapeSql(pItem.serverModifyTime) + "', '" + escapeSql(pItem.serverModifyTime) + "', '" + escapeSql(pItem.status) + "')";
					batchSQLStr.add(sql);
				}
			}
			DBManager.getInstance().batchSQL(batchSQLStr);
			mRefreshVodFavFlag = true;
	
			//本地较新的记录组装起来，写入服务器；服务端没有的记录从本地表删除
			JSONArray updates = new JSONArray(); 
			for (BeanTblVodFavQuery dbItem:mLocalAllVodFavArray) {
				boolean isExistInPortal = false;
				for (BeanTblVodFavQuery pItem:mPortalVodFavArray) {
					if (isSameVodFav(dbItem, pItem) == true) {
						// The HTTP form also carries columnID and columnName so the portal can
						// tell which column's favourite changed.
						if (dbItem.localModifyTime.compareTo(pItem.serverModifyTime) > 0) {
							try {
								JSONObject item = new JSONObject();
								if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {//SOAP
									item.put("programId", dbItem.programId);
								} else {//HTTP
									item.put("programID", dbItem.programId);
									item.put("columnID", dbItem.columnId);
									item.put("columnName", dbItem.columnName);
								}
								item.put("localModifyTime", dbItem.localModifyTime);
								updates.put(item);
							} catch (Exception e) {
							}							
						} 
						isExistInPortal = true;
						break;
					}
				}
				if (isExistInPortal == false) { //服务端没有的从本地表删除
					String whereClauseStr = "uid=? and programId=?";
					String[] whereArgs = {mUserName,dbItem.programId};
					// Under HTTP the delete is narrowed to the column, which matches isSameVodFav;
					// under SOAP every column row of the programme goes.
					if (AppConfig.PORTAL_SERVICE != AppConst.PORTAL_SERVICE_SOAP) {//HTTP
						whereClauseStr = "uid=? and programId=? and columnId=?";
						whereArgs = new String[]{mUserName,dbItem.programId,dbItem.columnId};
					}
					DBManager.getInstance().delete("vodfavorite", whereClauseStr, whereArgs);
				}
			}
			
			//更新到服务端
			updateVodFavToPortal(updates);			
		}
		
	}

	/**
	 * Same two-pass merge as queryHistorySync, with rows matched by channelId alone.
	 */
	private void queryLiveFavSync() {
		if (mQueryLiveFavFromPortalCompleted == true && mQueryLiveFavFromDBCompleted == true) {
			ArrayList<String> batchSQLStr = new ArrayList<String>(); 
			
			for (BeanTblLiveFavQuery pItem:mPortalLiveFavArray) {
				boolean isExistInLocal = false;
				for (BeanTblLiveFavQuery dbItem:mLocalAllLiveFavArray) {
					if (pItem.channelId.equals(dbItem.channelId) == true ) {
						if (pItem.serverModifyTime.compareTo(dbItem.localModifyTime) > 0) {
							// Only the time and status change on an update; the name and image
							// stay as they are stored locally.
							String sql = "update livefavorite set localModifyTime = '" + escapeSql(pItem.serverModifyTime) + "',status = '" + escapeSql(pItem.status)
									+ "' where uid = '" + escapeSql(mUserName) + "' and channelId = '" + escapeSql(pItem.channelId) + "'";
							batchSQLStr.add(sql);
						}
						isExistInLocal = true;
						break;
					}
				}
				if (isExistInLocal == false) {
					String sql = "insert into livefavorite(uid,channelId,channelName,imageUrl,localModifyTime,serverModifyTime,status) "
							   + "values ('" + escapeSql(mUserName) + "', '" + escapeSql(pItem.channelId) + "', '" + escapeSql(pItem.channelName) + "', '" + escapeSql(pItem.imageUrl) + "', "
							   + " '" + escapeSql(pItem.serverModifyTime) + "', '" + escapeSql(pItem.serverModifyTime) + "', '" + escapeSql(pItem.status) + "')";
					batchSQLStr.add(sql);
				}
			}
			DBManager.getInstance().batchSQL(batchSQLStr);
			mRefreshLiveFavFlag = true;
	
			//本地较新的记录组装起来，写入服务器；服务端没有的记录从本地表删除
			JSONArray updates = new JSONArray(); 
			for (BeanTblLiveFavQuery dbItem:mLocalAllLiveFavArray) {
				boolean isExistInPortal = false;
				for (BeanTblLiveFavQuery pItem:mPortalLiveFavArray) {
					if (dbItem.channelId.equals(pItem.channelId) == true) {
						if (dbItem.localModifyTime.compareTo(pItem.serverModifyTime) > 0) {
							try {
								JSONObject item = new JSONObject();
								if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {//SOAP
									item.put("channelId", dbItem.channelId);
								} else {//HTTP
									item.put("channelID", dbItem.channelId);
								}
								item.put("localModifyTime", dbItem.localModifyTime);
								updates.put(item);
							} catch (Exception e) {
								Timber.tag(TAG).e(e, "Exception");
							}							
						} 
						isExistInPortal = true;
						break;
					}
				}
				if (isExistInPortal == false) { //服务端没有的从本地表删除
					String whereClauseStr = "uid=? and channelId=?";
					String[] whereArgs = {mUserName,dbItem.channelId};
					DBManager.getInstance().delete("livefavorite", whereClauseStr, whereArgs);
				}
			}
			
			updateLiveFavToPortal(updates);			
		}
		
	}

	/**
	 * Same two-pass merge as queryHistorySync, with rows matched by channelId together with
	 * remindTime in milliseconds, compared as exact strings.
	 */
	private void queryRemindSync() {
		if (mQueryRemindFromPortalCompleted == true && mQueryRemindFromDBCompleted == true) {
			ArrayList<String> batchSQLStr = new ArrayList<String>(); 
			
			for (BeanTblRemindQuery pItem:mPortalRemindArray) {
				boolean isExistInLocal = false;
				for (BeanTblRemindQuery dbItem:mLocalAllRemindArray) {
					if (pItem.channelId.equals(dbItem.channelId) == true && pItem.remindTime.equals(dbItem.remindTime)) {
						if (pItem.serverModifyTime.compareTo(dbItem.localModifyTime) > 0) {
							String sql = "update remind set localModifyTime = '" + escapeSql(pItem.serverModifyTime) + "',status = '" + escapeSql(pItem.status)
									+ "' where uid = '" + escapeSql(mUserName) + "' and channelId = '" + escapeSql(pItem.channelId) + "' and remindTime = '" + escapeSql(pItem.remindTime) + "'";
							batchSQLStr.add(sql);
						}
						isExistInLocal = true;
						break;
					}
				}
				if (isExistInLocal == false) {
					String sql = "insert into remind(uid,channelId,channelName,programId,programName,channelUrl,imageUrl,localModifyTime,serverModifyTime,status,remindTime) "
							   + "values ('" + escapeSql(mUserName) + "', '" + escapeSql(pItem.channelId) + "', '" + escapeSql(pItem.channelName) + "', '" + escapeSql(pItem.programId) + "', "
							   + "'" + escapeSql(pItem.programName) + "', '" + escapeSql(pItem.channelUrl) + "', '" + escapeSql(pItem.imageUrl) + "', '"  + escapeSql(pItem.serverModifyTime) + "', '" + escapeSql(pItem.serverModifyTime) + "',"
							   + " '" + escapeSql(pItem.status) + "', '" + escapeSql(pItem.remindTime) + "')";
					batchSQLStr.add(sql);
				}
			}
			DBManager.getInstance().batchSQL(batchSQLStr);
			mRefreshRemindFlag = true;
	
			//本地较新的记录组装起来，写入服务器；服务端没有的记录从本地表删除
			JSONArray updates = new JSONArray(); 
			for (BeanTblRemindQuery dbItem:mLocalAllRemindArray) {
				boolean isExistInPortal = false;
				for (BeanTblRemindQuery pItem:mPortalRemindArray) {
					if (dbItem.channelId.equals(pItem.channelId) == true && dbItem.remindTime.equals(pItem.remindTime) == true) {
						if (dbItem.localModifyTime.compareTo(pItem.serverModifyTime) > 0) {
							try {
								JSONObject item = new JSONObject();
								if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {//SOAP
									item.put("channelId", dbItem.channelId);
								} else {//HTTP
									item.put("channelID", dbItem.channelId);
								}
								// Both times are parsed as longs and shifted back by
								// timeZoneOffset hours, as in addRemind. A non-numeric value
								// throws, and only that record is skipped after logging.
								long remindTime = Long.valueOf(dbItem.remindTime).longValue();							
								Date remindDate = new Date(remindTime - PortalConfig.timeZoneOffset*3600*1000);
								item.put("remindTime", String.valueOf(remindDate.getTime()));
								long localModifyTime = Long.valueOf(dbItem.localModifyTime).longValue();
								Date localModifyDate = new Date(localModifyTime - PortalConfig.timeZoneOffset*3600*1000);
								item.put("localModifyTime", String.valueOf(localModifyDate.getTime()));
								updates.put(item);
							} catch (Exception e) {
								Timber.tag(TAG).e(e, "Exception");
							}	
						}
						isExistInPortal = true;
						break;
					}
				}
				if (isExistInPortal == false) { //服务端没有的从本地表删除
					String whereClauseStr = "uid=? and channelId=? and remindTime=?";
					String[] whereArgs = {mUserName,dbItem.channelId,dbItem.remindTime};
					DBManager.getInstance().delete("remind", whereClauseStr, whereArgs);
				}
			}
			
			updateRemindToPortal(updates);			
		}
		
	}

	/**
	 * Runs once, on first getInstance. The where clause has no uid, so rows of every user are
	 * affected, in the history and remind tables only.
	 */
	private void deleteOldData() {
		//删除过期的历史和提醒数据
		String strModifyTime = String.valueOf(DateUtil.getServerCurrentTime() - 60L*24*60*60*1000);
		String whereClause = "localModifyTime< ?";
		String[] whereArgs = {strModifyTime};
		DBManager.getInstance().delete("history", whereClause, whereArgs);
		DBManager.getInstance().delete("remind", whereClause, whereArgs);
	}	
		
	/**
	 * Handles only the four query reply classes. Each stores the portal rows DataManager holds for
	 * that class, marks the portal side done and tries the merge. Update and delete replies fail
	 * all four checks and are ignored.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void onComplete(Class<?> mDataClass, BaseNetData mData,
			String... strArr) {
		// growthNote: 从服务器获取历史数据
		if (DTableHistoryQuery.class.getName().equals(
				mDataClass.getName())) {
			mPortalHisArray = (ArrayList<BeanTblHistoryQuery>) DataManager
					.getInstance().getData(DTableHistoryQuery.class);
			mQueryHisFromPortalCompleted = true;
			queryHistorySync();
		}
		// growthNote: 从服务器获取收藏数据
		if (DTableVodFavQuery.class.getName().equals(mDataClass.getName())) {
			mPortalVodFavArray = (ArrayList<BeanTblVodFavQuery>) DataManager
					.getInstance().getData(DTableVodFavQuery.class);
			mQueryVodFavFromPortalCompleted = true;
			queryVodFavSync();
		}
		if (DTableLiveFavQuery.class.getName().equals(
				mDataClass.getName())) {
			mPortalLiveFavArray = (ArrayList<BeanTblLiveFavQuery>) DataManager
					.getInstance().getData(DTableLiveFavQuery.class);
			mQueryLiveFavFromPortalCompleted = true;
			queryLiveFavSync();
		}
		// growthNote: 从服务器获取提醒数据
		if (DTableRemindQuery.class.getName().equals(mDataClass.getName())) {
			mPortalRemindArray = (ArrayList<BeanTblRemindQuery>) DataManager
					.getInstance().getData(DTableRemindQuery.class);
			mQueryRemindFromPortalCompleted = true;
			queryRemindSync();
		}

	}

	/**
	 * Nothing is recorded on failure, so the portal flag stays false and this round's merge does
	 * not run; the next sync call resets both flags and starts over.
	 */
	@Override
	public void onFailed(Class<?> mDataClass, int errorCode,
			String errorMessageShow, String errorMessage, String... strArr) {
	}

	@Override
	public void onError(Class<?> mDataClass, int errorCode,
			String errorMessageShow, String errorMessage, String... strArr) {
	}

	/**
	 * As with failures, a cancelled query leaves its portal flag false.
	 */
	@Override
	public void onCancel(Class<?> mDataClass, String... strArr) {

	}

	/**
	 * A sync read fills mLocalAllHisArray; a display read rebuilds mLocalMapHis. The target is
	 * cleared first so each result replaces the last. Rows arrive newest first, so each
	 * programme's list stays newest first and programmes follow the order of their newest episode.
	 * A parse error is logged and keeps any rows added before it.
	 */
	private void parseHisQuery(String jsonStr,boolean forSync) {
		try{
			if (forSync == true) {
				if (mLocalAllHisArray == null) {
					mLocalAllHisArray = new ArrayList<BeanTblHistoryQuery>();
				}
				mLocalAllHisArray.clear();
			} else {
				if (mLocalMapHis == null) {
					mLocalMapHis = new LinkedHashMap<String,ArrayList<BeanTblHistoryQuery>>();
				}
				mLocalMapHis.clear();
			}
			// jsonStr is a JSON array of row objects keyed by column name; "[]" leaves the target
			// empty.
			JSONArray data = new JSONArray(jsonStr);
			for(int i = 0;i < data.length();i++){
				BeanTblHistoryQuery item = new BeanTblHistoryQuery();
				JSONObject obj = data.getJSONObject(i);
				item.programId = JSONUtil.getString(obj, "programId");
				item.episodeId = JSONUtil.getString(obj, "episodeId");
				item.programName = JSONUtil.getString(obj, "programName");
				item.episodeName = JSONUtil.getString(obj, "episodeName");
				item.titleName = JSONUtil.getString(obj, "titleName");
				item.imageUrl = JSONUtil.getString(obj, "imageUrl");
				item.lastPosition = JSONUtil.getString(obj, "lastPosition");
				item.localModifyTime = JSONUtil.getString(obj, "localModifyTime");
				item.serverModifyTime = JSONUtil.getString(obj, "serverModifyTime");
				item.status = JSONUtil.getString(obj, "status");
				if (forSync == true) {
					mLocalAllHisArray.add(item);
				} else {
					if (mLocalMapHis.containsKey(item.programId) == true) {
						ArrayList<BeanTblHistoryQuery> lst = mLocalMapHis.get(item.programId);
						lst.add(item);
					} else {
						ArrayList<BeanTblHistoryQuery> lst = new ArrayList<BeanTblHistoryQuery>();
						lst.add(item);
						mLocalMapHis.put(item.programId, lst);
					}
				}
			}
		}catch(Exception e){
			Timber.tag(TAG).e(e, "Exception");
		}
		return;
	}

	/**
	 * Same split as parseHisQuery. A later row with the same programId+columnId key replaces the
	 * earlier value but keeps the earlier position in the LinkedHashMap.
	 */
	private void parseVodFavQuery(String jsonStr,boolean forSync) {
		try{
			if (forSync == true) {
				if (mLocalAllVodFavArray == null) {
					mLocalAllVodFavArray = new ArrayList<BeanTblVodFavQuery>();
				}
				mLocalAllVodFavArray.clear();
			} else {
				if (mLocalMapVodFav == null) {
					mLocalMapVodFav = new LinkedHashMap<String,BeanTblVodFavQuery>();
				}
				mLocalMapVodFav.clear();
			}
			JSONArray data = new JSONArray(jsonStr);
			for(int i = 0;i < data.length();i++){
				BeanTblVodFavQuery item = new BeanTblVodFavQuery();
				JSONObject obj = data.getJSONObject(i);
				item.programId = JSONUtil.getString(obj, "programId");
				item.programName = JSONUtil.getString(obj, "programName");
				item.columnId = JSONUtil.getString(obj, "columnId");
				item.columnName = JSONUtil.getString(obj, "columnName");
				item.actors = JSONUtil.getString(obj, "actors");
				item.rank = JSONUtil.getString(obj, "rank");
				item.director = JSONUtil.getString(obj, "director");
				item.year = JSONUtil.getString(obj, "year");
				item.imageUrl = JSONUtil.getString(obj, "imageUrl");
				item.localModifyTime = JSONUtil.getString(obj, "localModifyTime");
				item.serverModifyTime = JSONUtil.getString(obj, "serverModifyTime");
				item.status = JSONUtil.getString(obj, "status");
				if (forSync == true) {
					mLocalAllVodFavArray.add(item);
				} else {
					mLocalMapVodFav.put(item.programId + item.columnId, item);
				}
			}
		}catch(Exception e){
			Timber.tag(TAG).e(e, "Exception");
		}
		return;
	}
	
	/**
	 * Same split as parseHisQuery, with the display cache keyed by channelId.
	 */
	private void parseLiveFavQuery(String jsonStr,boolean forSync) {
		try{
			if (forSync == true) {
				if (mLocalAllLiveFavArray == null) {
					mLocalAllLiveFavArray = new ArrayList<BeanTblLiveFavQuery>();
				}
				mLocalAllLiveFavArray.clear();
			} else {
				if (mLocalMapLiveFav == null) {
					mLocalMapLiveFav = new LinkedHashMap<String,BeanTblLiveFavQuery>();
				}
				mLocalMapLiveFav.clear();
			}
			JSONArray data = new JSONArray(jsonStr);
			for(int i = 0;i < data.length();i++){
				BeanTblLiveFavQuery item = new BeanTblLiveFavQuery();
				JSONObject obj = data.getJSONObject(i);
				item.channelId = JSONUtil.getString(obj, "channelId");
				item.channelName = JSONUtil.getString(obj, "channelName");
				item.imageUrl = JSONUtil.getString(obj, "imageUrl");
				item.localModifyTime = JSONUtil.getString(obj, "localModifyTime");
				item.serverModifyTime = JSONUtil.getString(obj, "serverModifyTime");
				item.status = JSONUtil.getString(obj, "status");
				if (forSync == true) {
					mLocalAllLiveFavArray.add(item);
				} else {
					mLocalMapLiveFav.put(item.channelId, item);
				}
			}
		}catch(Exception e){
			Timber.tag(TAG).e(e, "Exception");
		}
		return;
	}

	/**
	 * Same split as parseHisQuery, with the display cache keyed by channelId+remindTime;
	 * remindTime is read in the millisecond form the table stores.
	 */
	private void parseRemindQuery(String jsonStr,boolean forSync) {
		try{
			if (forSync == true) {
				if (mLocalAllRemindArray == null) {
					mLocalAllRemindArray = new ArrayList<BeanTblRemindQuery>();
				}
				mLocalAllRemindArray.clear();
			} else {
				if (mLocalMapRemind == null) {
					mLocalMapRemind = new LinkedHashMap<String,BeanTblRemindQuery>();
				}
				mLocalMapRemind.clear();
			}
			JSONArray data = new JSONArray(jsonStr);
			for(int i = 0;i < data.length();i++){
				BeanTblRemindQuery item = new BeanTblRemindQuery();
				JSONObject obj = data.getJSONObject(i);
				item.channelId = JSONUtil.getString(obj, "channelId");
				item.channelName = JSONUtil.getString(obj, "channelName");
				item.programId = JSONUtil.getString(obj, "programId");
				item.programName = JSONUtil.getString(obj, "programName");
				item.channelUrl = JSONUtil.getString(obj, "channelUrl");
				item.imageUrl = JSONUtil.getString(obj, "imageUrl");
				item.localModifyTime = JSONUtil.getString(obj, "localModifyTime");
				item.serverModifyTime = JSONUtil.getString(obj, "serverModifyTime");
				item.status = JSONUtil.getString(obj, "status");
				item.remindTime = JSONUtil.getString(obj, "remindTime");
				if (forSync == true) {
					mLocalAllRemindArray.add(item);
				} else {
					mLocalMapRemind.put(item.channelId+item.remindTime, item);
				}
			}
		}catch(Exception e){
			Timber.tag(TAG).e(e, "Exception");
		}
		return;
	}
}

/*
 * Keeps a user's VOD play history, VOD favourites, live-channel favourites and live reminders in
 * memory, and keeps them in step with one of two stores. When the logged-in name is "freeuser"
 * that store is the local tables through DBManager; otherwise it is the portal, over SOAP or HTTP
 * as AppConfig.PORTAL_SERVICE selects. Public query methods start an asynchronous read. Database
 * results come back through mDbCompleteListener as JSON text, and portal results come back through
 * the OnResultListener callbacks. Either way they are regrouped into keyed LinkedHashMaps and
 * posted to the Handler last passed to getInstance. Add and delete methods patch the matching
 * in-memory map first, then write or soft-delete a row (status "-1") or send a portal request,
 * choosing the store from mUserName as left by the last query call or by userLogout.
 */
package com.dalsanex.dvt4.logic.portal;

import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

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
import com.dalsanex.dvt4.frame.util.DateUtil;
import com.dalsanex.dvt4.logic.portal.bean.BeanTblHistoryQuery;
import com.dalsanex.dvt4.logic.portal.bean.BeanTblLiveFavQuery;
import com.dalsanex.dvt4.logic.portal.bean.BeanTblRemindQuery;
import com.dalsanex.dvt4.logic.portal.bean.BeanTblVodFavQuery;
import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.data.HttpPortalParams;
import com.dalsanex.dvt4.logic.portal.data.SoapPortalParams;
import com.dalsanex.dvt4.logic.portal.entity.DTableGetVodPlayHistory;
import com.dalsanex.dvt4.logic.portal.entity.DTableHistoryDel;
import com.dalsanex.dvt4.logic.portal.entity.DTableHistoryQuery;
import com.dalsanex.dvt4.logic.portal.entity.DTableHistoryUpdate;
import com.dalsanex.dvt4.logic.portal.entity.DTableLiveFavDel;
import com.dalsanex.dvt4.logic.portal.entity.DTableLiveFavQuery;
import com.dalsanex.dvt4.logic.portal.entity.DTableLiveFavUpdate;
import com.dalsanex.dvt4.logic.portal.entity.DTableLiveFavoriteExists;
import com.dalsanex.dvt4.logic.portal.entity.DTableRemindDel;
import com.dalsanex.dvt4.logic.portal.entity.DTableRemindQuery;
import com.dalsanex.dvt4.logic.portal.entity.DTableRemindUpdate;
import com.dalsanex.dvt4.logic.portal.entity.DTableVodFavDel;
import com.dalsanex.dvt4.logic.portal.entity.DTableVodFavQuery;
import com.dalsanex.dvt4.logic.portal.entity.DTableVodFavUpdate;
import com.dalsanex.dvt4.logic.portal.entity.DTableVodFavoriteExists;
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
 * @Description: 实现历史点播、收藏、直播收藏和预约的逻辑管理，既可以和数据库通信进行了同步管理，也可以和portal进行同步
 */
public class SyncNewManager implements OnResultListener {
    private static final String TAG = "SyncNewManager";
    /**
     * Day offset for queryRemindFromDB. DateUtil.getOffsetDay turns it into a yyyyMMdd day, and
     * non-sync remind queries leave out reminders at or before the start of that day.
     */
    private static final int REMIND_OFFSET_DAYS = -7;
    /**
     * Volatile so that the double-checked locking in getInstance never hands out a reference
     * before the constructor has finished.
     */
    private static volatile SyncNewManager instance = null;
    /**
     * Application context, replaced on every getInstance call and passed to every portal params
     * object.
     */
    private Context mContext;
    /**
     * Set from UserInfo by the four public query methods and set to "freeuser" by userLogout. The
     * add and delete methods read it without refreshing it, so the store they write to depends on
     * which of those ran last. While it is still null, "freeuser".equals(null) is false and the
     * portal path is taken.
     */
    private String mUserName;
    /**
     * Receives every result message. Each getInstance call overwrites it, so replies to requests
     * started by an earlier caller go to the latest caller's handler.
     */
    private Handler mParentHandler;
    /**
     * Raw lists last returned by the portal for each query type. They are read from DataManager in
     * onComplete and then regrouped into the maps below.
     */
    private ArrayList<BeanTblHistoryQuery> mPortalHisArray;
    private ArrayList<BeanTblVodFavQuery> mPortalVodFavArray;
    private ArrayList<BeanTblLiveFavQuery> mPortalLiveFavArray;
    private ArrayList<BeanTblRemindQuery> mPortalRemindArray;
    /**
     * Caches shared with receivers through handler messages and the getters. History is keyed by
     * programId and holds a list of entries; VOD favourites are keyed by programId+columnId, live
     * favourites by channelId, and reminders by channelId+remindTime in milliseconds. Each map
     * stays null until a query result or a getter creates it, and the add/delete methods skip it
     * while it is null. Every new result clears and refills the same object, so anyone holding the
     * reference sees later changes.
     */
    private volatile HashMap<String, ArrayList<BeanTblHistoryQuery>> mLocalMapHis;
    private volatile HashMap<String, BeanTblVodFavQuery> mLocalMapVodFav;
    private volatile HashMap<String, BeanTblLiveFavQuery> mLocalMapLiveFav;
    private volatile HashMap<String, BeanTblRemindQuery> mLocalMapRemind;

    /**
     * Creates the singleton lazily under a class lock. Only that first creation initialises
     * DBManager with the application context and prunes old rows through deleteOldData.
     */
    public static SyncNewManager getInstance(Context ctx, Handler handler) {
        if (instance == null) {
            synchronized (SyncNewManager.class) {
                if (instance == null) {
                    instance = new SyncNewManager();
                    // DBManager must be given a context before deleteOldData calls the no-argument
                    // DBManager.getInstance().
                    DBManager.getInstance(ctx.getApplicationContext());
                    instance.deleteOldData();
                }
            }
        }
        // Runs on every call, not only the first, so the newest context and handler always replace
        // the previous ones.
        instance.mContext = ctx.getApplicationContext();
        instance.mParentHandler = handler;
        return instance;
    }

    /**
     * Receives completions of database queries started with this listener and sends each result to
     * the parser for its table, which rebuilds the matching map and posts it. Completions whose
     * method is insert, update or delete do nothing, so database writes produce no handler
     * message.
     */
    private OnDatabaseOpCompleteListener mDbCompleteListener = new OnDatabaseOpCompleteListener() {
        @Override
        public void OnDatabaseOpCompelete(String tableName, String method, String result, boolean forSync) {
            if ("query".equals(method)) {
                if ("historynew".equals(tableName)) {
                    parseHisQuery(result);
                } else if ("remind".equals(tableName)) {
                    parseRemindQuery(result);
                } else if ("vodfavorite".equals(tableName)) {
                    parseVodFavQuery(result);
                } else if ("livefavorite".equals(tableName)) {
                    parseLiveFavQuery(result);
                }
            } else if ("insert".equals(method)) {
            } else if ("update".equals(method)) {
            } else if ("delete".equals(method)) {
            }
        }
    };

    /**
     * @param programId:唯一指定
     * @param isSingle:查询指定的现场状态或者全部历史记录
     * @Description: 查询新版的历史记录，并实现存储更新机制。
     */
    public void queryHistory(String programId, boolean isSingle) {
        // 拿到登录用户的名称
        mUserName = UserInfo.getInstance().getUserName();
        // Free users read only the local table, and programId and isSingle are ignored. Logged-in
        // users ask the portal either for one program's history or for the full list. The answer
        // arrives later as MSG_DB_HIS_QUERY, or as MSG_OVER_TIME_MYHISTORY if either portal
        // history request fails.
        if ("freeuser".equals(mUserName)) {
            queryHistoryFromDB(mUserName, false);
        } else {
            if (isSingle) {
                // query single programID
                getVodPlayHistory(programId);
            } else {
                // query all
                queryHistoryFromPortal();
            }
        }
    }

    /**
     * @Description: 查询新版的收藏记录，并实现存储更新机制。
     */
    public void queryVodFav() {
        // 拿到登录用户的名称
        mUserName = UserInfo.getInstance().getUserName();
        // Free users read the local vodfavorite table; others query the portal. Either way the map
        // keyed by programId+columnId arrives later as MSG_DB_VOD_FAV_QUERY, and a failed portal
        // request posts nothing.
        if ("freeuser".equals(mUserName)) {
            queryVodFavFromDB(mUserName, false);
        } else {
            // query all
            queryVodFavFromPortal();
        }
    }

    /**
     * @Description: 查询新版的直播电视收藏记录，并实现存储更新机制。
     */
    public void queryLiveFav() {
        // 拿到登录用户的名称
        mUserName = UserInfo.getInstance().getUserName();
        // Same split for live favourites. The reply is MSG_DB_LIVE_FAV_QUERY with the map keyed by
        // channelId; a portal failure posts nothing.
        if ("freeuser".equals(mUserName)) {
            queryLiveFavFromDB(mUserName, false);
        } else {
            // query all
            queryLiveFavFromPortal();
        }
    }

    /**
     * @Description: 查询新版的预约记录，并实现存储更新机制。
     */
    public void queryRemind() {
        // 拿到登录用户的名称
        mUserName = UserInfo.getInstance().getUserName();
        // Same split for reminders. The database path drops reminders older than the
        // REMIND_OFFSET_DAYS cutoff, while the portal path keeps every reminder the portal returns
        // in its requested range. The reply is MSG_DB_REMIND_QUERY.
        if ("freeuser".equals(mUserName)) {
            queryRemindFromDB(mUserName, false);
        } else {
            // query all
            queryRemindFromPortal();
        }
    }

    /**
     * @param item:更新一个item
     * @Description: 免费用户更新数据库，否则更新portal
     */
    public void insertOrUpdateHistory(BeanTblHistoryQuery item) {
        // 设定状态为存在状态
        item.updateTime = String.valueOf(DateUtil.getServerCurrentTime());
        // Status "0" marks a live row. Deletes set "-1", and the non-sync database query returns
        // only "0" rows, so re-adding an item brings a soft-deleted row back.
        item.status = "0";
        // Skipped until a history result has created the map, so the first add before any query
        // changes only the store.
        if (mLocalMapHis != null) {
            if (mLocalMapHis.containsKey(item.programId)) {
                ArrayList<BeanTblHistoryQuery> lst = mLocalMapHis.get(item.programId);
                // Walks backwards so that removing index i does not shift entries still to be
                // checked. Every earlier entry with the same asset and provider is dropped, and
                // the new item is put first so the list stays newest first. Example: [A(asset1),
                // B(asset2)] plus C(asset1) becomes [B] and then [C, B].
                for (int i = lst.size() - 1; i >= 0; i--) {
                    BeanTblHistoryQuery old = lst.get(i);
                    if (TextUtils.equals(old.assertID, item.assertID) && TextUtils.equals(old.providerID, item.providerID)) {
                        lst.remove(i);
                    }
                }
                lst.add(0, item);
            } else {
                // First entry seen for this program, so it starts a new list.
                ArrayList<BeanTblHistoryQuery> lst = new ArrayList<BeanTblHistoryQuery>();
                lst.add(item);
                mLocalMapHis.put(item.programId, lst);
            }
        }
        // Store choice follows mUserName from the last query or userLogout, not the current
        // UserInfo.
        if ("freeuser".equals(mUserName)) {
            // User, program, asset and provider together identify the row that insertOrUpdate is
            // given, with "_id" passed as the key column.
            String selection = "uid=? and programId=? and assertID=? and providerID=?";
            String[] selectionArgs = {mUserName, item.programId, item.assertID, item.providerID};
            ContentValues contentValues = new ContentValues();
            contentValues.put("uid", mUserName);
            contentValues.put("programId", item.programId);
            contentValues.put("assertID", item.assertID);
            contentValues.put("providerID", item.providerID);
            contentValues.put("programName", item.programName);
            contentValues.put("titleName", item.titleName);
            contentValues.put("imageUrl", item.imageUrl);
            contentValues.put("lastPosition", item.lastPosition);
            contentValues.put("status", item.status);
            contentValues.put("createTime", item.createTime);
            contentValues.put("updateTime", item.updateTime);
            contentValues.put("completed", item.completed);
            DBManager.getInstance().insertOrUpdate("historynew", HistoryTable.COLUMNS_NEW, selection, selectionArgs, "_id", contentValues);
        } else {
            // 更新远程portal数据
            try {
                JSONObject jsonObj = new JSONObject();
                // The SOAP and HTTP portals spell the program key differently ("programId" and
                // "programID"). Only the SOAP body carries episodeId.
                if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
                    jsonObj.put("programId", item.programId);
                    jsonObj.put("episodeId", item.episodeId);
                } else {
                    jsonObj.put("programID", item.programId);
                }
                // These fields go to both portal styles. The portal is not sent updateTime or
                // status; those are only set on the local bean.
                jsonObj.put("assertID", item.assertID);
                jsonObj.put("providerID", item.providerID);
                jsonObj.put("completed", item.completed);
                jsonObj.put("lastPosition", item.lastPosition);
                // update portal
                updateHistoryToPortal(jsonObj);
            } catch (Exception e) {
                // Errors are only logged, and the map change made above is not rolled back.
                Timber.tag(TAG).e(e, "Exception");
            }
        }
    }

    /**
     * @param item
     * @Description: 插入一个vod-favorite记录
     */
    public void addVodFav(BeanTblVodFavQuery item) {
        // The key is the plain concatenation of programId and columnId, so "1001" and "12" give
        // "100112". delVodFav and both query paths build the key the same way, so it matches here.
        if (mLocalMapVodFav != null) {
            mLocalMapVodFav.put((item.programId + item.columnId), item);
        }
        // Store choice follows mUserName from the last query or userLogout.
        if ("freeuser".equals(mUserName)) {
            String selection = "uid=? and programId=? and columnId=?";
            String[] selectionArgs = {mUserName, item.programId, item.columnId};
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
            // Current server time goes into localModifyTime, the sort column of the database
            // favourite query, so newly added favourites come first.
            contentValues.put("localModifyTime", String.valueOf(DateUtil.getServerCurrentTime()));
            // A null createTime becomes "" on the bean itself, so the cached item also carries "".
            item.createTime = (item.createTime == null) ? "" : item.createTime;
            contentValues.put("serverModifyTime", item.createTime);
            contentValues.put("status", "0");
            DBManager.getInstance().insertOrUpdate("vodfavorite", VodFavoriteTable.COLUMNS, selection, selectionArgs, "_id", contentValues);
        } else {
            // 更新远程portal数据
            try {
                JSONObject jsonObj = new JSONObject();
                // The SOAP body names only the program. The HTTP body also sends column id and
                // column name under HTTP-style keys.
                if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
                    jsonObj.put("programId", item.programId);
                } else {
                    jsonObj.put("programID", item.programId);
                    jsonObj.put("columnID", item.columnId);
                    jsonObj.put("columnName", item.columnName);
                }
                // update portal
                updateVodFavToPortal(jsonObj);
            } catch (Exception e) {
                Timber.tag(TAG).e(e, "Exception");
            }
        }
    }

    /**
     * @param item
     * @Description: 插入一个live-favorite记录
     */
    public void addLiveFav(BeanTblLiveFavQuery item) {
        // Keyed by channelId alone, so adding the same channel again replaces its cached entry.
        if (mLocalMapLiveFav != null) {
            mLocalMapLiveFav.put(item.channelId, item);
        }
        // Free users get an insert-or-update on the row identified by user and channel.
        if ("freeuser".equals(mUserName)) {
            String selection = "uid=? and channelId=?";
            String[] selectionArgs = {mUserName, item.channelId};
            ContentValues contentValues = new ContentValues();
            contentValues.put("uid", mUserName);
            contentValues.put("channelId", item.channelId);
            contentValues.put("channelName", item.channelName);
            contentValues.put("imageUrl", item.imageUrl);
            // localModifyTime drives the newest-first order of the database live-favourite query.
            contentValues.put("localModifyTime", String.valueOf(DateUtil.getServerCurrentTime()));
            item.createTime = (item.createTime == null) ? "" : item.createTime;
            contentValues.put("serverModifyTime", item.createTime);
            contentValues.put("status", "0");
            DBManager.getInstance().insertOrUpdate("livefavorite", LiveFavoriteTable.COLUMNS, selection, selectionArgs, "_id", contentValues);
        } else {
            // 更新远程portal数据
            try {
                JSONObject jsonObj = new JSONObject();
                // Only the channel id is sent, spelled "channelId" for SOAP and "channelID" for
                // HTTP.
                if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
                    jsonObj.put("channelId", item.channelId);
                } else {
                    jsonObj.put("channelID", item.channelId);
                }
                // update portal
                updateLiveFavToPortal(jsonObj);
            } catch (Exception e) {
                Timber.tag(TAG).e(e, "Exception");
            }
        }
    }

    /**
     * @param item
     * @Description: 插入一个直播预约记录
     */
    public void addRemind(BeanTblRemindQuery item) {
        // The incoming remindTime must be yyyyMMddHHmmss text. It is replaced on the bean by its
        // epoch-millisecond string, the form used for the map key, the database column and the
        // lookup in delRemind. The caller's bean is therefore changed in place.
        Date remindDate = DateUtil.getDate(item.remindTime, "yyyyMMddHHmmss");
        item.remindTime = String.valueOf(remindDate.getTime()); // 服务器时间转换成毫秒数
        if (mLocalMapRemind != null) {
            // Key is channelId followed by the millisecond string, the same key that onComplete
            // and delRemind build.
            mLocalMapRemind.put((item.channelId + item.remindTime), item);
        }
        // Free users get an insert-or-update on the row identified by user, channel and
        // millisecond remind time.
        if ("freeuser".equals(mUserName)) {
            String selection = "uid=? and channelId=? and remindTime=?";
            String[] selectionArgs = {mUserName, item.channelId, item.remindTime};
            ContentValues contentValues = new ContentValues();
            contentValues.put("uid", mUserName);
            // A null programId is stored as "" in the row, while the bean keeps null.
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
            // createTime is stored as it is, so it may be null here; the favourite methods turn
            // null into "".
            contentValues.put("serverModifyTime", item.createTime);
            contentValues.put("status", "0");
            contentValues.put("remindTime", item.remindTime);
            DBManager.getInstance().insertOrUpdate("remind", RemindTable.COLUMNS, selection, selectionArgs, "_id", contentValues);
        } else {
            // 更新远程portal数据
            try {
                JSONObject jsonObj = new JSONObject();
                if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
                    jsonObj.put("channelId", item.channelId);
                } else {
                    jsonObj.put("channelID", item.channelId);
                }
                // Turns the millisecond value back into yyyyMMddHHmmss after moving it back by
                // PortalConfig.timeZoneOffset hours. With an offset of 8, 8 × 3600 × 1000 =
                // 28,800,000 ms is subtracted before formatting.
                jsonObj.put("remindTime", DateUtil.getFormatTime(new Date(Long.valueOf(item.remindTime) - PortalConfig.timeZoneOffset * 3600 * 1000), "yyyyMMddHHmmss"));
                // update portal
                updateRemindToPortal(jsonObj);
            } catch (Exception e) {
                Timber.tag(TAG).e(e, "Exception");
            }
        }
    }

    /**
     * @param pId:唯一指定
     * @Description: 删除点播历史
     */
    public void deleteHistory(String pId, String assertID, String providerID) {
        // Removes the whole list for pId, including entries for other assets or providers of the
        // same program. The database update and portal request below target only the given asset
        // and provider.
        if (mLocalMapHis != null) {
            mLocalMapHis.remove(pId);
        }
        // Soft delete: the row stays with status "-1" and a fresh updateTime, and deleteOldData
        // later purges it by updateTime.
        if ("freeuser".equals(mUserName)) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("updateTime", String.valueOf(DateUtil.getServerCurrentTime()));
            contentValues.put("status", "-1");
            String where = "uid=? and programId=? and assertID=? and providerID=?";
            String[] whereArgs = {mUserName, pId, assertID, providerID};
            // Matches on the same four columns that insertOrUpdateHistory uses as the row
            // identity.
            DBManager.getInstance().update("historynew", contentValues, where, whereArgs);
        } else {
            // 更新远程portal数据
            try {
                JSONObject jsonObj = new JSONObject();
                // The SOAP body carries only the program id.
                if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
                    jsonObj.put("programId", pId);
                } else {
                    // The HTTP body always has programId plus asset and provider. With the IPVP
                    // flag set it also carries delFlg "1" and a "programID" copy.
                    jsonObj.put("programId", pId);
                    if (AppConfig.isGuangDongIPVPApp) {
                        jsonObj.put("delFlg", "1");
                        jsonObj.put("programID", pId);
                    } else {
                        jsonObj.put("programId", pId);
                    }
                    jsonObj.put("assertID", assertID);
                    jsonObj.put("providerID", providerID);
                }
                // The request goes out for both portal styles. Its completion reaches the handler
                // only in the Guangdong builds checked in onComplete.
                delHistoryFromPortal(jsonObj);
            } catch (Exception e) {
                Timber.tag(TAG).e(e, "Exception");
            }
        }
    }

    /**
     * @param pId:唯一指定
     * @Description: 删除点播收藏
     */
    public void delVodFav(String pId, String columnId) {
        // Same programId+columnId key as addVodFav.
        if (mLocalMapVodFav != null) {
            mLocalMapVodFav.remove(pId + columnId);
        }
        // Soft delete for free users: status "-1" with a new localModifyTime.
        if ("freeuser".equals(mUserName)) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("localModifyTime", String.valueOf(DateUtil.getServerCurrentTime()));
            contentValues.put("status", "-1");
            String where = "uid=? and programId=? and columnId=?";
            String[] whereArgs = {mUserName, pId, columnId};
            DBManager.getInstance().update("vodfavorite", contentValues, where, whereArgs);
        } else {
            // 更新远程portal数据
            try {
                JSONObject jsonObj = new JSONObject();
                // Program key spelling differs between SOAP and HTTP, and only HTTP also sends the
                // column id.
                if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
                    jsonObj.put("programId", pId);
                } else {
                    jsonObj.put("programID", pId);
                    jsonObj.put("columnID", columnId);
                }
                // Both portal styles also receive localModifyTime as a millisecond string.
                jsonObj.put("localModifyTime", String.valueOf(DateUtil.getServerCurrentTime()));
                delVodFavFromPortal(jsonObj);
            } catch (Exception e) {
                Timber.tag(TAG).e(e, "Exception");
            }
        }
    }

    /**
     * @param channelId:唯一指定
     * @Description: 删除直播收藏
     */
    public void delLiveFav(String channelId) {
        // Same channelId key as addLiveFav.
        if (mLocalMapLiveFav != null) {
            mLocalMapLiveFav.remove(channelId);
        }
        // Soft delete for free users, matched on user and channel.
        if ("freeuser".equals(mUserName)) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("localModifyTime", String.valueOf(DateUtil.getServerCurrentTime()));
            contentValues.put("status", "-1");
            String where = "uid=? and channelId=?";
            String[] whereArgs = {mUserName, channelId};
            DBManager.getInstance().update("livefavorite", contentValues, where, whereArgs);
        } else {
            // 更新远程portal数据
            try {
                JSONObject jsonObj = new JSONObject();
                // Channel key spelling differs between SOAP and HTTP.
                if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
                    jsonObj.put("channelId", channelId);
                } else {
                    jsonObj.put("channelID", channelId);
                }
                delLiveFavFromPortal(jsonObj);
            } catch (Exception e) {
                Timber.tag(TAG).e(e, "Exception");
            }
        }
    }

    /**
     * @param channelId:第一个唯一指定
     * @param remindTime：第二个唯一指定
     * @Description: 删除直播预约, 其中时间格式为yyyyMMddHHmmss。
     */
    public void delRemind(String channelId, String remindTime) {
        // remindTime must be yyyyMMddHHmmss, the same form addRemind takes. Converting it to
        // milliseconds rebuilds the key that addRemind and onComplete stored.
        Date remindDate = DateUtil.getDate(remindTime, "yyyyMMddHHmmss");
        String remindMillis = String.valueOf(remindDate.getTime());
        if (mLocalMapRemind != null) {
            mLocalMapRemind.remove(channelId + remindMillis);
        }
        // Soft delete for free users; the remindTime column is compared with the millisecond
        // string.
        if ("freeuser".equals(mUserName)) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("localModifyTime", String.valueOf(DateUtil.getServerCurrentTime()));
            contentValues.put("status", "-1");
            String where = "uid=? and channelId=? and remindTime=?";
            String[] whereArgs = {mUserName, channelId, remindMillis};
            DBManager.getInstance().update("remind", contentValues, where, whereArgs);
        } else {
            // 更新远程portal数据
            try {
                JSONObject jsonObj = new JSONObject();
                if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
                    jsonObj.put("channelId", channelId);
                } else {
                    jsonObj.put("channelID", channelId);
                }
                // The portal receives the time shifted back by timeZoneOffset hours, as in
                // addRemind.
                jsonObj.put("remindTime", DateUtil.getFormatTime(new Date(Long.valueOf(remindMillis) - PortalConfig.timeZoneOffset * 3600 * 1000), "yyyyMMddHHmmss"));
                delRemindFromPortal(jsonObj);
            } catch (Exception e) {
                Timber.tag(TAG).e(e, "Exception");
            }
        }
    }

    /**
     * Switches later add and delete calls to the local tables. The cached maps, handler and
     * context stay as they are until the next query result.
     */
    public void userLogout() {
        mUserName = "freeuser";
    }

    /**
     * Asks for the range start "0" to end "100", both sent as strings. SOAP calls the named
     * operation, and HTTP uses DTableHistoryQuery.SAGURL_NEW. onComplete picks up the result under
     * the DTableHistoryQuery class.
     */
    private void queryHistoryFromPortal() {
        JSONObject varObj = new JSONObject();
        try {
            varObj.put("start", "0");
            varObj.put("end", "100");
            BaseNetParams procedureParam;
            if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
                procedureParam = new SoapPortalParams(mContext, "queryVodPlayHistory", varObj);
            } else {
                procedureParam = new HttpPortalParams(mContext, DTableHistoryQuery.SAGURL_NEW, varObj, false);
            }
            DataManager.getInstance().getDataOnline(DTableHistoryQuery.class, procedureParam, this);
        } catch (JSONException e) {
            Timber.tag(TAG).e(e, "Exception");
        }
    }

    /**
     * Same range request for VOD favourites. The reply is handled in onComplete under
     * DTableVodFavQuery.
     */
    private void queryVodFavFromPortal() {
        JSONObject varObj = new JSONObject();
        try {
            varObj.put("start", "0");
            varObj.put("end", "100");
            BaseNetParams procedureParam;
            if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
                procedureParam = new SoapPortalParams(mContext, "queryVodFavoriteHistory", varObj);
            } else {
                procedureParam = new HttpPortalParams(mContext, DTableVodFavQuery.SAGURL_NEW, varObj, false);
            }
            DataManager.getInstance().getDataOnline(DTableVodFavQuery.class, procedureParam, this);
        } catch (JSONException e) {
            Timber.tag(TAG).e(e, "Exception");
        }
    }

    /**
     * Same range request for live favourites. The reply is handled under DTableLiveFavQuery.
     */
    private void queryLiveFavFromPortal() {
        JSONObject varObj = new JSONObject();
        try {
            varObj.put("start", "0");
            varObj.put("end", "100");
            BaseNetParams procedureParam;
            if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
                procedureParam = new SoapPortalParams(mContext, "queryLiveFavoriteRecord", varObj);
            } else {
                procedureParam = new HttpPortalParams(mContext, DTableLiveFavQuery.SAGURL_NEW, varObj, false);
            }
            DataManager.getInstance().getDataOnline(DTableLiveFavQuery.class, procedureParam, this);
        } catch (JSONException e) {
            Timber.tag(TAG).e(e, "Exception");
        }
    }

    /**
     * Same range request for reminders. The reply is handled under DTableRemindQuery, where each
     * remindTime is converted to milliseconds.
     */
    private void queryRemindFromPortal() {
        JSONObject varObj = new JSONObject();
        try {
            varObj.put("start", "0");
            varObj.put("end", "100");
            BaseNetParams procedureParam;
            if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
                procedureParam = new SoapPortalParams(mContext, "queryLiveRemind", varObj);
            } else {
                procedureParam = new HttpPortalParams(mContext, DTableRemindQuery.SAGURL_NEW, varObj, false);
            }
            DataManager.getInstance().getDataOnline(DTableRemindQuery.class, procedureParam, this);
        } catch (JSONException e) {
            Timber.tag(TAG).e(e, "Exception");
        }
    }

    /**
     * Does nothing for a null or empty body. SOAP wraps the fields under "updates", while HTTP
     * posts jsonObj itself. onComplete has no branch for the update class, so success posts no
     * message.
     */
    private void updateHistoryToPortal(JSONObject jsonObj) {
        if (jsonObj != null && jsonObj.length() != 0) {
            JSONObject varObj = new JSONObject();
            try {
                varObj.put("updates", jsonObj);
                BaseNetParams procedureParam;
                if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
                    procedureParam = new SoapPortalParams(mContext, "updateVodPlayHistory", varObj);
                } else {
                    procedureParam = new HttpPortalParams(mContext, jsonObj, DTableHistoryUpdate.SAGURL_NEW);
                }
                DataManager.getInstance().getDataOnline(DTableHistoryUpdate.class, procedureParam, this);
            } catch (JSONException e) {
                Timber.tag(TAG).e(e, "Exception");
            }
        }
    }

    /**
     * SOAP wraps the body under "vod", and HTTP posts it unwrapped. No completion message is
     * posted.
     */
    private void updateVodFavToPortal(JSONObject jsonObj) {
        if (jsonObj != null && jsonObj.length() != 0) {
            JSONObject varObj = new JSONObject();
            try {
                varObj.put("vod", jsonObj);
                BaseNetParams procedureParam;
                if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
                    procedureParam = new SoapPortalParams(mContext, "updateVodFavoriteHistory", varObj);
                } else {
                    procedureParam = new HttpPortalParams(mContext, jsonObj, DTableVodFavUpdate.SAGURL_NEW);
                }
                DataManager.getInstance().getDataOnline(DTableVodFavUpdate.class, procedureParam, this);
            } catch (JSONException e) {
                Timber.tag(TAG).e(e, "Exception");
            }
        }
    }

    /**
     * SOAP wraps the body under "Live", and HTTP posts it unwrapped. No completion message is
     * posted.
     */
    private void updateLiveFavToPortal(JSONObject jsonObj) {
        if (jsonObj != null && jsonObj.length() != 0) {
            JSONObject varObj = new JSONObject();
            try {
                varObj.put("Live", jsonObj);
                BaseNetParams procedureParam;
                if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
                    procedureParam = new SoapPortalParams(mContext, "updateLiveFavoriteRecord", varObj);
                } else {
                    procedureParam = new HttpPortalParams(mContext, jsonObj, DTableLiveFavUpdate.SAGURL_NEW);
                }
                DataManager.getInstance().getDataOnline(DTableLiveFavUpdate.class, procedureParam, this);
            } catch (JSONException e) {
                Timber.tag(TAG).e(e, "Exception");
            }
        }
    }

    /**
     * SOAP wraps the body under "reminds", and HTTP posts it unwrapped. No completion message is
     * posted.
     */
    private void updateRemindToPortal(JSONObject jsonObj) {
        if (jsonObj != null && jsonObj.length() != 0) {
            JSONObject varObj = new JSONObject();
            try {
                varObj.put("reminds", jsonObj);
                BaseNetParams procedureParam;
                if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
                    procedureParam = new SoapPortalParams(mContext, "updateLiveRemind", varObj);
                } else {
                    procedureParam = new HttpPortalParams(mContext, jsonObj, DTableRemindUpdate.SAGURL_NEW);
                }
                DataManager.getInstance().getDataOnline(DTableRemindUpdate.class, procedureParam, this);
            } catch (JSONException e) {
                Timber.tag(TAG).e(e, "Exception");
            }
        }
    }

    /**
     * SOAP wraps the body under "deletes", and HTTP posts it unwrapped. Completion is reported as
     * MSG_DELETE_HISTORY only in the Guangdong builds.
     */
    private void delHistoryFromPortal(JSONObject jsonObj) {
        if (jsonObj != null && jsonObj.length() != 0) {
            JSONObject varObj = new JSONObject();
            try {
                varObj.put("deletes", jsonObj);
                BaseNetParams procedureParam;
                if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
                    procedureParam = new SoapPortalParams(mContext, "deleteVodPlayHistory", varObj);
                } else {
                    procedureParam = new HttpPortalParams(mContext, jsonObj, DTableHistoryDel.SAGURL_NEW);
                }
                DataManager.getInstance().getDataOnline(DTableHistoryDel.class, procedureParam, this);
            } catch (JSONException e) {
                Timber.tag(TAG).e(e, "Exception");
            }
        }
    }

    /**
     * SOAP wraps the body under "vod", and HTTP posts it unwrapped. No completion message is
     * posted.
     */
    private void delVodFavFromPortal(JSONObject jsonObj) {
        if (jsonObj != null && jsonObj.length() != 0) {
            JSONObject varObj = new JSONObject();
            try {
                varObj.put("vod", jsonObj);
                BaseNetParams procedureParam;
                if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
                    procedureParam = new SoapPortalParams(mContext, "deleteVodFavoriteHistory", varObj);
                } else {
                    procedureParam = new HttpPortalParams(mContext, jsonObj, DTableVodFavDel.SAGURL_NEW);
                }
                DataManager.getInstance().getDataOnline(DTableVodFavDel.class, procedureParam, this);
            } catch (JSONException e) {
                Timber.tag(TAG).e(e, "Exception");
            }
        }
    }

    /**
     * SOAP wraps the body under "live", and HTTP posts it unwrapped. No completion message is
     * posted.
     */
    private void delLiveFavFromPortal(JSONObject jsonObj) {
        if (jsonObj != null && jsonObj.length() != 0) {
            JSONObject varObj = new JSONObject();
            try {
                varObj.put("live", jsonObj);
                BaseNetParams procedureParam;
                if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
                    procedureParam = new SoapPortalParams(mContext, "deleteLiveFavoriteRecord", varObj);
                } else {
                    procedureParam = new HttpPortalParams(mContext, jsonObj, DTableLiveFavDel.SAGURL_NEW);
                }
                DataManager.getInstance().getDataOnline(DTableLiveFavDel.class, procedureParam, this);
            } catch (JSONException e) {
                Timber.tag(TAG).e(e, "Exception");
            }
        }
    }

    /**
     * SOAP wraps the body under "deletes", and HTTP posts it unwrapped. No completion message is
     * posted.
     */
    private void delRemindFromPortal(JSONObject jsonObj) {
        if (jsonObj != null && jsonObj.length() != 0) {
            JSONObject varObj = new JSONObject();
            try {
                varObj.put("deletes", jsonObj);
                BaseNetParams procedureParam;
                if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
                    procedureParam = new SoapPortalParams(mContext, "deleteLiveRemind", varObj);
                } else {
                    procedureParam = new HttpPortalParams(mContext, jsonObj, DTableRemindDel.SAGURL_NEW);
                }
                DataManager.getInstance().getDataOnline(DTableRemindDel.class, procedureParam, this);
            } catch (JSONException e) {
                Timber.tag(TAG).e(e, "Exception");
            }
        }
    }

    /**
     * @param user:用户名
     * @Description: 查询点播历史数据
     */
    private void queryHistoryFromDB(String user, boolean forSync) {
        // Rows come back newest first by updateTime. parseHisQuery keeps that order both in each
        // program's list and in the order the program keys are inserted.
        String selection = "";
        String[] args = null;
        if (forSync) {
            selection = "uid=?";
            args = new String[]{user};
        } else {
            selection = "uid=? and status=?";
            args = new String[]{user, "0"};
        }
        // When forSync is false, only rows with status "0" come back. When it is true,
        // soft-deleted rows are included as well. The flag is also passed on to DBManager.query.
        DBManager.getInstance().query(mDbCompleteListener, "historynew", HistoryTable.COLUMNS_NEW, selection, args,
                null, null, "updateTime desc", forSync);
    }
    /**
     * @param user:用户名
     * @Description: 查询点播收藏数据
     */
    private void queryVodFavFromDB(String user, boolean forSync) {
        // Non-sync reads return only live rows, sorted newest first by localModifyTime, and
        // parseVodFavQuery keeps that order as map insertion order.
        String selection = "";
        String[] args = null;
        if (forSync) {
            selection = "uid=?";
            args = new String[]{user};
        } else {
            selection = "uid=? and status=?";
            args = new String[]{user, "0"};
        }
        DBManager.getInstance().query(mDbCompleteListener, "vodfavorite", VodFavoriteTable.COLUMNS, selection, args,
                null, null, "localModifyTime desc", forSync);
    }

    /**
     * @param user:用户名
     * @Description: 查询直播电视收藏数据
     */
    private void queryLiveFavFromDB(String user, boolean forSync) {
        // Non-sync reads return only live rows, newest first by localModifyTime, and the parser
        // keeps that order.
        String selection = "";
        String[] args = null;
        if (forSync) {
            selection = "uid=?";
            args = new String[]{user};
        } else {
            selection = "uid=? and status=?";
            args = new String[]{user, "0"};
        }
        DBManager.getInstance().query(mDbCompleteListener, "livefavorite", LiveFavoriteTable.COLUMNS, selection, args,
                null, null, "localModifyTime desc", forSync);
    }

    /**
     * @param user:用户名
     * @Description: 查询预约的数据
     */
    private void queryRemindFromDB(String user, boolean forSync) {
        // Sorted by remindTime ascending, so the earliest reminder comes first. The sync form
        // skips both the status filter and the date cutoff.
        String selection = "";
        String[] args = null;
        if (forSync) {
            selection = "uid=?";
            args = new String[]{user};
        } else {
            selection = "uid=? and status=? and remindTime>?";
            // Builds the cutoff: the yyyyMMdd day from getOffsetDay, with "000000" appended for
            // the start of that day, parsed and converted to epoch milliseconds as a string.
            args = new String[]{user, "0", String.valueOf(DateUtil.getDate(DateUtil.getOffsetDay("yyyyMMdd", REMIND_OFFSET_DAYS) + "000000", "yyyyMMddHHmmss").getTime())};
        }
        DBManager.getInstance().query(mDbCompleteListener, "remind", RemindTable.COLUMNS, selection, args,
                null, null, "remindTime", forSync);
    }

    /**
     * Runs once per process, when the singleton is first created. Both deletes share one cutoff:
     * the current server time minus a fixed millisecond constant. History is compared on
     * updateTime and reminders on localModifyTime, both millisecond strings written by this class.
     * Favourite tables are not pruned.
     */
    private void deleteOldData() {
        // 根据更新时间比较删除约10天前的数据
        String selection = "updateTime< ?";
        // The selections have no uid, so rows of every user older than the cutoff are removed.
        String[] whereArgs = {String.valueOf(DateUtil.getServerCurrentTime() - 889032704L)};
        DBManager.getInstance().delete("historynew", selection, whereArgs);

        // 删除同一时间点之前修改的预约记录
        String w_r = "localModifyTime< ?";
        DBManager.getInstance().delete("remind", w_r, whereArgs);
    }

    /**
     * 查询收藏是否存在
     */
    public void vodFavoriteExists(String programID) {
        // Always uses HTTP with DTableVodFavoriteExists.SAGURL, whatever PORTAL_SERVICE or the
        // user is. The Boolean answer is posted as MSG_FAV_EXISTS, the same code the live check
        // uses, so a receiver with both in flight cannot tell them apart by what.
        try {
            JSONObject varObj = new JSONObject();
            varObj.put("programID", programID);
            HttpPortalParams procedureParam = new HttpPortalParams(mContext, DTableVodFavoriteExists.SAGURL, varObj, false);
            DataManager.getInstance().getDataOnline(DTableVodFavoriteExists.class, procedureParam, this);
        } catch (JSONException e) {
            Timber.tag(TAG).e(e, "Exception");
        }
    }

    /**
     * 查询直播收藏是否存在
     */
    public void liveFavoriteExists(String channelID) {
        // HTTP-only check of one channel. The answer arrives as MSG_FAV_EXISTS carrying a Boolean.
        try {
            JSONObject varObj = new JSONObject();
            varObj.put("channelID", channelID);
            HttpPortalParams procedureParam = new HttpPortalParams(mContext, DTableLiveFavoriteExists.SAGURL, varObj, false);
            DataManager.getInstance().getDataOnline(DTableLiveFavoriteExists.class, procedureParam, this);
        } catch (JSONException e) {
            Timber.tag(TAG).e(e, "Exception");
        }
    }

    /**
     * 获取指定节目的播放历史
     */
    public void getVodPlayHistory(String programID) {
        // HTTP-only request for one program. In onComplete its result replaces the entire history
        // map with that program's entries alone.
        try {
            JSONObject varObj = new JSONObject();
            varObj.put("programID", programID);
            HttpPortalParams procedureParam = new HttpPortalParams(mContext, DTableGetVodPlayHistory.SAGURL, varObj, false);
            DataManager.getInstance().getDataOnline(DTableGetVodPlayHistory.class, procedureParam, this);
        } catch (JSONException e) {
            Timber.tag(TAG).e(e, "Exception");
        }
    }

    @Override
    public void onComplete(Class<?> cls, BaseNetData result, String... param) {
        // Each branch compares the finished request's class name and reads the parsed data from
        // DataManager.getData for that class, not from the result argument. For the full history,
        // the map is cleared, then programs are keyed in portal order with their entries appended
        // in that order.
        if (DTableHistoryQuery.class.getName().equals(cls.getName())) {
            mPortalHisArray = (ArrayList<BeanTblHistoryQuery>) DataManager.getInstance().getData(DTableHistoryQuery.class);
            if (mLocalMapHis == null) {
                mLocalMapHis = new LinkedHashMap<>();
            }
            // Clearing and refilling the same object means a map already handed to a receiver
            // changes as well.
            mLocalMapHis.clear();
            // 汇聚到Map中，同时触发UI同步更新数据。
            if (mPortalHisArray != null && mPortalHisArray.size() > 0) {
                for (BeanTblHistoryQuery bean : mPortalHisArray) {
                    if (mLocalMapHis != null) {
                        if (mLocalMapHis.containsKey(bean.programId)) {
                            ArrayList<BeanTblHistoryQuery> lst = mLocalMapHis.get(bean.programId);
                            lst.add(bean);
                        } else {
                            ArrayList<BeanTblHistoryQuery> lst = new ArrayList<>();
                            lst.add(bean);
                            mLocalMapHis.put(bean.programId, lst);
                        }
                    }
                }
            }
            if (mParentHandler != null) {
                // 发送数据给调用者
                Message msg = mParentHandler.obtainMessage(CommonMsgCode.MSG_DB_HIS_QUERY, mLocalMapHis);
                mParentHandler.sendMessage(msg);
            }
        }
        if (DTableVodFavQuery.class.getName().equals(cls.getName())) {
            mPortalVodFavArray = (ArrayList<BeanTblVodFavQuery>) DataManager.getInstance().getData(DTableVodFavQuery.class);
            if (mLocalMapVodFav == null) {
                mLocalMapVodFav = new LinkedHashMap<>();
            }
            // VOD favourites are rebuilt by programId+columnId. A duplicate key keeps the last
            // bean from the portal list.
            mLocalMapVodFav.clear();
            // 汇聚到Map中，同时触发UI同步更新数据。
            if (mPortalVodFavArray != null && mPortalVodFavArray.size() > 0) {
                for (BeanTblVodFavQuery bean : mPortalVodFavArray) {
                    if (mLocalMapVodFav != null) {
                        mLocalMapVodFav.put((bean.programId + bean.columnId), bean);
                    }
                }
            }
            if (mParentHandler != null) {
                // 发送数据给调用者
                Message msg = mParentHandler.obtainMessage(CommonMsgCode.MSG_DB_VOD_FAV_QUERY, mLocalMapVodFav);
                mParentHandler.sendMessage(msg);
            }
        }
        if (DTableLiveFavQuery.class.getName().equals(cls.getName())) {
            mPortalLiveFavArray = (ArrayList<BeanTblLiveFavQuery>) DataManager.getInstance().getData(DTableLiveFavQuery.class);
            // The live-favourite map is created on first use, then cleared and refilled by
            // channelId.
            if (mLocalMapLiveFav == null) {
                mLocalMapLiveFav = new LinkedHashMap<>();
            }
            mLocalMapLiveFav.clear();
            // 汇聚到Map中，同时触发UI同步更新数据。
            if (mPortalLiveFavArray != null && mPortalLiveFavArray.size() > 0) {
                for (BeanTblLiveFavQuery bean : mPortalLiveFavArray) {
                    mLocalMapLiveFav.put(bean.channelId, bean);
                }
            }
            if (mParentHandler != null) {
                // 发送数据给调用者
                Message msg = mParentHandler.obtainMessage(CommonMsgCode.MSG_DB_LIVE_FAV_QUERY, mLocalMapLiveFav);
                mParentHandler.sendMessage(msg);
            }
        }
        if (DTableRemindQuery.class.getName().equals(cls.getName())) {
            mPortalRemindArray = (ArrayList<BeanTblRemindQuery>) DataManager.getInstance().getData(DTableRemindQuery.class);
            if (mLocalMapRemind == null) {
                mLocalMapRemind = new LinkedHashMap<>();
            }
            mLocalMapRemind.clear();
            // 汇聚到Map中，同时触发UI同步更新数据。
            if (mPortalRemindArray != null && mPortalRemindArray.size() > 0) {
                for (BeanTblRemindQuery bean : mPortalRemindArray) {
                    // Portal reminder times arrive as yyyyMMddHHmmss and are rewritten on each
                    // bean to millisecond strings before keying, matching the keys addRemind and
                    // delRemind build.
                    bean.remindTime = String.valueOf(DateUtil.getDate(bean.remindTime, "yyyyMMddHHmmss").getTime());
                    mLocalMapRemind.put(bean.channelId + bean.remindTime, bean);
                }
            }
            if (mParentHandler != null) {
                // 发送数据给调用者
                Message msg = Message.obtain();
                msg.obj = mLocalMapRemind;
                msg.what = CommonMsgCode.MSG_DB_REMIND_QUERY;
                mParentHandler.sendMessage(msg);
            }
        }
        if (DTableLiveFavoriteExists.class.getName().equals(cls.getName())) {
            // msg.obj is the Boolean that DataManager holds for the live-exists request.
            Boolean exists = (Boolean) DataManager.getInstance().getData(DTableLiveFavoriteExists.class);
            if (mParentHandler != null) {
                // 发送数据给调用者
                Message msg = mParentHandler.obtainMessage(CommonMsgCode.MSG_FAV_EXISTS, exists);
                mParentHandler.sendMessage(msg);
            }
        }

        if (DTableVodFavoriteExists.class.getName().equals(cls.getName())) {
            // Same MSG_FAV_EXISTS code as the live branch, with the VOD Boolean in msg.obj.
            Boolean exists = (Boolean) DataManager.getInstance().getData(DTableVodFavoriteExists.class);
            if (mParentHandler != null) {
                // 发送数据给调用者
                Message msg = mParentHandler.obtainMessage(CommonMsgCode.MSG_FAV_EXISTS, exists);
                mParentHandler.sendMessage(msg);
            }
        }

        if (DTableGetVodPlayHistory.class.getName().equals(cls.getName())) {
            // A single-program reply clears the history map and fills it only with that program's
            // entries, then posts it as MSG_DB_HIS_QUERY like a full query.
            mPortalHisArray = (ArrayList<BeanTblHistoryQuery>) DataManager.getInstance().getData(DTableGetVodPlayHistory.class);
            if (mLocalMapHis == null) {
                mLocalMapHis = new LinkedHashMap<>();
            }
            mLocalMapHis.clear();
            // 汇聚到Map中，同时触发UI同步更新数据。
            if (mPortalHisArray != null && mPortalHisArray.size() > 0) {
                for (BeanTblHistoryQuery bean : mPortalHisArray) {
                    if (mLocalMapHis != null) {
                        if (mLocalMapHis.containsKey(bean.programId)) {
                            ArrayList<BeanTblHistoryQuery> lst = mLocalMapHis.get(bean.programId);
                            lst.add(bean);
                        } else {
                            ArrayList<BeanTblHistoryQuery> lst = new ArrayList<>();
                            lst.add(bean);
                            mLocalMapHis.put(bean.programId, lst);
                        }
                    }
                }
            }
            if (mParentHandler != null) {
                // 发送数据给调用者
                Message msg = mParentHandler.obtainMessage(CommonMsgCode.MSG_DB_HIS_QUERY, mLocalMapHis);
                mParentHandler.sendMessage(msg);
            }
        }
        // History deletes report completion only in Guangdong builds. If isGuangDongApp and
        // isGuangDongIPVPApp are both true, two MSG_DELETE_HISTORY messages are posted.
        if (AppConfig.isGuangDongApp) {
            // 完成删除
            if (DTableHistoryDel.class.getName().equals(cls.getName())) {
                if (mParentHandler != null) {
                    mParentHandler.sendEmptyMessage(CommonMsgCode.MSG_DELETE_HISTORY);
                }
            }
        }
        if(AppConfig.isGuangDongIPVPApp){
            // 完成删除
            if (DTableHistoryDel.class.getName().equals(cls.getName())) {
                if (mParentHandler != null) {
                    mParentHandler.sendEmptyMessage(CommonMsgCode.MSG_DELETE_HISTORY);
                }
            }
        }
    }

    @Override
    public void onFailed(Class<?> cls, int from, String code, String errorMsg, String... param) {
        // Only the two history queries report failure, as MSG_OVER_TIME_MYHISTORY; failures of
        // other requests post nothing.
        if (DTableHistoryQuery.class.getName().equals(cls.getName())) {
            if (mParentHandler != null) {
                // 通知调用者查询失败
                Message msg = mParentHandler.obtainMessage(CommonMsgCode.MSG_OVER_TIME_MYHISTORY);
                mParentHandler.sendMessage(msg);
            }
        }
        if (DTableGetVodPlayHistory.class.getName().equals(cls.getName())) {
            if (mParentHandler != null) {
                // 通知调用者查询失败
                Message msg = mParentHandler.obtainMessage(CommonMsgCode.MSG_OVER_TIME_MYHISTORY);
                mParentHandler.sendMessage(msg);
            }
        }
        // With isGuangDongApp set, a failed history delete also sends MSG_DELETE_HISTORY, so the
        // receiver sees the same code for success and failure. IPVP-only builds get nothing on
        // failure.
        if(AppConfig.isGuangDongApp){
            // 删除请求结束
            if (DTableHistoryDel.class.getName().equals(cls.getName())) {
                if (mParentHandler != null) {
                    mParentHandler.sendEmptyMessage(CommonMsgCode.MSG_DELETE_HISTORY);
                }
            }
        }
    }

    /**
     * Errors and cancellations post nothing, so a caller waiting on the handler gets no reply.
     */
    @Override
    public void onError(Class<?> cls, int from, String code, String errorMsg, String... param) {

    }

    @Override
    public void onCancel(Class<?> cls, String... param) {

    }

    /**
     * result is the JSON array text of the queried rows. Each row becomes a bean and is grouped by
     * programId in query order (updateTime descending). A parse error is only logged and no
     * message is sent, and the map may already be cleared or partly filled by then.
     */
    private void parseHisQuery(String result) {
        try {
            if (mLocalMapHis == null) {
                mLocalMapHis = new LinkedHashMap<>();
            }
            mLocalMapHis.clear();
            JSONArray data = new JSONArray(result);
            for (int i = 0; i < data.length(); i++) {
                BeanTblHistoryQuery item = new BeanTblHistoryQuery();
                JSONObject obj = data.getJSONObject(i);
                item.programId = JSONUtil.getString(obj, "programId");
                item.assertID = JSONUtil.getString(obj, "assertID");
                item.providerID = JSONUtil.getString(obj, "providerID");
                item.programName = JSONUtil.getString(obj, "programName");
                item.titleName = JSONUtil.getString(obj, "titleName");
                item.imageUrl = JSONUtil.getString(obj, "imageUrl");
                item.lastPosition = JSONUtil.getString(obj, "lastPosition");
                item.createTime = JSONUtil.getString(obj, "createTime");
                item.updateTime = JSONUtil.getString(obj, "updateTime");
                item.completed = JSONUtil.getString(obj, "completed");
                item.status = JSONUtil.getString(obj, "status");
                // Entries for the same program append in row order, so each list stays newest
                // first.
                if (mLocalMapHis.containsKey(item.programId)) {
                    ArrayList<BeanTblHistoryQuery> lst = mLocalMapHis.get(item.programId);
                    lst.add(item);
                } else {
                    ArrayList<BeanTblHistoryQuery> lst = new ArrayList<>();
                    lst.add(item);
                    mLocalMapHis.put(item.programId, lst);
                }
            }

            if (mParentHandler != null) {
                // 发送数据给调用者
                Message msg = mParentHandler.obtainMessage(CommonMsgCode.MSG_DB_HIS_QUERY, mLocalMapHis);
                mParentHandler.sendMessage(msg);
            }
        } catch (Exception e) {
            Timber.tag(TAG).e(e, "Exception");
        }
    }

    /**
     * The database columns localModifyTime and serverModifyTime are loaded into the bean's
     * updateTime and createTime. A parse error leaves the map cleared or partial and posts
     * nothing.
     */
    private void parseVodFavQuery(String result) {
        try {
            if (mLocalMapVodFav == null) {
                mLocalMapVodFav = new LinkedHashMap<>();
            }
            mLocalMapVodFav.clear();
            JSONArray data = new JSONArray(result);
            for (int i = 0; i < data.length(); i++) {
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
                item.updateTime = JSONUtil.getString(obj, "localModifyTime");
                item.createTime = JSONUtil.getString(obj, "serverModifyTime");
                item.status = JSONUtil.getString(obj, "status");
                // Same programId+columnId key as addVodFav and delVodFav.
                mLocalMapVodFav.put(item.programId + item.columnId, item);
            }
            if (mParentHandler != null) {
                // 发送数据给调用者
                Message msg = mParentHandler.obtainMessage(CommonMsgCode.MSG_DB_VOD_FAV_QUERY, mLocalMapVodFav);
                mParentHandler.sendMessage(msg);
            }
        } catch (Exception e) {
            Timber.tag(TAG).e(e, "Exception");
        }
    }

    /**
     * Rows are keyed by channelId in query order (localModifyTime descending). A parse error
     * leaves the map cleared or partial and posts nothing.
     */
    private void parseLiveFavQuery(String result) {
        try {
            if (mLocalMapLiveFav == null) {
                mLocalMapLiveFav = new LinkedHashMap<>();
            }
            mLocalMapLiveFav.clear();
            JSONArray data = new JSONArray(result);
            for (int i = 0; i < data.length(); i++) {
                BeanTblLiveFavQuery item = new BeanTblLiveFavQuery();
                JSONObject obj = data.getJSONObject(i);
                item.channelId = JSONUtil.getString(obj, "channelId");
                item.channelName = JSONUtil.getString(obj, "channelName");
                item.imageUrl = JSONUtil.getString(obj, "imageUrl");
                item.updateTime = JSONUtil.getString(obj, "localModifyTime");
                item.createTime = JSONUtil.getString(obj, "serverModifyTime");
                item.status = JSONUtil.getString(obj, "status");
                mLocalMapLiveFav.put(item.channelId, item);
            }
            if (mParentHandler != null) {
                // 发送数据给调用者
                Message msg = mParentHandler.obtainMessage(CommonMsgCode.MSG_DB_LIVE_FAV_QUERY, mLocalMapLiveFav);
                mParentHandler.sendMessage(msg);
            }
        } catch (Exception e) {
            Timber.tag(TAG).e(e, "Exception");
        }
    }

    /**
     * The stored remindTime is already a millisecond string written by addRemind, so it is used as
     * the key suffix without conversion.
     */
    private void parseRemindQuery(String result) {
        try {
            if (mLocalMapRemind == null) {
                mLocalMapRemind = new LinkedHashMap<>();
            }
            mLocalMapRemind.clear();
            JSONArray data = new JSONArray(result);
            for (int i = 0; i < data.length(); i++) {
                BeanTblRemindQuery item = new BeanTblRemindQuery();
                JSONObject obj = data.getJSONObject(i);
                item.channelId = JSONUtil.getString(obj, "channelId");
                item.channelName = JSONUtil.getString(obj, "channelName");
                item.programId = JSONUtil.getString(obj, "programId");
                item.programName = JSONUtil.getString(obj, "programName");
                item.channelUrl = JSONUtil.getString(obj, "channelUrl");
                item.imageUrl = JSONUtil.getString(obj, "imageUrl");
                item.updateTime = JSONUtil.getString(obj, "localModifyTime");
                item.createTime = JSONUtil.getString(obj, "serverModifyTime");
                item.status = JSONUtil.getString(obj, "status");
                item.remindTime = JSONUtil.getString(obj, "remindTime");
                mLocalMapRemind.put(item.channelId + item.remindTime, item);
            }
            if (mParentHandler != null) {
                // 发送数据给调用者
                Message msg = mParentHandler.obtainMessage(CommonMsgCode.MSG_DB_REMIND_QUERY, mLocalMapRemind);
                mParentHandler.sendMessage(msg);
            }
        } catch (Exception e) {
            Timber.tag(TAG).e(e, "Exception");
        }
    }

    /**
     * Returns the shared field itself, creating an empty map if none exists yet. Later query
     * results clear and refill this same object, and the add/delete methods change it.
     */
    public HashMap<String, BeanTblVodFavQuery> getVodFavMap() {
        if (mLocalMapVodFav == null) {
            mLocalMapVodFav = new LinkedHashMap<String, BeanTblVodFavQuery>();
        }
        return mLocalMapVodFav;
    }

    /**
     * Returns the shared live-favourite map, creating an empty one when needed. Later queries and
     * add/delete calls change what the caller holds.
     */
    public HashMap<String, BeanTblLiveFavQuery> getLiveFavMap() {
        if (mLocalMapLiveFav == null) {
            mLocalMapLiveFav = new LinkedHashMap<String, BeanTblLiveFavQuery>();
        }
        return mLocalMapLiveFav;
    }
}

/*
 * Keeps an in-memory cache of download records from the "download" SQLite table, keyed by
 * programID + "-" + programItemID, and sorts them into a finished list and an idle list. init
 * sends a query through DBManager, and the result comes back to mListener as a JSON array string.
 * parse turns that string into BeanTableProgramInfoItem objects before the init listener is told.
 * addBean and parse rebuild both lists through createList after changing the map, while deleteBean
 * removes the row and then deletes the local file on a separate thread.
 */
package com.dalsanex.dvt4.download;

import android.content.ContentValues;
import android.database.sqlite.SQLiteException;

import com.dalsanex.dvt4.data.config.CoreIvideoConfig;
import com.dalsanex.dvt4.database.DBManager;
import com.dalsanex.dvt4.database.dbtask.OnDatabaseOpCompleteListener;
import com.dalsanex.dvt4.download.callback.OnTableInitFinishListener;
import com.dalsanex.dvt4.logic.portal.entity.DPrivateUrl;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class DTableDownloadInfo {
	private static DTableDownloadInfo thiz = null;
	private static final String TAG = "DTableDownloadInfo";
	
	/**
	 * Creates the single instance on the first call and returns that same instance on every later
	 * call. The private constructor keeps other classes from making more.
	 */
	public static DTableDownloadInfo getInstance()
	{
		if(thiz == null)
		{
			thiz = new DTableDownloadInfo();
		}
		return thiz;
	}

	public static final String DATA_FLAG= "downloadinfo";
	public static final String TABLE_NAME = "download";
	public static final String FIELD_PROGRAM_ID = "programId";
	public static final String FIELD_PROGRAM_ITEM_ID = "programItemId";
	public static final String FIELD_TITLE_NAME = "titleName";
	public static final String FIELD_POSTER_URL = "posterUrl";
	public static final String FIELD_PREVIEW_URL = "previewUrl";
	public static final String FIELD_PREVIEW_ASSET_ID = "previewAssetId";
	public static final String FIELD_PREVIEW_PROVIDER_ID = "previewProviderId";
	public static final String FIELD_MOVIE_URL = "movieUrl";
	public static final String FIELD_DOWNLOAD_URL = "downloadUrl";
	public static final String FIELD_MOVIE_ASSERT_ID = "movieAssetId";
	public static final String FIELD_MOVIE_PROVIDER_ID = "movieProviderId";
	public static final String FIELD_MOVIE_LENGTH = "movieLength";
	public static final String FIELD_TIME = "time";
	public static final String FIELD_EPISODE_ID = "episodeId";
	public static final String FIELD_EPISODE_NAME = "episodeName";
	public static final String FIELD_UPDATE_TIME = "updateTime";
	public static final String FIELD_DOWNLOAD_TIME = "downloadTime";
	public static final String FIELD_LOCAL_PATH = "localPath";
	public static final String FIELD_LOCAL_NAME = "localName";
	public static final String FIELD_DOWNLOAD_STATUS="downloadStatus";
	public static final String FIELD_FILESIZE = "downloadFileSize";
	public static final String FIELD_PROGRESSSIZE = "downloadProgressSize";
	public static final String _ID = "_id";
	public static final String PROGRESS = "thread_progress";
	public static final String MAX_SIZE = "max_size";
	public static final String FIELD_BITRATE = "resolution";
	
	
	/**
	 * Every column is text, including sizes and status, so numbers are stored as strings and read
	 * back with Integer.valueOf. Rows with the same _id replace each other, and getContentValues
	 * puts no _id value.
	 */
	public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS "
		+ TABLE_NAME
		+ " ("
		+ _ID + " text primary key on conflict replace"
		+ ", " + FIELD_PROGRAM_ID + " text"
		+ ", " + FIELD_PROGRAM_ITEM_ID + " text not null"
		+ ", " + FIELD_TITLE_NAME + " text not null"
		+ ", " + FIELD_POSTER_URL + " text not null"
		+ ", " + FIELD_PREVIEW_URL + " text"
		+ ", " + FIELD_PREVIEW_ASSET_ID + " text"
		+ ", " + FIELD_PREVIEW_PROVIDER_ID + " text"
		+ ", " + FIELD_MOVIE_URL + " text"
		+ ", " + FIELD_DOWNLOAD_URL + " text"
		+ ", " + FIELD_MOVIE_ASSERT_ID + " text not null"
		+ ", " + FIELD_MOVIE_PROVIDER_ID + " text not null"
		+ ", " + FIELD_MOVIE_LENGTH + " text not null"
		+ ", " + FIELD_TIME + " text"
		+ ", " + FIELD_EPISODE_ID + " text"
		+ ", " + FIELD_EPISODE_NAME + " text"
		+ ", " + FIELD_UPDATE_TIME + " text"
		+ ", " + FIELD_DOWNLOAD_TIME + " text"
		+ ", " + FIELD_LOCAL_PATH + " text"
		+ ", " + FIELD_LOCAL_NAME + " text"
		+ ", " + FIELD_FILESIZE + " text"
		+ ", " + FIELD_PROGRESSSIZE + " text"
		+ ", " + FIELD_BITRATE + " text"
		+ ", " + FIELD_DOWNLOAD_STATUS + " text"
		+")";	 
	 
	/**
	 * Column list passed to the query in init. parse reads each row by these same names, and a
	 * name it asks for that is missing from a row makes getString throw a JSONException.
	 */
	public static final String[] COLUMNS = { _ID, 
		FIELD_PROGRAM_ID,
		FIELD_PROGRAM_ITEM_ID,
		FIELD_TITLE_NAME,
		FIELD_POSTER_URL,
		FIELD_PREVIEW_URL,
		FIELD_PREVIEW_ASSET_ID,
		FIELD_PREVIEW_PROVIDER_ID,
		FIELD_MOVIE_URL,
		FIELD_DOWNLOAD_URL,
		FIELD_MOVIE_ASSERT_ID,
		FIELD_MOVIE_PROVIDER_ID,
		FIELD_MOVIE_LENGTH,
		FIELD_TIME,
		FIELD_EPISODE_ID,
		FIELD_EPISODE_NAME,
		FIELD_UPDATE_TIME,
		FIELD_DOWNLOAD_TIME,
		FIELD_LOCAL_PATH,
		FIELD_LOCAL_NAME,
		FIELD_FILESIZE,
		FIELD_PROGRESSSIZE,
		FIELD_DOWNLOAD_STATUS,
		FIELD_BITRATE
	};

	/**
	 * Defaults for a lookup by program and item id. deleteFromDatabase reassigns selection and
	 * whereArgs on every call.
	 */
	public String selection = FIELD_PROGRAM_ID + " = ? and " + FIELD_PROGRAM_ITEM_ID + " = ?";
	public String[] selectionArgs = {"", ""};
	public String groupBy = null;
	public String having = null;
	public String orderBy = null;

	public String[] whereArgs = {"", ""};

	private OnTableInitFinishListener mInitFinishL;
	
	/**
	 * Handles only a query on this table. The result must be a JSON array of row objects, and it
	 * is wrapped under TABLE_NAME because parse reads it from that key. The init listener is
	 * called only when parsing succeeds. Any exception, such as a NumberFormatException from a
	 * non-numeric size, is logged, and the listener is then not called.
	 */
	private OnDatabaseOpCompleteListener mListener = new OnDatabaseOpCompleteListener()
	{
		@Override
		public void OnDatabaseOpCompelete(String tableName, String method, String result,boolean flag) {
			if(method.equals("query") && tableName.equals(TABLE_NAME))
			{
				try {
					JSONObject jsonResult = new JSONObject();
					JSONArray json = new JSONArray(result);
					jsonResult.put(TABLE_NAME , json);
					parse(jsonResult);
					
					if (mInitFinishL != null) {
						mInitFinishL.OnTableInitFinish();
					}
					
				} catch (Exception e) {
					Timber.tag(TAG).e(e, "Exception");
				}
			}
		}
	};
	
	/**
	 * Records keyed by programID + "-" + programItemID. createList rebuilds the two lists below
	 * from this map, and the getters hand out these live collections rather than copies.
	 */
	private Map<String, BeanTableProgramInfoItem> bean = new HashMap<String, BeanTableProgramInfoItem>();
	private List<BeanTableProgramInfoItem> listFinishBean = new ArrayList<BeanTableProgramInfoItem>();
	private List<BeanTableProgramInfoItem> listIdleBean = new ArrayList<BeanTableProgramInfoItem>();
	public List<BeanTableProgramInfoItem> getFinishBean()
	{
		return listFinishBean;
	}
	public List<BeanTableProgramInfoItem> getIdleBean()
	{
		return listIdleBean;
	}
	public Map<String, BeanTableProgramInfoItem> getHashBean()
	{
		return bean;
	}
	
	/**
	 * Acts only if the item's key is cached: it deletes the row, removes the map entry, and
	 * deletes the local file on a new thread. The finish and idle lists are not rebuilt here, so
	 * they hold the item until the next addBean or parse. Returns true even when the key was
	 * absent.
	 */
	public boolean deleteBean(final BeanTableProgramInfoItem item)
	{
		if(bean.containsKey(item.programID + "-" + item.programItemID))
		{
			deleteFromDatabase(item);
			bean.remove(item.programID + "-" + item.programItemID);
			Thread thread = new Thread()
			{
				public void run()
				{
					removeFile(item);
				}};
			
			thread.start();
		}
		return true;
	}
	
	/**
	 * Copies the map's values into a new list, in HashMap iteration order, which is not fixed.
	 */
	public List<BeanTableProgramInfoItem> getAllBean()
	{
		List<BeanTableProgramInfoItem> result = new ArrayList<BeanTableProgramInfoItem>();
		Iterator<Map.Entry<String, BeanTableProgramInfoItem>> iterator = bean.entrySet().iterator();
		while(iterator.hasNext())
		{
			BeanTableProgramInfoItem item = iterator.next().getValue();
			result.add(item);
		}
		return result;
	}
	
	/**
	 * A record with the same program and item ids replaces the cached one. Both lists are then
	 * rebuilt, which can reset statuses as createList describes.
	 */
	public void addBean(BeanTableProgramInfoItem b)
	{
		bean.put(b.programID + "-" + b.programItemID, b);
		createList();
	}
	
	/**
	 * The instanceof test passes for any non-null argument, so a null item gives empty values.
	 * Poster and preview URLs fall back to an empty string when lookup fails, but a failure on the
	 * movie or download URL propagates to the caller. The download URL is chosen with the bitrate
	 * parsed as an int, so the default "-1" becomes -1. The downloadStatus column receives the
	 * numeric continue status (0, 1 or 2), not the string bean status.
	 */
	public ContentValues getContentValues(BeanTableProgramInfoItem ob) {
		ContentValues values = new ContentValues();
		if (ob instanceof BeanTableProgramInfoItem) {
			BeanTableProgramInfoItem obj = ob;
			values.put (FIELD_PROGRAM_ID,  obj.programID);
			values.put (FIELD_PROGRAM_ITEM_ID,  obj.programItemID);
			values.put (FIELD_TITLE_NAME,  obj.titleName);
			
			try
			{
				String posterUrl = obj.posterUrl.getDefaultUrl()[0];
				values.put (FIELD_POSTER_URL,  posterUrl);
			}catch(Exception e)
			{
				Timber.tag(TAG).e(e, "Exception");
				values.put (FIELD_POSTER_URL,  "");
			}

			
			try
			{
				String previewUrl = obj.previewUrl.getDefaultUrl()[0];
				values.put (FIELD_PREVIEW_URL,  previewUrl);
			}catch(Exception e)
			{
				Timber.tag(TAG).e(e, "Exception");
				values.put (FIELD_PREVIEW_URL,  "");
			}

			values.put (FIELD_PREVIEW_ASSET_ID,  obj.previewAssetID);
			values.put (FIELD_PREVIEW_PROVIDER_ID,  obj.previewProviderID);
			String movieUrl = obj.movieUrl.getDefaultUrl()[0];
			values.put (FIELD_MOVIE_URL,  movieUrl);
			String downloadUrl = obj.downLoadUrl.getDefaultUrl(
					false, Integer.valueOf(obj.getBitrate()))[0];
			values.put (FIELD_DOWNLOAD_URL,  downloadUrl);
			values.put (FIELD_MOVIE_ASSERT_ID,  obj.movieAssertID);
			values.put (FIELD_MOVIE_PROVIDER_ID,  obj.movieProviderID);
			values.put (FIELD_MOVIE_LENGTH,  obj.movieLength);
			values.put (FIELD_TIME,  obj.time);
			values.put (FIELD_EPISODE_ID,  obj.episodeID);
			values.put (FIELD_EPISODE_NAME,  obj.episodeName);
			values.put (FIELD_UPDATE_TIME,  obj.updateTime);
			values.put (FIELD_DOWNLOAD_TIME,  obj.getDownloadTime());
			values.put (FIELD_LOCAL_PATH,  obj.getLocalPath());
			values.put (FIELD_LOCAL_NAME,  obj.getLocalName());
			values.put (FIELD_DOWNLOAD_STATUS, String.valueOf(obj.getContinueStatus()));
			values.put (FIELD_PROGRESSSIZE, String.valueOf(obj.getProgressSize()));
			values.put (FIELD_FILESIZE, String.valueOf(obj.getFileSize()));
			values.put (FIELD_BITRATE, ob.getBitrate());
		}	
		return values;
	} 
	
	private DTableDownloadInfo()
	{
		
	}
	
	/**
	 * The listener is stored before the query is issued so that mListener can find it when the
	 * result arrives. A later init replaces it.
	 */
	public void init(OnTableInitFinishListener l)
	{
		try {
			mInitFinishL = l;
			DBManager.getInstance().query(mListener, TABLE_NAME, COLUMNS, 
					null, null, null, null, null, false);
		} catch (SQLiteException e) {
			Timber.tag(TAG).e(e, "Exception");
			Timber.e(e);
		}
	}
	
	/**
	 * Replaces the whole cache with the rows in json, and rows sharing a program and item id
	 * collapse to the last one. A missing key or a non-numeric size or status throws part-way
	 * through. That leaves the map partly rebuilt and the lists unchanged, because createList is
	 * not reached.
	 */
	public void parse(JSONObject json) throws JSONException {
		bean.clear();
		JSONArray data = json.getJSONArray(TABLE_NAME);
		
		for(int i=0;i<data.length();i++)
		{
			JSONObject tmp = data.getJSONObject(i);
			BeanTableProgramInfoItem item = new BeanTableProgramInfoItem();
			item.programID = tmp.getString(FIELD_PROGRAM_ID);
			item.programItemID = tmp.getString(FIELD_PROGRAM_ITEM_ID);
			item.titleName = tmp.getString(FIELD_TITLE_NAME);
			item.previewAssetID = tmp.getString(FIELD_PREVIEW_ASSET_ID);
			item.previewProviderID = tmp.getString(FIELD_PREVIEW_PROVIDER_ID);
			item.movieAssertID = tmp.getString(FIELD_MOVIE_ASSERT_ID);
			item.movieProviderID = tmp.getString(FIELD_MOVIE_PROVIDER_ID);
			item.movieLength = tmp.getString(FIELD_MOVIE_LENGTH);
			item.time = tmp.getString(FIELD_TIME);
			item.episodeID = tmp.getString(FIELD_EPISODE_ID);
			item.episodeName= tmp.getString(FIELD_EPISODE_NAME);
			item.updateTime = tmp.getString(FIELD_UPDATE_TIME);
			item.setDownloadTime(tmp.getString(FIELD_DOWNLOAD_TIME));
			item.setLocalPath(tmp.getString(FIELD_LOCAL_PATH));
			item.setLocalName(tmp.getString(FIELD_LOCAL_NAME));
			item.setContinueStatus(Integer.valueOf(tmp.getString(FIELD_DOWNLOAD_STATUS)));
			item.setFileSize(Integer.valueOf(tmp.getString(FIELD_FILESIZE)));
			item.setProgressSize(Integer.valueOf(tmp.getString(FIELD_PROGRESSSIZE)));
			
			// Each stored URL is wrapped as a one-element DPrivateUrl.
			String[] temp = { tmp.getString(FIELD_DOWNLOAD_URL) };
			item.downLoadUrl = new DPrivateUrl(temp);
			
			String[] temp1 = { tmp.getString(FIELD_POSTER_URL) };
			item.posterUrl = new DPrivateUrl(temp1);
			
			String[] temp2 = { tmp.getString(FIELD_MOVIE_URL) };
			item.movieUrl = new DPrivateUrl(temp2);
			
			String[] temp3 = { tmp.getString(FIELD_PREVIEW_URL) };
			item.previewUrl = new DPrivateUrl(temp3);
			
			item.setBitrate(tmp.getString(FIELD_BITRATE));
			
			// The id is the MD5 of the first stored download URL's bytes.
			item.setId(BaseSecurityMD5.ToMD5(item.downLoadUrl.getDefaultUrl()[0].getBytes()));
			
			// Derives both statuses from the sizes, overriding the status read from the row. A
			// fileSize of 1000 with progress 1000 gives DOWNLOAD_FINISH and FINISH, and 1000 with
			// 400 gives DOWNLOAD_CONTINUE and IDLE. A size of 0 or less gives DOWNLOAD_NEW and
			// IDLE.
			if (item.getFileSize() > 0) {
				if (item.getFileSize() == item.getProgressSize()) {
					item.setContinueStatus(BeanTableProgramInfoItem.DOWNLOAD_FINISH);
					item.setBeanStatus(BeanTableProgramInfoItem.FINISH);	
				}else{
					item.setContinueStatus(BeanTableProgramInfoItem.DOWNLOAD_CONTINUE);
					item.setBeanStatus(BeanTableProgramInfoItem.IDLE);
				}
			}else{
				item.setContinueStatus(BeanTableProgramInfoItem.DOWNLOAD_NEW);
				item.setBeanStatus(BeanTableProgramInfoItem.IDLE);
			}
			
			bean.put(item.programID + "-" + item.programItemID, item);
		}
		createList();
	}
	
	
	/**
	 * Puts every cached record into exactly one of the two lists. A finished record counts only if
	 * a file exists under PATH_DOWNLOAD named by the MD5 of its bitrate-chosen download URL plus
	 * ".mp4". Otherwise it is reset to DOWNLOAD_NEW and IDLE. Every other record keeps PROGRESS if
	 * set and otherwise becomes IDLE.
	 */
	private void createList(){
		listFinishBean.clear();
		listIdleBean.clear();
		Iterator<Map.Entry<String, BeanTableProgramInfoItem>> iterator = bean.entrySet()
		.iterator();
		while (iterator.hasNext()) {
			BeanTableProgramInfoItem item = iterator.next().getValue();
			String downloadUrl = item.downLoadUrl.getDefaultUrl(false, 
					Integer.valueOf(item.getBitrate()))[0];
			if(item.getContinueStatus() == BeanTableProgramInfoItem.DOWNLOAD_FINISH){
				File tmp = new File(CoreIvideoConfig.PATH_DOWNLOAD + File.separator +
						BaseSecurityMD5.ToMD5(downloadUrl.getBytes()) + ".mp4");
				if(tmp.exists())
				{
					item.setBeanStatus(BeanTableProgramInfoItem.FINISH);
					listFinishBean.add(item);
				}
				else
				{
					item.setContinueStatus(BeanTableProgramInfoItem.DOWNLOAD_NEW);
					item.setBeanStatus(BeanTableProgramInfoItem.IDLE);
					listIdleBean.add(item);
				}
				
			}else{
				if(!item.getBeanStatus().equals(BeanTableProgramInfoItem.PROGRESS)){
					item.setBeanStatus(BeanTableProgramInfoItem.IDLE);
				}
				listIdleBean.add(item);
			}
		}
	}
	
	
	/**
	 * Looks up by program and item id only, not by getId, and returns null when no such record is
	 * cached.
	 */
	public BeanTableProgramInfoItem getHistoryBeanById(BeanTableProgramInfoItem b)
	{
		if(this.bean.containsKey(b.programID + "-" + b.programItemID))
		{
			return bean.get(b.programID + "-" + b.programItemID);
		}
		else
		{
			return null;
		}
	}

	/**
	 * Deletes the rows matching both ids. A SQLiteException is logged and swallowed, and
	 * deleteBean still removes the cache entry.
	 */
	private void deleteFromDatabase(BeanTableProgramInfoItem b)
	{		
		selection = FIELD_PROGRAM_ID + " = ? and " + FIELD_PROGRAM_ITEM_ID + " = ?";
		whereArgs = new String[2];
		whereArgs[0] = b.programID;
		whereArgs[1] = b.programItemID;

		try {
			DBManager.getInstance().delete(TABLE_NAME, selection, whereArgs);
		} catch (SQLiteException e) {
			Timber.tag(TAG).e(e, "Exception");
			Timber.e(e);
		}
		
	}
	
	/**
	 * A finished item's file is localPath/localName, and any other status targets that name with a
	 * ".download" suffix. Files that do not exist are skipped.
	 */
	private void removeFile(BeanTableProgramInfoItem bean)
	{
		if(bean != null)
		{
			if(bean.getContinueStatus() == BeanTableProgramInfoItem.DOWNLOAD_FINISH)
			{
				File file = new File(bean.getLocalPath() + File.separator + bean.getLocalName());
				if(file.exists())
				{
					file.delete();
				}
			}
			else
			{
				File file = new File(bean.getLocalPath() + File.separator +  bean.getLocalName() + ".download");
				if(file.exists())
				{
					file.delete();
				}
			}
		}
	}
}

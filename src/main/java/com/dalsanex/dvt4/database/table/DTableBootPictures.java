/*
 * Caches boot-picture advertisement records in three places: the boot_picture SQLite table, an
 * in-memory map keyed by adID, and a list rebuilt from that map. init queries the whole table
 * through DBManager. mListener wraps the returned JSON array as {"pictures": [...]} and passes it
 * to parse, which clears and refills the map, rebuilds the list, then calls the init listener.
 * insert checks an incoming bean against the map by version and against the current time window,
 * writes the row, and saves the image as a PNG on a background thread. insert reads the map but
 * never writes it, so new rows appear in the map only after the next init. One instance is shared
 * through getInstance, and insert and the delete path overwrite the selection and whereArgs fields
 * before each use.
 */
package com.dalsanex.dvt4.database.table;

import android.content.ContentValues;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;

import com.dalsanex.dvt4.data.BaseEntity;
import com.dalsanex.dvt4.database.DBManager;
import com.dalsanex.dvt4.database.dbtask.OnDatabaseOpCompleteListener;
import com.dalsanex.dvt4.download.callback.OnTableInitFinishListener;
import com.dalsanex.dvt4.frame.task.async.Image.ImageLoader;
import com.dalsanex.dvt4.logic.portal.bean.BeanBootPicture;
import com.dalsanex.dvt4.logic.portal.config.PortalConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class DTableBootPictures extends BaseEntity
{
	private static final String TAG = "DTableBootPictures";
	//method
	public static final String METHOD="getBootPicture";
	//SAG URL
	public static final String SAGURL=PortalConfig.portalUrl+PortalConfig.portalHead+"ptl_ipvp_cmn_cmn011";
	//Table Name
	public static final String TABLE_NAME = "boot_picture";
	/**
	 * volatile lets the unsynchronized first check in getInstance see either null or a fully
	 * constructed instance.
	 */
	private static volatile DTableBootPictures thiz = null;


	/**
	 * Only the most recent init's listener is kept; mListener calls it after each parsed query
	 * result.
	 */
	private OnTableInitFinishListener mInitFinishL;

	/**
	 * 
	 * getInstance(获取对象实例)
	 * @return DTableBootPictures
	 */
	public static DTableBootPictures getInstance()
	{
		// Double-checked locking: the outer check skips the lock once the instance exists, and the
		// inner check stops two threads that both saw null from each building one.
		if(thiz == null){
			synchronized (DTableBootPictures.class) {
				if(thiz == null){
					thiz = new DTableBootPictures();
				}
			}
		}
		return thiz;
	}

	// field
	/** 索引字段 */ 
	public static final String _ID = "_id";
	
	/** 广告ID */
	public static final String FIELD_ADID="adID";

	/** 版本号 */
	public static final String FIELD_VERSION="version";

	/** 图片Url */
	public static final String FIELD_IMAGEURL="imageUrl";

	/** 图片类型 */
	public static final String FIELD_PICTYPE="picType";

	/** 图片显示时长 */
	public static final String FIELD_DURATION="duration";

	/** 图片目标Url */
	public static final String FIELD_TARGETURL="targetUrl";	 

	/** 图片开始时间 */
	public static final String FIELD_START_DATE="startDate";

	/** 图片结束时间 */
	public static final String FIELD_END_DATE="endDate";

	/** 图片描述 */
	public static final String FIELD_DESCRIPTION="description";

	/** 分辨率*/
	public static final String FIELD_RESOLUTION="resolution";

	// create table sql
	public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " 
			+ TABLE_NAME 
			+ " ("
			+ _ID + " text primary key on conflict replace, "
			+ FIELD_ADID + " text not null, "
			+ FIELD_VERSION + " text, "
			+ FIELD_IMAGEURL + " text not null, "
			+ FIELD_PICTYPE + " text not null, "
			+ FIELD_DURATION + " text not null, "
			+ FIELD_TARGETURL + " text, "
			+ FIELD_START_DATE + " text, "
			+ FIELD_END_DATE + " text, "
			+ FIELD_DESCRIPTION + " text, "
			+ FIELD_RESOLUTION + " text"
			+ ")";
	//query column name
	public static final String[] COLUMNS = new String[] {	  
		_ID,
		FIELD_ADID,
		FIELD_VERSION,
		FIELD_IMAGEURL,
		FIELD_PICTYPE,
		FIELD_DURATION,
		FIELD_TARGETURL,
		FIELD_START_DATE,
		FIELD_END_DATE,
		FIELD_DESCRIPTION,
		FIELD_RESOLUTION 
	};

	/**
	 * Default adID filter; deleteFromDatabase reassigns the same clause before each delete.
	 */
	public String selection = FIELD_ADID + " = ? ";
	public String[] selectionArgs = { "" };

	public String groupBy = null;
	public String having = null;
	public String orderBy = null;

	/**
	 * Casts op to BeanBootPicture, so any other type throws ClassCastException. The row is written
	 * only when the current time is inside the bean's start and end dates and either no bean with
	 * this adID is cached or the new version is higher.
	 */
	public <T> void insert(T op) {
		BeanBootPicture _bean = (BeanBootPicture) op;
		boolean flag=false;
		if(bean.containsKey(_bean.getAdId())){
			BeanBootPicture obj=bean.get(_bean.getAdId());
			// Numeric versions compare as numbers, so "10" replaces "9"; others compare as
			// case-insensitive strings. An equal version is skipped.
			String oldVersion = obj.getVersion(), newVersion = _bean.getVersion();
			// Mixed values fall back to string order: with old "v2" and new "v10", '2' is compared
			// against '1' and the result is positive, so "v10" is skipped.
			if((oldVersion.matches("\\d+") && newVersion.matches("\\d+")
					? new BigInteger(oldVersion).compareTo(new BigInteger(newVersion))
					: oldVersion.compareToIgnoreCase(newVersion))<0)
				flag=true;
		}else{
			// An adID not yet in the map is always a candidate, limited only by the date check.
			flag=true;
		}
		if(flag){
			if(isAdvAvailable(_bean)){
				// 更新数据库
				try {
					// This instance field is shared by every caller of the singleton and is
					// replaced by deleteFromDatabase as well.
					whereArgs = new String[] { _bean.getAdId() };
					// Rows are matched by adID through whereArgs; getContentValues never sets _ID,
					// so the values carry only the ten data columns.
					DBManager.getInstance().insertOrUpdate(TABLE_NAME,
							DTableBootPictures.COLUMNS, "adID = ?", whereArgs,
							_ID, getContentValues(_bean));
					(new Thread(new Runnable(){
						public void run(){
							try{
								String imgUrl = _bean.getImageUrl();
								Bitmap bmp = ImageLoader.loadWebBitmap(imgUrl, 0, 0);
								// No bitmap means no file is written, though the row already
								// exists.
								if(bmp == null){
									return;
								}
								// removeFile derives the same path from the same URL, so
								// deleteBean finds this file.
								String fileName = ImageLoader.getLocalImagePath(imgUrl);
								ByteArrayOutputStream baos = new ByteArrayOutputStream();
								// The whole PNG is built in memory before the file is opened; PNG
								// is lossless, so the quality value has no effect.
								bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
								FileOutputStream out = new FileOutputStream(fileName);
								// written becomes true only after both write and flush succeed.
								// Otherwise the finally block deletes the partial file, and the
								// exception still reaches the outer catch and is logged.
								boolean written = false;
								try{
									out.write(baos.toByteArray());
									out.flush();
									written = true;
								}finally{
									out.close();
									if(!written){
										new File(fileName).delete();
									}
								}
							}catch(Exception e){
								Timber.tag(TAG).e(e,"Exception");
							}
						}
					})).start();
				} catch (Exception e) {
					Timber.tag(TAG).e(e,"Exception");
				}
			}
		}
	}

	//hash map for memory usage
	private Map<String,BeanBootPicture> bean = new HashMap<String, BeanBootPicture>();
	//list for sd usage
	private List<BeanBootPicture> listLocalBootPics = new ArrayList<BeanBootPicture>();

	/**
	 * Returns the live list, not a copy; parse and getBootPictureSD clear and refill it in place.
	 */
	public List<BeanBootPicture> getLocalBootPicsList(){
		return listLocalBootPics;
	}

	public Map<String,BeanBootPicture> getHashBean(){
		return bean;
	}

	/**
	 * Does nothing for an adID that is not in the map, and returns true either way. The list is
	 * not rebuilt here, so it can still hold the removed bean until parse or getBootPictureSD
	 * runs.
	 */
	public boolean deleteBean(final BeanBootPicture item) {
		if(bean.containsKey(item.getAdId())){
			deleteFromDatabase(item);
			bean.remove(item.getAdId());
			Thread thread = new Thread(){
				public void run(){
					removeFile(item);
				};
			};
			thread.start();
		}
		return true;
	}

	/**
	 * Removes every row of the table but leaves the map, the list and any saved image files as
	 * they are.
	 */
	public void deleteAll() {

		try {
			DBManager.getInstance().delete(TABLE_NAME, null, null);
		} catch (SQLiteException e) {
			Timber.tag(TAG).e(e,"Exception");
		}
	}

	/**
	 * Returns a new list of the map's values in HashMap order, so callers can change it without
	 * touching the cache.
	 */
	public List<BeanBootPicture> getAllBean(){
		List<BeanBootPicture> result = new ArrayList<BeanBootPicture>();
		Iterator<Map.Entry<String, BeanBootPicture>> iterator = bean.entrySet().iterator();
		while(iterator.hasNext()) {
			BeanBootPicture item = iterator.next().getValue();
			result.add(item);
		}
		return result;
	}

	/**
	 * The instanceof test fails only for null, which yields empty values; _ID is never put.
	 */
	public ContentValues getContentValues(BeanBootPicture ob) {

		ContentValues values = new ContentValues();
		if(ob instanceof BeanBootPicture)
		{
			BeanBootPicture obj=ob;
			//保存广告ID
			values.put(FIELD_ADID, obj.getAdId());
			//保存版本号
			values.put(FIELD_VERSION, obj.getVersion());
			//保存图片Url
			values.put(FIELD_IMAGEURL, obj.getImageUrl());
			//保存图片类型
			values.put(FIELD_PICTYPE, obj.getPicType());
			//保存图片显示时长
			values.put(FIELD_DURATION, obj.getDuration());
			//保存目标url
			values.put(FIELD_TARGETURL, obj.getTargetUrl());
			//保存开始时间
			values.put(FIELD_START_DATE, obj.getStartDate());
			//保存结束时间
			values.put(FIELD_END_DATE, obj.getEndDate());
			//保存图片描述
			values.put(FIELD_DESCRIPTION, obj.getDescription());
			//保存分辨率
			values.put(FIELD_RESOLUTION, obj.getResolution());
		}
		return values;
	}

	/**
	 * The listener is stored before the query so that mListener can reach it. If query throws
	 * SQLiteException, the error is logged and the listener is not called.
	 */
	public void init(OnTableInitFinishListener l) {
		try {
			mInitFinishL=l;
			DBManager.getInstance().query(mListener, TABLE_NAME, COLUMNS, null, null, null, null,
					null,false);
		} catch (SQLiteException e) {
			Timber.tag(TAG).e(e,"Exception");
		}
	}

	
	/**
	 * Handles only a "query" result for this table; result must be a JSON array string, and any
	 * exception skips the init listener.
	 */
	private OnDatabaseOpCompleteListener mListener=new OnDatabaseOpCompleteListener() {
		@Override
		public void OnDatabaseOpCompelete(String tableName, String method,
				String result,boolean flag) {
			if(method.equals("query")&&tableName.equals(TABLE_NAME)){
				try{
					// Wrapping the rows under "pictures" lets parse read them through the key it
					// looks for.
					JSONObject json = new JSONObject();
					JSONArray js = new JSONArray(result);
					json.put("pictures", js);
					parse(json);
					if(mInitFinishL!=null){
						mInitFinishL.OnTableInitFinish();
					}
				}catch(Exception e){
					Timber.tag(TAG).e(e,"Exception");
				}
			}
		}
	};

	@Override
	public void parse(JSONObject json) {
		// The map is cleared first. A null object or a missing or empty array leaves it empty, and
		// a JSONException keeps only the entries parsed before it.
		bean.clear();
		if(json!=null){
			try {
				JSONArray data = json.optJSONArray("pictures");
				if (data != null && data.length() > 0) {
					for (int i = 0; i < data.length(); i++) {

						JSONObject tmp = null;
						tmp = data.getJSONObject(i);

						BeanBootPicture item = new BeanBootPicture();
						// optString gives "" for a missing key, so absent fields become empty
						// strings rather than null.
						item.setAdId(tmp.optString("adID"));
						item.setVersion(tmp.optString("version"));
						item.setImageUrl(tmp.optString("imageUrl"));
						item.setPicType(tmp.optString("picType"));
						item.setDuration(tmp.optString("duration"));
						item.setTargetUrl(tmp.optString("targetUrl"));
						item.setStartDate(tmp.optString("startDate"));
						item.setEndDate(tmp.optString("endDate"));
						item.setDescription(tmp.optString("description"));
						item.setResolution(tmp.optString("resolution"));
						// A repeated adID overwrites the earlier entry, so the last one in the
						// array wins.
						bean.put(item.getAdId(), item);
					}
				}
			} catch (JSONException e) {
				Timber.tag(TAG).e(e,"getBootPictureException");
			}
		}
		// Runs even after a JSONException, so the list matches the map when parse returns.
		createList();
	}

	/**
	 * 
	 * createList(重新加载已经获取到的广告列表)
	 * @return void
	 */
	private void createList() {
		// Refills the shared list from the map's values in HashMap order.
		listLocalBootPics.clear();
		if( bean != null  && bean.size() > 0 ) {
			Iterator<Map.Entry<String, BeanBootPicture>> iterator = bean.entrySet().iterator();
			while(iterator.hasNext()) {
				BeanBootPicture item = iterator.next().getValue();
				if (!listLocalBootPics.contains(item)) {
					listLocalBootPics.add(item);
				}
			}
		}
	}

	/**
	 * 
	 * getBootPictureSD(获取广告列表)
	 * @return 广告列表
	 * List<BeanBootPicture>
	 */
	public List<BeanBootPicture> getBootPictureSD() {
		// Does the same rebuild as createList and returns the list it just refilled, not a copy.
		listLocalBootPics.clear();
		if( bean != null  && bean.size() > 0 ) {
			Iterator<Map.Entry<String, BeanBootPicture>> iterator = bean.entrySet().iterator();
			while(iterator.hasNext()) {
				BeanBootPicture item = iterator.next().getValue();
				if (!listLocalBootPics.contains(item)) {
					listLocalBootPics.add(item);
				}
			}
		}
		return listLocalBootPics;
	}
	
	/**
	 * 
	 * getHistoryBeanById(通过广告对象获取已保存的有对应广告ID的对象)
	 * @return BeanBootPicture
	 */
	public BeanBootPicture getHistoryBeanById(BeanBootPicture b){
		// Looks up only by the argument's adID and ignores its other fields; returns null when
		// that adID is not cached.
		if( bean.containsKey(b.getAdId())){
			return bean.get(b.getAdId());
		}else{
			return null;
		}
	}

	/**
	 * 
	 * deleteFromDatabase(从本地数据库中将参数广告进行删除)
	 * @return void
	 */
	private void deleteFromDatabase(BeanBootPicture b){
		selection = FIELD_ADID + " = ? ";
		whereArgs = new String[] { b.getAdId() };
		try {
			DBManager.getInstance().delete(TABLE_NAME, selection, whereArgs);
		} catch (SQLiteException e) {
			Timber.tag(TAG).e(e,"Exception");
		}
	}

	/**
	 * 
	 * removeFile(删除文件)
	 * @return void
	 */
	private void removeFile(BeanBootPicture b) {
		if( b != null ) {
			// A missing file is ignored.
			String filaName = ImageLoader.getLocalImagePath(b.getImageUrl());
			File file = new File(filaName);
			if(file.exists()){
				file.delete();
			}
		}
	}

	/**
	 * Starts as two empty strings; insert and deleteFromDatabase replace it with a one-element
	 * array holding the adID before each use.
	 */
	public String[] whereArgs = new String[] {"",""};

	/**
	 * 
	 * isAdvAvailable(判断广告时间是否在当前时间之间)
	 * @return boolean
	 */
	private boolean isAdvAvailable(BeanBootPicture b){
		// Formats now in the default time zone and compares as text, inclusive at both ends; text
		// order matches time order only when startDate and endDate use this same 14-digit layout.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
		Date curDate = new Date(System.currentTimeMillis());
		String str = formatter.format(curDate);
		if(str.compareToIgnoreCase(b.getStartDate())>=0
				&&str.compareToIgnoreCase(b.getEndDate())<=0){
			return true;
		}else{
			return false;
		}
	}

	/**
	 * Both delete overloads do nothing; deleteBean is the removal path.
	 */
	public <T> void delete(T op) { }

	public <T> void delete(List<T> op) { }

	@Override
	public Object getBean() {
		// Returns the live list from the last rebuild, not a fresh one.
		return listLocalBootPics;
	}

}

package com.dalsanex.dvt4.logic.portal.discover;

import android.util.JsonReader;

import com.dalsanex.dvt4.logic.portal.data.HttpBasePortalParamHeader;

import java.io.StringReader;
import java.net.URLEncoder;

import org.json.JSONObject;

import timber.log.Timber;

/**
 * Lazily created on first getInstance with no locking; the public field can also be read or
 * replaced directly.
 */
public class DiscoverHelper {

	public static DiscoverHelper instance = null ;
	private static final String TAG = "DiscoverHelper";
	
	
	
	public static DiscoverHelper getInstance(){
		if(instance == null){
			instance = new DiscoverHelper() ;
		}
		return instance ;
	}
	/**
	 * 
	 * @param jsObj :基于 JsonReader 进行解析的参数对象
	 * @return:a=b&c=d 的格式
	 */
	public String parseJsonParamForHttpGet(JSONObject jsObj){
		String param = "";
		if(jsObj != null){
			JsonReader reader = null ;
			try {
				reader = new JsonReader(new StringReader(jsObj.toString()));
				try {
					reader.beginObject();
					while (reader.hasNext()) {
						// Only values are URL-encoded; names go in as they are. A boolean, null or
						// nested value is written as its JSON text.
						String name = reader.nextName();
						String value = HttpBasePortalParamHeader.readValue(reader, jsObj, name);
						param = param +"&" + name + "=" + URLEncoder.encode(value,"UTF-8");
					}
					reader.endObject();
				} catch (Exception e) {
					Timber.tag(TAG).e(e,"Exception");
				}finally{
					reader.close();
				}
			} catch (Exception e) {
				Timber.tag(TAG).e(e,"Exception");
			}
		}
		// Drops the leading "&", e.g. "&a=b&c=d" becomes "a=b&c=d". A null object gives "".
		if(param != null && param.length() > 1 && param.startsWith("&") ){
			param = param.substring(1);
		}
		return param;
	}
	
}

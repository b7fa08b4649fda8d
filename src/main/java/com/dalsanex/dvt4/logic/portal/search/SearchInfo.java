/*
 * Keeps search results for the whole process. The single instance holds an LruCache keyed by
 * search keyword; each entry maps a type key to its BeanSearchResult. The last keyword is kept in
 * a separate static field.
 */
package com.dalsanex.dvt4.logic.portal.search;

import android.annotation.SuppressLint;
import android.util.LruCache;

import com.dalsanex.dvt4.logic.portal.search.bean.BeanSearchResult;

import java.util.HashMap;

@SuppressLint("NewApi")
public class SearchInfo {
	private static SearchInfo instance = null;


	public  static String mLastKeyWord;

	/**
	 * Android's LruCache counts each entry as size 1 by default, so only five keywords are kept.
	 * Adding a sixth evicts the least recently used one.
	 */
	LruCache<String, HashMap<String,BeanSearchResult>> mKeyMap = new LruCache<String, HashMap<String,BeanSearchResult>>(5);

	public static SearchInfo getInstance() {
		if (instance == null) {
			instance = new SearchInfo();
		}
		return instance;
	}

	private SearchInfo() {
	}

	public void putSearchTypeByKey(String key,HashMap<String,BeanSearchResult> map) {
		mKeyMap.put(key, map);
	}

	public BeanSearchResult getResultByKeyAndType(String mKeyword ,String key){
		BeanSearchResult result = null;
		try{
			// If the keyword is not cached, get returns null and the chained call throws. The
			// catch then leaves result null.
			result = mKeyMap.get(mKeyword).get(key);
		}catch(Exception e){

		}
		return result;
	}
	public HashMap<String,BeanSearchResult> getResultMapByKey(String mKeyword){
		return mKeyMap.get(mKeyword);
	}


}

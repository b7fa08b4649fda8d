/*
 * Parses the three VOD filter groups (category, location and year) from a portal response into one
 * BeanFilterList. Each group is stored twice: as parallel key and value lists, and as an
 * insertion-ordered map. The response shape depends on AppConfig.PORTAL_SERVICE: SOAP sends each
 * group as an object of key/value pairs, and the other mode sends an array of ID/name objects.
 * parse builds a fresh bean on each call, and getBean returns a clone of it, so parse must run
 * first.
 */
package com.dalsanex.dvt4.logic.portal.vod.entity;

import com.dalsanex.dvt4.frame.data.datastructure.json.JSONUtil;
import com.dalsanex.dvt4.frame.log.LogUtil;
import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.vod.abs.AbsFilterList;
import com.dalsanex.dvt4.logic.portal.vod.bean.BeanFilterList;
import com.dalsanex.dvt4.system.config.AppConfig;
import com.dalsanex.dvt4.system.config.AppConst;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 独立模块的业务逻辑处理类
 * 
 *
 */
public class DFilterList extends AbsFilterList {
	
	public static final String HTTPURL = PortalConfig.portalUrl + "/Portal/portal/column/getFilterList";
	public static final String SAGURL = PortalConfig.portalUrl + PortalConfig.portalHead + "ptl_ipvp_vod_vod010";
	public static final String METHOD = "getFilterList";
	
	private BeanFilterList mBean;
	
	@Override
	public void parse(JSONObject jObj) {
		
		// A new bean on every call means that groups absent from this response come back unset
		// instead of keeping values from an earlier parse.
		mBean = new BeanFilterList();
		
		/***********************SAG*********************/
		if(AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP){
			try {
				JSONObject category = jObj.getJSONObject("category");
				Iterator<String> it = category.keys();
				// The lists are created only when the object has at least one key, so an empty
				// group leaves them at the bean's defaults.
				if (null != it && it.hasNext()) {
					if(mBean.categoryMap == null){
						mBean.categoryMap = new LinkedHashMap<String, String>();
					}
					mBean.categoryKeys = new ArrayList<String>();
					mBean.categoryValues = new ArrayList<String>();
				}
				// The key and value lists share an index, so categoryKeys.get(i) pairs with
				// categoryValues.get(i). Each value is looked up once for the list and again for
				// the map.
				while (it.hasNext()) {
					String key = it.next();

					mBean.categoryKeys.add(key);
					mBean.categoryValues.add(JSONUtil.getString(category,key,null));
					
					mBean.categoryMap.put(key, JSONUtil.getString(category, key, null));
				}
			} catch (JSONException e) {
				LogUtil.e("DFilterList-" + e.getMessage());
			}
			
			try {
				JSONObject location = jObj.getJSONObject("location");
				Iterator<String> it = location.keys();
				if (null != it && it.hasNext()) {
					if(mBean.locationMap == null){
						mBean.locationMap = new LinkedHashMap<String, String>();
					}
					mBean.locationKeys = new ArrayList<String>();
					mBean.locationValues = new ArrayList<String>();
				}
				while (it.hasNext()) {
					String key = it.next();
					mBean.locationKeys.add(key);
					mBean.locationValues.add(JSONUtil.getString(location,key,null));
					
					mBean.locationMap.put(key, JSONUtil.getString(location, key, null));
				}
			} catch (JSONException e) {
				LogUtil.e("DFilterList-" + e.getMessage());
			}
			
			try {
				JSONObject year = jObj.getJSONObject("year");
				Iterator<String> it = year.keys();
				if (null != it && it.hasNext()) {
					if(mBean.yearsMap == null){
						mBean.yearsMap = new LinkedHashMap<String, String>();
					}
					mBean.yearsKeys = new ArrayList<String>();
					mBean.yearsValues = new ArrayList<String>();
				}
				while (it.hasNext()) {
					String key = it.next();

					mBean.yearsKeys.add(key);
					mBean.yearsValues.add(JSONUtil.getString(year, key, null));
					
					mBean.yearsMap.put(key, JSONUtil.getString(year, key, null));
				}
			} catch (JSONException e) {
				LogUtil.e("DFilterList-" + e.getMessage());
			}
		}
		/***********************HUIMI*********************/
		else{
			
			try {
				JSONArray category = jObj.getJSONArray("category");
				// Here the containers are created before the loop, so an empty array gives empty
				// lists and an empty map instead of the defaults.
				mBean.categoryMap = new LinkedHashMap<String, String>();
				mBean.categoryKeys = new ArrayList<String>();
				mBean.categoryValues = new ArrayList<String>();
				for (int i = 0; i < category.length(); i++) {
					JSONObject obj = category.getJSONObject(i);
					
					String id  = JSONUtil.getString(obj, "categoryID", null);
					String name = JSONUtil.getString(obj, "categoryName", null);
					
					mBean.categoryKeys.add(id);
					mBean.categoryValues.add(name);
					
					// Duplicate ids keep both entries in the lists but only the last name in the
					// map. For example, ids "1","1" with names "A","B" give keys ["1","1"], values
					// ["A","B"] and the map {"1":"B"}.
					mBean.categoryMap.put(id, name);
				}
			} catch (JSONException e) {
				LogUtil.e("DFilterList-" + e.getMessage());
			}
			
			try {
				JSONArray location = jObj.getJSONArray("location");
				mBean.locationMap = new LinkedHashMap<String, String>();
				mBean.locationKeys = new ArrayList<String>();
				mBean.locationValues = new ArrayList<String>();
				for (int i = 0; i < location.length(); i++) {
					JSONObject obj = location.getJSONObject(i);
					
					String id  = JSONUtil.getString(obj, "locationID", null);
					String name = JSONUtil.getString(obj, "locationName", null);
					
					mBean.locationKeys.add(id);
					mBean.locationValues.add(name);
					
					mBean.locationMap.put(id, name);
				}
			} catch (JSONException e) {
				LogUtil.e("DFilterList-" + e.getMessage());
			}
			
			try {
				JSONArray year = jObj.getJSONArray("year");
				mBean.yearsMap = new LinkedHashMap<String, String>();
				mBean.yearsKeys = new ArrayList<String>();
				mBean.yearsValues = new ArrayList<String>();
				for (int i = 0; i < year.length(); i++) {
					JSONObject obj = year.getJSONObject(i);
					
					String id  = JSONUtil.getString(obj, "yearID", null);
					String name = JSONUtil.getString(obj, "yearName", null);
					
					mBean.yearsKeys.add(id);
					mBean.yearsValues.add(name);
					
					mBean.yearsMap.put(id, name);
				}
			} catch (JSONException e) {
				LogUtil.e("DFilterList-" + e.getMessage());
			}
			
		
		}
	}

	/**
	 * mBean is only assigned in parse, so calling this before parse would dereference null.
	 */
	@Override
	public BeanFilterList getBean() {
		return (BeanFilterList)mBean.clone();
	}
}

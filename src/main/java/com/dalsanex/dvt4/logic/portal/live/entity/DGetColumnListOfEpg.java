/*
 * Reads the "epgColumnInfos" array of a portal reply into BeanEpgColumnInfo entries of column
 * name, sort value and id, all as strings. getBean returns the stored list itself.
 */
package com.dalsanex.dvt4.logic.portal.live.entity;

import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.live.abs.AbsGetColumnListOfEpg;
import com.dalsanex.dvt4.logic.portal.live.bean.BeanEpgColumnInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DGetColumnListOfEpg extends AbsGetColumnListOfEpg {
	
	public static final String METHOD = "getColumnListOfEpg";
	public static final String SAGURL = PortalConfig.host_Url + METHOD;
	
	private ArrayList<BeanEpgColumnInfo> list;
	
	@Override
	public void parse(JSONObject json) {
		if(json!=null){
			JSONArray jsonArray=json.optJSONArray("epgColumnInfos");
			// An absent or empty array leaves list untouched, so getBean keeps returning the
			// previous result, or null if nothing was parsed yet.
			if(jsonArray!=null&&jsonArray.length()>0){
				list=new ArrayList<BeanEpgColumnInfo>(jsonArray.length());
				for(int i=0;i<jsonArray.length();i++){
					// Elements that are not objects are skipped; missing keys become empty strings
					// through optString.
					JSONObject jsonObject=jsonArray.optJSONObject(i);
					if(jsonObject!=null){
						BeanEpgColumnInfo beanEpgColumnInfo=new BeanEpgColumnInfo();
						beanEpgColumnInfo.columnName=jsonObject.optString("columnName");
						beanEpgColumnInfo.sort=jsonObject.optString("sort");
						beanEpgColumnInfo.id=jsonObject.optString("id");
						list.add(beanEpgColumnInfo);
					}
				}
			}
		}
	}

	@Override
	public ArrayList<BeanEpgColumnInfo> getBean() {
		// The caller receives the stored list, not a copy, so changes to it are seen by later
		// getBean calls.
		return list;
	}

}

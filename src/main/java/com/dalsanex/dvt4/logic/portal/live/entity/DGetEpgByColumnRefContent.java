/*
 * Reads the "heatEpgByColumnContent" array into one BeanHeatEpgByColumnContent per date, each
 * holding that date's BeanHotspotEpgContent programme entries with channel, column and programme
 * fields as strings. Every inner entry also gets its outer date in parentDate, so an entry taken
 * out of its group still knows its date. getBean returns the stored list itself.
 */
package com.dalsanex.dvt4.logic.portal.live.entity;

import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.live.abs.AbsGetEpgByColumnRefContent;
import com.dalsanex.dvt4.logic.portal.live.bean.BeanHeatEpgByColumnContent;
import com.dalsanex.dvt4.logic.portal.live.bean.BeanHotspotEpgContent;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DGetEpgByColumnRefContent extends AbsGetEpgByColumnRefContent {
	
	public static final String METHOD = "getEpgByColumnRefContent";
	public static final String SAGURL = PortalConfig.host_Url + METHOD;
	
	private ArrayList<BeanHeatEpgByColumnContent> list;
	
	@Override
	public void parse(JSONObject json) {
		if(json!=null){
			JSONArray jsonArray=json.optJSONArray("heatEpgByColumnContent");
			// An absent or empty array returns before list is replaced, so an earlier result
			// survives, and list stays null if no parse has succeeded.
			if(jsonArray==null||jsonArray.length()<=0)return;
			// Each successful parse makes a new list rather than clearing the old one, so a list
			// handed out earlier is not changed.
			list=new ArrayList<BeanHeatEpgByColumnContent>(jsonArray.length());
				for(int i=0;i<jsonArray.length();i++){
					JSONObject jsonObject=jsonArray.optJSONObject(i);
					if(jsonObject!=null){
						BeanHeatEpgByColumnContent heatEpgByColumnContent=new BeanHeatEpgByColumnContent();
						heatEpgByColumnContent.date=jsonObject.optString("date");
						JSONArray contentArray=jsonObject.optJSONArray("content");
						// content is assigned only when the inner array has elements; otherwise
						// this method leaves it as the new bean holds it, and the date group is
						// still added.
						if(contentArray!=null&&contentArray.length()>0){
							heatEpgByColumnContent.content=new ArrayList<BeanHotspotEpgContent>(contentArray.length());
						for(int j=0;j<contentArray.length();j++){
							JSONObject contentObject=contentArray.optJSONObject(j);
							if(contentObject!=null){
								BeanHotspotEpgContent beanhotspotContent=new BeanHotspotEpgContent();
								beanhotspotContent.channelId=contentObject.optString("channelId");
								beanhotspotContent.channelName=contentObject.optString("channelName");
								beanhotspotContent.columnId=contentObject.optString("columnId");
								beanhotspotContent.channelImgUrl=contentObject.optString("channelImgUrl");
								beanhotspotContent.columnName=contentObject.optString("columnName");
								beanhotspotContent.epgEndTime=contentObject.optString("epgEndTime");
								beanhotspotContent.epgId=contentObject.optString("epgId");
								beanhotspotContent.epgName=contentObject.optString("epgName");
								beanhotspotContent.epgStartTime=contentObject.optString("epgStartTime");
								// Copied from the outer entry, which was read just above, so the
								// date is set before any inner entry is built.
								beanhotspotContent.parentDate=heatEpgByColumnContent.date;
								heatEpgByColumnContent.content.add(beanhotspotContent);
							}
						}
						}
						list.add(heatEpgByColumnContent);
					}
				}
		}
	}
	
	@Override
	public ArrayList<BeanHeatEpgByColumnContent> getBean() {
		// Returns the stored list, not a copy.
		return list;
	}

}

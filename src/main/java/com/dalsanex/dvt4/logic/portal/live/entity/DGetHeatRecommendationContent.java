/*
 * Reads the "heatRecommendationContent" array into one BeanHeatRecommendation per date, each with
 * a list of BeanHeatContent programme entries giving channel, programme name, start and end time,
 * EPG id and heat date as strings. Outer elements that are not objects are skipped, as are inner
 * ones. getBean returns the stored list without copying.
 */
package com.dalsanex.dvt4.logic.portal.live.entity;

import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.live.abs.AbsGetHeatRecommendationContent;
import com.dalsanex.dvt4.logic.portal.live.bean.BeanHeatContent;
import com.dalsanex.dvt4.logic.portal.live.bean.BeanHeatRecommendation;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DGetHeatRecommendationContent extends AbsGetHeatRecommendationContent{

	public static final String METHOD = "getHeatRecommendationContent";
	public static final String SAGURL = PortalConfig.host_Url + METHOD;
	
	private ArrayList<BeanHeatRecommendation> list;
	
	@Override
	public void parse(JSONObject json){
		if(json!=null){
			JSONArray jsonArray=json.optJSONArray("heatRecommendationContent");
			// If the array is absent or empty, list keeps its previous value, which is null before
			// any successful parse.
			if(jsonArray!=null&&jsonArray.length()>0){
				list=new ArrayList<BeanHeatRecommendation>(jsonArray.length());
				for(int i=0;i<jsonArray.length();i++){
					JSONObject jsonObject=jsonArray.optJSONObject(i);
					if(jsonObject!=null){
						BeanHeatRecommendation heatRecommendation=new BeanHeatRecommendation();
						heatRecommendation.date=jsonObject.optString("date");
						JSONArray contentArray=jsonObject.optJSONArray("content");
						// An empty or missing "content" array leaves content unassigned here, but
						// the date group is still added to the list.
						if(contentArray!=null&&contentArray.length()>0){
							heatRecommendation.content=new ArrayList<BeanHeatContent>(contentArray.length());
						for(int j=0;j<contentArray.length();j++){
							JSONObject contentObject=contentArray.optJSONObject(j);
							if(contentObject!=null){
								BeanHeatContent heatContent=new BeanHeatContent();
								heatContent.channelId=contentObject.optString("channelId");
								heatContent.channelImgUrl=contentObject.optString("channelImgUrl");
								heatContent.channelName=contentObject.optString("channelName");
								heatContent.endTime=contentObject.optString("endTime");
								heatContent.epgId=contentObject.optString("epgId");
								heatContent.heatDate=contentObject.optString("heatDate");
								heatContent.programName=contentObject.optString("programName");
								heatContent.startTime=contentObject.optString("startTime");
								// Each entry records the date of the group it came from, which was
								// read before this inner loop.
								heatContent.parentDate=heatRecommendation.date;
								heatRecommendation.content.add(heatContent);
							}
						}
						}
						list.add(heatRecommendation);
					}
				}
			}
		}
	}
	
	@Override
	public ArrayList<BeanHeatRecommendation> getBean() {
		// Callers share this list with the entity; a later parse with data replaces it with a new
		// list instead of changing this one.
		return list;
	}

}

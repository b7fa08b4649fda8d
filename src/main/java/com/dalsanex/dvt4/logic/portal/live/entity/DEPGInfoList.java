/*
 * Converts an "epgs" array from a portal reply into BeanEPGInfoList programme entries. Which keys
 * are read depends on AppConfig.PORTAL_SERVICE: the SOAP mode reads programID, programName,
 * programDes, onetID and keys spelled epgId, while the other mode reads keys spelled epgID, plus
 * series names and an image URL set. Both modes then read tuning and channel fields, shift the
 * start and end times by PortalConfig.timeZoneOffset hours, and build a history URL set. getBean
 * returns a new list of cloned entries, or null after a reply without "epgs".
 */
package com.dalsanex.dvt4.logic.portal.live.entity;

import com.dalsanex.dvt4.frame.data.datastructure.json.JSONUtil;
import com.dalsanex.dvt4.frame.log.LogUtil;
import com.dalsanex.dvt4.frame.util.DateUtil;
import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.entity.DPrivateUrl;
import com.dalsanex.dvt4.logic.portal.live.abs.AbsEPGInfo;
import com.dalsanex.dvt4.logic.portal.live.bean.BeanEPGInfoList;
import com.dalsanex.dvt4.system.config.AppConfig;
import com.dalsanex.dvt4.system.config.AppConst;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DEPGInfoList extends AbsEPGInfo {
	
	public static final String METHOD = "getEPGInfoList";
	public static final String HTTPURL = PortalConfig.portalUrl + "/Portal/portal/epg/" + METHOD;
	public static final String SAGURL = PortalConfig.portalUrl + PortalConfig.portalHead + "ptl_ipvp_live_live008";
		
	/**
	 * Reused between parses; null until an "epgs" array is seen and set back to null when a reply
	 * lacks it.
	 */
	private ArrayList<BeanEPGInfoList> mBean;
	
	@Override
	public void parse(JSONObject json) {
		JSONArray array = null;
		try {
			array = json.getJSONArray("epgs");
		} catch (JSONException e) {
			LogUtil.e("DEPGInfoList-" + e.getMessage());
		}
		if(array != null){
			if(mBean == null){
				mBean = new ArrayList<BeanEPGInfoList>();
			}
			mBean.clear();
			for(int i = 0; i < array.length(); i ++){
				try {
					JSONObject obj = array.getJSONObject(i);
					BeanEPGInfoList mEPGInfoList = new BeanEPGInfoList();
					// The key spelling differs by mode: SOAP replies use "epgId", "epgSeriesId"
					// and "epgSeriesTypeId", the other mode "epgID", "epgSeriesID" and
					// "epgSeriesTypeID".
					if(AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP){
					mEPGInfoList.programID = JSONUtil.getString(obj, "programID");
					mEPGInfoList.programName = JSONUtil.getString(obj, "programName");
					mEPGInfoList.programDes = JSONUtil.getString(obj, "programDes");
					mEPGInfoList.onetID = JSONUtil.getString(obj, "onetID");
					mEPGInfoList.epgId = JSONUtil.getString(obj, "epgId");
					mEPGInfoList.epgSeriesId = JSONUtil.getString(obj, "epgSeriesId");
					mEPGInfoList.epgSeriesTypeId = JSONUtil.getString(obj, "epgSeriesTypeId");
					}else{
						mEPGInfoList.epgName = JSONUtil.getString(obj, "epgName");
						mEPGInfoList.epgDes = JSONUtil.getString(obj, "epgDes");
						mEPGInfoList.epgId = JSONUtil.getString(obj, "epgID");
						mEPGInfoList.epgSeriesId = JSONUtil.getString(obj, "epgSeriesID");
						mEPGInfoList.epgSeriesName = JSONUtil.getString(obj, "epgSeriesName");
						mEPGInfoList.epgSeriesTypeId = JSONUtil.getString(obj, "epgSeriesTypeID");
						mEPGInfoList.epgSeriesTypeName = JSONUtil.getString(obj, "epgSeriesTypeName");
						// A missing or bad "epgImageUrl" only logs; the entry is still added,
						// without its image URL set. The 1 and the 2 used for historyUrl below are
						// passed to DPrivateUrl along with this entity.
						try{
							JSONArray epgImageUrl = obj.getJSONArray("epgImageUrl");
							mEPGInfoList.epgImageUrl = new DPrivateUrl(this, epgImageUrl, 1);
						}catch(Exception e){
							LogUtil.e("DEPGInfoList-" + e.getMessage());
							}
					}
					// Fields from here on are read the same way in both modes.
					mEPGInfoList.rank = JSONUtil.getString(obj, "rank");
					mEPGInfoList.freq = JSONUtil.getString(obj, "freq");
					mEPGInfoList.networkID = JSONUtil.getString(obj, "networkID");
					mEPGInfoList.tsID = JSONUtil.getString(obj, "tsID");
					mEPGInfoList.serviceID = JSONUtil.getString(obj, "serviceID");
					mEPGInfoList.startTime = JSONUtil.getString(obj, "startTime");
					mEPGInfoList.endTime = JSONUtil.getString(obj, "endTime");
					// shift portal times by the configured time zone offset (in hours)
					Date startTime = DateUtil.getDate(mEPGInfoList.startTime, "yyyyMMddHHmmss");
					Date endTime = DateUtil.getDate(mEPGInfoList.endTime, "yyyyMMddHHmmss");
					// The offset is in hours, converted to milliseconds by 60 * 60 * 1000 =
					// 3,600,000. With an offset of 8, a 12:00:00 start becomes 20:00:00, and a
					// 20:00:00 end becomes 04:00:00 on the next day, since the date part is
					// reformatted too.
					Date startTimeGreenwich = new Date(startTime.getTime() + PortalConfig.timeZoneOffset * 60 * 60 * 1000);
					Date endTimeGreenwich = new Date(endTime.getTime() + PortalConfig.timeZoneOffset * 60 * 60 * 1000);
					mEPGInfoList.startTime = DateUtil.getFormatTime(startTimeGreenwich, "yyyyMMddHHmmss");
					mEPGInfoList.endTime = DateUtil.getFormatTime(endTimeGreenwich, "yyyyMMddHHmmss");
					mEPGInfoList.channelName = JSONUtil.getString(obj, "channelName");
					// As with the image URLs, a missing "historyUrl" is logged and the entry is
					// kept.
					try{
					JSONArray historyUrl = obj.getJSONArray("historyUrl");
					mEPGInfoList.historyUrl = new DPrivateUrl(this, historyUrl, 2);
					}catch(Exception e){
						LogUtil.e("DEPGInfoList-" + e.getMessage());
						}
					// optString returns an empty string rather than throwing when the key is
					// absent.
					mEPGInfoList.thumbnailJsonPath = obj.optString("thumbnailJsonPath");
					mBean.add(mEPGInfoList);
				} catch (JSONException e) {
					LogUtil.e("DEPGInfoList-" + e.getMessage());
				}
			}
		}else{
			mBean = null;
		}
	}

	@Override
	public ArrayList<BeanEPGInfoList> getBean() {
		// Each returned entry is a clone, so callers can edit entries without touching the stored
		// list.
		ArrayList<BeanEPGInfoList> templist = null;
		if(mBean != null){
			templist = new ArrayList<BeanEPGInfoList>(mBean.size());
			for(int i = 0; i < mBean.size(); i ++){
				templist.add((BeanEPGInfoList) mBean.get(i).clone());
			}
		}
		return templist;
		}
	}

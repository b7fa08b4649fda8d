/*
 * Parses a channel's programme list into BeanEPGInfoList items and returns a list of their clones.
 * For each entry parse reads identifiers and tuning fields, choosing key names by the configured
 * portal protocol. It shifts the portal's start and end times by PortalConfig.timeZoneOffset hours
 * before storing them. It then reads four URL arrays into DPrivateUrl objects, each in its own try
 * so a bad array loses only that field. METHOD differs from the name used in HTTPURL's path.
 */
package com.dalsanex.dvt4.logic.portal.uba.entity;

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

/**
 * 请求一个频道当前节目单列表信息数据实体
 */
public class DUBAEPGInfoList extends AbsEPGInfo {
	
	/**webservice方法名*/
	public static final String METHOD = "getEPGInfoListForUBA";

	/**portal接口url*/
	public static final String HTTPURL = PortalConfig.portalUrl + "/Portal/portal/epg/" 
			+ "getEPGInfoList";

	/**
	 * Prefix for every log line from this parser.
	 */
	private static final String TAG = "DUBAEPGInfoList:";

	/**
	 * Request address made of the portal url, the portal head and a fixed interface code.
	 */
	public static  final String SAGURL = PortalConfig.portalUrl + PortalConfig.portalHead + "ptl_ipvp_live_live008";
	
	/**参数集合*/
	private ArrayList<BeanEPGInfoList> mBean;

	/**
	 * 解析json数据
	 */
	@Override
	public void parse(JSONObject json) {
		// The list is created once and reused; clearing it makes each parse replace the previous
		// programme list.
		if (mBean == null) {
			mBean = new ArrayList<BeanEPGInfoList>();
		}
		mBean.clear();
		JSONArray array = null;
		try{
			array = json.getJSONArray("epgs");
		} catch (JSONException e){
			LogUtil.e(TAG + e.getMessage());
		}
		if (null != array) {
			JSONObject tmpsub = null;
			BeanEPGInfoList tmp = null;
			for (int i=0; i<array.length(); i++){
				try{
	            	tmp = new BeanEPGInfoList();
	            	tmpsub = array.getJSONObject(i);
					//私有化IPTV 差异化的代码，不优雅，慎用
					if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP){
						tmp.programID = JSONUtil.getString(tmpsub, "programID");
						tmp.programName = JSONUtil.getString(tmpsub, "programName");
						tmp.programDes = JSONUtil.getString(tmpsub, "programDes");
					}else {
						tmp.programName = JSONUtil.getString(tmpsub, "epgName");
						tmp.programDes = JSONUtil.getString(tmpsub, "epgDes");
					}
	                tmp.rank = JSONUtil.getString(tmpsub, "rank");
	                tmp.onetID = JSONUtil.getString(tmpsub, "onetID");
	                tmp.freq = JSONUtil.getString(tmpsub, "freq");
	                tmp.networkID = JSONUtil.getString(tmpsub, "networkID");
	                tmp.tsID = JSONUtil.getString(tmpsub, "tsID");
	                tmp.serviceID = JSONUtil.getString(tmpsub, "serviceID");
	                tmp.startTime = JSONUtil.getString(tmpsub, "startTime");
	                tmp.endTime = JSONUtil.getString(tmpsub, "endTime");

					// Both times are parsed with the 14-digit yyyyMMddHHmmss pattern that is used
					// again for formatting below.
					Date portalStart = DateUtil.getDate(tmp.startTime, "yyyyMMddHHmmss");
					Date portalEnd = DateUtil.getDate(tmp.endTime, "yyyyMMddHHmmss");

					// 按配置的时区偏移（小时）转换为本地时间
					Date localStart = new Date(portalStart.getTime() + PortalConfig.timeZoneOffset * 3600 * 1000);
					// The offset is in hours and converted to milliseconds. An offset of 8 adds
					// 8*3600*1000 = 28,800,000 ms, so 12:00:00 becomes 20:00:00, rolling into the
					// next day past midnight. Both ends shift equally, so the duration is
					// unchanged.
					Date localEnd = new Date(portalEnd.getTime() + PortalConfig.timeZoneOffset * 3600 * 1000);

					// Overwrites the raw portal strings, so from here on startTime and endTime
					// hold shifted times in the same format.
					tmp.startTime = DateUtil.getFormatTime(localStart, "yyyyMMddHHmmss");
					tmp.endTime = DateUtil.getFormatTime(localEnd, "yyyyMMddHHmmss");


	                tmp.channelName = JSONUtil.getString(tmpsub, "channelName");
	                tmp.epgSeriesName = JSONUtil.getString(tmpsub, "epgSeriesName");
	                tmp.epgSeriesTypeName = JSONUtil.getString(tmpsub, "epgSeriesTypeName");
					// The id keys use "Id" for SOAP and "ID" otherwise; epgDes is read only for
					// non-SOAP portals.
					if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP){
						tmp.epgId = JSONUtil.getString(tmpsub, "epgId");
						tmp.epgSeriesId = JSONUtil.getString(tmpsub, "epgSeriesId");
						tmp.epgSeriesTypeId = JSONUtil.getString(tmpsub, "epgSeriesTypeId");
					}else {

						tmp.epgId = JSONUtil.getString(tmpsub, "epgID");
						tmp.epgSeriesId = JSONUtil.getString(tmpsub, "epgSeriesID");
						tmp.epgSeriesTypeId = JSONUtil.getString(tmpsub, "epgSeriesTypeID");

						tmp.epgDes = JSONUtil.getString(tmpsub,"epgDes");
					}

	                // If "imageUrl" is missing or fails, this field stays unset and the entry is
	                // still added.
	                try{
	                	JSONArray imageUrls = tmpsub.getJSONArray("imageUrl");
	                	tmp.imageUrl = new DPrivateUrl(this, imageUrls, 1);
	                }catch (Exception e){
	                	LogUtil.e(TAG + e.getMessage());
	                }

	                try {
					    JSONArray historyUrls = tmpsub.getJSONArray("historyUrl");
					    // Built with 2 where the image arrays pass 1; a failure leaves historyUrl
					    // unset without dropping the entry.
					    tmp.historyUrl = new DPrivateUrl(this, historyUrls, 2);
					} catch (Exception e){
					    
					    LogUtil.e(TAG + e.getMessage());
					}

					try {
					    JSONArray channelLogoImageUrls = tmpsub.getJSONArray("channelLogoImageUrl");
					    tmp.channelLogoImageUrl = new DPrivateUrl(this, channelLogoImageUrls, 1);
					} catch (Exception e){
					    
					    LogUtil.e(TAG + e.getMessage());
					}
					try {
					    JSONArray epgImageUrls = tmpsub.getJSONArray("epgImageUrl");
					    tmp.epgImageUrl = new DPrivateUrl(this, epgImageUrls, 1);
					} catch (Exception e){
					    
					    LogUtil.e(TAG + e.getMessage());
					}
	                
	                // Reached despite any URL-array failures, since those are caught above; only a
	                // non-object entry skips the add.
	                mBean.add(tmp);
	            } catch (JSONException e) {
	            	LogUtil.e(TAG + e.getMessage());
	            }
			}
		}
	}

	/**
	 * 获取查询结果
	 */
	@Override
	public ArrayList<BeanEPGInfoList> getBean() {
		// Returns null only if parse has never run; otherwise it returns a new list with clone()
		// of each programme bean.
		ArrayList<BeanEPGInfoList> temList = null;
		if (null != mBean) {
			temList = new ArrayList<BeanEPGInfoList>(mBean.size());
			for (int i=0; i<mBean.size(); i++) {
				temList.add((BeanEPGInfoList) mBean.get(i).clone());
			}
		}
        return temList;
	}

}

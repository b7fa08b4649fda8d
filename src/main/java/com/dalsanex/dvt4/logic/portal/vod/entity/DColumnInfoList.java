/*
 * Parses the VOD column list from a portal response into BeanColumn objects and hands out cloned
 * copies. parse picks the format from AppConfig.isShanDongApp: other builds read "columns", while
 * that build reads "vodCategoryList" and fills the category fields instead. saveResultString
 * stores the raw response text in the VodInfo singleton. getBean returns a fresh list of clones,
 * or null until a parse has found an array.
 */
package com.dalsanex.dvt4.logic.portal.vod.entity;

import com.dalsanex.dvt4.frame.data.datastructure.json.JSONUtil;
import com.dalsanex.dvt4.frame.log.LogUtil;
import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.vod.VodInfo;
import com.dalsanex.dvt4.logic.portal.vod.abs.AbsColumnInfoList;
import com.dalsanex.dvt4.logic.portal.vod.bean.BeanColumn;
import com.dalsanex.dvt4.system.config.AppConfig;
import com.dalsanex.dvt4.system.config.AppConst;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 独立模块的业务逻辑处理类
 * 
 *
 */
public class DColumnInfoList extends AbsColumnInfoList {
	
	public static final String HTTPURL = PortalConfig.portalUrl + "/Portal/portal/column/getColumnInfoList";
	public static final String SAGURL = PortalConfig.portalUrl + PortalConfig.portalHead + "ptl_ipvp_vod_vod008";
	public static final String METHOD = "getColumnInfoList";
	
	/**
	 * Computed once at class initialization from PortalConfig, like the addresses above.
	 */
	public static final String SAGURL_SD = PortalConfig.portalUrl + PortalConfig.portalHead + "ptl_ipvp_vod_vod201"; //山东视频点播接口
	
	private ArrayList<BeanColumn> list;
	
	@Override
	public void parse(JSONObject jObj) {
		JSONArray array = null;
		if(!AppConfig.isShanDongApp)
		{
			// optJSONArray returns null instead of throwing when the key is missing, so no try is
			// needed here, and a missing key clears list.
			array = jObj.optJSONArray("columns");//解析其他电视
			if(array != null){
				
				if(list == null){
					list = new ArrayList<BeanColumn>();
				}
				list.clear();
				
				for (int i = 0; i < array.length(); i++) {
					try {
						JSONObject obj = array.getJSONObject(i);
						BeanColumn gv = new BeanColumn();
						// The id key depends on the service mode. SOAP responses use "columnId"
						// and also carry otherInfo, while the other mode uses "columnID" and
						// otherInfo is not assigned.
						if( AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP){
							gv.columnId = JSONUtil.getString(obj, "columnId");
							gv.otherInfo = JSONUtil.getString(obj, "otherInfo");
							
						}else{
							gv.columnId = JSONUtil.getString(obj, "columnID");
						}
						
						gv.columnName = JSONUtil.getString(obj, "columnName");
						gv.columnDes = JSONUtil.getString(obj, "columnDes");
						gv.imageUrl = JSONUtil.getString(obj, "imageUrl");
						gv.selectedImageUrl = JSONUtil.getString(obj, "selectedImageUrl");
						gv.showType = JSONUtil.getString(obj, "showType");
						list.add(gv);
					} catch (JSONException e) {
						LogUtil.e("DColumnInfoList-" + e.getMessage());
					}
				}
			}else{
				list = null;
			}
		}else
		{
			array = jObj.optJSONArray("vodCategoryList");//解析 山东 点播列表
			if(array != null){
				
				if(list == null){
					list =  new ArrayList<BeanColumn>();
				}
				list.clear();
				
				for (int i = 0; i < array.length(); i++) 
				{
					try 
					{
						JSONObject obj = array.getJSONObject(i);
						BeanColumn gv = new BeanColumn();
						
							// In this format only the category fields and imageUrl are filled.
							// columnId, columnName and the other column fields keep their
							// BeanColumn defaults.
							gv.categoryName = JSONUtil.getString(obj, "categoryName");
							gv.categoryID = JSONUtil.getString(obj, "categoryID");
							gv.imageUrl = JSONUtil.getString(obj, "imageUrl");
							gv.categoryType = JSONUtil.getString(obj, "categoryType");
							gv.fixed = JSONUtil.getString(obj, "fixed");
							gv.selected = JSONUtil.getString(obj, "selected");
						
						list.add(gv);
					} 
					catch (JSONException e) 
					{
						LogUtil.e("DColumnInfoList-" + e.getMessage());
					}
				}
			}
			else
			{
				list = null;
			}//END：解析 山东 点播列表
		}
	}

	@Override
	public ArrayList<BeanColumn> getBean() {
		ArrayList<BeanColumn> temList = null;
		if(list != null){
			temList = new ArrayList<BeanColumn>(list.size());
			for (int i = 0; i < list.size(); i++) {
				temList.add((BeanColumn) list.get(i).clone());
			}
		}
		return temList;
	}
	
	
	@Override
	public void saveResultString(String str) {
		VodInfo.getInstance().setColumnListString(str);
	}
}

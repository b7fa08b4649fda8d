/*
 * Turns the portal's related-recommendation response into a list of BeanRecommendProgram and gives
 * callers a copy made of per-item clones. parse must run before getBean returns data. parse resets
 * the shared mBean list, reads the "relevantRecommendList" array and builds one bean per element.
 * The series-id key it reads depends on the configured portal protocol. Image arrays are read in
 * their own try blocks, so a missing or malformed image entry loses only that field and not the
 * whole item.
 */
package com.dalsanex.dvt4.logic.portal.uba.entity;

import android.text.TextUtils;

import com.dalsanex.dvt4.frame.data.datastructure.json.JSONUtil;
import com.dalsanex.dvt4.frame.log.LogUtil;
import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.entity.DPrivateUrl;
import com.dalsanex.dvt4.logic.portal.uba.abs.AbsRelevantRCMList;
import com.dalsanex.dvt4.logic.portal.uba.bean.BeanRecommendProgram;
import com.dalsanex.dvt4.system.config.AppConfig;
import com.dalsanex.dvt4.system.config.AppConst;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关联推荐数据实体
 */
public class DRelevantRecommendList extends AbsRelevantRCMList {

	/**webservice方法名*/
	public static final String METHOD = "getRelevantRecommendList";

	/**portal接口url*/
	public static final String HTTPURL = PortalConfig.portalUrl + "/Portal/portal/uba/"
			+ METHOD;

	private static final String TAG = "DRelevantRecommendList:";

	/**
	 * Request address made of the portal url, the portal head and a fixed interface code; unlike
	 * HTTPURL it does not include METHOD.
	 */
	public static  final String SAGURL = PortalConfig.portalUrl + PortalConfig.portalHead + "ptl_ipvp_uba_uba003";
	
	/**参数集合*/
	private ArrayList<BeanRecommendProgram> mBean;
	
	
	/**
	 * 解析json数据
	 */
	@Override
	public void parse(JSONObject json) {
		// The list is created once and then reused; clearing it means each parse replaces the
		// earlier result rather than appending to it.
		if (mBean == null) {
			mBean = new ArrayList<BeanRecommendProgram>();
		}
		mBean.clear();
		JSONArray array = null;
		try{
			// If the key is missing or is not an array, the exception is logged and array stays
			// null, so mBean is left empty rather than null.
			array = json.getJSONArray("relevantRecommendList");
		} catch (JSONException e){
			LogUtil.e(TAG + e.getMessage());
		}
		if (null != array) {
			JSONObject tmpsub = null;
			BeanRecommendProgram tmp = null;
			for (int i=0; i<array.length(); i++){
				try{
	            	// A JSONException from getJSONObject, when an element is not an object, is
	            	// caught below and skips only that element; the loop goes on.
	            	tmp = new BeanRecommendProgram();
	            	tmpsub = array.getJSONObject(i);
	            	tmp.type = JSONUtil.getString(tmpsub, "type");
	                tmp.id = JSONUtil.getString(tmpsub, "id");
	                tmp.name = JSONUtil.getString(tmpsub, "name");
	                tmp.description = JSONUtil.getString(tmpsub, "description");
	                
	                // SOAP portals spell the key "epgSeriesId" and other portals "epgSeriesID";
	                // both fill the same field.
	                if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP){
	                	tmp.epgSeriesId = JSONUtil.getString(tmpsub, "epgSeriesId");
	                }else {
	                	tmp.epgSeriesId = JSONUtil.getString(tmpsub, "epgSeriesID");
					}
	                
	                
	                tmp.epgSeriesName = JSONUtil.getString(tmpsub, "epgSeriesName");
	                tmp.epgSeriesTypeName = JSONUtil.getString(tmpsub, "epgSeriesTypeName");
	                tmp.epgName = JSONUtil.getString(tmpsub, "epgName");
	                tmp.epgStartTime = JSONUtil.getString(tmpsub, "epgStartTime");
	                tmp.epgEndTime = JSONUtil.getString(tmpsub, "epgEndTime");
	                tmp.playTimes = JSONUtil.getString(tmpsub, "playTimes");
	                
					tmp.liveRealImg = JSONUtil.getString(tmpsub, "liveRealImg");

					tmp.doubanId = JSONUtil.getString(tmpsub, "doubanId");
					tmp.doubanScore = JSONUtil.getString(tmpsub, "doubanScore");
	                tmp.charges = JSONUtil.getString(tmpsub, "charges");
					try {
						JSONArray imageUrls = tmpsub.getJSONArray("imageUrl");
						tmp.imageUrl = new DPrivateUrl(this, imageUrls, 1);
					}catch (Exception e){
						LogUtil.e(TAG + e.getMessage());
					}

					try {
						JSONArray epgImageUrls = tmpsub.getJSONArray("epgImageUrl");
						// Each element may carry key "0" (horizontal) and/or "1" (vertical). Later
						// elements overwrite earlier ones, but empty values never do. For example,
						// [{"0":"a"},{"1":"b"},{"0":"c"}] leaves horizontal "c" and vertical "b".
						for (int j = 0; j < epgImageUrls.length(); j++) {
							JSONObject object = epgImageUrls.getJSONObject(j);
							// 处理epgImageUrl数据
							String tmps = JSONUtil.getString(object, "0", null);
							if (!TextUtils.isEmpty(tmps)) {

								tmp.horizontalEpgImageUrl = JSONUtil.getString(object, "0", null);
							}

							if (!TextUtils.isEmpty(JSONUtil.getString(object, "1", null))) {
								tmp.verticalEpgImageUrl = JSONUtil.getString(object, "1", null);
							}
						}

					} catch (Exception e) {
						LogUtil.e(TAG + e.getMessage());
					}
					
	                // Reached even when image parsing failed, because those failures are caught
	                // inside their own blocks.
	                mBean.add(tmp);
	            } catch (JSONException e) {
	            	LogUtil.e(TAG + e.getMessage());
	            }
			}
		}
	}

	/**
	 * 返回查询结果
	 */
	@Override
	public ArrayList<BeanRecommendProgram> getBean() {
		// Returns null only if parse has never run. Otherwise it returns a new list holding
		// clone() of each bean, so resizing the returned list never touches mBean.
		ArrayList<BeanRecommendProgram> temList = null;
		if (null != mBean) {
			temList = new ArrayList<BeanRecommendProgram>(mBean.size());
			for (int i=0; i<mBean.size(); i++) {
				temList.add((BeanRecommendProgram) mBean.get(i).clone());
			}
		}
        return temList;
	}

}

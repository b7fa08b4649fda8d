/*
 * Turns the portal's fuzzy-search response into a list of categories. Each BeanSearchResult
 * carries a categoryName and a list of BeanRecommendProgram built from that category's "data"
 * array. While reading each program, parse chooses key spellings by the configured portal
 * protocol. It also appends any poster overlays to the program's posterOverlayList and picks
 * horizontal and vertical EPG images out of "epgImageUrl". Image failures are contained per field.
 * JSON errors on a category or on any of its programs or overlays drop that whole category.
 * getBean returns a shallow copy of the parsed list.
 */
package com.dalsanex.dvt4.logic.portal.uba.entity;

import android.text.TextUtils;

import com.dalsanex.dvt4.frame.data.datastructure.json.JSONUtil;
import com.dalsanex.dvt4.frame.log.LogUtil;
import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.entity.DPrivateUrl;
import com.dalsanex.dvt4.logic.portal.search.abs.AbsSearch;
import com.dalsanex.dvt4.logic.portal.search.bean.BeanSearchResult;
import com.dalsanex.dvt4.logic.portal.uba.bean.BeanRecommendProgram;
import com.dalsanex.dvt4.logic.portal.user.entity.BeanPosterOverlay;
import com.dalsanex.dvt4.system.config.AppConfig;
import com.dalsanex.dvt4.system.config.AppConst;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 模糊搜索结果数据实体
 */
public class DSearchByMix extends AbsSearch {

    /**webservice方法名*/
    public static final String METHOD = "searchByMix";

    /**portal接口url*/
    public static final String HTTPURL = PortalConfig.portalUrl + "/Portal/portal/ubaSearch/" 
    			+ METHOD;
    
    private static final String TAG = "DSearchByMix:";

	/**
	 * Request address made of the portal url, the portal head and a fixed interface code; unlike
	 * HTTPURL it does not include METHOD.
	 */
	public static  final String SAGURL = PortalConfig.portalUrl + PortalConfig.portalHead + "ptl_ipvp_uba_search003";
    
    /**参数集合*/
    private ArrayList<BeanSearchResult> mBean;
    
    /**
     * 解析json数据
     */
    @Override
    public void parse(JSONObject json) {
    	// The list is created once and reused; clearing it makes each parse replace the previous
    	// search result.
    	if (mBean == null) {
			mBean = new ArrayList<BeanSearchResult>();
		}
		mBean.clear();
		JSONArray array = null;
		try{
			// A missing "mediaList" is logged and leaves the result as an empty list.
			array = json.getJSONArray("mediaList");
		} catch (JSONException e){
			LogUtil.e(TAG + e.getMessage());
		}
		if (null != array) {
			JSONObject tmpsub = null;
			BeanSearchResult tmp = null;
			for (int i=0; i<array.length(); i++){
				try {
					tmpsub = array.getJSONObject(i);
					tmp = new BeanSearchResult();
					tmp.categoryName = JSONUtil.getString(tmpsub, "categoryName");
					// getJSONArray throws when "data" is absent, and the outer catch then skips
					// the whole category. An empty array instead leaves programs unset and still
					// adds the category.
					JSONArray data = tmpsub.getJSONArray("data");
					if (data != null && data.length() > 0) {
						tmp.programs = new ArrayList<BeanRecommendProgram>();
						JSONObject subdata = null;
						for (int j=0; j<data.length();j++) {
							// This call is inside the category's try block, so a non-object entry
							// aborts the remaining programs and the category itself.
							subdata = data.getJSONObject(j);
							BeanRecommendProgram program = new BeanRecommendProgram();
							program.type = JSONUtil.getString(subdata, "type");
					        program.id = JSONUtil.getString(subdata, "id");
					        program.name = JSONUtil.getString(subdata,"name");
					        program.description = JSONUtil.getString(subdata, "description");
					        program.channelUrl = JSONUtil.getString(subdata, "channelUrl");
					        program.liveRealImg = JSONUtil.getString(subdata, "liveRealImg");
							//私有化IPTV 差异化的代码，不优雅，慎用
							if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
								program.epgSeriesId = JSONUtil.getString(subdata, "epgSeriesId");
								program.epgSeriesTypeId = JSONUtil.getString(subdata,"epgSeriesTypeId");
								program.epgId = JSONUtil.getString(subdata,"epgId");

							} else {
								program.assertID = JSONUtil.getString(subdata,"assertID");

								program.epgSeriesId = JSONUtil.getString(subdata, "epgSeriesID");
								program.epgSeriesTypeId = JSONUtil.getString(subdata,"epgSeriesTypeID");
								program.epgId = JSONUtil.getString(subdata,"epgID");
							}

					        program.epgSeriesName = JSONUtil.getString(subdata,"epgSeriesName");
					        program.epgSeriesTypeName = JSONUtil.getString(subdata,"epgSeriesTypeName");
					        program.epgName = JSONUtil.getString(subdata,"epgName");
					        program.epgStartTime = JSONUtil.getString(subdata, "epgStartTime");
					        program.epgEndTime = JSONUtil.getString(subdata, "epgEndTime");
					        program.playTimes = JSONUtil.getString(subdata, "playTimes");
					        program.tendency = JSONUtil.getString(subdata, "tendency");
					        program.categoryType = JSONUtil.getString(subdata, "categoryType");
					        program.copyrightType = JSONUtil.getString(subdata, "copyrightType");
					        program.provider = JSONUtil.getString(subdata, "provider");
					        
						try {
							JSONArray imageUrls = subdata.getJSONArray("imageUrl");
							program.imageUrl = new DPrivateUrl(this, imageUrls, 1);
						}catch (Exception e){
							LogUtil.e(TAG + e.getMessage());
						}
						
						//获取角标信息
						JSONArray jsPoster = JSONUtil.getJSONArray(subdata,"posterOverlay");

						if(jsPoster != null && jsPoster.length() > 0){
							for(int x = 0;x < jsPoster.length();++x){
								BeanPosterOverlay posterOverlay = new BeanPosterOverlay();

								// A non-object overlay entry throws JSONException out to the
								// category-level catch, dropping the category.
								JSONObject js = jsPoster.getJSONObject(x);
								posterOverlay.setOverlayImageUrl(JSONUtil.getString(js,"overlayImageUrl"));
								posterOverlay.setOverlayPosition(JSONUtil.getString(js,"overlayPosition"));
								posterOverlay.setOverlayTextBackgroundColor(JSONUtil.getString(js,"overlayTextBackgroundColor"));
								posterOverlay.setOverlayText(JSONUtil.getString(js,"overlayText"));

								// posterOverlayList is not created here, so it must already exist
								// on a new BeanRecommendProgram.
								program.posterOverlayList.add(posterOverlay);
							}
						}

							try {
								JSONArray epgImageUrls = subdata.getJSONArray("epgImageUrl");
								// Each element may hold key "0" (horizontal) and/or "1"
								// (vertical). Later elements overwrite earlier ones, but empty
								// values never overwrite. For example, [{"0":"a"},{"1":"b"}] sets
								// both fields.
								for (int k = 0; k < epgImageUrls.length(); k++) {
									JSONObject object = epgImageUrls.getJSONObject(k);
									// 处理epgImageUrl数据
									String tmps = JSONUtil.getString(object, "0", null);
									if (!TextUtils.isEmpty(tmps)) {

										program.horizontalEpgImageUrl = JSONUtil.getString(object, "0", null);
									}

									if (!TextUtils.isEmpty(JSONUtil.getString(object, "1", null))) {
										program.verticalEpgImageUrl = JSONUtil.getString(object, "1", null);
									}
								}

							} catch (Exception e) {
								LogUtil.e(TAG + e.getMessage());
							}
							// Read with an explicit null default, after image handling, so an
							// image failure does not prevent it.
							program.channelUniqueID = JSONUtil.getString(subdata, "channelUniqueID", null);
							tmp.programs.add(program);

						}
					}
					// Added even when programs was never created because "data" was empty.
					mBean.add(tmp);
				}catch (JSONException e) {
					LogUtil.e(TAG + e.getMessage());
				}
			}
		}
    }

    /**
     * 返回查询结果
     */
    @Override
    public Object getBean() {
    	// ArrayList.clone is shallow: the returned list is new, but it holds the same
    	// BeanSearchResult objects as mBean. Callers must cast it, since the method returns
    	// Object.
    	return mBean.clone();
    }
    
}

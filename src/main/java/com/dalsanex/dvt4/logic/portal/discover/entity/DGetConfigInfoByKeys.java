/*
 * Reads the "configInfos" object of a response into a BeanDiscover that holds an optional pay
 * service URL and optional FuZhou discover data. The FuZhou value is read as text and parsed again
 * as JSON. Its "top" and "category" arrays are mapped by Gson into lists of BeanAction, and null
 * elements are then removed from those lists. A JSONException is logged and leaves mBean with
 * whatever was filled in before the failure.
 */
package com.dalsanex.dvt4.logic.portal.discover.entity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.discover.abs.AbsGetConfigInfoByKeys;
import com.dalsanex.dvt4.logic.portal.discover.bean.BeanAction;
import com.dalsanex.dvt4.logic.portal.discover.bean.BeanDiscover;
import com.dalsanex.dvt4.logic.portal.discover.bean.BeanDiscoverInfo4FuZhou;
import com.dalsanex.dvt4.logic.portal.discover.bean.BeanPayServiceUrl;
import com.dalsanex.dvt4.logic.portal.discover.config.DiscoverConfig;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class DGetConfigInfoByKeys extends AbsGetConfigInfoByKeys {
	public static final String HTTPURL = PortalConfig.portalUrl+"/PortalServer-App/services/getConfigInfoByKeys";
	public static final String SAGURL = PortalConfig.portalUrl+PortalConfig.portalHead+"ptl_ipvp_cmn_cmn016";
	public static final String METHOD = DiscoverConfig.DATA_TYPE_GETCONFIGINFOBYKEYS;
	private BeanDiscover mBean;

	@Override
	public void parse(JSONObject json) {
		// A fresh bean is set before any parsing, so getBean returns a non-null object after parse
		// even when configInfos is missing and the exception is caught.
		mBean = new BeanDiscover();
		try {
			Gson gson = new Gson();
			// getJSONObject throws a JSONException when configInfos is absent, which skips every
			// field below.
			JSONObject configInfos = json.getJSONObject("configInfos");
			if(!configInfos.isNull("payServiceUrl")){
				mBean.payServiceUrl = new BeanPayServiceUrl();
				mBean.payServiceUrl.payServiceUrl = configInfos.getString("payServiceUrl");
			}

			if (!configInfos.isNull("discoverInfo4FuZhou")){
				mBean.discoverInfo4FuZhou = new BeanDiscoverInfo4FuZhou();

				String strDiscoverInfo4FuZhou = configInfos.optString("discoverInfo4FuZhou");
				// If this text is not a valid JSON object, the constructor throws, and the FuZhou
				// bean stays created but empty.
				JSONObject discoverInfo4FuZhou = new JSONObject(strDiscoverInfo4FuZhou);
				JSONArray top = discoverInfo4FuZhou.optJSONArray("top");
				if(top != null){
					mBean.discoverInfo4FuZhou.top = gson.fromJson(top.toString(), new TypeToken<ArrayList<BeanAction>>(){}.getType());
				}
				JSONArray category = discoverInfo4FuZhou.optJSONArray("category");
				if(category != null){
					mBean.discoverInfo4FuZhou.category = gson.fromJson(category.toString(), new TypeToken<ArrayList<BeanAction>>(){}.getType());
				}
				discoverInfo4FuZhou.optJSONArray("new");

				// drop null entries left by Gson
				if(mBean.discoverInfo4FuZhou.top != null){
					// Decrementing i after remove re-checks the element that shifted into slot i;
					// for [a, null, null, b], index 1 is removed twice and the list becomes [a,
					// b].
					for(int i = 0 ; i < mBean.discoverInfo4FuZhou.top.size(); i++){
						if(mBean.discoverInfo4FuZhou.top.get(i) == null){
							mBean.discoverInfo4FuZhou.top.remove(i);
							i--;
						}
					}
				}

				if(mBean.discoverInfo4FuZhou.category != null){
					for(int i = 0 ; i < mBean.discoverInfo4FuZhou.category.size(); i++){
						if(mBean.discoverInfo4FuZhou.category.get(i) == null){
							mBean.discoverInfo4FuZhou.category.remove(i);
							i--;
						}
					}
				}
			}
		} catch (JSONException e) {
			Timber.tag("DGetConfigInfoByKes").e("JSONException");
			Timber.e(e);
		}
	}

	@Override
	public Object getBean() {
		return mBean;
	}

}

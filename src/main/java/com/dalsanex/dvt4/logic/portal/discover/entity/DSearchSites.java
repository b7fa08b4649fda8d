/*
 * Builds a two-level result from a JSON response: each element of "sites" becomes a BeanSearchSite
 * with a location id and name, and its nested "datas" array becomes that entry's list of
 * BeanLiveSDSites. parse fills a private field and getBean returns it.
 */
package com.dalsanex.dvt4.logic.portal.discover.entity;

import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.discover.abs.AbsSearchSites;
import com.dalsanex.dvt4.logic.portal.discover.bean.BeanLiveSDSites;
import com.dalsanex.dvt4.logic.portal.discover.bean.BeanSearchSite;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DSearchSites extends AbsSearchSites {

	public final static String SAGURL = PortalConfig.portalUrl + PortalConfig.portalHead + "ptl_ipvp_liveshandong_live003";
	public final static String HTTPURL = PortalConfig.portalUrl + "/PortalServer-App/services/";
	public final static String METHOD = "searchSites";


	private ArrayList<BeanSearchSite> mBean;


	@Override
	public void parse(JSONObject data) {
		JSONArray jsonArray = data.optJSONArray("sites");
		// When "sites" is absent or empty, mBean is left untouched, so getBean returns whatever an
		// earlier parse stored, or null if none did.
		if (jsonArray != null && jsonArray.length() > 0) {
			mBean = new ArrayList<BeanSearchSite>();

			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject object = jsonArray.optJSONObject(i);
				BeanSearchSite beanSearchSite = new BeanSearchSite();
				beanSearchSite.setLocationId(object.optString("locationId"));

				beanSearchSite.setLocationName(object.optString("locationName"));
				JSONArray jArr = object.optJSONArray("datas");
				// sitesLst stays null for a location without nested entries, so readers must
				// handle null as well as a list.
				if (jArr != null && jArr.length() > 0) {
					beanSearchSite.sitesLst = new ArrayList<>();
					for (int j = 0; j < jArr.length(); j++) {
						JSONObject obj = jArr.optJSONObject(j);
						if (obj != null) {
							// Only description, id, name and URL are copied for nested entries;
							// other bean fields keep their defaults.
							BeanLiveSDSites beanLiveSDSites = new BeanLiveSDSites();
							//直播剧目介绍
							beanLiveSDSites.setDesc(obj.optString("desc"));
							//直播站点ID
							beanLiveSDSites.setSiteId(obj.optString("siteId"));
							//直播剧目名
							beanLiveSDSites.setSiteName(obj.optString("siteName"));
							//直播平台
							beanLiveSDSites.setSiteUrl(obj.optString("siteUrl"));
							beanSearchSite.sitesLst.add(beanLiveSDSites);
						}

					}
				}
				mBean.add(beanSearchSite);
			}
		}
	}

	@Override
	public ArrayList<BeanSearchSite> getBean() {
		return mBean;
	}

}

/*
 * Reads the 山东 reply that lists the cities and counties where points payment is supported,
 * together with a suggested city and county, into one BeanPayLocation. Cities hold their counties,
 * so the result is a two-level tree. getBean returns the object built by the latest parse.
 */
package com.dalsanex.dvt4.logic.portal.pay.entity;

import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.pay.abs.AbsGetAllLocations;
import com.dalsanex.dvt4.logic.portal.pay.bean.BeanPayCity;
import com.dalsanex.dvt4.logic.portal.pay.bean.BeanPayCounty;
import com.dalsanex.dvt4.logic.portal.pay.bean.BeanPayLocation;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取支持积分支付的城市列表和建议支持的城市和县 - 山东
 * 
 *
 */
public class DGetAllLocations extends AbsGetAllLocations {
	private static final String TAG = "DGetAllLocations";

	public static final String METHOD = "getAllLocations";

	public static final String HTTPURL = PortalConfig.portalUrl + PortalConfig.portalHead + METHOD;// url

	public static final String SAGURL = PortalConfig.portalUrl + "/PortalServer-App/shandongPay/xae_all_locations_get_sd";// sag

	/**
	 * Public, so code outside the class can read or replace it directly as well as through
	 * getBean.
	 */
	public BeanPayLocation mBean;

	@Override
    public void parse(JSONObject json) {

		// A new object is made on every call, even for a null reply, so after any parse getBean is
		// non-null and the previous result is dropped.
		mBean = new BeanPayLocation();

        if (json != null) {
			
			mBean.paySuggestCityName = json.optString("paySuggestCityName");
			mBean.paySuggestCountyName = json.optString("paySuggestCountyName");

			// allPayCities is created only for a non-empty array; otherwise it stays at the
			// BeanPayLocation default.
			JSONArray arr = json.optJSONArray("allPayCities");
			if (arr != null && arr.length() > 0) {
				mBean.allPayCities = new ArrayList<BeanPayCity>();
				for (int i = 0; i < arr.length(); i++) {

					JSONObject obj01 = arr.optJSONObject(i);
					// Entries that are not objects are skipped.
					if (obj01 != null) {
						BeanPayCity beanPayCity = new BeanPayCity();
						beanPayCity.payCityName = obj01.optString("payCityName");

						JSONArray arr2 = obj01.optJSONArray("allPayCounties");
						// Counties follow the same rule: the list is made only when the array is
						// non-empty, and null entries are skipped.
						if (arr2 != null && arr2.length() > 0) {
							beanPayCity.allPayCounties = new ArrayList<BeanPayCounty>();
							for (int j = 0; j < arr2.length(); j++) {

								JSONObject obj02 = arr2.optJSONObject(j);
								if (obj02 != null) {
									BeanPayCounty beanPayCounty = new BeanPayCounty();
									beanPayCounty.payCountyName = obj02.optString("payCountyName");
									beanPayCity.allPayCounties.add(beanPayCounty);
								}
							}

						}
						// A city is added even when it has no counties. For example,
						// [{"payCityName":"A"}] gives one city "A" with no county list.
						mBean.allPayCities.add(beanPayCity);
					}

				}
			}

            
        }
    }

	@Override
	public BeanPayLocation getBean() {

		return mBean;
	}

}

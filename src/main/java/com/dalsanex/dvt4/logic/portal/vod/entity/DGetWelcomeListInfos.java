/*
 * Parses the "welcomeList" array of a portal reply into BeanWelcomeListInfos entries. Which ID
 * fields it reads depends on the portal service the app is configured for. The list is created
 * once in the constructor and emptied at the start of each parse. getBean hands out a new list of
 * cloned entries, so adding or removing items there leaves the stored list unchanged.
 */
package com.dalsanex.dvt4.logic.portal.vod.entity;

import com.dalsanex.dvt4.frame.data.datastructure.json.JSONUtil;
import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.vod.abs.AbsWelcomeInfos;
import com.dalsanex.dvt4.logic.portal.vod.bean.BeanWelcomeListInfos;
import com.dalsanex.dvt4.system.config.AppConfig;
import com.dalsanex.dvt4.system.config.AppConst;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DGetWelcomeListInfos extends AbsWelcomeInfos {
    public static final String METHOD = "getWelcomeListInfos";
    public static final String HTTPURL = PortalConfig.portalUrl + "/Portal/portal/welcome/getVodWelcomeListInfos";
    public static final String SAGURL = PortalConfig.portalUrl + PortalConfig.portalHead + "ptl_ipvp_vod_vod006";

    public static final String DESCRIPTION = "description";
    public static final String PROGRAM_ID = "programId";
    public static final String IMAGE_URL = "imageUrl";
    public static final String PROGRAM_NAME = "programName";
    public static final String PROGRAM_DES = "programDes";
    public static final String ACTORS = "actors";
    public static final String DIRECTOR = "director";
    public static final String PROGRAM_TIME = "programTime";
    public static final String PROVIDER = "provider";
    public static final String CATEGORY_NAME = "categoryName";

    private static final String ROOT = "welcomeList";

    ArrayList<BeanWelcomeListInfos> mBean;

    public DGetWelcomeListInfos() {
		super();
		mBean = new ArrayList<BeanWelcomeListInfos>();
	}

	@Override
    public void parse(JSONObject json) {
        // Clearing first means a failed parse leaves no stale entries from an earlier reply.
        mBean.clear();
		JSONArray jArray = null;
		try {
			// This throws JSONException when the reply has no "welcomeList" array. The catch below
			// then ends parsing and leaves the list empty.
			jArray = json.getJSONArray(ROOT);

	        //遍历列表
			for(int index= 0; index < jArray.length(); index++){
				JSONObject object = jArray.getJSONObject(index);
				BeanWelcomeListInfos temp = new BeanWelcomeListInfos();
				// SOAP replies carry "programId" and "description", while other replies use
				// "programID" and add category and column data. The remaining fields are read the
				// same way in both modes.
				if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP){
                    temp.setProgramId(JSONUtil.getString(object, PROGRAM_ID));
                    temp.setDescription(JSONUtil.getString(object, DESCRIPTION));
                } else {
                    temp.setProgramId(JSONUtil.getString(object, "programID"));
                    temp.categoryID = JSONUtil.getString(object, "categoryID");
                    temp.columnID = JSONUtil.getString(object, "columnID");
                    temp.columnName = JSONUtil.getString(object, "columnName");
                }
                temp.setImageUrl(JSONUtil.getString(object, IMAGE_URL));
                temp.setProgramName(JSONUtil.getString(object, PROGRAM_NAME));
                temp.setProgramDes(JSONUtil.getString(object, PROGRAM_DES));
				temp.setActors(JSONUtil.getString(object, ACTORS));
				temp.setDirector(JSONUtil.getString(object, DIRECTOR));
				temp.setProgramTime(JSONUtil.getString(object, PROGRAM_TIME));
				temp.setProvider(JSONUtil.getString(object, PROVIDER));
				temp.setCategoryName(JSONUtil.getString(object, CATEGORY_NAME));

				// Any exception inside the loop stops it, so entries parsed before the failing one
				// are kept and later ones are dropped.
				mBean.add(temp);
			}
		} catch (Exception e) {

		}
	}

	@Override
    public ArrayList<BeanWelcomeListInfos> getBean() {
        ArrayList<BeanWelcomeListInfos> temList = null;
        if (null != mBean) {
            // Each entry is replaced by the result of its clone() in a list sized to match, so the
            // caller's list has its own membership, apart from mBean.
            temList = new ArrayList<BeanWelcomeListInfos>(mBean.size());
            for (int i = 0; i < mBean.size(); i++) {
                temList.add((BeanWelcomeListInfos)mBean.get(i).clone());
            }
        }
		return temList;
	}
}

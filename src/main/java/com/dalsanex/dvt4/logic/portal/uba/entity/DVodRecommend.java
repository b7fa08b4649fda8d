/*
 * Parses a welcome recommendation response. parse reads every item of the "welcomeList" array into
 * a BeanVodRecommend, choosing the id key by the configured portal service, and getBean returns
 * clones of the stored beans. saveResultString hands the raw result string to the UBAInfo
 * singleton. Each parse call clears the previous results, and getBean returns null until parse has
 * run once.
 */
package com.dalsanex.dvt4.logic.portal.uba.entity;

import com.dalsanex.dvt4.frame.data.datastructure.json.JSONUtil;
import com.dalsanex.dvt4.frame.log.LogUtil;
import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.uba.UBAInfo;
import com.dalsanex.dvt4.logic.portal.uba.abs.AbsVodRecommend;
import com.dalsanex.dvt4.logic.portal.uba.bean.BeanVodRecommend;
import com.dalsanex.dvt4.system.config.AppConfig;
import com.dalsanex.dvt4.system.config.AppConst;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DVodRecommend extends AbsVodRecommend {
    public static final String METHOD = "getWelcomeListInfos";
    public static final String HTTPURL = PortalConfig.portalUrl +"/Portal/portal/welcome/"+ "getVodWelcomeListInfos";
    public static final String SAGURL = PortalConfig.portalUrl + PortalConfig.portalHead + "ptl_ipvp_vod_vod006";
    /**
     * These are JSON keys read in both portal service modes, except PROGRAM_ID and DESCRIPTION,
     * which only the SOAP branch uses.
     */
    public static final String PROGRAM_ID = "programId";
    public static final String IMAGE_URL = "imageUrl";
    public static final String PROGRAM_NAME = "programName";
    public static final String PROGRAM_DES = "programDes";
    public static final String ACTORS = "actors";
    public static final String DIRECTOR = "director";
    public static final String DESCRIPTION = "description";
    public static final String PROGRAM_TIME = "programTime";
    public static final String PROVIDER = "provider";
    public static final String CATEGORY_NAME = "categoryName";
    private static final String TAG = "DVodRecommend:";

    private ArrayList<BeanVodRecommend> mBean;

    @Override
    public void parse(JSONObject json) {
        if (mBean == null) {
            mBean = new ArrayList<BeanVodRecommend>();
        }
        mBean.clear();

        // One try covers the whole loop. A missing array, or a bad item, stops parsing at that
        // point and keeps only the items added before it.
        try {
            JSONArray jArray = json.getJSONArray("welcomeList");
            BeanVodRecommend tmp;
            for (int i = 0; i < jArray.length(); i++) {
                JSONObject item = jArray.getJSONObject(i);
                tmp = new BeanVodRecommend();
                // The item's full JSON text is kept alongside the fields picked out below.
                tmp.value = item.toString();
                // In SOAP mode the id key is "programId" and a description is read. In any other
                // mode the key is "programID", and the category and column fields are read
                // instead, leaving description unset.
                if(AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
                    tmp.programId = JSONUtil.getString(item, PROGRAM_ID);
                    tmp.description = JSONUtil.getString(item, DESCRIPTION);
                }else{
                    tmp.programId =  JSONUtil.getString(item, "programID");
                    tmp.categoryID = JSONUtil.getString(item, "categoryID");
                    tmp.columnID = JSONUtil.getString(item, "columnID");
                    tmp.columnName = JSONUtil.getString(item, "columnName");
                }
                tmp.imageUrl = JSONUtil.getString(item, IMAGE_URL);
                tmp.programName = JSONUtil.getString(item, PROGRAM_NAME);
                tmp.programDes = JSONUtil.getString(item, PROGRAM_DES);
                tmp.actors = JSONUtil.getString(item, ACTORS);
                tmp.director = JSONUtil.getString(item, DIRECTOR);
                tmp.programTime = JSONUtil.getString(item, PROGRAM_TIME);
                tmp.provider = JSONUtil.getString(item, PROVIDER);
                tmp.categoryName = JSONUtil.getString(item, CATEGORY_NAME);
                mBean.add(tmp);
            }
        } catch (Exception e) {
            LogUtil.e(TAG+e.getMessage());
        }
    }

    @Override
    public ArrayList<BeanVodRecommend> getBean() {
        ArrayList<BeanVodRecommend> temList = null;
        // Null until parse has run. Each bean is cloned so callers cannot change the stored list.
        if (mBean != null) {
            temList = new ArrayList<BeanVodRecommend>(mBean.size());
            for (int i = 0; i < mBean.size(); i++) {
                temList.add((BeanVodRecommend) mBean.get(i).clone());
            }
        }

        return temList;
    }

    @Override
    public void saveResultString(String result) {
        // Only passes the raw response text on for storage; nothing here parses or checks it.
        UBAInfo.getInstance().saveVodRcmString(result);
    }
}

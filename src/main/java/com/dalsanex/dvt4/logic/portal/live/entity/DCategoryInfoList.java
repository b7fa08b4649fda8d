/*
 * Parses a portal category response into a list of category beans and hands out copies of it.
 * parse reads the "categorys" array into one list field that is reused across calls, and the
 * configured portal service mode decides which ID key it reads. getBean then returns a new list of
 * cloned beans, so the caller's list is not the stored one.
 */
package com.dalsanex.dvt4.logic.portal.live.entity;

import com.dalsanex.dvt4.frame.data.datastructure.json.JSONUtil;
import com.dalsanex.dvt4.frame.log.LogUtil;
import com.dalsanex.dvt4.logic.portal.bean.BeanCategory;
import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.vod.abs.AbsCategory;
import com.dalsanex.dvt4.system.config.AppConfig;
import com.dalsanex.dvt4.system.config.AppConst;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DCategoryInfoList extends AbsCategory
{
    public final static String METHOD = "getCategoryInfoList";
    /**
     * Both URLs are built once, when the class initializes, so they keep the portalUrl and
     * portalHead values of that moment.
     */
    public final static String HTTPURL = PortalConfig.portalUrl + "/Portal/portal/column/getCategoryInfoList";
    public final static String SAGURL = PortalConfig.portalUrl + PortalConfig.portalHead + "ptl_ipvp_vod_vod009";

    /**
     * Null until a parse finds the array, and set back to null by a parse that does not.
     */
    private ArrayList<BeanCategory> list;

    @Override
    public void parse(JSONObject json)
    {
        JSONArray array = null;

        try {
            // A missing or non-array "categorys" value lands in the catch, leaving array null so
            // the else branch drops the list.
            array = json.getJSONArray("categorys");
        } catch(JSONException e) {
            LogUtil.e("DCategoryInfoList-" + e.getMessage());
        }

        if (array != null) {
            if (list == null)
                list = new ArrayList<BeanCategory>();
            list.clear();

            for (int i = 0; i < array.length(); i++) {
                try {
                    JSONObject obj = array.getJSONObject(i);
                    BeanCategory bean = new BeanCategory();

                    // In SOAP mode the ID key is "categoryId" and "count" is read as well;
                    // otherwise the key is "categoryID" and count keeps the bean's default.
                    if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
                        bean.categoryId = JSONUtil.getString(obj, "categoryId");
                        bean.count = JSONUtil.getString(obj, "count");
                    } else {
                        bean.categoryId = JSONUtil.getString(obj, "categoryID");
                    }
                    bean.categoryName = JSONUtil.getString(obj, "categoryName");

                    list.add(bean);
                } catch(JSONException e) {
                    // A failing element leaves out only that one category; the loop goes on with
                    // the next.
                    LogUtil.e("DCategoryInfoList-" + e.getMessage());
                }
            }
        } else {
            list = null;
        }
    }

    @Override
    public ArrayList<BeanCategory> getBean()
    {
        ArrayList<BeanCategory> temList = null;
        // Returns null, not an empty list, when the last parse found no array or parse has not
        // run.
        if (list != null)
        {
            temList = new ArrayList<BeanCategory>(list.size());
            for (int i = 0; i < list.size(); i++)
            {
                temList.add((BeanCategory) list.get(i).clone());
            }
        }
        return temList;
    }
    @Override
    public void saveResultString(String data) {

    }
}

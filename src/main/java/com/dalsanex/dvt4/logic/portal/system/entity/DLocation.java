/*
 * Turns the getLocation response into a list of BeanLocation entries, each holding a name and a
 * code. The SOAP service names these fields name and code, while the HTTP service names them
 * locationName and locationID. parse refills one internal list in place. getBean hands out a fresh
 * list of cloned entries, so callers never share the stored objects.
 */
package com.dalsanex.dvt4.logic.portal.system.entity;

import com.dalsanex.dvt4.data.BaseEntity;
import com.dalsanex.dvt4.frame.data.datastructure.json.JSONUtil;
import com.dalsanex.dvt4.frame.log.LogUtil;
import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.system.bean.BeanLocation;
import com.dalsanex.dvt4.system.config.AppConfig;
import com.dalsanex.dvt4.system.config.AppConst;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DLocation extends BaseEntity {

    /**
     * 定义获取区域列表的方法动作
     */
    public static final String METHOD = "getLocation";

    /**
     * 定义获取区域列表的接口地址
     */
    public static final String HTTPURL = PortalConfig.portalUrl + "/Portal/portal/location/getLocation";

    /**
     * 定义获取区域列表的接口地址
     */
    public static final String SAGURL = PortalConfig.portalUrl + PortalConfig.portalHead + "ptl_ipvp_cmn_cmn006";

    /**
     * Created on the first parse and then cleared and refilled on each later one. It is null only
     * if parse has never run.
     */
    private ArrayList<BeanLocation> mBean;

    /**
     * 数据解析
     */
    @Override
    public void parse(JSONObject json) {
        try {
            if (mBean == null) {
                mBean = new ArrayList<BeanLocation>();
            }
            // Cleared first so a new response never adds to old entries. A JSONException partway
            // through therefore leaves only the entries read before the failure.
            mBean.clear();

            // getJSONArray throws when locations is missing or is not an array. The catch below
            // logs this, and the list is left empty.
            JSONArray array = json.getJSONArray("locations");
            for (int i = 0; i < array.length(); i++) {
                JSONObject temp = array.getJSONObject(i);
                BeanLocation local = new BeanLocation();
                if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
                    local.name = JSONUtil.getString(temp, "name");
                    local.code = JSONUtil.getString(temp, "code");
                } else {
                    local.name = JSONUtil.getString(temp, "locationName");
                    local.code = JSONUtil.getString(temp, "locationID");
                }

                // isGPSMatch is read from the top-level response, not from the entry, so every
                // location in one response gets the same value.
                local.isGPSMatch = JSONUtil.getString(json, "isGPSMatch");
                // Entries whose name or code comes back null are dropped. For example, if two of
                // three entries have both values, the list ends up with those two.
                if (local.name != null && local.code != null) {
                    mBean.add(local);
                }
            }
        } catch (JSONException e) {
            LogUtil.e("DLocation-" + e.getMessage());
        }

    }

    /**
     * getBean
     * 返回地址列表数据
     */
    @Override
    public ArrayList<BeanLocation> getBean() {
        // Stays null when parse has never run. After a parse that found nothing, the method
        // returns an empty list instead.
        ArrayList<BeanLocation> data = null;
        if (mBean != null) {
            data = new ArrayList<BeanLocation>(mBean.size());
            for (int i = 0; i < mBean.size(); i++) {
                // Each element is cloned, so a caller that edits a returned entry does not change
                // the stored list.
                data.add(mBean.get(i).clone());
            }
        }
        return data;
    }

    @Override
    public void saveResultString(String result) {
    }
}

/*
 * Turns a portal response into the list of hot welcome columns, each holding its programs and
 * their poster overlays, and hands callers copies of that list. parse clears the stored list and
 * then walks the "welcomeList" array, building one BeanWelcomeListByHot per entry. The keys used
 * for column and program ids depend on whether AppConfig.PORTAL_SERVICE is the SOAP service. A bad
 * program drops only that program, a bad column drops only that column, and a missing
 * "welcomeList" leaves the list empty. getBean returns a new list of cloned columns, so adding to
 * or removing from it does not change the stored list.
 */
package com.dalsanex.dvt4.logic.portal.vod.entity;

import com.dalsanex.dvt4.frame.data.datastructure.json.JSONUtil;
import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.entity.DPrivateUrl;
import com.dalsanex.dvt4.logic.portal.user.entity.BeanPosterOverlay;
import com.dalsanex.dvt4.logic.portal.vod.abs.AbsWelcomeByHot;
import com.dalsanex.dvt4.logic.portal.vod.bean.BeanWelcomeListByHot;
import com.dalsanex.dvt4.logic.portal.vod.bean.BeanWelcomeListByHotPrograms;
import com.dalsanex.dvt4.system.config.AppConfig;
import com.dalsanex.dvt4.system.config.AppConst;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DWelcomeListByHot extends AbsWelcomeByHot {

    public DWelcomeListByHot() {
    }

    private static final String DES = "description";
    private static final String ID = "id";
    private static final String IMGURL = "imageUrl";
    private static final String NAME = "name";
    private static final String PROGRAMS = "programs";
    private static final String SELECT_IMGURL = "selectedImageUrl";
    private static final String SHOW_TYPE = "showType";
    private static final String SORTINX = "sortinx";
    private static final String TYPE = "type";
    private static final String POSTEROVERLAY = "posterOverlay";

    /**
     * Both URLs are static final, so they are built once when the class is initialized; later
     * changes to the PortalConfig values are not picked up.
     */
    public static final String HTTPURL = PortalConfig.portalUrl
            + "/Portal/portal/welcome/getVodWelcomeListByHot";
    
    public static final String SAGURL = PortalConfig.portalUrl + PortalConfig.portalHead
            + "ptl_ipvp_vod_vod007";

    public static final String METHOD = "getWelcomeListByHot";

    /**
     * 数据
     */
    private ArrayList<BeanWelcomeListByHot> bean = new ArrayList<BeanWelcomeListByHot>();

    /**
     * Returns null only when the stored list is null. Otherwise it returns a new list of the same
     * size whose elements are the clone() results of the stored columns, in the same order.
     */
    @Override
    public ArrayList<BeanWelcomeListByHot> getBean() {
        ArrayList<BeanWelcomeListByHot> temList = null;
        if (bean != null) {
            temList = new ArrayList<BeanWelcomeListByHot>(bean.size());
            for (int i = 0; i < bean.size(); i++) {
                temList.add((BeanWelcomeListByHot) bean.get(i).clone());
            }
        }
        return temList;
    }

    @Override
    public void parse(JSONObject json) {
        // Clearing first makes each parse replace the previous result instead of appending to it,
        // so a failed parse leaves an empty list.
        if (bean != null) {
            bean.clear();
        }
        try {
            // org.json throws if "welcomeList" is missing or is not an array; the outer catch then
            // returns with nothing added.
            JSONArray welcomeLists = json.getJSONArray("welcomeList");
            for (int i = 0; i < welcomeLists.length(); i++) {
                try {
                    JSONObject item = welcomeLists.getJSONObject(i);
                    BeanWelcomeListByHot tmp = new BeanWelcomeListByHot();

                    // SOAP responses carry the column id under "id"; any other service uses
                    // "columnID".
                    if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
                        tmp.setId(JSONUtil.getString(item, ID));
                    } else {
                        tmp.setId(JSONUtil.getString(item, "columnID"));
                    }

                    tmp.setName(JSONUtil.getString(item, NAME));

                    tmp.setImageUrl(JSONUtil.getString(item, IMGURL));
                    tmp.setSelectedImageUrl(JSONUtil.getString(item, SELECT_IMGURL));
                    tmp.setSortinx(JSONUtil.getString(item, SORTINX));
                    tmp.setType(JSONUtil.getString(item, TYPE));
                    tmp.setDescription(JSONUtil.getString(item, DES));
                    tmp.setShowType(JSONUtil.getString(item, SHOW_TYPE));

                    // If JSONUtil returns null here, the loop condition skips it and the column is
                    // kept with no programs.
                    JSONArray jArray = JSONUtil.getJSONArray(item, PROGRAMS);
                    for (int j = 0; jArray != null && j < jArray.length(); j++) {
                        try {
                            BeanWelcomeListByHotPrograms program = new BeanWelcomeListByHotPrograms();
                            JSONObject jObj = jArray.getJSONObject(j);
                            program.setProgramName(JSONUtil.getString(jObj, "programName"));
                            if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
                                program.setProgramId(JSONUtil.getString(jObj, "programId"));
                            } else {
                                program.setProgramId(JSONUtil.getString(jObj, "programID"));
                            }
                            program.setImageUrl(new DPrivateUrl(this,
                                    JSONUtil.getJSONArray(jObj, IMGURL), 1));
                            program.setShowType(JSONUtil.getString(jObj, "showType"));
                            program.setDescription(JSONUtil.getString(jObj, DES));
                            program.setCopyrightType(JSONUtil.getString(jObj, "copyrightType"));
                            program.setProvider(JSONUtil.getString(jObj, "provider"));
                            JSONArray jsPoster = JSONUtil.getJSONArray(jObj, POSTEROVERLAY);
                            if (jsPoster != null) {
                                for (int k = 0; k < jsPoster.length(); k++) {
                                    BeanPosterOverlay posterOverlay = new BeanPosterOverlay();
                                    // A non-object overlay entry throws here and is caught by the
                                    // program-level catch, so the whole program is dropped, not
                                    // just that overlay.
                                    JSONObject js = jsPoster.getJSONObject(k);
                                    posterOverlay
                                            .setOverlayImageUrl(JSONUtil.getString(js,
                                                    "overlayImageUrl"));
                                    posterOverlay.setOverlayPosition(JSONUtil.getString(js,
                                            "overlayPosition"));
                                    posterOverlay.setOverlayTextBackgroundColor(JSONUtil.getString(
                                            js, "overlayTextBackgroundColor"));
                                    posterOverlay.setOverlayText(JSONUtil.getString(js,
                                            "overlayText"));
                                    program.getPosterOverlayList().add(posterOverlay);
                                }
                            }
                            // The program is added only after all its fields and overlays have
                            // been read.
                            tmp.addProgram(program);
                        } catch (Exception e) {
                            continue;
                        }
                    }
                    // Example: a welcomeList of three entries whose second is not an object yields
                    // two columns, the first and the third, in that order.
                    bean.add(tmp);
                } catch (Exception e) {
                    continue;
                }
            }
        } catch (Exception e) {
            return;
        }
    }
}

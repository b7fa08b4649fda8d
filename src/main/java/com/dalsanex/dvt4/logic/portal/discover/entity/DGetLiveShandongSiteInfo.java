/*
 * Reads the single "siteInfo" object of a response into one BeanLiveSDSites with thirteen string
 * fields, among them the view, comment and like counts, the coordinates, the ticket URL and the
 * faved and liked flags. parse must run before getBean, which returns the bean or null. A null
 * response and a response without a "siteInfo" object both reset the result to null, so a stale
 * site never survives a failed parse.
 */
package com.dalsanex.dvt4.logic.portal.discover.entity;

import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.discover.abs.AbsGetLiveShandongSiteInfo;
import com.dalsanex.dvt4.logic.portal.discover.bean.BeanLiveSDSites;

import org.json.JSONObject;

public class DGetLiveShandongSiteInfo extends AbsGetLiveShandongSiteInfo {

    /**
     * Built on PortalConfig.WEBCAST, not on the portalUrl base that the column and location
     * parsers use.
     */
    public static final String SAGURL =PortalConfig.WEBCAST+ "/webcast/ptl_ipvp_liveshandong_live004";
    private BeanLiveSDSites mBean;
    @Override
    public void parse(JSONObject jsonObject) {
        if (jsonObject!=null){
           JSONObject object =jsonObject.optJSONObject("siteInfo");
            if (object!=null){
                mBean = new BeanLiveSDSites();
                mBean.setDesc(object.optString("desc"));
                mBean.setSiteId(object.optString("siteId"));
                mBean.setSiteName(object.optString("siteName"));
                // Counts and flags arrive as strings and are stored without conversion, and a
                // missing key becomes an empty string, so any numeric parsing is left to callers.
                mBean.setViewNumber(object.optString("viewNumber"));
                mBean.setSiteUrl(object.optString("siteUrl"));
                mBean.setCommentNumber(object.optString("commentNumber"));
                mBean.setLikeNumber(object.optString("likeNumber"));
                mBean.setSitePoster(object.optString("sitePoster"));
                mBean.setLongtitude(object.optString("longtitude"));
                mBean.setLatitude(object.optString("latitude"));
                mBean.setBuyTicketUrl(object.optString("buyTicketUrl"));
                mBean.setFaved(object.optString("faved"));
                mBean.setLiked(object.optString("liked"));
            }else{
                mBean=null;
            }
        }else{
            mBean=null;
        }
    }

    @Override
    public BeanLiveSDSites getBean() {
        return mBean;
    }
}

/*
 * Builds the play-history list from the "sites" array, one BeanLiveSDSites per element with
 * fifteen string fields: the thirteen that DGetLiveShandongSiteInfo reads, plus updateTime and
 * viewDuration. parse stores the list and getBean returns it. A null response or a missing or
 * empty array resets the result to null, so an empty history reaches callers as null and not as an
 * empty list. Values that look numeric, such as viewNumber and viewDuration, stay strings, with ""
 * for absent keys.
 */
package com.dalsanex.dvt4.logic.portal.discover.entity;

import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.discover.abs.AbsGetPlayHistory;
import com.dalsanex.dvt4.logic.portal.discover.bean.BeanLiveSDSites;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DGetPlayHistory extends AbsGetPlayHistory {
    /**
     * Shares the PortalConfig.WEBCAST base with the other webcast site parsers.
     */
    public static final String SAGURL = PortalConfig.WEBCAST + "/webcast/ptl_ipvp_liveshandong_live008";
    private ArrayList<BeanLiveSDSites> mBean;
    @Override
    public void parse(JSONObject jsonObject) {
        if (jsonObject!=null){
              JSONArray jsonArray =jsonObject.optJSONArray("sites");
              if (jsonArray!=null&&jsonArray.length()>0){
                  mBean =new ArrayList<BeanLiveSDSites>();
                  for (int i=0;i<jsonArray.length();i++){
                      BeanLiveSDSites beanLiveSDSites=new BeanLiveSDSites();
                      // Each element must be a JSON object, because there is no null check before
                      // the reads.
                      JSONObject object=jsonArray.optJSONObject(i);
                      beanLiveSDSites.setDesc(object.optString("desc"));
                      beanLiveSDSites.setSiteId(object.optString("siteId"));
                      beanLiveSDSites.setSiteName(object.optString("siteName"));
                      beanLiveSDSites.setViewNumber(object.optString("viewNumber"));
                      beanLiveSDSites.setSiteUrl(object.optString("siteUrl"));
                      beanLiveSDSites.setCommentNumber(object.optString("commentNumber"));
                      beanLiveSDSites.setLikeNumber(object.optString("likeNumber"));
                      beanLiveSDSites.setSitePoster(object.optString("sitePoster"));
                      beanLiveSDSites.setLongtitude(object.optString("longtitude"));
                      beanLiveSDSites.setLatitude(object.optString("latitude"));
                      // These two fields exist only in the history entries, and a key missing from
                      // an entry becomes an empty string, not null.
                      beanLiveSDSites.setUpdateTime(object.optString("updateTime"));
                      beanLiveSDSites.setViewDuration(object.optString("viewDuration"));
                      beanLiveSDSites.setBuyTicketUrl(object.optString("buyTicketUrl"));
                      beanLiveSDSites.setFaved(object.optString("faved"));
                      beanLiveSDSites.setLiked(object.optString("liked"));
                      mBean.add(beanLiveSDSites);
                  }
              }else{
                  mBean =null;
              }
        }else{
            mBean =null;
        }
    }

    @Override
    public ArrayList<BeanLiveSDSites> getBean() {
        return mBean;
    }
}

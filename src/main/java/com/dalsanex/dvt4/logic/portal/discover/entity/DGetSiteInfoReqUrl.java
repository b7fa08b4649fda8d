/*
 * Copies the "siteInfo" object of a response into one BeanLiveSDSites, reading the same thirteen
 * fields under the same null rules as DGetLiveShandongSiteInfo. getBean returns that bean after
 * parse. A null response and a response without a "siteInfo" object both clear the result to null,
 * so a previous site never outlives a failed parse.
 */
package com.dalsanex.dvt4.logic.portal.discover.entity;

import com.dalsanex.dvt4.logic.portal.discover.abs.AbsGetSiteInfoReqUrl;
import com.dalsanex.dvt4.logic.portal.discover.bean.BeanLiveSDSites;

import org.json.JSONObject;

public class DGetSiteInfoReqUrl extends AbsGetSiteInfoReqUrl {
    public static final String SAGURL ="";
    private BeanLiveSDSites mBean;
    @Override
    public void parse(JSONObject jsonObject) {
        if (jsonObject!=null){
            // optJSONObject returns null when "siteInfo" is absent or is not an object, which
            // sends control to the null branch.
            JSONObject object =jsonObject.optJSONObject("siteInfo");
            if (object!=null){
                mBean = new BeanLiveSDSites();
                mBean.setDesc(object.optString("desc"));
                mBean.setSiteId(object.optString("siteId"));
                mBean.setSiteName(object.optString("siteName"));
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

/*
 * Turns the "contents" array of a response into a list of BeanContents, copying each optional
 * extraInfo block into a BeanExtraInfo. parse fills the public bean field and getBean returns it,
 * so getBean gives null until parse has run and after any parse that found no data. Values are
 * read with optString, so a missing key becomes an empty string rather than an error.
 */
package com.dalsanex.dvt4.logic.portal.discover.entity;

import com.dalsanex.dvt4.logic.portal.discover.abs.AbsGetCardContents;
import com.dalsanex.dvt4.logic.portal.discover.bean.BeanContents;
import com.dalsanex.dvt4.logic.portal.discover.bean.BeanExtraInfo;
import com.dalsanex.dvt4.logic.portal.discover.config.DiscoverConfig;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Title: DGetCardContents
 * </p>
 * <p>
 * Description: 获取发现频道接口
 * </p>
 */
public class DGetCardContents extends AbsGetCardContents {

    public static final String HTTPURL = "";
    public static final String METHOD = DiscoverConfig.DATA_TYPE_GETCARDCONTENTS;
    /**
     * The field is public and replaced on each parse; null means there was no response object, or
     * the contents array was absent or empty.
     */
    public ArrayList<BeanContents> bean;

    @Override
    public ArrayList<BeanContents> getBean() {
        return bean;
    }

    @Override
    public void parse(JSONObject json) {
        if (json != null) {
            JSONArray arr = json.optJSONArray("contents");
            if (arr != null && arr.length() > 0) {
                bean = new ArrayList<BeanContents>();
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject object = arr.optJSONObject(i);
                    // Array entries that are not JSON objects are skipped, so the list can be
                    // shorter than the array; for example, a three-element array holding one
                    // number yields two beans.
                    if (object != null) {
                        BeanContents bean1 = new BeanContents();
                        bean1.contentID = object.optString("contentID");
                        bean1.contentImageUrl = object.optString("contentImageUrl");
                        bean1.contentName = object.optString("contentName");
                        bean1.contentType = object.optString("contentType");
                        JSONObject objectArr = object.optJSONObject("extraInfo");
                        // Without an extraInfo object, the bean's extraInfo keeps whatever value
                        // BeanContents starts with.
                        if (objectArr != null) {
                            BeanExtraInfo beanExtraInfo = new BeanExtraInfo();
                            beanExtraInfo.targetUrl = objectArr.optString("targetUrl");
                            beanExtraInfo.actionType = objectArr.optString("actionType");
                            beanExtraInfo.infoReqUrl = objectArr.optString("infoReqUrl");
                            beanExtraInfo.rootUrl = objectArr.optString("rootUrl");
                            beanExtraInfo.viewNumber = objectArr.optString("viewNumber");
                            beanExtraInfo.commentNumber = objectArr.optString("commentNumber");
                            beanExtraInfo.isHost = objectArr.optString("isHost");
                            beanExtraInfo.likeNumber = objectArr.optString("likeNumber");
                            bean1.extraInfo = beanExtraInfo;
                        }
                        bean.add(bean1);
                    }
                }
            } else {
                bean = null;
            }
        } else {
            bean = null;
        }
    }
}

/*
 * Turns a comment-list response into a BeanSiteComment, which holds a "total" string and a list of
 * BeanCommentSD entries. Each comment can carry a list of BeanReplies, and each reply can name the
 * user it answers through a BeanReplyTo. parse walks three levels, first comments, then replies,
 * then replyTo, and at the first two levels skips any element that is not a JSON object. getBean
 * returns the result after parse. A null response, and also a response whose "comments" array is
 * missing or empty, yields null, so the total is discarded when there are no comments.
 */
package com.dalsanex.dvt4.logic.portal.discover.entity;

import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.discover.abs.AbsGetSiteCommentList;
import com.dalsanex.dvt4.logic.portal.discover.bean.BeanCommentSD;
import com.dalsanex.dvt4.logic.portal.discover.bean.BeanReplies;
import com.dalsanex.dvt4.logic.portal.discover.bean.BeanReplyTo;
import com.dalsanex.dvt4.logic.portal.discover.bean.BeanSiteComment;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DGetSiteCommentList extends AbsGetSiteCommentList {
    public static final String SAGURL = PortalConfig.WEBCAST + "/webcast/ptl_ipvp_liveshandong_live011";
    /**
     * Null after any parse that found no comments, even when the response carried a total.
     */
    private BeanSiteComment mBean;

    @Override
    public void parse(JSONObject jsonObject) {
        if (jsonObject != null) {
            mBean = new BeanSiteComment();
            mBean.total = jsonObject.optString("total");
            JSONArray jsonArray = jsonObject.optJSONArray("comments");
            if (jsonArray != null && jsonArray.length() > 0) {
                mBean.beanCommentSDs = new ArrayList<BeanCommentSD>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    // The bean is created before the null check but is only added when the element
                    // is an object, so skipped elements leave no empty entries.
                    BeanCommentSD beanCommentSD = new BeanCommentSD();
                    JSONObject object = jsonArray.optJSONObject(i);
                    if (object != null) {
                        beanCommentSD.content = object.optString("content");
                        beanCommentSD.headImageUrl = object.optString("headImageUrl");
                        beanCommentSD.commentImageUrl = object.optString("commentImageUrl");
                        beanCommentSD.createAt = object.optString("createAt");
                        beanCommentSD.liked = object.optString("liked");
                        beanCommentSD.nickname = object.optString("nickname");
                        beanCommentSD.commentId = object.optString("commentId");
                        beanCommentSD.userName = object.optString("userName");
                        beanCommentSD.releaseTime = object.optString("releaseTime");
                        beanCommentSD.likeNumber = object.optString("likeNumber");
                        // replies is only assigned when this array is present and non-empty.
                        JSONArray array = object.optJSONArray("replies");
                        if (array != null && array.length() > 0) {
                            // Skipped reply elements shrink the list: an array of three where one
                            // element is not an object gives two replies.
                            ArrayList<BeanReplies> repliesArrayList = new ArrayList<BeanReplies>();
                            for (int j = 0; j < array.length(); j++) {
                                JSONObject objectReplies = array.optJSONObject(j);
                                if (objectReplies != null) {
                                    BeanReplies beanReplies = new BeanReplies();
                                    beanReplies.content = objectReplies.optString("content");
                                    beanReplies.commentId = objectReplies.optString("commentId");
                                    beanReplies.userName = objectReplies.optString("userName");
                                    beanReplies.nickname = objectReplies.optString("nickname");
                                    JSONObject replyTo = objectReplies.optJSONObject("replyTo");
                                    // Without a replyTo object, this method leaves
                                    // beanReplies.replyTo unassigned.
                                    if (replyTo != null) {
                                        BeanReplyTo beanReplyTo = new BeanReplyTo();
                                        beanReplyTo.userName = replyTo.optString("userName");
                                        beanReplyTo.nickname = replyTo.optString("nickname");
                                        beanReplies.replyTo = beanReplyTo;
                                    }
                                    repliesArrayList.add(beanReplies);
                                }
                            }
                            beanCommentSD.replies = repliesArrayList;
                        }
                        mBean.beanCommentSDs.add(beanCommentSD);
                    }
                }
            }else{
               // Setting mBean to null here throws away the total parsed above:
               // {"total":"5","comments":[]} makes getBean return null, not a bean with total "5".
               mBean=null;
            }
        } else {
            mBean = null;
        }
    }

    @Override
    public BeanSiteComment getBean() {
        return mBean;
    }
}

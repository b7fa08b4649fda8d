/*
 * Parses a comment-list response into a BeanCommentList with three integer totals and a list of
 * BeanComment. Each comment carries its id, names, content, release time and up to three
 * head-image URLs. The result lives in the public field beanCommentList, which getBean returns. It
 * is null before the first parse and replaced on each call.
 */
package com.dalsanex.dvt4.logic.portal.system.entity;

import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.system.abs.AbsCommentList;
import com.dalsanex.dvt4.logic.portal.system.bean.BeanComment;
import com.dalsanex.dvt4.logic.portal.system.bean.BeanCommentList;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class DCommentList extends AbsCommentList {
	// METHOD名和URL
	public static final String METHOD = "getCommentList";

	public static final String HTTPURL = PortalConfig.portalUrl
			+ "/Portal/portal/feedback/appendFeedback";

	public static final String SAGURL = PortalConfig.portalUrl
			+ PortalConfig.portalHead + "ptl_ipvp_comment_001";

	public BeanCommentList beanCommentList;

	@Override
	public void parse(JSONObject json) {
		beanCommentList = new BeanCommentList();

		// optInt yields 0 when the key is missing or not numeric, so the totals are never left
		// unset.
		beanCommentList.count = json.optInt("count");
		beanCommentList.peopleCount = json.optInt("peopleCount");
		beanCommentList.countForAll = json.optInt("countForAll");

		try {

			// isNull is true for both an absent key and JSON null; in either case commentList
			// stays unassigned, whereas an empty array gives an empty list, so callers can tell
			// "no comments field" from "zero comments".
			if (!json.isNull("comments")) {
				JSONArray comments = json.optJSONArray("comments");

				beanCommentList.commentList = new ArrayList<BeanComment>();
				if (comments.length() > 0) {
					for (int i = 0; i < comments.length(); i++) {
						BeanComment beanComment = new BeanComment();
						// getJSONObject throws if an element is not an object; the catch below
						// then leaves only the comments before it in the list, with the totals
						// already filled.
						JSONObject commentObj = comments.getJSONObject(i);
						beanComment.commentID = commentObj
								.optString("commentID");
						beanComment.userName = commentObj.optString("userName");
						beanComment.nickname = commentObj.optString("nickname");
						// The image object is optional; when it is absent the three head-image
						// fields keep whatever BeanComment starts them with.
						JSONObject headImage = commentObj
								.optJSONObject("headImageUrl");

						if (headImage != null) {
							beanComment.headImageUrlhigh = headImage
									.optString("high");
							beanComment.headImageUrlmiddle = headImage
									.optString("middle");
							beanComment.headImageUrllow = headImage
									.optString("low");
						}

						beanComment.content = commentObj.optString("content");
						beanComment.releaseTime = commentObj
								.optString("releaseTime");

						beanCommentList.commentList.add(beanComment);
					}
				}
			}
		} catch (JSONException e) {
			Timber.tag("DCommentList").e(e.getMessage());
			Timber.e(e);
		}

	}

	@Override
	public Object getBean() {
		return beanCommentList;
	}

}

/*
 * Reads the "comments" array of a reply into a list of comment beans holding nickname, head image
 * URL and content. getBean returns that list without copying.
 */
package com.dalsanex.dvt4.logic.portal.vod.entity;

import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.vod.abs.AbsGetWorldCupComment;
import com.dalsanex.dvt4.logic.portal.vod.bean.BeanWorldCupComment;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DGetWorldCupComment extends AbsGetWorldCupComment {
	public static final String METHOD = "";
	public static final String SAGURL = PortalConfig.portalUrl + PortalConfig.portalHead + "ptl_ipvp_comment_004";
	private ArrayList<BeanWorldCupComment> list;

	public DGetWorldCupComment() {
	}

	@Override
	public void parse(JSONObject json) {
		if (json != null) {
			JSONArray array = json.optJSONArray("comments");
			if (array != null) {
				// The list is created once and cleared on later parses, so a list obtained earlier
				// from getBean is emptied and refilled by the next parse.
				if (list == null) {
					list = new ArrayList<BeanWorldCupComment>();
				}
				list.clear();
				for(int i = 0; i < array.length(); i++) {
					JSONObject obj = array.optJSONObject(i);
					// Entries that are not objects are skipped. An empty array gives an empty
					// list, while a missing array or a null reply gives null.
					if (obj != null) {
						BeanWorldCupComment bean = new BeanWorldCupComment();
						bean.nickname = obj.optString("nickname");
						bean.headImageUrl = obj.optString("headImageUrl");
						bean.content = obj.optString("content");
						// 加入链表
						list.add(bean);
					}
				}
			} else {
				list = null;
			}
		} else {
			list = null;
		}
	}

	@Override
	public ArrayList<BeanWorldCupComment> getBean() {
		return list;
	}

}

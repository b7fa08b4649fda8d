/*
 * Parses the local-channel response into BeanChannelList records and hands callers cloned copies.
 * parse reads the localChannelList array and copies each entry's string fields. It wraps the
 * channelUrl, imageUrl and timeshiftUrl arrays in DPrivateUrl objects. getBean then copies
 * whatever the latest parse left. The constants hold the request addresses and method name for
 * this response.
 */
package com.dalsanex.dvt4.logic.portal.entity;

import com.dalsanex.dvt4.data.BaseEntity;
import com.dalsanex.dvt4.frame.data.datastructure.json.JSONUtil;
import com.dalsanex.dvt4.frame.log.LogUtil;
import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.live.bean.BeanChannelList;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 本地频道接口返回数据
 */
public class DLocalChannelList extends BaseEntity {

	public static final String HTTPURL = PortalConfig.portalUrl
			+ "/Portal/portal/channel/getLocalChannelList";
	public static final String SAGURL = PortalConfig.portalUrl + PortalConfig.portalHead +
								"ptl_ipvp_live_live006";
	public static final String METHOD = "getLocalChannelList";
	private ArrayList<BeanChannelList> list;

	@Override
	public void parse(JSONObject data) {
		JSONArray array = null;
		try {
			array = data.getJSONArray("localChannelList");
		} catch (JSONException e) {
			// A missing or non-array localChannelList is only logged. array stays null, and the
			// else branch then sets list to null, so stale channels from an earlier parse are not
			// kept.
			LogUtil.e("DLocalChannelList-" + e.getMessage());
		}

		if (array != null) {
			if (list == null) {
				list = new ArrayList<BeanChannelList>();
			}
			// The list is reused and cleared, so each parse replaces the earlier channels rather
			// than appending to them.
			list.clear();

			for (int i = 0; i < array.length(); i++) {
				try {
					JSONObject obj = array.getJSONObject(i);
					BeanChannelList channel = new BeanChannelList();
					channel.channelID = JSONUtil.getString(obj, "channelID");
					channel.channelName = JSONUtil.getString(obj, "channelName");
					channel.channelDes = JSONUtil.getString(obj, "channelDes");
					channel.otherInfo = JSONUtil.getString(obj, "otherInfo");
					channel.onetID = JSONUtil.getString(obj, "onetID");
					channel.freq = JSONUtil.getString(obj, "freq");
					channel.networkID = JSONUtil.getString(obj, "networkID");
					channel.tsID = JSONUtil.getString(obj, "tsID");
					channel.serviceID = JSONUtil.getString(obj, "serviceID");
					channel.modulation = JSONUtil.getString(obj, "modulation");
					channel.symbolRate = JSONUtil.getString(obj, "symbolRate");
					channel.programNumber = JSONUtil.getString(obj,
							"programNumber");
					channel.videoPID = JSONUtil.getString(obj, "videoPID");
					channel.audioPID = JSONUtil.getString(obj, "audioPID");
					channel.Rank = JSONUtil.getString(obj, "Rank");
					channel.channelType = JSONUtil
							.getString(obj, "channelType");
					channel.hdFlag = JSONUtil.getString(obj, "hdFlag");
					channel.charges = JSONUtil.getString(obj, "charges");

					// Each URL array is parsed in its own try. A missing or bad channelUrl,
					// imageUrl or timeshiftUrl leaves only that field unset, and the channel is
					// still added. The storage-mode argument is 1 for images and 0 for the other
					// two.
					try {
						JSONArray url = obj.getJSONArray("channelUrl");
						channel.channelUrl = new DPrivateUrl(this, url, 0);
					} catch (Exception e) {
						LogUtil.e("DLocalChannelList-" + e.getMessage());
					}

					try {
						JSONArray url1 = obj.getJSONArray("imageUrl");
						channel.imageUrl = new DPrivateUrl(this, url1, 1);
					} catch (Exception e) {
						LogUtil.e("DLocalChannelList-" + e.getMessage());
					}

					try {
						JSONArray url2 = obj.getJSONArray("timeshiftUrl");
						channel.timeshiftUrl = new DPrivateUrl(this, url2, 0);
					} catch (Exception e) {
						LogUtil.e("DLocalChannelList-" + e.getMessage());
					}

					list.add(channel);

				} catch (JSONException e) {
					// An entry that cannot be read as a JSON object is logged and skipped, and the
					// loop goes on with the next index.
					LogUtil.e("DLocalChannelList-" + e.getMessage());
				}
			}
		} else {
			list = null;
		}

	}

	@Override
	public ArrayList<BeanChannelList> getBean() {
		// Returns null after a parse that found no array. Otherwise it returns a new list of
		// cloned entries, so callers can change them without touching this entity's list.
		ArrayList<BeanChannelList> temList = null;
		if (list != null) {
			temList = new ArrayList<BeanChannelList>(list.size());
			for (int i = 0; i < list.size(); i++) {
				temList.add((BeanChannelList) list.get(i).clone());
			}
		}

		return temList;
	}
}

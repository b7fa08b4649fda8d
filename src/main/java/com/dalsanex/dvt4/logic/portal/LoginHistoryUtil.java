/*
 * Rebuilds the stored history on each login: the new entry goes first, then the old entries in
 * their order minus any with the same user name, and the result is written back.
 */
package com.dalsanex.dvt4.logic.portal;

import android.text.TextUtils;

import com.dalsanex.dvt4.system.PreferenceService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * 登录历史：以JSON数组[{userName, imageHeadUrl}]存于偏好"loginHistory"，最近登录的在前。
 */
public class LoginHistoryUtil {

	/**
	 * 记录一次登录，同名用户只保留最新一条（头像随之更新）
	 */
	public static void addHistoryUser(String user, String photoUrl) {
		if (TextUtils.isEmpty(user)) {
			return;
		}
		JSONArray history = new JSONArray();
		try {
			JSONObject item = new JSONObject();
			item.put("userName", user);
			item.put("imageHeadUrl", photoUrl == null ? "" : photoUrl);
			history.put(item);
			String old = PreferenceService.getString(PreferenceService.LOGINHISTORY);
			if (!TextUtils.isEmpty(old)) {
				JSONArray oldHistory = new JSONArray(old);
				for (int i = 0; i < oldHistory.length(); i++) {
					JSONObject o = oldHistory.getJSONObject(i);
					// Names are matched exactly and case-sensitively. For example, old history [a,
					// b, c] plus a login by b becomes [b, a, c].
					if (!user.equals(o.optString("userName"))) {
						history.put(o);
					}
				}
			}
		} catch (JSONException e) {
			Timber.tag("LoginHistoryUtil").e(e, "JSONException");
		}
		// This write also happens after a parse error, replacing the stored history with the new
		// entry plus any old entries copied before the error.
		PreferenceService.putString(PreferenceService.LOGINHISTORY, history.toString());
	}
}

/*
 * Turns the getConfig_v1 response into one BeanConfigV1 that callers fetch through getBean. The
 * parse step runs only when the portal service is HTTP. It walks a fixed list of optional
 * top-level sections, and each section that is present builds a new sub-bean and replaces its
 * field on the shared bean. The bean is kept across calls, so a section missing from a later
 * response leaves the value from an earlier parse in place. Two sections also depend on outside
 * state: the location-specific discover key uses the stored location id, and that key is read
 * after the generic SiChuan key.
 */
package com.dalsanex.dvt4.logic.portal.system.entity;

import android.util.Log;

import com.dalsanex.dvt4.frame.data.datastructure.json.JSONUtil;
import com.dalsanex.dvt4.frame.util.StringUtil;
import com.dalsanex.dvt4.logic.portal.bean.BeanActivity4SiChuan;
import com.dalsanex.dvt4.logic.portal.bean.BeanActivitys4SiChuan;
import com.dalsanex.dvt4.logic.portal.bean.BeanCommentInfo4FuZhou;
import com.dalsanex.dvt4.logic.portal.bean.BeanCommentInfo4GuangZhou;
import com.dalsanex.dvt4.logic.portal.bean.BeanPayServiceUrl4FuZhou;
import com.dalsanex.dvt4.logic.portal.bean.BeanRestrictedChannel4SiChuan;
import com.dalsanex.dvt4.logic.portal.bean.BeanStyle;
import com.dalsanex.dvt4.logic.portal.bean.BeanVodFilterCategoryName;
import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.discover.bean.BeanAction;
import com.dalsanex.dvt4.logic.portal.discover.bean.BeanDiscoverInfo4FuZhou;
import com.dalsanex.dvt4.logic.portal.discover.bean.BeanDiscoverInfo4SiChuan;
import com.dalsanex.dvt4.logic.portal.discover.bean.BeanPayColumn;
import com.dalsanex.dvt4.logic.portal.discover.bean.BeanPayInfo4FuZhou;
import com.dalsanex.dvt4.logic.portal.live.bean.BeanLimitingChannelId;
import com.dalsanex.dvt4.logic.portal.system.abs.AbsConfigV1;
import com.dalsanex.dvt4.logic.portal.system.bean.BeanConfigV1;
import com.dalsanex.dvt4.system.PreferenceService;
import com.dalsanex.dvt4.system.config.AppConfig;
import com.dalsanex.dvt4.system.config.AppConst;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class DConfigV1 extends AbsConfigV1 {
    public static final String METHOD = "getConfig_v1";
    public static final String HTTPURL = PortalConfig.portalUrl + "/Portal/portal/feedback/appendFeedback";
    public static final String SAGURL = PortalConfig.portalUrl + PortalConfig.portalHead + "ptl_ipvp_cmn_cmn017";
    public static final String TAG = "DConfigV1";
    /**
     * Created lazily on the first HTTP-mode parse and reused after that; it stays null until then,
     * which is what getBean returns in that case.
     */
    public BeanConfigV1 beanConfigV1;

    @Override
    public void parse(JSONObject json) {
        // In any other portal mode the response is ignored and beanConfigV1 is left exactly as it
        // was.
        if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_HTTP) {
            if (null == beanConfigV1) {
                beanConfigV1 = new BeanConfigV1();
            }
            // isNull is true both for a missing key and for an explicit JSON null, so either one
            // skips the section and keeps the old value.
            if (!json.isNull("payServiceUrl4FuZhou")) {
                Timber.tag(TAG).e("payServiceUrl4FuZhou~");
                JSONObject valuePayServiceUrl4FuZhou = json.optJSONObject("payServiceUrl4FuZhou");
                beanConfigV1.payServiceUrl4FuZhou = new BeanPayServiceUrl4FuZhou();
                beanConfigV1.payServiceUrl4FuZhou.url = valuePayServiceUrl4FuZhou.optString("url");
            }

            if (!json.isNull("payInfo4FuZhou")) {
                JSONObject valuePayInfo4FuZhou = json.optJSONObject("payInfo4FuZhou");
                // The section is an object that wraps an array under the same name, so the path is
                // payInfo4FuZhou.payInfo4FuZhou.
                JSONArray payInfoArray = valuePayInfo4FuZhou.optJSONArray("payInfo4FuZhou");
                beanConfigV1.payInfo4FuZhou = new BeanPayInfo4FuZhou();
                // The column list is created even when the inner array is missing or empty, so a
                // present section always yields a non-null, possibly empty, list.
                beanConfigV1.payInfo4FuZhou.beanPayColumns = new ArrayList<BeanPayColumn>();
                if (payInfoArray != null && payInfoArray.length() > 0) {
                    Timber.tag(TAG).e("array.length():" + payInfoArray.length());
                    for (int i = 0; i < payInfoArray.length(); i++) {
                        BeanPayColumn beanPayColumn = new BeanPayColumn();
                        JSONObject jsonObject = payInfoArray.optJSONObject(i);
                        beanPayColumn.TYPE = JSONUtil.getString(jsonObject, "TYPE");
                        // The two categories get different fallbacks when the value comes back
                        // null: Category_1 becomes an empty string and Category_2 becomes a single
                        // space.
                        if (null == JSONUtil.getString(jsonObject, "Category_1")) {
                            beanPayColumn.Category_1 = "";
                        } else {
                            beanPayColumn.Category_1 = JSONUtil.getString(jsonObject, "Category_1");
                        }
                        if (null == JSONUtil.getString(jsonObject, "Category_2")) {
                            beanPayColumn.Category_2 = " ";
                        } else {
                            beanPayColumn.Category_2 = JSONUtil.getString(jsonObject, "Category_2");
                        }

                        beanPayColumn.ValidDate = JSONUtil.getString(jsonObject, "ValidDate");
                        beanPayColumn.Amount = JSONUtil.getString(jsonObject, "Amount");
                        Log.e(TAG, "TYPE:" + beanPayColumn.TYPE + ", Category_1:" + beanPayColumn.Category_1 +
                                ", Category_2:" + beanPayColumn.Category_2 + ", ValidDate:" + beanPayColumn.ValidDate +
                                ", Amount:" + beanPayColumn.Amount);
                        beanConfigV1.payInfo4FuZhou.beanPayColumns.add(beanPayColumn);
                    }
                    Log.e(TAG, "beanConfigV1.payInfo4FuZhou.beanPayColumns.size():" + beanConfigV1.payInfo4FuZhou.beanPayColumns.size());
                }
            }

            if (!json.isNull("discoverInfo4FuZhou")) {
                JSONObject valueDiscoverInfo4FuZhou = json.optJSONObject("discoverInfo4FuZhou");
                beanConfigV1.discoverInfo4FuZhou = new BeanDiscoverInfo4FuZhou();
                // category and top are handled the same way: a present, non-empty array becomes a
                // new list of BeanAction. An empty array leaves the list field unassigned on the
                // newly created sub-bean.
                if (!valueDiscoverInfo4FuZhou.isNull("category")) {
                    JSONArray category = valueDiscoverInfo4FuZhou.optJSONArray("category");
                    if (category.length() > 0) {
                        beanConfigV1.discoverInfo4FuZhou.category = new ArrayList<BeanAction>();
                        for (int i = 0; i < category.length(); i++) {
                            BeanAction beanAction = new BeanAction();
                            JSONObject jsonObject = category.optJSONObject(i);
                            beanAction.name = jsonObject.optString("name");
                            beanAction.imageUrl = jsonObject.optString("imageUrl");
                            beanAction.targetUrl = jsonObject.optString("targetUrl");
                            beanAction.type = jsonObject.optString("type");
                            beanConfigV1.discoverInfo4FuZhou.category.add(beanAction);
                        }
                    }
                }

                if (!valueDiscoverInfo4FuZhou.isNull("top")) {
                    JSONArray top = valueDiscoverInfo4FuZhou.optJSONArray("top");
                    if (top.length() > 0) {
                        beanConfigV1.discoverInfo4FuZhou.top = new ArrayList<BeanAction>();
                        for (int i = 0; i < top.length(); i++) {
                            BeanAction beanAction = new BeanAction();
                            JSONObject jsonObject = top.optJSONObject(i);
                            beanAction.name = jsonObject.optString("name");
                            beanAction.imageUrl = jsonObject.optString("imageUrl");
                            beanAction.targetUrl = jsonObject.optString("targetUrl");
                            beanAction.type = jsonObject.optString("type");
                            beanConfigV1.discoverInfo4FuZhou.top.add(beanAction);
                        }
                    }
                }
            }

            // duration and count are kept as the raw strings from the response; nothing here
            // converts them to numbers.
            if (!json.isNull("commentInfo4FuZhou")) {
                JSONObject valueCommentInfo4FuZhou = json.optJSONObject("commentInfo4FuZhou");
                beanConfigV1.commentInfo4FuZhou = new BeanCommentInfo4FuZhou();
                beanConfigV1.commentInfo4FuZhou.duration = valueCommentInfo4FuZhou.optString("duration");
                beanConfigV1.commentInfo4FuZhou.count = valueCommentInfo4FuZhou.optString("count");
            }

            // Only categoryName is read from this object; any other keys in it are ignored.
            if (!json.isNull("vodFilterCategoryName")) {
                JSONObject vodFilterCategorysObject = json.optJSONObject("vodFilterCategoryName");
                beanConfigV1.vodFilterCategoryName = new BeanVodFilterCategoryName();
                beanConfigV1.vodFilterCategoryName.vodFilterCategoryName = vodFilterCategorysObject.optString("categoryName");
            }


            // The same two string fields as the FuZhou comment section, stored in a separate bean.
            if (!json.isNull("commentInfo4GuangZhou")) {
                JSONObject commentInfo4GuangZhou = json.optJSONObject("commentInfo4GuangZhou");
                beanConfigV1.commentInfo4GuangZhou = new BeanCommentInfo4GuangZhou();
                beanConfigV1.commentInfo4GuangZhou.duration = commentInfo4GuangZhou.optString("duration");
                beanConfigV1.commentInfo4GuangZhou.count = commentInfo4GuangZhou.optString("count");
            }


            // Generic SiChuan discover data. If the location-specific key below is also present,
            // it runs afterwards and replaces this bean completely.
            if (!json.isNull("discoverInfo4SiChuan")) {
                JSONObject discoverInfo4SiChuan = json.optJSONObject("discoverInfo4SiChuan");
                beanConfigV1.discoverInfo4SiChuan = new BeanDiscoverInfo4SiChuan();
                if (!discoverInfo4SiChuan.isNull("category")) {
                    JSONArray category = discoverInfo4SiChuan.optJSONArray("category");
                    if (category.length() > 0) {
                        beanConfigV1.discoverInfo4SiChuan.category = new ArrayList<BeanAction>();
                        for (int i = 0; i < category.length(); i++) {
                            BeanAction beanAction = new BeanAction();
                            JSONObject jsonObject = category.optJSONObject(i);
                            beanAction.name = jsonObject.optString("name");
                            beanAction.imageUrl = jsonObject.optString("imageUrl");
                            beanAction.targetUrl = jsonObject.optString("targetUrl");
                            beanAction.type = jsonObject.optString("type");
                            // Category items in the SiChuan sections also carry UrlScheme, appID
                            // and appDownloadUrl. The top items below read only the four common
                            // fields.
                            beanAction.UrlScheme = jsonObject.optString("UrlScheme");
                            beanAction.appID = jsonObject.optString("appID");
                            beanAction.appDownloadUrl = jsonObject.optString("appDownloadUrl");
                            beanConfigV1.discoverInfo4SiChuan.category.add(beanAction);
                        }
                    }
                }
                if (!discoverInfo4SiChuan.isNull("top")) {
                    JSONArray top = discoverInfo4SiChuan.optJSONArray("top");
                    if (top.length() > 0) {
                        beanConfigV1.discoverInfo4SiChuan.top = new ArrayList<BeanAction>();
                        for (int i = 0; i < top.length(); i++) {
                            BeanAction beanAction = new BeanAction();
                            JSONObject jsonObject = top.optJSONObject(i);
                            beanAction.name = jsonObject.optString("name");
                            beanAction.imageUrl = jsonObject.optString("imageUrl");
                            beanAction.targetUrl = jsonObject.optString("targetUrl");
                            beanAction.type = jsonObject.optString("type");
                            beanConfigV1.discoverInfo4SiChuan.top.add(beanAction);
                        }
                    }
                }
            }


            // The key is the prefix plus the stored location id; for a location id of 12 the key
            // is discoverInfo4SiChuan12. Because it is read after the generic key, a match gives
            // per-location data priority.
            String elementKey = "discoverInfo4SiChuan" + PreferenceService.getLocationId();
            if (!json.isNull(elementKey)) {
                JSONObject discoverInfo4SiChuan = json.optJSONObject(elementKey);
                beanConfigV1.discoverInfo4SiChuan = new BeanDiscoverInfo4SiChuan();
                if (!discoverInfo4SiChuan.isNull("category")) {
                    JSONArray category = discoverInfo4SiChuan.optJSONArray("category");
                    if (category.length() > 0) {
                        beanConfigV1.discoverInfo4SiChuan.category = new ArrayList<BeanAction>();
                        for (int i = 0; i < category.length(); i++) {
                            BeanAction beanAction = new BeanAction();
                            JSONObject jsonObject = category.optJSONObject(i);
                            beanAction.name = jsonObject.optString("name");
                            beanAction.imageUrl = jsonObject.optString("imageUrl");
                            beanAction.targetUrl = jsonObject.optString("targetUrl");
                            beanAction.type = jsonObject.optString("type");
                            beanAction.UrlScheme = jsonObject.optString("UrlScheme");
                            beanAction.appID = jsonObject.optString("appID");
                            beanAction.appDownloadUrl = jsonObject.optString("appDownloadUrl");
                            beanConfigV1.discoverInfo4SiChuan.category.add(beanAction);
                        }
                    }
                }
                if (!discoverInfo4SiChuan.isNull("top")) {
                    JSONArray top = discoverInfo4SiChuan.optJSONArray("top");
                    if (top.length() > 0) {
                        beanConfigV1.discoverInfo4SiChuan.top = new ArrayList<BeanAction>();
                        for (int i = 0; i < top.length(); i++) {
                            BeanAction beanAction = new BeanAction();
                            JSONObject jsonObject = top.optJSONObject(i);
                            beanAction.name = jsonObject.optString("name");
                            beanAction.imageUrl = jsonObject.optString("imageUrl");
                            beanAction.targetUrl = jsonObject.optString("targetUrl");
                            beanAction.type = jsonObject.optString("type");
                            beanConfigV1.discoverInfo4SiChuan.top.add(beanAction);
                        }
                    }
                }
            }


            if (!json.isNull("restrictedChannel4SiChuan")) {
                JSONObject restrictedChannel4SiChuan = json.optJSONObject("restrictedChannel4SiChuan");
                // The list is reset to empty before splitting, so an empty or missing channelList
                // gives an empty list, not a stale one.
                beanConfigV1.restrictedChannel4SiChuan = new BeanRestrictedChannel4SiChuan();
                beanConfigV1.restrictedChannel4SiChuan.channellist = new ArrayList<String>();
                String channelList = restrictedChannel4SiChuan.optString("channelList");
                if (!StringUtil.isEmpty(channelList)) {
                    // The separator is a literal pipe, so the regex needs escaping. String.split
                    // drops trailing empty pieces: "a||b|" becomes "a", "", "b".
                    String[] resultString = channelList.split("\\|");
                    if (null != resultString && resultString.length > 0) {
                        for (int i = 0; i < resultString.length; i++) {
                            beanConfigV1.restrictedChannel4SiChuan.channellist.add(resultString[i]);
                        }
                    }
                }
            }

            //活动
            if (!json.isNull("activity4SiChuan")) {
                // A present section always replaces the activity list, and a missing inner array
                // leaves it empty.
                JSONObject activitys = json.optJSONObject("activity4SiChuan");
                beanConfigV1.activitys4SiChuan = new BeanActivitys4SiChuan();
                beanConfigV1.activitys4SiChuan.activitys = new ArrayList<BeanActivity4SiChuan>();
                JSONArray array = activitys.optJSONArray("activity");
                if (null != array) {
                    for (int i = 0; i < array.length(); i++) {
                        try {
                            // getJSONObject throws when an element is not an object. The catch
                            // sits inside the loop, so only that element is skipped and the rest
                            // are still added.
                            JSONObject objInfo = array.getJSONObject(i);
                            BeanActivity4SiChuan activity = new BeanActivity4SiChuan();
                            activity.imageUrl = objInfo.optString("imageUrl");
                            activity.name = objInfo.optString("name");
                            activity.targetUrl = objInfo.optString("targetUrl");
                            activity.type = objInfo.optString("type");
                            beanConfigV1.activitys4SiChuan.activitys.add(activity);
                        } catch (JSONException e) {
                            Timber.e(e);
                        }
                    }
                }
            }
            //主题
            JSONArray array = null;
            // Theme data is also wrapped as an object holding an array of the same name.
            JSONObject jobj = json.optJSONObject("elementList");
            if (null != jobj) {
                array = jobj.optJSONArray("elementList");
            }

            if (null != array) {
                // The list is built locally and assigned only after the loop, so a present array
                // always replaces theme, even if it is empty or every element failed.
                ArrayList<BeanStyle> list = new ArrayList<BeanStyle>();
                for (int i = 0; i < array.length(); i++) {
                    try {
                        JSONObject objInfo = array.getJSONObject(i);
                        BeanStyle config = new BeanStyle();
                        config.type = objInfo.optString("elementType");
                        config.platform = objInfo.optString("platform");

                        // Elements without a style object keep BeanStyle's default background and
                        // alpha values.
                        JSONObject jsonStyle = objInfo.optJSONObject("style");
                        if (null != jsonStyle) {
                            config.bgImage = jsonStyle.optString("bgImage");
                            config.bgColor = jsonStyle.optString("bgColor");
                            config.alpha = jsonStyle.optString("alpha");
                        }
                        list.add(config);
                    } catch (JSONException e) {
                        Timber.e(e);
                    }
                }
                beanConfigV1.theme = list;
            }

            //限制频道ID列表
            JSONObject mJsonChannelId = json.optJSONObject("limitingChannelIDList");
            if (null != mJsonChannelId) {
                JSONArray mJson = mJsonChannelId.optJSONArray("limitingChannelIDList");
                // A non-empty array becomes one BeanLimitingChannelId per entry. Each entry is
                // read with optString, so numeric ids arrive as their string form.
                if (null != mJson && mJson.length() > 0) {
                    if (null != beanConfigV1) {
                        beanConfigV1.limitingChannelIDList = new ArrayList<BeanLimitingChannelId>(mJson.length());
                        for (int i = 0; i < mJson.length(); i++) {
                            BeanLimitingChannelId beanLimitingChannelId = new BeanLimitingChannelId();
                            beanLimitingChannelId.limitingChannelId = mJson.optString(i);
                            beanConfigV1.limitingChannelIDList.add(beanLimitingChannelId);
                        }
                    }
                } else {
                    // An empty or missing inner array still clears the list to empty, but only
                    // when the wrapping object exists at all.
                    if (null != beanConfigV1) {
                        beanConfigV1.limitingChannelIDList = new ArrayList<BeanLimitingChannelId>();
                    }
                }
            }

            // Only liveHotRecommendUrl is taken from this object.
            JSONObject accessObject = json.optJSONObject("accessConfigurationAddress");
            if (null != accessObject) {
                beanConfigV1.liveHotRecUrl = accessObject.optString("liveHotRecommendUrl");
            }
        }
    }

    /**
     * Returns the shared bean itself, not a copy, so later parses change what earlier callers
     * hold.
     */
    @Override
    public Object getBean() {
        return beanConfigV1;
    }

}

/*
 * Parses a channel list response, read from its channelInfoList array, into BeanLiveChannelTopGD
 * records through the bean's setters. Each record gets the channel's tuning and identity fields as
 * strings, plus lists collected from the nested channelUrl and imageUrl arrays. METHOD and HTTPURL
 * match DLiveChannelTop, but SAGURL ends in a different service code and the JSON layout read here
 * differs. parse rebuilds the instance's mBean list on every call. getBean returns a list of
 * clones, or null before the first parse.
 */
package com.dalsanex.dvt4.logic.portal.uba.entity;

import com.dalsanex.dvt4.frame.data.datastructure.json.JSONUtil;
import com.dalsanex.dvt4.frame.log.LogUtil;
import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.uba.abs.AbsLiveChannelTopGD;
import com.dalsanex.dvt4.logic.portal.uba.bean.BeanLiveChannelTopGD;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DLiveChannelTopGD extends AbsLiveChannelTopGD {

    private static final String TAG = "DLiveChannelTopGD:";
    /**
     * 接口名称
     */
    public static final String METHOD = "getLiveChannelTop";
    /**
     * http协议请求的URL地址
     */
    public static final String HTTPURL = PortalConfig.portalUrl + "/Portal/portal/uba/" +METHOD;

    static String testip = "http://portal.example:9090";

    public static final String SAGURL = PortalConfig.portalUrl + PortalConfig.portalHead
            + "ptl_ipvp_recom_recom004";
    /**
     * Null until the first parse; each parse clears it, so it reflects only the most recent
     * response.
     */
    private ArrayList<BeanLiveChannelTopGD> mBean;
    @Override
    public void parse(JSONObject json) {
        if (mBean == null) {
            mBean = new ArrayList<BeanLiveChannelTopGD>();
        }
        mBean.clear();
        JSONArray liveChannelTop = null;
        try {
            // The array here is channelInfoList, not liveChannelTop; if it is absent, the error is
            // logged and the list stays empty.
            liveChannelTop = json.getJSONArray("channelInfoList");
        } catch (JSONException ex) {
            LogUtil.e(TAG + ex.getMessage());
        }
        if (liveChannelTop != null) {
            for (int i = 0; i < liveChannelTop.length(); i++) {
                try {
                    // Fresh lists for each channel, so URLs never carry over between records; they
                    // are handed to the bean once filled.
                    ArrayList<String> content = new ArrayList<String>();
                    ArrayList<String> imageurlarray = new ArrayList<String>();
                    ArrayList<String> timeshifturlarray = new ArrayList<String>();
                    JSONObject Object = liveChannelTop.getJSONObject(i);
                    BeanLiveChannelTopGD tmpObj = new BeanLiveChannelTopGD();
                    tmpObj.setProgramNumber(JSONUtil.getString(Object, "programNumber"));
                    tmpObj.setCharges(JSONUtil.getString(Object,"charges"));
                    tmpObj.setChannelName(JSONUtil.getString(Object,"channelName"));
                    tmpObj.setModulation(JSONUtil.getString(Object,"modulation"));
                    tmpObj.setNetworkID(JSONUtil.getString(Object,"networkID"));
                    tmpObj.setHdFlag(JSONUtil.getString(Object,"hdFlag"));
                    tmpObj.setChannelID(JSONUtil.getString(Object,"channelID"));
                    tmpObj.setFreq(JSONUtil.getString(Object,"freq"));
                    tmpObj.setTimeshiftEnable(JSONUtil.getString(Object,"timeshiftEnable"));
                    tmpObj.setAudioPID(JSONUtil.getString(Object,"audioPID"));
                    tmpObj.setChannelDes(JSONUtil.getString(Object,"channelDes"));
                    tmpObj.setOtherInfo(JSONUtil.getString(Object,"otherInfo"));
                    tmpObj.setSymbolRate(JSONUtil.getString(Object,"symbolRate"));
                    tmpObj.setVideoPID(JSONUtil.getString(Object,"videoPID"));
                    tmpObj.setRank(JSONUtil.getString(Object,"rank"));
                    tmpObj.setTsID(JSONUtil.getString(Object,"tsID"));
                    tmpObj.setServiceID(JSONUtil.getString(Object,"serviceID"));
                    tmpObj.setOnetID(JSONUtil.getString(Object,"onetID"));
                    // optJSONArray returns null instead of throwing when channelUrl is missing, so
                    // a channel without URLs is still kept with an empty list, unlike in
                    // DLiveChannelTop.
                    JSONArray channelurlarray  = Object.optJSONArray("channelUrl");
                    if(channelurlarray!=null){
                        for(int j = 0;j<channelurlarray.length();j++){
                            JSONObject object = channelurlarray.getJSONObject(j);
                            // Each channelUrl element can contribute up to two strings, read under
                            // two fixed keys in this order. A key whose value comes back null adds
                            // nothing, so an element with both keys yields two entries and one
                            // with neither yields none.
                            if(JSONUtil.getString(object,"1a625c81c8ad4778a63cfc9abc3ccf09")!=null){
                                content.add(JSONUtil.getString(object,"1a625c81c8ad4778a63cfc9abc3ccf09"));
                            }
                            if(JSONUtil.getString(object,"ea6f5940320b49338c56dc6d79063f38")!=null){
                                content.add(JSONUtil.getString(object,"ea6f5940320b49338c56dc6d79063f38"));
                            }
                        }
                    }
                    tmpObj.setChannelUrl(content);
                    // Optional in the same way as channelUrl: a missing imageUrl leaves an empty
                    // image list.
                    JSONArray imageUrl  = Object.optJSONArray("imageUrl");
                    if(imageUrl!=null){
                        for(int k = 0;k<imageUrl.length();k++){
                            // One entry per imageUrl element, added without a null check, so the
                            // list length matches the array length. A non-object element throws
                            // and drops the whole channel through the catch below.
                            imageurlarray.add(JSONUtil.getString(imageUrl.getJSONObject(k),"c66f6637719445afafd158b06749b4c1"));
                        }
                    }
                    tmpObj.setImageUrl(imageurlarray);
                    Object.optJSONArray("timeshiftUrl");
                    tmpObj.setTimeshiftUrl(timeshifturlarray);
                    mBean.add(tmpObj);
                } catch (JSONException ex) {
                    // Any JSONException inside one channel, including in its nested arrays,
                    // discards only that channel; later channels are still parsed.
                    LogUtil.e(TAG + ex.getMessage());
                }
            }
        }
    }

    @Override
    public ArrayList<BeanLiveChannelTopGD> getBean() {
        ArrayList<BeanLiveChannelTopGD> temList = null;
        if (mBean != null) {
            // Cloning each record keeps the caller's list independent of mBean, which the next
            // parse clears.
            temList = new ArrayList<BeanLiveChannelTopGD>(mBean.size());
            for (int i = 0; i < mBean.size(); i++) {
                temList.add((BeanLiveChannelTopGD) mBean.get(i).clone());
            }
        }
        return temList;
    }
}

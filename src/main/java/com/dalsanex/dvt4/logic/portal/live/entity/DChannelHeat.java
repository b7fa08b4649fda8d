/*
 * Reads one channel's heat record from the top-level JSON object, taking its ID, name and heat as
 * strings, and returns a clone of that bean from getBean.
 */
package com.dalsanex.dvt4.logic.portal.live.entity;

import com.dalsanex.dvt4.data.BaseEntity;
import com.dalsanex.dvt4.frame.data.datastructure.json.JSONUtil;
import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.live.bean.BeanChannelHeat;

import org.json.JSONObject;

public class DChannelHeat extends BaseEntity {
    public final static String METHOD = "revision_channelHeat_ch001";
    public final static String HTTPURL = PortalConfig.portalUrl + "/Portal/portal/revision_channelHeat_ch001";
    public final static String SAGURL = PortalConfig.portalUrl + PortalConfig.portalHead + "revision_channelHeat_ch001";


    private BeanChannelHeat mBean;
    @Override
    public void parse(JSONObject json) {
        mBean = new BeanChannelHeat();
        mBean.channelID = JSONUtil.getString(json, "channelID") ;
        mBean.channelName = JSONUtil.getString(json, "channelName") ;
        mBean.heat = JSONUtil.getString(json, "heat") ;
    }

    @Override
    public BeanChannelHeat getBean() {
        // parse must run before this, since mBean is only created there; each parse replaces the
        // bean rather than updating it.
        return (BeanChannelHeat) mBean.clone();
    }
}

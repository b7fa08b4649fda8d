/*
 * Extracts the keyword version and the "keyWords" object from the live voice-keyword response. The
 * object is kept as its JSON text in a BeanLiveVoiceKeyWords, which getBean returns.
 */
package com.dalsanex.dvt4.logic.portal.live.entity;

import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.live.abs.AbsLiveVoiceKeyWords;
import com.dalsanex.dvt4.logic.portal.live.bean.BeanLiveVoiceKeyWords;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class DLiveVoiceKeyWords extends AbsLiveVoiceKeyWords {
    public static final String HTTPURL = PortalConfig.portalUrl + "/Portal/portal/liveKeyWords";
    public static final String SAGURL = PortalConfig.portalUrl + PortalConfig.portalHead + "ptl_ipvp_live_live018";
    public static final String METHOD = "getLiveVoiceKeyWords";
    private BeanLiveVoiceKeyWords bean;

    @Override
    public void parse(JSONObject json) {

        // The bean is created before any reading, so getBean returns a non-null bean even when
        // parsing fails. If "version" is missing, both fields stay unset. If only "keyWords" is
        // missing, the version is still kept.
        bean = new BeanLiveVoiceKeyWords();

        try {
            bean.version = json.getString("version");
            JSONObject keyWordsJSONObject = json.getJSONObject("keyWords");
            bean.keyWordsStr = keyWordsJSONObject.toString();

        } catch (JSONException e) {
            Timber.e(e);
        }

    }

    @Override
    public BeanLiveVoiceKeyWords getBean() {
        return bean;
    }


}

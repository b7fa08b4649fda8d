/*
 * Parses the voice keyword response into one BeanVodVoiceKeyWords holding the "version" value and
 * the "keyWords" object as JSON text. Unlike the list parsers, getBean returns the stored instance
 * itself rather than a copy, so callers share it.
 */
package com.dalsanex.dvt4.logic.portal.vod.entity;

import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.vod.abs.AbsVodVoiceKeyWords;
import com.dalsanex.dvt4.logic.portal.vod.bean.BeanVodVoiceKeyWords;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class DVodVoiceKeyWords extends AbsVodVoiceKeyWords {
    public static final String METHOD = "getVodVoiceKeyWords";
    public static final String HTTPURL = PortalConfig.portalUrl + "/Portal/portal/voiceKeyWords";
    public static final String SAGURL = PortalConfig.portalUrl + PortalConfig.portalHead + "ptl_ipvp_vod_vod023";

    private BeanVodVoiceKeyWords bean;

    @Override
    public void parse (JSONObject json) {
        // Each call creates a new bean that replaces the previous one, even if the parsing below
        // then fails.
        bean = new BeanVodVoiceKeyWords();
        try {
            // On failure the bean keeps whatever was set before it. A missing version leaves both
            // fields unset, while a missing keyWords leaves only version set.
            bean.version = json.getString("version");
            JSONObject keyWords = json.getJSONObject("keyWords");
            // toString re-serializes the nested object as compact JSON text.
            bean.keyWordsStr = keyWords.toString();
        } catch (JSONException e) {
            Timber.e(e);
        }
    }

    @Override
    public BeanVodVoiceKeyWords getBean () {
        return bean;
    }
}

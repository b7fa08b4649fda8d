/*
 * Ignores the response passed to parse and always returns null from getBean, so callers get no
 * parsed result from it.
 */
package com.dalsanex.dvt4.logic.portal.discover.entity;

import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.discover.abs.AbsSetFavorite;

import org.json.JSONObject;

public class DGetSetFavotite extends AbsSetFavorite {

    public static final String SAGURL = PortalConfig.WEBCAST + "/webcast/ptl_ipvp_liveshandong_live007";

    @Override
    public void parse(JSONObject jsonObject) {

    }

    @Override
    public Object getBean() {
        return null;
    }
}

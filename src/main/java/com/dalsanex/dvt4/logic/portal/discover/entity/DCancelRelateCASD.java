/*
 * Names the cancelRelateCA endpoint under the /sd/ path of PortalConfig.BUSINESS_URL; its parse
 * method keeps nothing from the response.
 */
package com.dalsanex.dvt4.logic.portal.discover.entity;

import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.discover.abs.AbsCancelRelateCA;

import org.json.JSONObject;

public class DCancelRelateCASD extends AbsCancelRelateCA{
    public static final String METHOD = "cancelRelateCA";
    public static final String HTTPURL = PortalConfig.BUSINESS_URL+"/sd/"+METHOD+"?";

    @Override
    public void parse(JSONObject json) {

    }
}

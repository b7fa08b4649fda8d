/*
 * Instantiable entity for location results whose parse does nothing with the JSON and whose
 * getBean returns null, not a BeanLiveLocation list.
 */
package com.dalsanex.dvt4.logic.portal.live.abs;

import com.dalsanex.dvt4.data.BaseEntity;
import com.dalsanex.dvt4.logic.portal.live.bean.BeanLiveLocation;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 根据ID返回相应的坐标信息
 */

public class AbsLiveLocation extends BaseEntity{
    @Override
    public void parse(JSONObject parseJson) {

    }

    @Override
    public ArrayList<BeanLiveLocation> getBean() {
        return null;
    }
}

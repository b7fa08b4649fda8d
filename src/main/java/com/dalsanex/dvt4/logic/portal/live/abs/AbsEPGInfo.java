/*
 * Base for programme-guide entities: parse leaves the JSON untouched, and getBean returns null
 * where a BeanEPGInfoList list is declared.
 */
package com.dalsanex.dvt4.logic.portal.live.abs;

import com.dalsanex.dvt4.data.BaseEntity;
import com.dalsanex.dvt4.logic.portal.live.bean.BeanEPGInfoList;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 查询频道的节目单
 */

public abstract class AbsEPGInfo extends BaseEntity {


    @Override
    public void parse(JSONObject parseJson) {

    }

    @Override
    public ArrayList<BeanEPGInfoList> getBean() {
        return null;
    }
}

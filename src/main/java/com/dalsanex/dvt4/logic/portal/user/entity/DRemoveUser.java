/*
 * Names the removeUser METHOD and defines no URL. parse and saveResultString are empty and getBean
 * always returns null, so no reply data is kept.
 */
package com.dalsanex.dvt4.logic.portal.user.entity;

import com.dalsanex.dvt4.logic.portal.user.abs.AbsRemoveUser;

import org.json.JSONObject;

public class DRemoveUser extends AbsRemoveUser {
    public static final String METHOD = "removeUser";

    @Override
    public void parse(JSONObject json) {

    }

    @Override
    public void saveResultString(String resultString) {

    }

    @Override
    public Object getBean() {
        return null;
    }

}

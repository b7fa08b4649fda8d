/*
 * Maps a position key to its AdvData for VOD ads; a repeated key overwrites, and a missing key
 * returns null.
 */
package com.dalsanex.dvt4.logic.advertisement.data;

import java.util.HashMap;

public class VodAdvList {

    private HashMap<String, AdvData> mMap = new HashMap<String, AdvData>();

    public AdvData getDataFromMap(String position) {
        return mMap.get(position);
    }

    public void putDataToMap(String key, AdvData data) {
        mMap.put(key, data);
    }
}

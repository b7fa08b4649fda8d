/*
 * Holds a geographic position as seven strings: latitude, longitude, and country, province, city
 * and county names plus a country code. Setters store values after StringUtil.trans. toJSONObject
 * writes every field under a key equal to its field name. The class defines no equals or hashCode,
 * so two instances compare by identity.
 */
package com.torsazo.omc.report.bean;

import com.torsazo.omc.report.util.LogUtil;
import com.torsazo.omc.report.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：地理位置信息
 */
public class Location {

    /**
     * 纬度
     */
    private String latitude;
    /**
     * 经度
     */
    private String longitude;
    /**
     * 国家名
     */
    private String countryName;
    /**
     * 国家代码
     */
    private String countryCode;
    /**
     * 省份名
     */
    private String provinceName;
    /**
     * 城市名
     */
    private String cityName;
    /**
     * 区县名
     */
    private String countyName;


    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCountyName() {
        return countyName;
    }

    /**
     * Setters normalize through StringUtil.trans, while the getters above return the stored value
     * unchanged.
     */
    public void setLatitude(String latitude) {
        this.latitude = StringUtil.trans(latitude);
    }

    public void setLongitude(String longitude) {
        this.longitude = StringUtil.trans(longitude);
    }

    public void setCountryName(String countryName) {
        this.countryName = StringUtil.trans(countryName);
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = StringUtil.trans(countryCode);
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = StringUtil.trans(provinceName);
    }

    public void setCityName(String cityName) {
        this.cityName = StringUtil.trans(cityName);
    }

    public void setCountyName(String countyName) {
        this.countyName = StringUtil.trans(countyName);
    }

    /**
     * Each field is passed through trans again at serialization, which also covers fields that
     * were never set.
     */
    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("latitude", StringUtil.trans(latitude));
            jsonObject.put("longitude", StringUtil.trans(longitude));
            jsonObject.put("countryName", StringUtil.trans(countryName));
            jsonObject.put("countryCode", StringUtil.trans(countryCode));
            jsonObject.put("provinceName", StringUtil.trans(provinceName));
            jsonObject.put("cityName", StringUtil.trans(cityName));
            jsonObject.put("countyName", StringUtil.trans(countyName));
        } catch (JSONException e) {
            // On failure the object is returned holding only the keys put before the exception.
            LogUtil.e("JSONException", "ReportBean parse fail!");
        }
        return jsonObject;
    }
}

/*
 * Describes an IP address with its country, region, city and ISP. Setters store each value after
 * StringUtil.trans. toJSONObject writes all five under keys that match the field names. isValid
 * depends on the ip field alone.
 */
package com.torsazo.omc.report.bean;

import com.torsazo.omc.report.util.LogUtil;
import com.torsazo.omc.report.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：某个ip地址的地理信息以及运营商
 */
public class IpInfo {

    private String ip;
    private String country;
    private String region;
    private String city;
    private String isp;

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = StringUtil.trans(ip);
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = StringUtil.trans(country);
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = StringUtil.trans(region);
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = StringUtil.trans(city);
    }

    public String getIsp() {
        return isp;
    }

    public void setIsp(String isp) {
        this.isp = StringUtil.trans(isp);
    }

    /**
     * format to json
     *
     * @return json
     */
    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Every value is passed through trans again, so fields that were never set are handled
            // the same way at serialization.
            jsonObject.put("ip", StringUtil.trans(ip));
            jsonObject.put("country", StringUtil.trans(country));
            jsonObject.put("region", StringUtil.trans(region));
            jsonObject.put("city", StringUtil.trans(city));
            jsonObject.put("isp", StringUtil.trans(isp));
        } catch (JSONException e) {
            // On failure the object is returned holding only the keys put before the exception.
            LogUtil.e("JSONException", "ReportBean parse fail!");
        }
        return jsonObject;
    }

    /**
     * @return 是否是有效的数据
     */
    public boolean isValid() {
        // Country, region, city and isp are not consulted, so an object with only an ip counts as
        // valid.
        return !StringUtil.isEmpty(ip);
    }
}

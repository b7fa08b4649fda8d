/*
 * Holds one weather entry as plain strings (date, day, high, low, code, text and city name). It
 * also turns the numeric code string into a Chinese description each time getChineseWeatherDes is
 * called. The description is computed from code on read, not kept in step with it, so setCode must
 * run before getChineseWeatherDes gives a useful value.
 */
package com.dalsanex.dvt4.logic.portal.candy.data;

import timber.log.Timber;

/**
 * 天气信息
 *
 */
public class Weather {
    private static final String TAG = "Weather";

    private String date;
    private String day;
    private String high;
    private String low;
    /**
     * Kept as text; it is parsed as a decimal integer only when the Chinese description is
     * requested.
     */
    private String code;
    private String text;
    /**
     * Defaults to the value set in the constructor until setCityName replaces it.
     */
    private String cityName; //城市名称
    /**
     * Acts as a cache that each getChineseWeatherDes call overwrites, so a value from
     * setChineseWeatherDes lasts only until the next get.
     */
    private String chineseWeatherDes; //根据代码转换成的中文天气描述

    public Weather() {
        // Only the city name gets a default; every other field starts as null.
        cityName = "广州"; //默认广州
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getHigh() {
        return high;
    }

    public void setHigh(String high) {
        this.high = high;
    }

    public String getLow() {
        return low;
    }

    public void setLow(String low) {
        this.low = low;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Maps integer codes 0 to 47 to Chinese descriptions, and several codes share one text, e.g.
     * 11 and 12 both give "阵雨" and 31 and 32 both give "晴". Any other value, including negatives
     * and numbers above 47, matches no case and returns "".
     */
    private String code2char(int code) {
        String what = "";
        switch (code) {
            case 0:
                what = "龙卷风";
                break;
            case 1:
                what = "热带风暴";
                break;
            case 2:
                what = "暴风";
                break;
            case 3:
                what = "大雷雨";
                break;
            case 4:
                what = "雷阵雨";
                break;
            case 5:
                what = "雨夹雪";
                break;
            case 6:
                what = "雨夹雹";
                break;
            case 7:
                what = "雪夹雹";
                break;
            case 8:
                what = "冻雾雨";
                break;
            case 9:
                what = "细雨";
                break;
            case 10:
                what = "冻雨";
                break;
            case 11:
                what = "阵雨";
                break;
            case 12:
                what = "阵雨";
                break;
            case 13:
                what = "阵雪";
                break;
            case 14:
                what = "小阵雪";
                break;
            case 15:
                what = "高吹雪";
                break;
            case 16:
                what = "雪";
                break;
            case 17:
                what = "冰雹";
                break;
            case 18:
                what = "雨淞";
                break;
            case 19:
                what = "粉尘";
                break;
            case 20:
                what = "雾";
                break;
            case 21:
                what = "薄雾";
                break;
            case 22:
                what = "烟雾";
                break;
            case 23:
                what = "大风";
                break;
            case 24:
                what = "风";
                break;
            case 25:
                what = "冷";
                break;
            case 26:
                what = "阴";
                break;
            case 27:
                what = "多云";
                break;
            case 28:
                what = "多云";
                break;
            case 29:
                what = "局部多云";
                break;
            case 30:
                what = "局部多云";
                break;
            case 31:
                what = "晴";
                break;
            case 32:
                what = "晴";
                break;
            case 33:
                what = "转晴";
                break;
            case 34:
                what = "转晴";
                break;
            case 35:
                what = "雨夹冰雹";
                break;
            case 36:
                what = "热";
                break;
            case 37:
                what = "局部雷雨";
                break;
            case 38:
                what = "偶有雷雨";
                break;
            case 39:
                what = "偶有雷雨";
                break;
            case 40:
                what = "偶有阵雨";
                break;
            case 41:
                what = "大雪";
                break;
            case 42:
                what = "零星阵雪";
                break;
            case 43:
                what = "大雪";
                break;
            case 44:
                what = "局部多云";
                break;
            case 45:
                what = "雷阵雨";
                break;
            case 46:
                what = "阵雪";
                break;
            case 47:
                what = "局部雷阵雨";
                break;
        }
        return what;
    }

    public String getChineseWeatherDes() {

        try {
            // Example: code "32" parses to 32 and maps to "晴". A null code, a non-numeric one such
            // as "abc", or one with spaces throws NumberFormatException and lands in the catch.
            int key = Integer.valueOf(getCode());
            chineseWeatherDes = code2char(key);
        } catch (NumberFormatException e) {
            Timber.tag(TAG).e(e, "NumberFormatException");
            // A code that fails to parse gives an empty description rather than keeping an older
            // value.
            chineseWeatherDes = "";
        }

        return chineseWeatherDes;
    }

    /**
     * Any value set here is replaced the next time getChineseWeatherDes runs, because the getter
     * always recomputes from code.
     */
    public void setChineseWeatherDes(String chineseWeatherDes) {
        this.chineseWeatherDes = chineseWeatherDes;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

}

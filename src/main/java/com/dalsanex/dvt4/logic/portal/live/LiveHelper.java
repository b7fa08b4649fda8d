/*
 * Builds JSON request parameters for live-channel portal calls and computes the list of dates
 * offered in the EPG schedule. The static builders choose their keys by AppConfig.PORTAL_SERVICE:
 * the SOAP service gets channelType, and the other services get categoryID, with paging and
 * resolution added in one case. getEPGKeys caches its date list and rebuilds it only when the day
 * of year changes. Each rebuild records todayIndex, the position of today in that list, which
 * getTodayIndex returns afterwards.
 */
package com.dalsanex.dvt4.logic.portal.live;

import com.dalsanex.dvt4.logic.portal.config.PortalConst;
import com.dalsanex.dvt4.logic.portal.system.PLSystemInfo;
import com.dalsanex.dvt4.system.config.AppConfig;
import com.dalsanex.dvt4.system.config.AppConst;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * 直播帮助类
 */
public class LiveHelper {
    private final static String TAG = "LiveHelper";
    public static LiveHelper instance;

    /** EPG陈列数组 */
    private ArrayList<Date> mEPGKeys = null;
    /** 今天 */
    private int today = -1;
    /**
     * Index of today's date within mEPGKeys. It stays 0 until getEPGKeys first runs.
     */
    private int todayIndex;

    /**
     * Creates the shared instance on the first call, so every later caller shares one mEPGKeys
     * cache.
     */
    public static LiveHelper getInstance() {
        if (instance == null)
            instance = new LiveHelper();
        return instance;
    }

    /**
     * 获取默认频道参数(getEPGColumnList,getChannelInfoList)
     * 
     * @return
     */
    public static JSONObject getDefaultChannelParams() {
        JSONObject vars = new JSONObject();
        try {
            vars.put("start", "0");
            vars.put("end", "1000");
            vars.put("channelName", "");
            vars.put("programName", "");
            vars.put("sortType", "2");
            // SOAP requests filter by channelType, while other services filter by categoryID. Both
            // use "0".
            if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
                vars.put("channelType", "0");
            } else {
                vars.put("categoryID", "0");
            }
        } catch (JSONException e) {
            Timber.tag(TAG).e(e, "JSONException");
            Timber.e(e);
        }
        return vars;
    }

    /**
     * 获取默认频道参数(getCurrentEPGInfoNew)
     * 
     * @return
     */
    public static JSONObject getCurrentEPGInfoNewParams(String sortType, String channelType, String channelID) {
        JSONObject vars = new JSONObject();
        try {
            if (AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
                vars.put("channelType", channelType);
            } else {
                vars.put("start", "0");
                vars.put("end", "1000");
                // Outside SOAP mode, the channelType argument is sent under the key categoryID.
                vars.put("categoryID", channelType);
                vars.put("resolution", "");
            }
            vars.put("sortType", sortType);
            vars.put("channelID", channelID);
        } catch (JSONException e) {
            Timber.tag(TAG).e(e, "JSONException");
            Timber.e(e);
        }
        return vars;
    }

    /**
     * 获取当前收看人数参数
     * 
     * @return
     */
    public static JSONObject getCurrentWatchNumber(String channelID) {
        JSONObject vars = new JSONObject();
        try {
            vars.put("channelID", channelID);
        } catch (JSONException e) {
            Timber.tag(TAG).e(e, "JSONException");
            Timber.e(e);
        }
        return vars;
    }
    /**
     * 获取默认频道参数(旧版本需要加连接串的)
     *
     * @return
     */
    public static JSONObject getCurrentEPGInfoOldParams() {
        JSONObject vars = new JSONObject();
        try {
            vars.put("start", "0");
            vars.put("end", "1000");
            vars.put("sortType", "2");
            vars.put("channelType", "0");
        } catch (JSONException e) {
            Timber.tag(TAG).e(e, "JSONException");
            Timber.e(e);
        }

        return vars;
    }

    /**
     * 获取当前日期前后日期列表(包括当天),不包括以后的星期
     * 
     * @return
     */
    public ArrayList<Date> getEPGKeys() {
        int daysBeforeToday = 0;
        Date curDate = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(curDate);

        int now = calendar.get(Calendar.DAY_OF_YEAR);

        // Rebuilds when there is no cached list or when the day of year has changed since the last
        // build. Otherwise the same cached list object is returned.
        if ((mEPGKeys == null || mEPGKeys.size() < 1 || today != now)) {
            today = now;
            mEPGKeys = new ArrayList<Date>();
            // 配置项 41：当天之前显示的EPG天数
            String day = PLSystemInfo.getInstance().getConfigByCode(PortalConst.MAX_DAY_CODE);
                // If the config value is missing or not a number, parseInt throws, daysBeforeToday
                // stays 0, and the list starts at today.
                try {
                    daysBeforeToday = Integer.parseInt(day);
                } catch (NumberFormatException e) {
                    Timber.tag(TAG).e(e, "NumberFormatException");
                }
            // todayIndex equals the number of past days placed before today. For example, a config
            // of 3 gives the entries today-3, today-2, today-1, today, with index 3.
            todayIndex = AppConfig.isEPGBeforeToday ? daysBeforeToday : 0;
            if (AppConfig.isEPGBeforeToday) {
                while (daysBeforeToday != 0) {
                    // The Calendar is lenient, so a DAY_OF_YEAR below 1 rolls back into the
                    // previous year. Each date keeps the current time of day.
                    calendar.set(Calendar.DAY_OF_YEAR, today - daysBeforeToday);
                    mEPGKeys.add(calendar.getTime());
                    daysBeforeToday--;
                }
            }
            // Resets the calendar to today after the past-day loop moved it.
            calendar.set(Calendar.DAY_OF_YEAR, today);
            mEPGKeys.add(calendar.getTime());

            if (AppConfig.isEPGAfterToday) {
                int lastDayOfWeek = 1;
                // DAY_OF_WEEK runs from Sunday=1 to Saturday=7, and the calendar holds today here.
                // On Saturday, leftday 0 becomes 8, so the next seven days (Sunday through the
                // following Saturday) are added.
                int leftday = 7 - calendar.get(Calendar.DAY_OF_WEEK);
                if (leftday == 0) {
                    leftday = 8;
                }
                // Adds today+1 up to today+leftday-1. On Wednesday (4), leftday is 3, which adds
                // Thursday and Friday. On Friday (6), leftday is 1 and nothing is added.
                while (lastDayOfWeek != leftday) {
                    calendar.set(Calendar.DAY_OF_YEAR, today + lastDayOfWeek);
                    mEPGKeys.add(calendar.getTime());
                    lastDayOfWeek++;
                }
            }
        }
        // Callers receive the cached list itself, so any change they make shows up in later calls
        // on the same day.
        return mEPGKeys;
    }

    public int getTodayIndex() {
        return todayIndex;
    }

}

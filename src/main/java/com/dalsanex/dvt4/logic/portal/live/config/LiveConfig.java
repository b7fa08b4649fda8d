/*
 * Gathers string keys that name live data types, an int selector for the live service type with
 * its two named values, and two boolean switches, all as static members with no instance state.
 * LiveType, liveFavSwitch and liveCategoryTop are mutable statics, so one assignment is seen
 * across the whole process.
 */
package com.dalsanex.dvt4.logic.portal.live.config;

public class LiveConfig {

    /**
     * Each DATA_TYPE value is a compile-time constant, so its text is copied into every class that
     * reads it. Changing the text therefore requires recompiling those classes.
     */
    public static final String DATA_TYPE_CHANNEL_HEAT = "LiveChannelHeat";
    public static final String DATA_TYPE_INCREASE_CHANNEL_HEAT = "LiveIncreaseChannelHeat";
    public static final String DATA_TYPE_CHANNELINFOLIST_SHANDONG = "getChannelInfoListShandong";
    public static final String DATA_TYPE_GETLIVECATEGORYLIST_SHANDONG = "getLiveCategoryListShanDong";
    public static final String DATA_TYPE_CATEGORY = "LiveCategory";
    public static final String DATA_TYPE_CHANNEL = "LiveChannel";
    public static final String DATA_TYPE_CUREPG = "LiveCurrentEPG";
    public static final String DATA_TYPE_CURWATCH = "LiveCurrentWatch";
    public static final String DATA_TYPE_EPG = "LiveEPG";
    public static final String DATA_TYPE_LIVE_RCM_LIST ="LiveRecommendLists";
    public static final String DATA_TYPE_LIVE_WELCOME_RCM = "WelcomeLiveRecommendList";
    public static final String DATA_TYPE_LIVELOCATION_SHANDONG = "getLiveLocation";

    public static final String DATA_TYPE_GETEPGBYCOLUMNREFCONTENT = "getEpgByColumnRefContent";
    public static final String DATA_TYPE_GETHEATRECOMMENDATIONCONTENT = "getHeatRecommendationContent";
    public static final String DATA_TYPE_GETCOLUMNLISTOFEPG = "getColumnListOfEpg";
    public static final String DATA_TYPE_GETLIMITINGCHANNELIDLIST = "getLimitingChannelIdList";
    public static final String DATA_TYPE_LIVE_VOICE_KEYWORDS = "LiveVoiceKeyWords";
    public static final String DATA_TYPE_LIVE_COLUMNLIST4SHANDONG = "LiveColumnList4ShanDong";
    public static final String DATA_TYPE_CHANNERL_STATUS = "ChannelStatus";
    /**
     * Defaults to 0, which equals LIVE_DEFAULT, until code assigns another value such as LIVE_UBA
     * (1).
     */
    public static int LiveType;//直播服务类型
    public static final int LIVE_DEFAULT=0;
    public static final int LIVE_UBA=1;
    /**
     * Both flags start false; being non-final statics, any code can switch them at runtime.
     */
    public static boolean liveFavSwitch=false;
    public static boolean liveCategoryTop=false;
}

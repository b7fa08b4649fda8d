/*
 * Action strings for the home, live, VOD, detail, history and favourites screens, plus a mutable
 * entryAction that starts as HOME_ACTION through DEFAULT_ACTION.
 */
package com.dalsanex.dvt4.system.config;

public class EntryConfig {
    public static final String HOME_ACTION = "com.torsazo.action.home";
    public static final String LIVE_HOME_ACTION = "com.torsazo.action.live.home";
    public static final String LIVE_PLAYER_ACTION = "com.torsazo.action.live.player";
    public static final String VOD_HOME_ACTION = "com.torsazo.action.vod.home";
    public static final String VOD_PLAYER_ACTION = "com.torsazo.action.vod.player";
    public static final String DETAIL_ACTION = "com.torsazo.action.detail";
    public static final String HIS_ACTION = "com.torsazo.action.HistoryActivity";
    public static final String FAV_ACTION = "com.torsazo.action.MyVodFavActivity";

    public static final String DEFAULT_ACTION = HOME_ACTION;
    /**
     * Not final, so it can be reassigned at runtime; until then it holds the home action.
     */
    public static String entryAction = DEFAULT_ACTION;

}

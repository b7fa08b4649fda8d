/*
 * Defines twelve consecutive int ids, 1 through 12, naming recommendation kinds: today, for-me and
 * program groups each in mix, live and VOD forms, two rank kinds, and play counts.
 */
package com.dalsanex.dvt4.logic.portal.uba.config;

public class UBAConstants {

    public static final int RECMDID_TODAY_MIX = 1;
    public static final int RECMDID_TODAY_LIVE = 2;
    public static final int RECMDID_TODAY_VOD = 3;
    public static final int RECMDID_FORME_MIX = 4;
    public static final int RECMDID_FORME_LIVE = 5;
    public static final int RECMDID_FORME_VOD = 6;
    public static final int RECMDID_RANK_LIVE = 7;
    public static final int RECMDID_RANK_VOD = 8;
    public static final int RECMDID_PROGRAM_MIX = 9;
    public static final int RECMDID_PROGRAM_LIVE = 10;
    public static final int RECMDID_PROGRAM_VOD = 11;
    public static final int RECMDID_PLAY_COUNTS = 12;
}

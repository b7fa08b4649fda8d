/*
 * Holds the UBA type selector and the string keys that name each kind of UBA data, such as
 * categories, tendencies, sort rules, hot words, recommendations, series programs and live channel
 * tops.
 */
package com.dalsanex.dvt4.logic.portal.uba.config;

/**
 * UBAType is a non-final static, so one value is shared across the process and any caller may
 * reassign it; it starts at UBA_DEFAULT.
 */
public class UBAConfig {

    // 默认UBA类型，
    public static final int UBA_DEFAULT = 0;
    // 当前使用的UBA类型，默认不配置
    public static int UBAType = UBA_DEFAULT;

    public static final String DATA_TYPE_CATEGORY = "Category";

    public static final String DATA_TYPE_TENDENCY = "Tendency";
    public static final String DATA_TYPE_SORT_RULE = "SortRule";
    public static final String DATA_TYPE_HOT_WORD = "HotWord";
    public static final String DATA_TYPE_RCM_TYPE = "RCMType";
    public static final String DATA_TYPE_RCM_PROGRAM = "RCMProgram";

    public static final String DATA_TYPE_VODRCM = "RCMVOD";
    public static final String DATA_TYPE_SERIES_PROGRAM = "SeriesProgram";
    public static final String DATA_TYPE_SERIES_PROGRAM_DES = "SeriesProgramDes";
    public static final String DATA_TYPE_GETLIVECHANNELTOP = "getLiveChannelTop";
    public static final String DATA_TYPE_GETLIVECHANNELTOP_GD = "getLiveChannelTopGD";
    public static final String DATA_TYPE_RESEEDTOP = "getReseedTop";
    public static final String DATA_TYPE_LOOKRELEVANTRECOMMENDLIST = "getLookRelevantRecommendList";
}

/*
 * Shared constants for search: data type labels, search modes and media types, plus a mutable
 * static searchType that starts in the UBA mode.
 */
package com.dalsanex.dvt4.logic.portal.search.config;

/**
 * 功能描述：搜索配置类
 */

public class SearchConfig {
    public static int searchType = SearchConfig.TYPE_SEARCH_UBA;

    public static final String DATA_TYPE_HOT_SEARCH = "HotSearch";
    public static final String DATA_TYPE_SEARCH = "Search";

    public static final int TYPE_SEARCH_DEFAULT = 0;
    public static final int TYPE_SEARCH_UBA = 1;

    public static final int TYPE_VOD = 0;
    public static final int TYPE_LIVE = 1;
}

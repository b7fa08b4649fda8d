package com.dalsanex.dvt4.logic.portal.search;

import com.dalsanex.dvt4.logic.portal.inter.BasePortalObj;

/**
 * Abstract search portal entity. SearchManager gets a concrete one from SearchFactory and forwards
 * each call to it; results reach callers through the callback set with setCallBack.
 */
public abstract class Search extends BasePortalObj {

    /**
     * 关键字搜索
     */
    public abstract void search(String params);

    /**
     * 热门搜索
     */
    public abstract void getHotSearch(int type, String params);

    /**
     * 首字母搜索
     */
    public abstract void getFirstWordSearch(String params);
}

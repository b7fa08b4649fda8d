/*
 * Base for portal managers. addListener and removeListener delegate to mCallbackManager, which a
 * subclass must assign before either is called, or they throw a NullPointerException. Every other
 * method here has an empty body, so a subclass that does not override one simply ignores the call.
 */
package com.dalsanex.dvt4.logic.portal;

import com.dalsanex.dvt4.logic.portal.inter.OnPortalCallBackListener;

/**
 * 门户管理类基类：持有回调管理，界面通过addListener/removeListener接收结果。
 * 点播专用的方法在此为空实现，由VodManager覆盖。
 */
public abstract class IPortalManamger {
    /** 门户回调管理，由子类getInstance创建并交给门户对象 */
    protected PortalCallBackManager mCallbackManager;

    /**
     * 添加门户回调监听
     */
    public void addListener(OnPortalCallBackListener listener) {
        mCallbackManager.addListener(listener);
    }

    /**
     * 移除门户回调监听
     */
    public void removeListener(OnPortalCallBackListener listener) {
        mCallbackManager.removeListener(listener);
    }

    /**
     * This default sends no request and produces no callback; the same holds for each empty method
     * below.
     */
    public void getProgramCount(String columnInfoID, String categoryInfoID) {
    }

    public void getAllProgramLabel() {
    }

    public void getFilterList(String params) {
    }

    public void getWelcomeInfos() {
    }

    public void getWelcomeByHot() {
    }

    public void getProgramStatus(String programID, String columnID) {
    }

    public void getVodVoiceKeyWords(String version) {
    }

    public void getVodColumnShanDong(String columnId, String intlength) {
    }

    public void getVodCategoryFilter(int arg, String columnid) {
    }

    public void getProgramInfoListSD(int arg, String columnId, String categoryId, String TAG) {
    }

    public void getWelcomeInfosforGD() {
    }

    public void getTopicItemSD(String topicID) {
    }

    public void getWorldCupProgramList(String columnId, String... key) {
    }

    public void getWorldCupComment(String columnId, String... key) {
    }

    public void submitWorldCupComment(String programID, String... key) {
    }
}

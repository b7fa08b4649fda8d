/*
 * Routes live-TV portal requests through one shared manager to a Live entity supplied by
 * LiveFactory. getInstance lazily creates the manager, the inherited callback manager and the
 * entity, and hands that callback manager to the entity when the entity is created. Each public
 * request method then forwards its arguments unchanged to the entity and returns nothing, except
 * checkLive, which returns the entity's boolean. Callers must get the manager through getInstance,
 * since the constructor is private and mEntity is only set there.
 */
package com.dalsanex.dvt4.logic.portal.live;

import com.dalsanex.dvt4.logic.portal.IPortalManamger;
import com.dalsanex.dvt4.logic.portal.PortalCallBackManager;
import com.dalsanex.dvt4.logic.portal.live.obj.LiveFactory;

/**
 * 直播类
 */
public class LiveManager extends IPortalManamger {

    /**
     * Created on the first getInstance call and reused by every later call.
     */
    private static LiveManager instance = null;
    private Live mEntity;

    public static LiveManager getInstance() {
        if (instance == null)
            instance = new LiveManager();
        // This runs on every call, not only at creation, so an existing instance with a null
        // callback manager gets a new one before the entity check.
        if (instance.mCallbackManager == null)
            instance.mCallbackManager = new PortalCallBackManager();
        if (instance.mEntity == null) {
            instance.mEntity = LiveFactory.getLive();
            // The callback manager is filled in first because it is passed here; later calls do
            // not pass it again to an entity that already exists.
            instance.mEntity.setCallBack(instance.mCallbackManager);
        }
        return instance;
    }


    private LiveManager() {
        super();
    }

    public boolean checkLive() {
        return mEntity.checkLive();
    }

    public void initLive() {
        mEntity.initLive();
    }


    public void getChannelInfoList(String params) {
        mEntity.getChannelInfoList(params);
    }

    public void getEPGInfoList(String channelID, String date) {
        mEntity.getEPGInfoList(channelID, date);
    }

    public void getCurrentEPGInfoNew(String params) {
        mEntity.getCurrentEPGInfoNew(params);
    }


    public void getCurrentWatchNumber(String params) {
        mEntity.getCurrentWatchNumber(params);
    }

    public void getChannelHeat(String channelID) {
        mEntity.getChannelHeat(channelID);
    }

    public void increaseChannelHeat(String channelID) {
        mEntity.increaseChannelHeat(channelID);
    }

    public void getLiveCategoryList() {
        mEntity.getLiveCategoryList();
    }

    public void getChannelStatus(String channelID) {
        mEntity.getChannelStatus(channelID);
    }

    public void getLiveVoiceKeyWords(String version) {
        mEntity.getLiveVoiceKeyWords(version);
    }

    public void getWelcomeLiveRecommendList() {
        mEntity.getWelcomeLiveRecommendList();
    }

    public void getLiveRecommendLists() {
        mEntity.getLiveRecommendLists();
    }

    public void getLiveColumnList4ShanDong(String categoryID, String categoryType) {
        mEntity.getLiveColumnList4ShanDong(categoryID, categoryType);
    }

    public void getLiveChannelInfoListShanDong(int requestCode, String obj, String tag) {
        mEntity.getLiveChannelInfoListShanDong(requestCode, obj, tag);
    }

    public void getLiveLocationShanDong(int requestCode, String id) {
        mEntity.getLiveLocationShanDong(requestCode, id);
    }

    public void getLiveCategoryListShanDong() {
        mEntity.getLiveCategoryListShanDong();
    }

    /**
     * The varargs array is passed on as one array, so the entity sees the same length, including
     * zero when no keys are given.
     */
    public void getHeatRecommendationContent(String... key) {
        mEntity.getHeatRecommendationContent(key);
    }

    public void getColumnListOfEpg(String... key) {
        mEntity.getColumnListOfEpg(key);
    }

    public void getEpgByColumnRefContent(String columnID, String... key) {
        mEntity.getEpgByColumnRefContent(columnID, key);
    }

    private void getLimitingChannelIDList(String limitingChannelIDList, String... key) {
        mEntity.getLimitingChannelIDList(limitingChannelIDList, key);
    }

}

/*
 * Singleton entry point for search requests. getInstance lazily creates the manager, its
 * PortalCallBackManager and the Search entity from SearchFactory, and it links the entity to that
 * callback manager. The three request methods pass their parameters straight to the entity.
 */
package com.dalsanex.dvt4.logic.portal.search;

import com.dalsanex.dvt4.logic.portal.IPortalManamger;
import com.dalsanex.dvt4.logic.portal.PortalCallBackManager;
import com.dalsanex.dvt4.logic.portal.search.obj.SearchFactory;

public class SearchManager extends IPortalManamger {

    private Search mEntity;
    private static SearchManager instance = null;

    public static SearchManager getInstance() {
        if (instance == null) {
            instance = new SearchManager();
        }

        // This is checked on every call, so a cleared callback manager is recreated before use.
        if (instance.mCallbackManager == null) {
            instance.mCallbackManager = new PortalCallBackManager();
        }

        // The entity is created only after the callback manager exists, so setCallBack never gets
        // null. An entity that already exists keeps its earlier callback.
        if (instance.mEntity == null) {
            instance.mEntity = SearchFactory.getSearch();
            instance.mEntity.setCallBack(instance.mCallbackManager);
        }
        return instance;
    }

    private SearchManager() {

    }

    public void search(String param) {
        mEntity.search(param);
    }

    public void getHotSearch(int type, String param) {
        mEntity.getHotSearch(type, param);
    }

    public void getFirstWordSearch(String param) {
        mEntity.getFirstWordSearch(param);
    }

}

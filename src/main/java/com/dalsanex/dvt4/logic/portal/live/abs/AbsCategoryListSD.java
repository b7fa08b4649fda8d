/*
 * Abstract category-list base that leaves parse to BaseEntity and returns null from getBean unless
 * a subclass overrides it.
 */
package com.dalsanex.dvt4.logic.portal.live.abs;

import com.dalsanex.dvt4.data.BaseEntity;
import com.dalsanex.dvt4.logic.portal.bean.BeanCategory;

import java.util.ArrayList;

/**
 * 直播省直播分类列表
 */

public abstract class AbsCategoryListSD extends BaseEntity {
    @Override
    public ArrayList<BeanCategory> getBean() {
        return null;
    }
}

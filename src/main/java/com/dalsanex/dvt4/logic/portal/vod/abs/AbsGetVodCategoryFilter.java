/*
 * Base entity for category filter data; getBean is typed as a list of BeanVodCategoryFilter and
 * returns null unless a subclass overrides it.
 */
package com.dalsanex.dvt4.logic.portal.vod.abs;

import com.dalsanex.dvt4.data.BaseEntity;
import com.dalsanex.dvt4.logic.portal.vod.bean.BeanVodCategoryFilter;

import java.util.ArrayList;

/***
 * vod一级栏目下 筛选数据
 */
public abstract class AbsGetVodCategoryFilter extends BaseEntity {

    public AbsGetVodCategoryFilter() {
    }

    @Override
    public ArrayList<BeanVodCategoryFilter> getBean() {
        return null;
    }
}

/*
 * Base entity for first-level VOD columns; getBean is typed as a list of BeanVodColumnShanDong and
 * returns null unless a subclass overrides it.
 */
package com.dalsanex.dvt4.logic.portal.vod.abs;

import com.dalsanex.dvt4.data.BaseEntity;
import com.dalsanex.dvt4.logic.portal.vod.bean.BeanVodColumnShanDong;

import java.util.ArrayList;

/***
 * 山东VOD一级栏目
 */
public abstract class AbsVodCategoryListShanDong extends BaseEntity {
    public AbsVodCategoryListShanDong() {
    }

    @Override
    public ArrayList<BeanVodColumnShanDong> getBean() {
        return null;
    }
}

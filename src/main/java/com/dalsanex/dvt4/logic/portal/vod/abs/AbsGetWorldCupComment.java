/*
 * Base entity for World Cup comments; getBean is typed as a list of BeanWorldCupComment and
 * returns null unless a subclass overrides it.
 */
package com.dalsanex.dvt4.logic.portal.vod.abs;

import com.dalsanex.dvt4.data.BaseEntity;
import com.dalsanex.dvt4.logic.portal.vod.bean.BeanWorldCupComment;

import java.util.ArrayList;

/***
 * 获取世界杯评论
 */
public abstract class AbsGetWorldCupComment extends BaseEntity {

    public AbsGetWorldCupComment() {
    }

    @Override
    public ArrayList<BeanWorldCupComment> getBean() {
        return null;
    }
}

/*
 * Base entity for submitting a comment; getBean returns a plain null Object unless a subclass
 * overrides it.
 */
package com.dalsanex.dvt4.logic.portal.vod.abs;

import com.dalsanex.dvt4.data.BaseEntity;

/***
 * 提交世界杯评论
 */
public abstract class AbsSubmmitWorldCupComment extends BaseEntity {

    public AbsSubmmitWorldCupComment() {
    }

    @Override
    public Object getBean() {
        return null;
    }
}

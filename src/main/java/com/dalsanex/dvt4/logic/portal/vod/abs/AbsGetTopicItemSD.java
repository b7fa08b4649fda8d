/*
 * Base entity for topic program items; getBean is typed as a list of BeanProgram and returns null
 * unless a subclass overrides it.
 */
package com.dalsanex.dvt4.logic.portal.vod.abs;

import com.dalsanex.dvt4.data.BaseEntity;
import com.dalsanex.dvt4.logic.portal.vod.bean.BeanProgram;

import java.util.ArrayList;

/***
 * 节目专题信息
 */
public abstract class AbsGetTopicItemSD extends BaseEntity {

    public AbsGetTopicItemSD() {
    }

    @Override
    public ArrayList<BeanProgram> getBean() {
        return null;
    }
}

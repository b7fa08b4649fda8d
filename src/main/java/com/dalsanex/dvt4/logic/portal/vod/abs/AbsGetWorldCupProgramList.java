/*
 * Base entity for World Cup group programs; getBean is typed as a list of BeanWorldCupProgram and
 * returns null unless a subclass overrides it.
 */
package com.dalsanex.dvt4.logic.portal.vod.abs;

import com.dalsanex.dvt4.data.BaseEntity;
import com.dalsanex.dvt4.logic.portal.vod.bean.BeanWorldCupProgram;

import java.util.ArrayList;

/***
 * 世界杯分组信息
 */
public abstract class AbsGetWorldCupProgramList extends BaseEntity {

    public AbsGetWorldCupProgramList() {
    }

    @Override
    public ArrayList<BeanWorldCupProgram> getBean() {
        return null;
    }
}

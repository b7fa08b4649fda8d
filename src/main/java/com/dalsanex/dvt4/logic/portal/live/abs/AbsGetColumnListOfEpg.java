/*
 * Abstract EPG column list base that leaves parse to BaseEntity and returns null from getBean
 * until overridden.
 */
package com.dalsanex.dvt4.logic.portal.live.abs;

import com.dalsanex.dvt4.data.BaseEntity;
import com.dalsanex.dvt4.logic.portal.live.bean.BeanEpgColumnInfo;

import java.util.ArrayList;

/**
 * 获取EPG栏目列表
 */

public abstract class AbsGetColumnListOfEpg extends BaseEntity {

    @Override
    public ArrayList<BeanEpgColumnInfo> getBean() {
        return null;
    }
}

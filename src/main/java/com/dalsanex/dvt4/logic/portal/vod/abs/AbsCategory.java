package com.dalsanex.dvt4.logic.portal.vod.abs;

import com.dalsanex.dvt4.data.BaseEntity;
import com.dalsanex.dvt4.logic.portal.bean.BeanCategory;

import java.util.ArrayList;

/**
 * Base of DCategoryInfoList: getBean returns null until the subclass overrides it.
 */
public abstract class AbsCategory extends BaseEntity {

    @Override
    public ArrayList<BeanCategory> getBean() {
        return null;
    }
}

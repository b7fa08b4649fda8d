package com.dalsanex.dvt4.logic.portal.discover.abs;

import com.dalsanex.dvt4.data.BaseEntity;
import com.dalsanex.dvt4.logic.portal.discover.bean.BeanHomeCategory;

import java.util.ArrayList;

/**
 * Base of DHomeColumnList4ShanDong: getBean returns null until the subclass overrides it.
 */
public abstract class AbsGetHomeCategory extends BaseEntity {

    @Override
    public ArrayList<BeanHomeCategory> getBean() {
        return null;
    }
}

package com.dalsanex.dvt4.logic.portal.discover.abs;

import com.dalsanex.dvt4.data.BaseEntity;
import com.dalsanex.dvt4.logic.portal.discover.bean.BeanHomeCategory;

import java.util.ArrayList;

/**
 * Base of DGetHomeColumnList4ShanDongV2: getBean returns null until the subclass overrides it.
 */
public abstract class AbsGetHomeColumnList4ShanDongV2 extends BaseEntity {

    @Override
    public ArrayList<BeanHomeCategory> getBean() {
        return null;
    }
}

package com.dalsanex.dvt4.logic.portal.discover.abs;

import com.dalsanex.dvt4.data.BaseEntity;
import com.dalsanex.dvt4.logic.portal.discover.bean.BeanContents;

import java.util.ArrayList;

/**
 * Base of DGetCardContents: getBean returns null until the subclass overrides it.
 */
public abstract class AbsGetCardContents extends BaseEntity {

    @Override
    public ArrayList<BeanContents> getBean() {
        return null;
    }
}

package com.dalsanex.dvt4.logic.portal.search.abs;

import com.dalsanex.dvt4.data.BaseEntity;
import com.dalsanex.dvt4.logic.portal.search.bean.BeanHotSeach;

import java.util.ArrayList;

/**
 * Base of DFirstWordSearch: getBean returns null until the subclass overrides it.
 */
public abstract class AbsFirstWordSearch extends BaseEntity {

    @Override
    public ArrayList<BeanHotSeach> getBean() {
        return null;
    }
}

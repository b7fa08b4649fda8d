package com.dalsanex.dvt4.logic.portal.discover.abs;

import com.dalsanex.dvt4.data.BaseEntity;
import com.dalsanex.dvt4.logic.portal.discover.bean.BeanColumnAd;

import java.util.ArrayList;

/**
 * Base of DGetColumnAd: getBean returns null until the subclass overrides it.
 */
public abstract class AbsGetColumnAd extends BaseEntity {

    @Override
    public ArrayList<BeanColumnAd> getBean() {
        return null;
    }
}

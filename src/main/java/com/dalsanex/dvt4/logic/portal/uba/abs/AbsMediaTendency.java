package com.dalsanex.dvt4.logic.portal.uba.abs;

import com.dalsanex.dvt4.data.BaseEntity;
import com.dalsanex.dvt4.logic.portal.uba.bean.BeanTendency;

import java.util.ArrayList;

/**
 * Base of DMediaTendency: getBean returns null until the subclass overrides it.
 */
public abstract class AbsMediaTendency extends BaseEntity {

    @Override
    public ArrayList<BeanTendency> getBean() {
        return null;
    }
}

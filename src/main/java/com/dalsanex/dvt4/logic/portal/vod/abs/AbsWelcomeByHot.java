package com.dalsanex.dvt4.logic.portal.vod.abs;

import com.dalsanex.dvt4.data.BaseEntity;
import com.dalsanex.dvt4.logic.portal.vod.bean.BeanWelcomeListByHot;

import java.util.ArrayList;

/**
 * Base of DWelcomeListByHot: getBean returns null until the subclass overrides it.
 */
public abstract class AbsWelcomeByHot extends BaseEntity {

    @Override
    public ArrayList<BeanWelcomeListByHot> getBean() {
        return null;
    }
}

package com.dalsanex.dvt4.logic.portal.vod.abs;

import com.dalsanex.dvt4.data.BaseEntity;
import com.dalsanex.dvt4.logic.portal.vod.bean.BeanProgramLabel;

import java.util.ArrayList;

/**
 * Base of DAllProgramLabel: getBean returns null until the subclass overrides it.
 */
public abstract class AbsAllPrgramLabel extends BaseEntity {

    @Override
    public ArrayList<BeanProgramLabel> getBean() {
        return null;
    }
}

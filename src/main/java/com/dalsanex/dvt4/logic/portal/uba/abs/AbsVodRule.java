package com.dalsanex.dvt4.logic.portal.uba.abs;

import com.dalsanex.dvt4.data.BaseEntity;
import com.dalsanex.dvt4.logic.portal.uba.bean.BeanRankProgram;

import java.util.ArrayList;

/**
 * Base of DVodRankList: getBean returns null until the subclass overrides it.
 */
public abstract class AbsVodRule extends BaseEntity {

    @Override
    public ArrayList<BeanRankProgram> getBean() {
        return null;
    }
}

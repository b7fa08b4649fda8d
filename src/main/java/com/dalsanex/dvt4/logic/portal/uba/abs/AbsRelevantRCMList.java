package com.dalsanex.dvt4.logic.portal.uba.abs;

import com.dalsanex.dvt4.data.BaseEntity;
import com.dalsanex.dvt4.logic.portal.uba.bean.BeanRecommendProgram;

import java.util.ArrayList;

/**
 * Base of DRelevantRecommendList: getBean returns null until the subclass overrides it.
 */
public abstract class AbsRelevantRCMList extends BaseEntity {

    @Override
    public ArrayList<BeanRecommendProgram> getBean() {
        return null;
    }
}

package com.dalsanex.dvt4.logic.portal.uba.abs;

import com.dalsanex.dvt4.data.BaseEntity;
import com.dalsanex.dvt4.logic.portal.uba.bean.BeanRecommendType;

import java.util.ArrayList;

/**
 * Base of DRecommendTypeList: getBean returns null until the subclass overrides it.
 */
public abstract class AbsRCMTypeList extends BaseEntity {

    @Override
    public ArrayList<BeanRecommendType> getBean() {
        return null;
    }
}

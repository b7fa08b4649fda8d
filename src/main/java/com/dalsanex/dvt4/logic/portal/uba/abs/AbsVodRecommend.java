package com.dalsanex.dvt4.logic.portal.uba.abs;

import com.dalsanex.dvt4.data.BaseEntity;
import com.dalsanex.dvt4.logic.portal.uba.bean.BeanVodRecommend;

import java.util.ArrayList;

/**
 * Base of DVodRecommend: getBean returns null until the subclass overrides it.
 */
public abstract class AbsVodRecommend extends BaseEntity {

    @Override
    public ArrayList<BeanVodRecommend> getBean() {
        return null;
    }
}

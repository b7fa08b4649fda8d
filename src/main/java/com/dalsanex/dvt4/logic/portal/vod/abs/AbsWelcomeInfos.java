package com.dalsanex.dvt4.logic.portal.vod.abs;

import com.dalsanex.dvt4.data.BaseEntity;
import com.dalsanex.dvt4.logic.portal.vod.bean.BeanWelcomeListInfos;

import java.util.ArrayList;

/**
 * Base of DGetWelcomeListInfos: getBean returns null until the subclass overrides it.
 */
public abstract class AbsWelcomeInfos extends BaseEntity {

    @Override
    public ArrayList<BeanWelcomeListInfos> getBean() {
        return null;
    }
}

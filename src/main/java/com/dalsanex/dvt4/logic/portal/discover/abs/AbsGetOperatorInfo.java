package com.dalsanex.dvt4.logic.portal.discover.abs;

import com.dalsanex.dvt4.data.BaseEntity;
import com.dalsanex.dvt4.logic.portal.discover.bean.BeanGetOperatorInfo;

import java.util.ArrayList;

/**
 * Base of DGetOperatorInfo: getBean returns null until the subclass overrides it.
 */
public abstract class AbsGetOperatorInfo extends BaseEntity {

    @Override
    public ArrayList<BeanGetOperatorInfo> getBean() {
        return null;
    }
}

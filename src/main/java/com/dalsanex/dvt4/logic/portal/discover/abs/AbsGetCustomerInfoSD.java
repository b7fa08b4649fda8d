package com.dalsanex.dvt4.logic.portal.discover.abs;

import com.dalsanex.dvt4.data.BaseEntity;
import com.dalsanex.dvt4.logic.portal.discover.bean.BeanCustomerSD;

import java.util.ArrayList;

/**
 * Base of DGetCustomerInfoSD: getBean returns null until the subclass overrides it.
 */
public abstract class AbsGetCustomerInfoSD extends BaseEntity {

    @Override
    public ArrayList<BeanCustomerSD> getBean() {
        return null;
    }
}

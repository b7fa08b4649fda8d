package com.dalsanex.dvt4.logic.portal.system.abs;

import com.dalsanex.dvt4.data.BaseEntity;
import com.dalsanex.dvt4.logic.portal.system.bean.BeanPromotionBySeria;

public abstract class AbsGetPromotionBySeria extends BaseEntity {

    /**
     * data layer send params to UI layer for whitch Function TypeID
     *
     * @return the bean for UI layer handled
     */
    @Override
    public BeanPromotionBySeria getBean() {
        // Typed as BeanPromotionBySeria so callers need no cast. It stays null unless overridden.
        return null;
    }
}

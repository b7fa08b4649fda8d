package com.dalsanex.dvt4.logic.portal.system.abs;

import com.dalsanex.dvt4.data.BaseEntity;

/**
 * 描述：底部Bar信息
 */
public abstract class AbsBottomBar extends BaseEntity {

    /**
     * data layer send params to UI layer for whitch Function TypeID
     *
     * @return the bean for UI layer handled
     */
    @Override
    public Object getBean() {
        // Returns null here. Subclasses that carry a result override this.
        return null;
    }
}

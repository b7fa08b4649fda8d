/*
 * Base for the cancel-bind entity; its default getBean returns null.
 */
package com.dalsanex.dvt4.logic.xa.abs;

import com.dalsanex.dvt4.data.BaseEntity;

public abstract class AbsCancelBindDev extends BaseEntity {

    @Override
    public Object getBean() {
        return null;
    }
}

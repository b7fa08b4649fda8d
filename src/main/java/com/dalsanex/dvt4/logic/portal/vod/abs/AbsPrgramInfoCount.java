package com.dalsanex.dvt4.logic.portal.vod.abs;

import com.dalsanex.dvt4.data.BaseEntity;

/**
 * Base of DProgramCount: getBean returns null until the subclass overrides it.
 */
public abstract class AbsPrgramInfoCount extends BaseEntity {

    @Override
    public String getBean() {
        return null;
    }
}

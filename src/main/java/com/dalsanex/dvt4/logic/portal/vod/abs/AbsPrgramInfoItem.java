package com.dalsanex.dvt4.logic.portal.vod.abs;

import com.dalsanex.dvt4.data.BaseEntity;
import com.dalsanex.dvt4.logic.portal.vod.bean.BeanProgramItem;

import java.util.ArrayList;

/**
 * Base of DProgramInfoItem: getBean returns null until the subclass overrides it.
 */
public abstract class AbsPrgramInfoItem extends BaseEntity {

    @Override
    public ArrayList<BeanProgramItem> getBean() {
        return null;
    }
}

/*
 * Abstract base that leaves parse to BaseEntity and narrows getBean to a
 * BeanHeatEpgByColumnContent list, returning null.
 */
package com.dalsanex.dvt4.logic.portal.live.abs;

import com.dalsanex.dvt4.data.BaseEntity;
import com.dalsanex.dvt4.logic.portal.live.bean.BeanHeatEpgByColumnContent;

import java.util.ArrayList;

public abstract class AbsGetEpgByColumnRefContent extends BaseEntity {

    @Override
    public ArrayList<BeanHeatEpgByColumnContent> getBean() {
        return null;
    }
}

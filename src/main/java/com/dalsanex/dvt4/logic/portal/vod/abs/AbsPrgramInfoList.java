package com.dalsanex.dvt4.logic.portal.vod.abs;

import com.dalsanex.dvt4.data.BaseEntity;
import com.dalsanex.dvt4.logic.portal.vod.bean.BeanProgram;

import java.util.ArrayList;

/**
 * Base of DProgramInfoList: getBean returns null until the subclass overrides it.
 */
public abstract class AbsPrgramInfoList extends BaseEntity {

    @Override
    public ArrayList<BeanProgram> getBean() {
        return null;
    }
}

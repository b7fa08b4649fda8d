/*
 * Base entity whose getBean is typed as a list of BeanProgram and returns null unless a subclass
 * overrides it.
 */
package com.dalsanex.dvt4.logic.portal.vod.abs;

import com.dalsanex.dvt4.data.BaseEntity;
import com.dalsanex.dvt4.logic.portal.vod.bean.BeanProgram;

import java.util.ArrayList;

public abstract class AbsProgramInfoListSD extends BaseEntity {
    @Override
    public ArrayList<BeanProgram> getBean() {
        return null;
    }
}

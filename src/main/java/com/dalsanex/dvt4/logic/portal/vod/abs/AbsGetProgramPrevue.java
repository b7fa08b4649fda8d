/*
 * Base entity for program preview data; getBean narrows the return type to BeanProgramPrevue and
 * returns null until a subclass overrides it.
 */
package com.dalsanex.dvt4.logic.portal.vod.abs;

import com.dalsanex.dvt4.data.BaseEntity;
import com.dalsanex.dvt4.logic.portal.vod.bean.BeanProgramPrevue;

/**
 * 获取节目预览
 */
public abstract class AbsGetProgramPrevue extends BaseEntity {

    public AbsGetProgramPrevue() {
    }

    @Override
    public BeanProgramPrevue getBean() {
        return null;
    }
}

/*
 * Heat recommendation base that leaves parse to BaseEntity and declares getBean as a
 * BeanHeatRecommendation list, returning null here.
 */
package com.dalsanex.dvt4.logic.portal.live.abs;

import com.dalsanex.dvt4.data.BaseEntity;
import com.dalsanex.dvt4.logic.portal.live.bean.BeanHeatRecommendation;

import java.util.ArrayList;

/**
 * 获取热门推荐
 */

public abstract class AbsGetHeatRecommendationContent extends BaseEntity {
    @Override
    public ArrayList<BeanHeatRecommendation> getBean() {
        return null;
    }
}

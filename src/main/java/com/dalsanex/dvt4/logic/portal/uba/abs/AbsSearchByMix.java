package com.dalsanex.dvt4.logic.portal.uba.abs;

import com.dalsanex.dvt4.logic.portal.search.abs.AbsSearch;

/**
 * 综合搜索. DefaultUBA maps this name to DSearchByMix, which extends AbsSearch itself.
 */
public abstract class AbsSearchByMix extends AbsSearch {
}

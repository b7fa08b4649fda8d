/*
 * Chooses the Search implementation from SearchConfig.searchType: UBASearch for TYPE_SEARCH_UBA,
 * and DefaultSearch for the default type or any unknown value.
 */
package com.dalsanex.dvt4.logic.portal.search.obj;

import com.dalsanex.dvt4.logic.portal.search.Search;
import com.dalsanex.dvt4.logic.portal.search.config.SearchConfig;

public class SearchFactory {
	public static Search getSearch(){
		Search search = null;
		switch (SearchConfig.searchType) {
			case SearchConfig.TYPE_SEARCH_DEFAULT:
				search = DefaultSearch.getInstance();
				break;
			case SearchConfig.TYPE_SEARCH_UBA:
				search = UBASearch.getInstance();
				break;
			default:
				search = DefaultSearch.getInstance();
				break;
		}
		return search;
	}
	
}

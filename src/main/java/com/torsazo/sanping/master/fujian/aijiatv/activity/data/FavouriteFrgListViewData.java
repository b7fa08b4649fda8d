/*
 * Groups one column's favourites for a list row: the column name and id, plus its live channel
 * list and its VOD favourite list, both starting empty.
 */
package com.torsazo.sanping.master.fujian.aijiatv.activity.data;

import com.dalsanex.dvt4.logic.portal.bean.BeanTblVodFavQuery;
import com.dalsanex.dvt4.logic.portal.live.bean.BeanChannelList;

import java.util.ArrayList;

public class FavouriteFrgListViewData {
	public String columnName;
	public String columnId;
	public ArrayList<BeanChannelList>mLiveList = new ArrayList<BeanChannelList>();
	public ArrayList<BeanTblVodFavQuery>mVodList = new ArrayList<BeanTblVodFavQuery>();
}

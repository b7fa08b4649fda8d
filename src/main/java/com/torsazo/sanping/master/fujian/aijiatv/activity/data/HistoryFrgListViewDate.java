/*
 * Holds one date and the history records listed under it; the list starts empty.
 */
package com.torsazo.sanping.master.fujian.aijiatv.activity.data;

import com.dalsanex.dvt4.logic.portal.bean.BeanTblHistoryQuery;

import java.util.ArrayList;

public class HistoryFrgListViewDate{
	public String date;
	public ArrayList<BeanTblHistoryQuery>mList = new ArrayList<BeanTblHistoryQuery>();
}

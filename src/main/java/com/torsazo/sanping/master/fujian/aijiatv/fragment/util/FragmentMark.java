package com.torsazo.sanping.master.fujian.aijiatv.fragment.util;

/**
 * Integer tags, one per fragment kind. Values run 1 to 9 and then jump to 16, so the tags are not
 * contiguous and cannot be used as array indexes.
 */
public class FragmentMark {
	/**
	 * HomeFragment 文件集合
	 */

	public static final int HOME_FRAGMENT = 1;
	/**
	 * LiveFragment 文件集合
	 */
	public static final int LIVE_FRAGMENT = 2;
	/**
	 * MineFragment 文件集合
	 */
	public static final int MINE_FRAGMENT = 3;
	/**
	 * RcmForMeFragment 文件集合
	 */
	public static final int RCM_FORME_FRAGMENT = 4;
	/**
	 * RcmTodayFragment 文件集合
	 */
	public static final int RCM_TODAY_FRAGMENT = 5;
	/**
	 * VodMainFragment 文件集合
	 */
	public static final int VOD_MAIN_FRAGMENT = 6;
	/**
	 * VodFragment 文件集合
	 */
	public static final int VOD_FRAGMENT = 7;
	/**
	 * VodTabFragment 集合
	 */
	public static final int VOD_TAB_FRAGMENT = 8;
	/**
	 * DiscoverFragment集合
	 */
	public static final int DISCOVER_FRAGMENT = 9;

	/**
	 * ActFragment集合
	 */

	public static final int ACT_FRAGMENT = 16;

}

/*
 * Holds the VOD module's shared constants: a mutable type switch and a set of string keys that
 * name the kinds of portal data requests. None of the values are computed, and other code reads
 * them directly.
 */
package com.dalsanex.dvt4.logic.portal.vod.config;

public class VodConfig {
	
	public static final int VOD_DEFAULT = 0;
	
	/**
	 * This field is public and not final, so any code can reassign it at run time. It starts at
	 * VOD_DEFAULT, which is 0.
	 */
	public static int VodType = VOD_DEFAULT;
	
	/**海报墙栏目*/
	public static final String DATA_TYPE_COLUMN        = "Column";
	/**栏目筛选列表*/
	public static final String DATA_TYPE_FILTER_LIST   = "FilterList";
	/**栏目信息列表*/
	public static final String DATA_TYPE_PROGRAM_COUNT = "ProgramCount";
	/**节目列表*/
	public static final String DATA_TYPE_PROGRAM_LIST  = "ProgramList";
	
	/**节目海报墙播单*/
	public static final String DATA_TYPE_PROGRAM_LIST_SHANDONG  = "ProgramListShanDong";
	
	
	/**节目信息*/
	public static final String DATA_TYPE_PROGRAM_INFO  = "ProgramInfo";
	/**节目片集*/
	public static final String DATA_TYPE_PROGRAM_ITEM  = "ProgramItem";
	/**节目预告短视频*/
	public static final String DATA_TYPE_PROGRAM_PREVUE  = "ProgramPrevue";
	/**专题的影片列表信息*/
	public static final String DATA_TYPE_CATEGORY        = "Category";
	/**检查直播频道是否可看*/
	public static final String DATA_TYPE_PROGRAM_STATUS  = "ProgramStatus";
	/**播放器的欢迎标语*/
	public static final String DATA_TYPE_WELCOME_INFO    = "WelcomeInfo";
	/**
	 * This key differs from DATA_TYPE_WELCOME_INFO only in its string value, so the two must stay
	 * distinct literals.
	 */
	public static final String DATA_TYPE_WELCOME_INFO_GD    = "WelcomeInfosGD";
	/**播放器热词*/
	public static final String DATA_TYPE_WELCOME_BYHOT = "WelcomeByHot";
	/**语音搜索关键字*/
	public static final String DATA_TYPE_VOD_VOICE_KEYWORDS = "VodVoiceKeyWords";
	/**获取节目标签*/
	public static final String DATA_TYPE_PROGRAM_LABEL = "ProgramLabel";
	
	/**
	 * The letter case of these strings differs from the keys above, and the case is part of each
	 * value.
	 */
	public static final String DATA_TYPE_GETVODCOLUMN_SHANDONG = "getVodColumn";
	public static final String DATA_TYPE_GETVODCATEGORYFILTER = "getVodCategoryFilter";
	public static final String DATA_TYPE_GETTOPICITEMSD = "GetTopicItemSD";
	
	public static final String DATA_TYPE_GETWORLDCUPPROGRAMLIST = "getWorldCupProgramList";
	public static final String DATA_TYPE_GETWORLDCUPCOMMENT = "getWorldCupComment";
	public static final String DATA_TYPE_SUBMITWORLDCUPCOMMENT = "submitWorldCupComment";
	
	
}

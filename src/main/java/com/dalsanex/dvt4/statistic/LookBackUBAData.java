package com.dalsanex.dvt4.statistic;

/**
 * Look-back record, business id 06.
 */
public class LookBackUBAData
{

	/********************************************统计基本数据*****************************************************/
	public String BusinessId="06";//回看为06
	
	public String CHANNEL_ID;//频道ID
	public String ASSET_ID;//节目ID
	
	public String START_TIME;//开始日期 01：24:59形式
	public String END_TIME;//结束日期
	
	public String OPTION;
	/*
	 进入播放界面 =IN_PROGRAM
	 退出点播界面=IN_PROGRAM
	 收藏 =COLLECTION
	 取消收藏 =DEL_COLLECTION
	 拖动快进 =DRAG
	 拖动快退  =REWIND
	 点击快进  =CLICK_FORWARD
	 点击快退   =CLICK_BACKWARD
	 点击播放 =CLICK_FORWARD
	 点击暂停播放 =PAUSE
*/
	
	public String TIME;//事件发生时的时间点（秒数） 默认为“-1”
	public String PACE;//快进快退的速度系数  得到的键值必须与OPTION行为匹配，否则默认“-1”

	public String TYPE;//详细数据说明
	//直播  =LIVE
	//回看  =TSTV
	//时移    =NPVRTVOD
	//点播  =MPVOD
	//电子节目=EPG
	
	public String STATUS;// 频道切换状态 长度1 切入一个频道：”1”» 切出一个频道：”0”
						// 说明如下： 1、当前没有频道直播流或直播流被停播1，状态改变为0 2.当前频道有直播，切换模式为换台，状态先变为1，

	public String getStatisticData()
	{
		// The field order here is the output order. A null field is written as "null", and the
		// output starts with "^06".
		return "^"+BusinessId+"^"+CHANNEL_ID + "^" + ASSET_ID + "^" + START_TIME + "^" + END_TIME+ "^" 
	                +OPTION+ "^" +TIME+ "^" +PACE+ "^" + TYPE+ "^" +STATUS;
	}
}

package com.dalsanex.dvt4.statistic;

/**
 * Time-shift record, business id 05.
 */
public class TimeshiftUBAData
{
	/********************************************统计基本数据*****************************************************/
	public String BusinessId="05";//时移为05

	public String CHANNEL_ID;//频道ID
	
	public String OPTION;
	/*
	 进入 =IN
	 退出 =OUT
	 暂停 =PAUSE
	 播放 =PLAY
	 静音大小  =EXCHANGE
	 回到当前实时播放=BACK
	 点击快进=CLICK_FORWARD
	 点击快退=CLICK_BACKWARD
	 */
	
	public String TIME;//事件发生时的时间点（秒数） 默认为“-1”
	public String PACE;//快进快退的速度系数  得到的键值必须与OPTION行为匹配，否则默认“-1”
	public String STATUS;//频道切换状态；只对进入和退出有效；

	public String getStatisticData()
	{
		// Output starts with "^05". A null field appears as "null".
		return "^"+BusinessId+"^"+CHANNEL_ID + "^" + OPTION+ "^" + TIME+ "^" +PACE + "^" +STATUS;
	}
}

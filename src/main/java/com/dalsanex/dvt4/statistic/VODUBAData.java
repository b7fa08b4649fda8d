package com.dalsanex.dvt4.statistic;

/**
 * VOD record, business id 03.
 */
public class VODUBAData {

	/******************************************** 统计基本数据 *****************************************************/
	public String BusinessId = "03";// 业务id 点播为03
	/******************************************** 点播的统计数据 *****************************************************/

	public String NAME;// 节目名称
	public String ASSET_ID;// 节目id
	public String PROVIDER_ID;
	public String CATEGORY_ID;// 暂不用
	/*
	 * 操作符号 进入播放界面 =IN_PROGRAM 退出点播界面=IN_PROGRAM 收藏 =COLLECTION 取消收藏 =DEL_COLLECTION 拖动快进 =DRAG
	 * 拖动快退 =REWIND 点击快进 =CLICK_FORWARD 点击快退 =CLICK_BACKWARD 点击播放 =CLICK_FORWARD 点击暂停播放 =PAUSE
	 */
	public String OPTION; // 操作符号
	public String TIMES;// 暂不用
	public String PATH;// 暂不用
	public String PACE;// 快进快退的速度系数 得到的键值必须与OPTION行为匹配，否则默认“-1”
	public String PROGRAM_TIME;// 操作的时间 缺省值“-1"
	public String STATUS;// 播放的状态： 加载：”0” 填充正常：”1” 填充异常：”2” 初始化异常：”3” 播控故障（播出异常）：”4” 拉流故障（播出异常）：”5”

	public String getStatisticData()
	{
		// The field order here is the output order, starting with "^03". A null field, such as an
		// unused CATEGORY_ID, is written as "null".
		return "^" + BusinessId + "^" + ASSET_ID + "^" + NAME + "^" + PROVIDER_ID + "^" + CATEGORY_ID + "^" + OPTION + "^" + TIMES + "^" + PATH + "^" + PACE + "^" + PROGRAM_TIME
				+ "^" + STATUS;
	}
}

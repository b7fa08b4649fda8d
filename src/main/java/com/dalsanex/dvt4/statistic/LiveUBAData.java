package com.dalsanex.dvt4.statistic;

/**
 * Live-channel record. Fields are emitted in declaration order by getStatisticData.
 */
public class LiveUBAData
{
	/********************************************统计基本数据*****************************************************/
	public String BusinessId = "04";// 业务id 直播为04
	/********************************************直播的统计数据*****************************************************/

	public String CHANNEL_ID;// 频道代码 原始网络ID » 从portal查询到的频道信息中，如果有原始网络ID，则用，否则传“-1”
	public String NAME;// 频道名称 非必填
	public String SERVICE_ID;// 服务ID 如果portal查询到的信息中有就传，否则传“-1”
	public String NETWORK_ID;
	/*
	 * 网络ID 如果portal查询到的信息中有就传，否则传“-1” » 如果频道信息中出现多个地方有网络id，则优先顺序为： 仓库»卫星»CADN»地面网
	 * » 如果频道信息存放的网络号为两套的，则开始默认使用第一套，等用户按PAGE+等改变网络号的时候再以用户当前使用的西安网络号为准。
	 * 
	 * 非必填
	 */
	public String TS_ID; // TS
							// 流id，如果portal查询到的信息中有就传，否则传“-1” » 如果portal查询出频道信息中只有频道号，则传
							// 只有频道号的那些频道 内嵌Json资料中 就可以查询到这个TS_ID 非必填
	public String TYPE; // 频道类型 点播»”CODE”‘回看’»”BACK_LOOK”时移» live:直播**
							// 将如果频道信息中出现多个地方有网络id，则优先顺序为： 仓库»卫星»CADN»地面网**
						// TYPE：
						/*
						 * 1.点播—CODE 2回看--BACK_LOOK 3时移--live:直播** 将如果频道信息中出现多个地方有网络id，则优先顺序为:
						 * 仓库tran-data»卫星depict»CADN»地面网** TYPE变量取值必须为如下：TVOD
						 * MPVOD MPTVOD 直播 LIVE 回看 TSTV
						 * interactApp时移 NPVRTVOD 电子节目：EPG
						 */
	public String STATUS;// 频道切换状态 长度1 切入一个频道：”1”» 切出一个频道：”0”
							// 说明如下： 1、当前没有频道直播流或直播流被停播1，状态改变为0 2.当前频道有直播，切换模式为换台，状态先变为1，

	public String KEYPRESS;// 频道导航方式 长度20 按键» 其他 » a、页面播放简介 按钮或者 全屏菜单右侧的 简介按钮，统计为“1”
	// b、按遥控器的“菜单”按钮，统计为“2”

	public String getStatisticData()
	{
		// Every field is prefixed with "^", so the output starts with "^04". A null field is
		// written as the text "null".
		return "^" + BusinessId + "^" + CHANNEL_ID + "^" + NAME + "^" + SERVICE_ID + "^" + NETWORK_ID + "^" + TS_ID + "^" + TYPE + "^" + STATUS + "^" + KEYPRESS;
	}
}

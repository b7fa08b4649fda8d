package com.torsazo.sanping.master.fujian.aijiatv.message;

/** 
* ClassName: MessageContent <br/> 
* Function: 收发的消息类型. <br/> 
*  
*/
public class MessageContent {
	/**头像改变*/
	public final static int MY_PORTRAIT_CHANGE = 0x1000;
	/**我的页个人信息显示*/
	public final static int MY_INFO_SHOW = 0x1001;
	/**我的页个人信息清除*/
	public final static int MY_LOGOUT = 0x1002;
	/**重置界面*/
	public static final int MY_RESET = 0x1003;
	
	/**
	 * 返回收藏、预约数量
	 * json string
	 */
	public static final int ADD_MY_FAV_DATA = 0x1100;
	/**加一，收藏总数量*/
	public static final int ADD_FAV_TOTAL_NUM = 0x1101;
	
	/**家庭圈数据变化*/
	public final static int FAMILY_DATA_CHANGED = 0x1200;
	
	/**家庭退出*/
	public final static int FAMILY_QUIT = 0x1201;
}

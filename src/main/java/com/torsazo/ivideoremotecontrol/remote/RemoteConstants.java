/*
 * Holds the values shared by the remote-control screens: the set-top box port and broadcast
 * target, Handler message codes, one-byte command types, named integer key codes and a voice
 * recognition request code. It has no behaviour of its own; other classes compare against or send
 * these values. The message codes 1 to 4, 51 to 54, 101 and 102 are all distinct, so one Handler
 * can switch over all of them.
 */
package com.torsazo.ivideoremotecontrol.remote;

/**
 * Every field is a static final constant with a literal initializer, so the compiler copies the
 * values into calling classes; after changing one, those callers must be recompiled too.
 */
public class RemoteConstants {
	
	/**
	 * A fixed dotted IPv4 host string, set at build time rather than read from settings.
	 */
	public final static String DEFAULT_PORTAL = "203.0.113.25";
	
	//机顶盒端口号
		public final static int STB_PORT = 6666;
		//匹配成功
		public final static int MATCH_SUCCESS = 2;
		//匹配失败
		public final static int MATCH_FAIL = 3;
		//加载直播视图
		public final static int LOAD_LIVE = 1;
		//拉取失败
		public final static int PULL_FAIL = 4;
		
		// 更改直播频道失败
		public final static int CHANGE_CHANNEL_FAILD = 54;
		// 加载epg
		public final static int LOAD_EPG_INFO = 53;
		/** 正在播放节目单列表返回失败 网络故障的情况下 */
		public final static int PULL_PLAYING_INFO_FAIL = 51;
		/** 正在播放节目单列表返回成功 */
		public final static int PULL_PLAYING_INFO_SUCCEED = 52;
		
		//机顶盒IP已经设置
		public final static int MSG_IP_SET = 101;
		//机顶盒IP还没有设置
		public final static int MSG_IP_NOT_SET = 102;
		
		/**
		 * The IPv4 limited broadcast address: a datagram sent to it reaches hosts on the local
		 * segment and is not forwarded by routers.
		 */
		public final static String BROCAST_IP = "255.255.255.255";
		
		
		//键码信息
		public final static byte COMMAND_MATCH = 1;
		/**
		 * Command types are declared as byte, so any new one must stay within -128 to 127; the
		 * current ones run 1 to 7 with no gaps or repeats.
		 */
		public final static byte COMMAND_KEY = 2;
		public final static byte COMMAND_INPUT = 3;
		
		public final static byte COMMAND_SIMULATE_SENSOR = 4;//模拟传感器
		public final static byte COMMAND_MOUSE = 5;//鼠标
		public final static byte COMMAND_MIDDLE_APP = 6;//远程图标
		public final static byte COMMAND_CURRENT_APP = 7; // 当前APP
		
		/**
		 * Several key codes share a value: HOME and MENU use 0x48, UP and CH_UP use 0x57, DOWN and
		 * CH_DOWN use 0x53. A receiver cannot tell the two keys of such a pair apart, and a switch
		 * cannot list both as case labels because that is a duplicate-label compile error. Digit
		 * codes are not one contiguous run either, since 0 and 7 sit apart from 1 to 6 and 8 to 9.
		 * Map each digit through its own constant rather than by offset.
		 */
		public final static  int ROC_IRKEY_TV = 0x101;
		public final static  int ROC_IRKEY_EMAIL = 0x103;
		public final static  int ROC_IRKEY_MENU = 0x48;
		public final static  int ROC_IRKEY_INFO = 0x102;
		public final static  int ROC_IRKEY_FAVOURITE = 0x104;
		/**
		 * HOME映射到MENU
		 */
		public final static  int ROC_IRKEY_HOME = 0x48;
		
		/**
		 * 播放暂停
		 */
		public final static  int ROC_IRKEY_PAUSE = 0x3B;
		
		public final static  int ROC_IRKEY_PLAY = 0x27;
		
		/**
		 * 节目单
		 */
		public final static  int ROC_IRKEY_PROGRAM_LIST = 0x281;
		
		/**
		 * 快退
		 */
		public final static  int ROC_IRKEY_FASTBACK = 0x2C;
		
		/**
		 * 快进
		 */
		public final static  int ROC_IRKEY_FASTFORWARD = 0x2E;
		
		/**
		 * 呼出节目指南映射到内部编号
		 */
		public final static  int ROC_IRKEY_EPGINFO = 0x45;
		
		/**
		 * 返回
		 */
		public final static  int ROC_IRKEY_BACK = 0x08;
		
		/**
		 * 上
		 */
		public final static  int ROC_IRKEY_UP = 0x57;
		
		/**
		 * 下
		 */
		public final static  int ROC_IRKEY_DOWN = 0x53;
		
		/**
		 * 左
		 */
		public final static  int ROC_IRKEY_LEFT = 0x41;
		
		/**
		 * 右
		 */
		public final static  int ROC_IRKEY_RIGHT = 0x44;
		
		/**
		 * 确定
		 */
		public final static  int ROC_IRKEY_ENTER = 0x0D;
		
		/**
		 * 红
		 */
		public final static  int ROC_IRKEY_RED = 0x140;
		
		/**
		 * 绿
		 */
		public final static  int ROC_IRKEY_GREEN = 0x141;
		
		/**
		 * 黄
		 */
		public final static  int ROC_IRKEY_YELLOW = 0x142;
		
		/**
		 * 蓝
		 */
		public final static  int ROC_IRKEY_BLUE = 0x143;
		
		/**
		 * 数字0
		 */
		public final static  int ROC_IRKEY_NUM_0 = 0x0B;
		
		/**
		 * 数字1
		 */
		public final static  int ROC_IRKEY_NUM_1 = 0x02;
		
		/**
		 * 数字2
		 */
		public final static  int ROC_IRKEY_NUM_2 = 0x03;
		
		/**
		 * 数字3
		 */
		public final static  int ROC_IRKEY_NUM_3 = 0x04;
		
		/**
		 * 数字4
		 */
		public final static  int ROC_IRKEY_NUM_4 = 0x05;
		
		/**
		 * 数字5
		 */
		public final static  int ROC_IRKEY_NUM_5 = 0x06;
		
		/**
		 * 数字6
		 */
		public final static  int ROC_IRKEY_NUM_6 = 0x07;
		
		/**
		 * 数字7
		 */
		public final static  int ROC_IRKEY_NUM_7 = 0x108;
		
		/**
		 * 数字8
		 */
		public final static  int ROC_IRKEY_NUM_8 = 0x09;
		
		/**
		 * 数字9
		 */
		public final static  int ROC_IRKEY_NUM_9 = 0x0A;
		
		/**
		 * 数字*号
		 */
		public final static  int ROC_IRKEY_NUM_STAR = 0xE3;
		
		/**
		 * 数字#号
		 */
		public final static  int ROC_IRKEY_NUM_HASH = 0xE4;
		
		/**
		 * 退格
		 */
		public final static  int ROC_IRKEY_BACKSPACE = 0x1B;
		
		/**
		 * 录制
		 */
		public final static  int ROC_IRKEY_RECORD = 0x52;
		
		/**
		 * 上页
		 */
		public final static  int ROC_IRKEY_PAGEUP = 0x132;
		
		/**
		 * 下页
		 */
		public final static  int ROC_IRKEY_PAGEDOWN = 0x133;
		
		/**
		 * 音量加
		 */
		public final static  int ROC_IRKEY_VOL_UP = 0x3D;
		
		/**
		 * 音量减
		 */
		public final static  int ROC_IRKEY_VOL_DOWN = 0x2D;
		
		/**
		 * 频道加
		 */
		public final static  int ROC_IRKEY_CH_UP = 0x57;
		
		/**
		 * 频道减
		 */
		public final static  int ROC_IRKEY_CH_DOWN = 0x53;
		
		/**
		 * 静音
		 */
		public final static  int ROC_IRKEY_MUTE = 0x43;
		
		/**
		 * 停止
		 */
		public final static  int ROC_IRKEY_STOP = 0x2F;
		
		/**
		 * 高清
		 */
		public final static  int ROC_IRKEY_HD = 0x109;
		/**
		 * An activity-result request code: results are matched to requests by this value, so it
		 * must differ from any other request code the same activity uses. A support fragment only
		 * accepts request codes within the lower 16 bits, and 1234 fits.
		 */
		public final static int VOICE_RECOGNITION_REQUEST_CODE = 1234;//语音识别
}

/*
 * Holds int message codes grouped by area. Most are a private group base, whose low 16 bits are
 * zero, plus a small offset, so codes of one group share their upper half. A few codes are plain
 * literals instead. MSG_SHARE_BASE is the only public base.
 */
package com.dalsanex.dvt4.common;

public class CommonMsgCode {
	// 基础业务部分
	private static final int MSG_BASE = 0x000F0000;
	/**
	 * These five codes are literals in the 0x00EF0000 block rather than offsets from MSG_BASE;
	 * MSG_USERLOGO_SUCCESS takes offset zero and the others take 1 to 4.
	 */
	public static final int MSG_LOGIN_TEXT = 0x00EF0001;
	public static final int MSG_USERLOGO_SUCCESS = 0x00EF0000;
	public static final int MSG_USERLOGO_ERROR = 0x00EF0002;
	public static final int MSG_OVER_TIME_MYHISTORY = 0x00EF0003;
	public static final int MSG_DELETE_HISTORY = 0x00EF0004;
	/**
	 * Worked value: MSG_BASE + 1 is 0x000F0001. Offsets in this block never repeat: they run 1 to
	 * 9, 22 to 24, 38 to 41 and 0x30 to 0x32.
	 */
	public static final int MSG_ACTION_UPDATE_INTERFACE = MSG_BASE + 1;
	public static final int MSG_ACTION_GET_DATA_SUCCESS = MSG_BASE + 2;
	public static final int MSG_ACTION_GET_DATA_FAIL = MSG_BASE + 3;
	public static final int MSG_ACTION_GET_DATA_ERROR = MSG_BASE + 4;
	/**
	 * Cancel uses offset 9 because offsets 5 to 8 belong to the four codes that follow.
	 */
	public static final int MSG_ACTION_GET_DATA_CANCEL = MSG_BASE + 9;
	public static final int MSG_ACTION_SHOW_MSG = MSG_BASE + 5;
	public static final int MSG_ACTION_INIT_SYSTEM = MSG_BASE + 6;
	public static final int MSG_ACTION_INIT_LIVE = MSG_BASE + 7;
	public static final int MSG_ACTION_INIT_VOD = MSG_BASE + 8;
	/**
	 * In decimal, 0x30 is 48, 0x31 is 49 and 0x32 is 50, so bind-service sits between the
	 * need-update and no-need-update codes.
	 */
	public static final int MSG_BIND_GRAND_SERVICE = MSG_BASE + 0x31;
	public static final int MSG_ACTION_NEED_UPDATE = MSG_BASE + 0x30;
	public static final int MSG_ACTION_NONEED_UPDATE = MSG_BASE + 0x32;

	/**业务成功失败提示*/
	public static final int MSG_ACTION_INIT_SYSTEM_SUCCESS = MSG_BASE + 22;
	public static final int MSG_ACTION_INIT_LIVE_SUCCESS = MSG_BASE + 23;
	public static final int MSG_ACTION_INIT_VOD_SUCCESS = MSG_BASE + 24;
	/**
	 * Offset 41 comes right after the fault codes at 38 to 40, giving 0x000F0029.
	 */
	public static final int MSG_ACTION_GET_DATA_LOCATION = MSG_BASE + 41;
	/**
	 * Each fault code is its success code's offset plus 16: system 22 to 38, live 23 to 39, VOD 24
	 * to 40.
	 */
	public static final int MSG_ACTION_INIT_SYSTEM_FAULT = MSG_BASE + 38;
	public static final int MSG_ACTION_INIT_LIVE_FAULT = MSG_BASE + 39;
	public static final int MSG_ACTION_INIT_VOD_FAULT = MSG_BASE + 40;

	// 直播业务信息
	private static final int MSG_LIVE_BASE = 0x012F0000;
	/**
	 * Live codes start at offset 1, so MSG_ACTION_LIVE_CHANGE_CHANNEL is 0x012F0001.
	 */
	public static final int MSG_ACTION_LIVE_CHANGE_CHANNEL = MSG_LIVE_BASE + 1;
	public static final int MSG_ACTION_LIVE_CHANGE_PROGRAM = MSG_LIVE_BASE + 2;

	// 数据库缓存操作
	private static final int MSG_DB_BASE = 0x00AF0000;
	/**
	 * Database codes run from offset 1 to 6 with no gaps.
	 */
	public static final int MSG_DB_HIS_QUERY = MSG_DB_BASE + 1;
	public static final int MSG_DB_VOD_FAV_QUERY = MSG_DB_BASE + 2;
	public static final int MSG_DB_LIVE_FAV_QUERY = MSG_DB_BASE + 3;
	public static final int MSG_DB_REMIND_QUERY = MSG_DB_BASE + 4;
	public static final int MSG_FAV_EXISTS = MSG_DB_BASE + 5;
	public static final int MSG_DB_HIS_DEL = MSG_DB_BASE + 6;

	// Portal操作
	private static final int MSG_PORTAL_BASE = 0x010F0000;
	/**
	 * Portal offsets are declared out of order: cancel is 1, failure 2 and error 3.
	 */
	public static final int MSG_PORTAL_TASK_ERROR = MSG_PORTAL_BASE + 3;
	public static final int MSG_PORTAL_TASK_CANCEL = MSG_PORTAL_BASE + 1;
	public static final int MSG_PORTAL_TASK_FAILT = MSG_PORTAL_BASE + 2;

	// 播放器相关
	private static final int MSG_PLAYER_BASE = 0x006f0000;
	/**
	 * Lowercase hex gives the same int as 0x006F0000; player codes run from offset 1 to 9.
	 */
	public static final int MSG_PLAYER_GET_DTO = MSG_PLAYER_BASE + 1;
	public static final int MSG_PLAYER_DTO_PREPARED = MSG_PLAYER_BASE + 2;
	public static final int MSG_PLAYER_PLAY_NEXT = MSG_PLAYER_BASE + 3;
	public static final int MSG_PLAYER_PLAY_COMPLETE = MSG_PLAYER_BASE + 4;
	public static final int MSG_PLAYER_START_PLAY = MSG_PLAYER_BASE + 5;
	public static final int MSG_PLAYER_VIEW_HIDE = MSG_PLAYER_BASE + 6;
	public static final int MSG_PLAYER_SOUND_HIDE = MSG_PLAYER_BASE + 7;
	public static final int MSG_PLAYER_KEY_DOWN = MSG_PLAYER_BASE + 8;
	public static final int MSG_PLAYER_KEY_BACK = MSG_PLAYER_BASE + 9;

	// OTT 系统操作命令
	private static final int MSG_PLSYSTEM_BASE = 0x011F0000;
	public static final int MSG_PLSYSTEM_EMPTY_PORTAL_IP = MSG_PLSYSTEM_BASE + 1;
	public static final int MSG_PLSYSTEM_EMPTY_LOACL = MSG_PLSYSTEM_BASE + 2;
	public static final int MSG_PLSYSTEM_EMPTY_UPDATE = MSG_PLSYSTEM_BASE + 3;
	public static final int MSG_PLSYSTEM_GET_JPUSH_URL = MSG_PLSYSTEM_BASE + 4;

	/**
	 * This base has the same value as MSG_PAYMENT_BASE, so DTO and payment codes with the same
	 * offset are the same int. For example, MSG_DTO_GET_PROGRAM_FAULT and MSG_PAYMENT_GET_GOOD are
	 * both 0x00BF0001.
	 */
	private static final int MSG_DTO_BASE = 0x00BF0000;
	public static final int MSG_DTO_GET_PROGRAM_FAULT = MSG_DTO_BASE + 1;
	/**
	 * This is an alias, not a new code: it holds the same int as MSG_DTO_GET_PROGRAM_FAULT, so a
	 * receiver cannot tell the two apart.
	 */
	public static final int MSG_DTO_OTT_NO_SUPPORT = MSG_DTO_GET_PROGRAM_FAULT;

	// 订购系统回调命令
	private static final int MSG_PAYMENT_BASE = 0x00BF0000;
	public static final int MSG_PAYMENT_GET_GOOD = MSG_PAYMENT_BASE + 1;
	public static final int MSG_PAYMENT_SUCCESS = MSG_PAYMENT_BASE + 2;
	public static final int MSG_PAYMENT_FAIL = MSG_PAYMENT_BASE + 3;

	// 业务命令
	// 终端主动推送操作
	public static final int MSG_SHARE_BASE = 0x00DF0000;
	/**
	 * Push receive is 0x00DF0001 and pull receive is 0x00DF0002.
	 */
	public static final int MSG_SHARE_PUSH_RECEIVE = MSG_SHARE_BASE + 1;
	public static final int MSG_SHARE_PULL_RECEIVE = MSG_SHARE_BASE + 2;

	// 机顶系统操作
	public static final int MSG_SYSTEM_INIT_FALUT = 0x00CF0000;

	// 消息收发注册登录等操作信息
	private static final int MSG_COMMAND_BASE = 0x008F0000;

	/**
	 * Command offsets are grouped by their high hex digit: match at 0x10 to 0x14, keycode at 0x20
	 * and 0x21, push at 0x60 to 0x64 and pull at 0x70 to 0x74, with gaps between the groups.
	 */
	public static final int MSG_COMMAND_MATCH_SYN = MSG_COMMAND_BASE + 0x10;
	public static final int MSG_COMMAND_MATCH_ACK = MSG_COMMAND_BASE + 0x11;
	public static final int MSG_COMMAND_MATCH_ACK_FAILED = MSG_COMMAND_BASE + 0x12;
	public static final int MSG_COMMAND_MATCH_ACK_OVER_THE_LIMIT = MSG_COMMAND_BASE + 0x13;

	public static final int MSG_COMMAND_KEYCODE_SUCCESS = MSG_COMMAND_BASE + 0x20;
	public static final int MSG_COMMAND_KEYCODE_FAULT = MSG_COMMAND_BASE + 0x21;

	public static final int MSG_COMMAND_PUSH_SUCCESS = MSG_COMMAND_BASE + 0x60;
	public static final int MSG_COMMAND_PUSH_FAULT = MSG_COMMAND_BASE + 0x61;
	public static final int MSG_COMMAND_PUSH_JSON_ERROR = MSG_COMMAND_BASE + 0x62;
	public static final int MSG_COMMAND_PUSH_NO_ALLOWED = MSG_COMMAND_BASE + 0x63;
	public static final int MSG_COMMAND_PUSH_OTT_NOT_SUPPORT = MSG_COMMAND_BASE + 0x64;

	public static final int MSG_COMMAND_PULL_SUCCESS = MSG_COMMAND_BASE + 0x70;
	public static final int MSG_COMMAND_PULL_FAULT = MSG_COMMAND_BASE + 0x71;
	public static final int MSG_COMMAND_PULL_NO_PROGRAM = MSG_COMMAND_BASE + 0x72;
	public static final int MSG_COMMAND_PULL_NO_ALLOWED = MSG_COMMAND_BASE + 0x73;
	public static final int MSG_COMMAND_PULL_OTT_NOT_SUPPORT = MSG_COMMAND_BASE + 0x74;
	/**
	 * Declared last but part of the match group: offset 0x14 follows
	 * MSG_COMMAND_MATCH_ACK_OVER_THE_LIMIT at 0x13.
	 */
	public static final int MSG_COMMAND_MATCH_OVER_TIME = MSG_COMMAND_BASE + 0x14;

	/**
	 * Controller codes fill offsets 0x01 to 0x10 with no gaps, counting the documented codes
	 * below. Update is declared before act even though its offset is 2.
	 */
	private static final int MSG_CONTROLLER_BASE = 0x004F0000;
	public static final int MSG_CONTROLLER_UPDATE = MSG_CONTROLLER_BASE + 0x02;
	public static final int MSG_CONTROLLER_ACT = MSG_CONTROLLER_BASE + 0x01;
	public static final int MSG_CONTROLLER_INITDATE = MSG_CONTROLLER_BASE + 0x03;
	public static final int MSG_CONTROLLER_HAS_INIT = MSG_CONTROLLER_BASE + 0x04;
	public static final int MSG_CONTROLLER_ONSEEK = MSG_CONTROLLER_BASE + 0x05;
	public static final int MSG_CONTROLLER_ONERROR = MSG_CONTROLLER_BASE + 0x06;
	public static final int MSG_CONTROLLER_ONCOMPLETE = MSG_CONTROLLER_BASE + 0x07;
	public static final int MSG_CONTROLLER_RESET_FAST_RATE = MSG_CONTROLLER_BASE + 0x08;
	public static final int MSG_CONTROLLER_RESET_REWIND_RATE = MSG_CONTROLLER_BASE + 0x09;
	/** 直播转时移 */
	public static final int MSG_LIVE_TO_TIMESHIFT = MSG_CONTROLLER_BASE + 0x0A;
	/** 时移时间定位 */
	public static final int MSG_TIMESHIFT_SEEK = MSG_CONTROLLER_BASE + 0x0B;
	/** 音量条隐藏 */
	public static final int MSG_VOLUMN_HIDE = MSG_CONTROLLER_BASE + 0x0C;
	/** 时移转直播 */
	public static final int MSG_TIMESHIFT_TO_LIVE = MSG_CONTROLLER_BASE + 0x0D;
	/** 媒体解析失败 */
	public static final int MSG_MEDIA_ERROR_MALFORMED = MSG_CONTROLLER_BASE + 0x0E;
	/** 缓冲完成 */
	public static final int MSG_CONTROLLER_BUFFERED = MSG_CONTROLLER_BASE + 0x0F;
	/** 缓冲中 */
	public static final int MSG_CONTROLLER_BUFFERING = MSG_CONTROLLER_BASE + 0x10;
}

/*
 * Turns play commands received as JSON into playback DTOs (live, time-shift, look-back and VOD)
 * and hands them to the shared ShareController, or opens pushed images and short videos directly.
 * The command's "parameters" object is routed by its "type" string. Live and time-shift commands
 * are resolved against the local channel list at once. Look-back also needs an EPG entry, found
 * locally or fetched through LiveManager, and VOD chains two portal requests (item, then program)
 * whose answers arrive in onComplete. The entry way travels along as a string and decides which
 * success or failure hint reaches CommandManager.curHandler, while pending request state sits in
 * instance fields that a newer request on the same instance overwrites.
 */
package com.dalsanex.dvt4.logic.video.dto;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.dalsanex.dvt4.common.CommonMsgCode;
import com.dalsanex.dvt4.frame.data.DataManager;
import com.dalsanex.dvt4.frame.data.datastructure.json.JSONUtil;
import com.dalsanex.dvt4.frame.data.net.BaseNetData;
import com.dalsanex.dvt4.frame.data.net.BaseNetParams;
import com.dalsanex.dvt4.frame.data.net.OnResultListener;
import com.dalsanex.dvt4.frame.log.LogUtil;
import com.dalsanex.dvt4.frame.util.DateUtil;
import com.dalsanex.dvt4.interactive.CommandManager;
import com.dalsanex.dvt4.logic.portal.data.HttpPortalParams;
import com.dalsanex.dvt4.logic.portal.data.SoapPortalParams;
import com.dalsanex.dvt4.logic.portal.info.PortolInfo;
import com.dalsanex.dvt4.logic.portal.inter.OnPortalCallBackListener;
import com.dalsanex.dvt4.logic.portal.live.LiveInfo;
import com.dalsanex.dvt4.logic.portal.live.LiveManager;
import com.dalsanex.dvt4.logic.portal.live.bean.BeanChannelList;
import com.dalsanex.dvt4.logic.portal.live.bean.BeanEPGInfoList;
import com.dalsanex.dvt4.logic.portal.live.entity.DEPGInfoList;
import com.dalsanex.dvt4.logic.portal.vod.bean.BeanProgram;
import com.dalsanex.dvt4.logic.portal.vod.bean.BeanProgramItem;
import com.dalsanex.dvt4.logic.portal.vod.entity.DProgramInfo;
import com.dalsanex.dvt4.logic.portal.vod.entity.DProgramInfoItem;
import com.dalsanex.dvt4.logic.video.dto.entity.LiveDTO;
import com.dalsanex.dvt4.logic.video.dto.entity.LookBackDTO;
import com.dalsanex.dvt4.logic.video.dto.entity.TimeShiftDTO;
import com.dalsanex.dvt4.logic.video.dto.entity.VodDTO;
import com.dalsanex.dvt4.system.ApplicationManager;
import com.dalsanex.dvt4.system.config.AppConfig;
import com.dalsanex.dvt4.system.config.AppConst;
import com.dalsanex.dvt4.system.share.ShareController;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself both as the DataManager result listener for portal queries and as a LiveManager
 * listener for EPG updates, so answers to both kinds of request come back here.
 */
public class DTOFactory implements OnResultListener, OnPortalCallBackListener {

	/**
	 * Receives every built DTO; while it is null, share and onInitConfigAndCreateDto do nothing,
	 * so no DTO is delivered and no success hint is sent.
	 */
	public static ShareController controller;

	/**
	 * Entry ways travel as their decimal strings ("0" to "3"); only PULL gets success and
	 * no-program hints, and only PULL and PUSH get their own failure messages in getDTOFault.
	 */
	public static final int ENTRY_WAY_PULL = 0;
	public static final int ENTRY_WAY_PUSH = 1;
	public static final int ENTRY_WAY_EPG = 2;
	public static final int ENTRY_WAY_JPUSH = 3;
	private Context mContext;
	private static final String TAG = "DTOFactory";
	/**
	 * Milliseconds of the target moment for time-shift and look-back, or the offset_time value for
	 * VOD; each create call overwrites it and the asynchronous answer reads it when building the
	 * DTO.
	 */
	private long absTime = 0;
	/**
	 * Channel for look-back DTOs; only createLookBack assigns it, because createLive and
	 * createTimeShift use a local variable of the same name.
	 */
	private BeanChannelList mChannelList;
	/**
	 * Look-back request kept between getEpg and onCallBack: the time string, its yyyyMMdd day key,
	 * the channel and the entry way.
	 */
	private String epgStartTime;
	private String way;
	private String channelID;

	/**
	 * VOD item from the first portal answer, kept until the program answer arrives so both can go
	 * into one VodDTO.
	 */
	private BeanProgramItem item;
	private BeanProgram program;
	private String dateTime;
	private static DTOFactory instance;

	/**
	 * Returns true when the command was handled, even if only a failure message was sent, and
	 * false for an unknown type, a type the build does not support, or JSON without a "parameters"
	 * object.
	 */
	public boolean tryToCreateDTO(JSONObject jsonObject, int entryWay) {
		try {
			JSONObject play_info = jsonObject.getJSONObject("parameters");
			// The default "-1" matches no branch, so a missing type ends in false.
			String type = JSONUtil.getString(play_info, "type", "-1");

			if ("2".equals(type)) { // 点播
				if (!AppConfig.isSupportVod) { // 当前项目，不支持点播
					return false;
				}
				// Without a portal login, a build flagged as both ShanDong and FuJian only reports
				// the fault; other builds first let the controller initialise and build the DTO
				// itself (flag 0 for VOD), then still report the fault.
				if (!PortolInfo.isOpenSystem || !PortolInfo.isOpenVod) { // 没有登陆点播
					if(AppConfig.isShanDongApp && AppConfig.isFuJianApp)
					{
						sendMsg(CommonMsgCode.MSG_DTO_GET_PROGRAM_FAULT);
						return true;
					}
					onInitConfigAndCreateDto(play_info, 0, entryWay + "");
					sendMsg(CommonMsgCode.MSG_DTO_GET_PROGRAM_FAULT);
					return true;
				}
				createDTO(play_info, entryWay);
				return true;

			} else if ("1".equals(type) || "3".equals(type) || "5".equals(type)) { // 类型为直播、回看、时移

				if (!AppConfig.isSupportLive) { // 当前机顶盒，不支持直播
					return false;
				}
				if (!PortolInfo.isOpenSystem || !PortolInfo.isOpenLive) { // 没有登陆直播
					if(AppConfig.isShanDongApp && AppConfig.isFuJianApp)
					{
						sendMsg(CommonMsgCode.MSG_DTO_GET_PROGRAM_FAULT);
						return true;
					}
					onInitConfigAndCreateDto(play_info, 1, entryWay + "");
					sendMsg(CommonMsgCode.MSG_DTO_GET_PROGRAM_FAULT);
					return true;
				}
				createDTO(play_info, entryWay);
				return true;

			} else if ("4".equals(type)) { // 图片

				// Builds whose package name contains this text broadcast the source with the app
				// category instead of starting an activity, and send no pull success hint.
				if (ApplicationManager.instance.getPackageName().contains("ivideoforstb")) { // 单播使用广播拉起
					String src = JSONUtil.getString(play_info, "src");
					Intent pushIntent = new Intent("dvt.activity.push.image");
					pushIntent.addCategory(AppConfig.appCategory); // 支持外部应用
					pushIntent.putExtra("src", src);
					CommandManager.ctx.sendBroadcast(pushIntent);
					return true;
				} else {
					pullMsgSuccessHint(entryWay);
					String src = JSONUtil.getString(play_info, "src");
					Intent pushIntent = new Intent("android.intent.action.ShareImgActivity");
					pushIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					pushIntent.putExtra("src", src);
					CommandManager.ctx.startActivity(pushIntent);
					return true;
				}
			} else if ("6".equals(type)) { // 短视频
				if (ApplicationManager.instance.getPackageName().contains("ivideoforstb")) { // 单播使用广播拉起
					String src = JSONUtil.getString(play_info, "src");
					Intent pushIntent = new Intent("dvt.activity.push.movie");
					pushIntent.addCategory(AppConfig.appCategory);
					pushIntent.putExtra("src", src);
					CommandManager.ctx.sendBroadcast(pushIntent);
					return true;
				} else {
					pullMsgSuccessHint(entryWay);
					String src = JSONUtil.getString(play_info, "src");
					Intent intent1 = new Intent(android.content.Intent.ACTION_VIEW);
					intent1.setPackage(CommandManager.ctx.getPackageName());
					intent1.setDataAndType(Uri.parse(src), "video/*");
					intent1.setFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
					CommandManager.ctx.startActivity(intent1);
					return true;
				}
			}
		} catch (JSONException e) {
			LogUtil.e(TAG + "-" + e.getMessage());
		}
		return false;

	}
	/**
	 * 带接收方的扩展版本，接收方写入参数 xmpp_to_sd
	 * @param jsonObject
	 * @param entryWay
	 * @param to
	 * @return
	 */
	public boolean tryToCreateDTO(JSONObject jsonObject, int entryWay, String to) {
		// Same routing as the two-argument version, plus the receiver stored under xmpp_to_sd so
		// getChannel can pick its ShanDong match rule; here the image and short-video branches
		// send no pull success hint.
		try {
			JSONObject play_info = jsonObject.getJSONObject("parameters");
			String type = JSONUtil.getString(play_info, "type", "-1");
			// Written before routing, so the key is also present in the object handed to
			// onInitConfigAndCreateDto.
			if(play_info!=null&&!TextUtils.isEmpty(to)){
				play_info.put("xmpp_to_sd", to);
			}
			if ("2".equals(type)) { // 点播
				if (!AppConfig.isSupportVod) { // 当前项目，不支持点播
					return false;
				}
				if (!PortolInfo.isOpenSystem || !PortolInfo.isOpenVod) { // 没有登陆点播
					if(AppConfig.isShanDongApp && AppConfig.isFuJianApp)
					{
						sendMsg(CommonMsgCode.MSG_DTO_GET_PROGRAM_FAULT);
						return true;
					}
					onInitConfigAndCreateDto(play_info, 0, entryWay + "");
					sendMsg(CommonMsgCode.MSG_DTO_GET_PROGRAM_FAULT);
					return true;
				}
				createDTO(play_info, entryWay);
				return true;

			} else if ("1".equals(type) || "3".equals(type) || "5".equals(type)) { // 类型为直播、回看、时移

				if (!AppConfig.isSupportLive) { // 当前机顶盒，不支持直播
					return false;
				}
				if (!PortolInfo.isOpenSystem || !PortolInfo.isOpenLive) { // 没有登陆直播
					if(AppConfig.isShanDongApp && AppConfig.isFuJianApp)
					{
						sendMsg(CommonMsgCode.MSG_DTO_GET_PROGRAM_FAULT);
						return true;
					}
					onInitConfigAndCreateDto(play_info, 1, entryWay + "");
					sendMsg(CommonMsgCode.MSG_DTO_GET_PROGRAM_FAULT);
					return true;
				}
				createDTO(play_info, entryWay);
				return true;

			} else if ("4".equals(type)) { // 图片

				if (ApplicationManager.instance.getPackageName().contains("ivideoforstb")) { // 单播使用广播拉起
					String src = JSONUtil.getString(play_info, "src");
					Intent pushIntent = new Intent("dvt.activity.push.image");
					pushIntent.addCategory(AppConfig.appCategory); // 支持外部应用
					pushIntent.putExtra("src", src);
					CommandManager.ctx.sendBroadcast(pushIntent);
					return true;
				} else {
					String src = JSONUtil.getString(play_info, "src");
					Intent pushIntent = new Intent("android.intent.action.ShareImgActivity");
					pushIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					pushIntent.putExtra("src", src);
					CommandManager.ctx.startActivity(pushIntent);
					return true;
				}
			} else if ("6".equals(type)) { // 短视频
				if (ApplicationManager.instance.getPackageName().contains("ivideoforstb")) { // 单播使用广播拉起
					String src = JSONUtil.getString(play_info, "src");
					Intent pushIntent = new Intent("dvt.activity.push.movie");
					pushIntent.addCategory(AppConfig.appCategory);
					pushIntent.putExtra("src", src);
					CommandManager.ctx.sendBroadcast(pushIntent);
					return true;
				} else {
					String src = JSONUtil.getString(play_info, "src");
					Intent intent1 = new Intent(android.content.Intent.ACTION_VIEW);
					intent1.setPackage(CommandManager.ctx.getPackageName());
					intent1.setDataAndType(Uri.parse(src), "video/*");
					intent1.setFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
					CommandManager.ctx.startActivity(intent1);
					return true;
				}
			}
		} catch (JSONException e) {
			LogUtil.e(TAG + "-" + e.getMessage());
		}
		return false;

	}
	// 创建 dto 对象
	public boolean createDTO(JSONObject parames, int entryWay) {

		// Always returns false, and tryToCreateDTO ignores the value and returns true itself.
		// Types "4", "6" and unknown types build nothing, and any exception is logged and
		// swallowed without a fault message.
		try {

			String type = JSONUtil.getString(parames, "type", "-1");
			if ("1".equals(type)) { // 直播
				createLive(parames,entryWay + "");
			} else if ("2".equals(type)) { // 点播
				createVod(parames,entryWay + "");
			} else if ("3".equals(type)) { // 回看
				createLookBack(parames,entryWay + "");
			}else if ("5".equals(type)) { // 时移
				createTimeShift(parames,entryWay + "");
			}

		} catch (Exception e) {
			LogUtil.e(TAG + "-" + e.getMessage());
		}
		return false;
	}

	// 创建直播dto
	public void createLive(JSONObject parames,String way) {


		// The lookup runs before xmpp_to_sd is removed because getChannel reads that key in
		// ShanDong builds.
		BeanChannelList mChannelList = getChannel(parames);
		if(AppConfig.isShanDongApp&&parames!=null&&parames.has("xmpp_to_sd")){
			parames.remove("xmpp_to_sd");
		}
		if (mChannelList != null) {
			LiveDTO mLiveDTO = new LiveDTO(mChannelList);
			share(mLiveDTO, way);
		} else {
			sendMsg(CommonMsgCode.MSG_DTO_GET_PROGRAM_FAULT);
		}
	}
	/**
	 * Same as createLive but matches the channel by channelID instead of the command's service
	 * fields.
	 */
	public void createLiveByChannelId(String channelID, String entryWay) {


		BeanChannelList mChannelList = getChannelByCHannelId(channelID);
		if (mChannelList != null) {
			LiveDTO mLiveDTO = new LiveDTO(mChannelList);
			share(mLiveDTO, entryWay);
		} else {
			sendMsg(CommonMsgCode.MSG_DTO_GET_PROGRAM_FAULT);
		}
	}
	// 创建时移dto
	public void createTimeShift(JSONObject parames,String way) {
		// 获取时移绝对时间
		String TimeShiftTimer = JSONUtil.getString(parames, "absoluteTime");
		absTime = 0;
		try {
			// absoluteTime is expected as yyyyMMddHHmmss; if it is missing or unparsable the time
			// shift starts from the current server time instead.
			absTime = DateUtil.getDate(TimeShiftTimer, "yyyyMMddHHmmss").getTime();
		} catch (Exception e) {
			absTime = DateUtil.getServerTime();
			LogUtil.e(TAG + "-" + e.getMessage());
		}
		BeanChannelList mChannelList = getChannel(parames);

		if(AppConfig.isShanDongApp&&parames!=null&&parames.has("xmpp_to_sd")){
			parames.remove("xmpp_to_sd");
		}
		if (mChannelList != null) {
			TimeShiftDTO mtimeShiftDto = new TimeShiftDTO(mChannelList,absTime);
			share(mtimeShiftDto, way);
		} else {
			sendMsg(CommonMsgCode.MSG_DTO_GET_PROGRAM_FAULT);
		}

	}

	// 创建 回看dto
	public void createLookBack(JSONObject parames,String way) {

		// Kept in the field, not a local, because getNeedEpg and onComplete build the LookBackDTO
		// from it later.
		mChannelList = getChannel(parames);

		if(AppConfig.isShanDongApp&&parames!=null&&parames.has("xmpp_to_sd")){
			parames.remove("xmpp_to_sd");
		}
		if (mChannelList != null) {

			//获得任意时间
			JSONUtil.getString(parames, "startTime");
			String TimeShiftTimer = JSONUtil.getString(parames, "absoluteTime");
			absTime = 0;
			try {
				absTime = DateUtil.getDate(TimeShiftTimer, "yyyyMMddHHmmss").getTime();
			} catch (Exception e) {
				// Unlike time-shift, a bad absoluteTime leaves absTime at 0 rather than the server
				// time.
				absTime = 0;
				LogUtil.e(TAG + "-" + e.getMessage());
			}

			// The raw string, not absTime, selects the programme, so the EPG match is done on
			// text.
			getEpg(TimeShiftTimer, mChannelList.channelID,way);
		} else {
			sendMsg(CommonMsgCode.MSG_DTO_GET_PROGRAM_FAULT);
		}
	}


	// 创建 点播dto
	public void createVod(JSONObject parames,String way) {

		// SiChuan commands from the push path (way "3") carry assetID and providerID like other
		// builds; its other entry ways name the episode through movieEpisodeAssetID and
		// movieProvideID, and the episode ID is sent as the asset ID. offset_time defaults to 0
		// and later reaches the VodDTO as a string.
		if(AppConfig.isSiChuanApp){
			if (String.valueOf(ENTRY_WAY_JPUSH).equals(way)) {
				String assetID = JSONUtil.getString(parames, "assetID");
				String providerID = JSONUtil.getString(parames, "providerID");
				absTime = JSONUtil.getLong(parames, "offset_time", (long) 0);
				getProgramInfoItem("", assetID, providerID,way);
			} else {
				JSONUtil.getString(parames, "movieAssetID");
				String episodeID = JSONUtil.getString(parames, "movieEpisodeAssetID");//系列单元ID
				// optString yields an empty string when the key is missing.
				String providerID = parames.optString("movieProvideID");
				absTime = JSONUtil.getLong(parames, "offset_time", (long) 0);
				getProgramInfoItem("", episodeID, providerID,way);
			}
		}else {
			String assetID = JSONUtil.getString(parames, "assetID");
			String providerID = JSONUtil.getString(parames, "providerID");
			absTime = JSONUtil.getLong(parames, "offset_time", (long) 0);
			getProgramInfoItem("", assetID, providerID,way);
		}
	}

	/**
	 * Creates the instance on first use without synchronisation and replaces its context on every
	 * call, so later portal requests use the most recently passed context.
	 */
	public static DTOFactory getInstance(Context context) {

		if (instance == null) {
			instance = new DTOFactory();
		}
		instance.mContext = context;
		return instance;
	}

	/**
	 * Returns the first local channel that matches, or null when the parameters, the local list or
	 * a match is missing. SiChuan compares serviceID with serviceID; ShanDong and other builds
	 * compare tv_ProgramNumber with serviceID, except that a ShanDong receiver containing "/8_"
	 * and ending with the checked suffix compares tv_ProgramNumber with the channel's freq.
	 */
	public BeanChannelList getChannel(JSONObject parames) {


		if (parames != null) {
			ArrayList<BeanChannelList> mAllChannelByLoacl = LiveInfo.getInstance().getAllChannelByLocal();
			if (mAllChannelByLoacl != null) {
				if(AppConfig.isSiChuanApp){
					String serviceID = JSONUtil.getString(parames, "serviceID", "");
					for (int i = 0; i < mAllChannelByLoacl.size(); i++) {
						BeanChannelList beanChannelList = mAllChannelByLoacl.get(i);
						if (beanChannelList != null) {
							if (serviceID.equals(beanChannelList.serviceID)) {
								return beanChannelList;
							}
						}
					}
				}
				else if(AppConfig.isShanDongApp){
					// Empty when the command came through the two-argument tryToCreateDTO, which
					// leads to the serviceID rule.
					String xmpp_to_sd=JSONUtil.getString(parames, "xmpp_to_sd", "");
					JSONUtil.getString(parames, "tv_freq", "");
					String tvProgramNumber = JSONUtil.getString(parames, "tv_ProgramNumber", "");
					if(TextUtils.isEmpty(xmpp_to_sd)){
						for (int i = 0; i < mAllChannelByLoacl.size(); i++) {
							BeanChannelList beanChannelList = mAllChannelByLoacl.get(i);
							if (beanChannelList != null) {
								if (tvProgramNumber.equals(beanChannelList.serviceID)) {
									return beanChannelList;
								}
							}
						}
					}else{
						if(xmpp_to_sd.contains("/8_")){
							if(xmpp_to_sd.length()>4&&xmpp_to_sd.endsWith("iPanel")){
								for (int i = 0; i < mAllChannelByLoacl.size(); i++) {
									BeanChannelList beanChannelList = mAllChannelByLoacl.get(i);
									if (beanChannelList != null) {
										if (tvProgramNumber.equals(beanChannelList.freq)) {
											return beanChannelList;
										}
									}
								}
							}else{
								for (int i = 0; i < mAllChannelByLoacl.size(); i++) {
									BeanChannelList beanChannelList = mAllChannelByLoacl.get(i);
									if (beanChannelList != null) {
										if (tvProgramNumber.equals(beanChannelList.serviceID)) {
											return beanChannelList;
										}
									}
								}
							}
						}else{
							for (int i = 0; i < mAllChannelByLoacl.size(); i++) {
								BeanChannelList beanChannelList = mAllChannelByLoacl.get(i);
								if (beanChannelList != null) {
									if (tvProgramNumber.equals(beanChannelList.serviceID)) {
										return beanChannelList;
									}
								}
							}
						}
					}
				}else {
					JSONUtil.getString(parames, "tv_freq", "");
					String tvProgramNumber = JSONUtil.getString(parames, "tv_ProgramNumber", "");
					for (int i = 0; i < mAllChannelByLoacl.size(); i++) {
						BeanChannelList beanChannelList = mAllChannelByLoacl.get(i);
						if (beanChannelList != null) {
							if (tvProgramNumber.equals(beanChannelList.serviceID)) {
								return beanChannelList;
							}
						}
					}
				}
			}
		}
		return null;
	}

	/**
	 * 按频道ID查找本地频道
	 * @param channelID
	 * @return
     */
	public BeanChannelList getChannelByCHannelId(String channelID) {


		// Linear search; a null ID or no match gives null.
		if (channelID != null) {
			ArrayList<BeanChannelList> mAllChannelByLoacl = LiveInfo.getInstance().getAllChannelByLocal();
			if (mAllChannelByLoacl != null) {
				for (int i = 0; i < mAllChannelByLoacl.size(); i++) {
					BeanChannelList beanChannelList = mAllChannelByLoacl.get(i);
					if (beanChannelList != null) {
						if (channelID.equals(beanChannelList.channelID)) {
							return beanChannelList;
						}
					}
				}
			}
		}
		return null;
	}
	/**
	 * params[0] is the entry way because the requests made in this class pass it first. VOD is
	 * two-stage: an item answer stores item and asks for its program by item.programID, then the
	 * program answer builds the VodDTO from both. Cached data is removed for every class
	 * afterwards, whichever branch ran.
	 */
	@Override
	public void onComplete(Class<?> cls, BaseNetData data, final String... params) {
		DataManager dataManager = DataManager.getInstance();
		if (DEPGInfoList.class.getName().equals(cls.getName())) {
			ArrayList<BeanEPGInfoList> list = (ArrayList<BeanEPGInfoList>) dataManager.getData(cls, params);
			if (params != null && params.length > 0) {
				if (list != null && list.size() > 0) {
					// Takes the first EPG entry without checking the look-back time, cloning it
					// before the cached data is removed below.
					BeanEPGInfoList bean = (BeanEPGInfoList) list.get(0).clone();
					LookBackDTO dto = new LookBackDTO(mChannelList, bean, absTime);
					share(dto, params[0]);
				} else {
					sendMsg(CommonMsgCode.MSG_DTO_GET_PROGRAM_FAULT);
				}
			} else {
				sendMsg(CommonMsgCode.MSG_DTO_GET_PROGRAM_FAULT);
			}
		} else if (DProgramInfo.class.getName().equals(cls.getName())) {
			ArrayList<BeanProgram> list = (ArrayList<BeanProgram>) dataManager.getData(cls, params);
			if (params != null && params.length > 0) {
				// Exactly one program is required; zero or several answers report a fault.
				if (list != null && list.size() == 1) {
					program = (BeanProgram) list.get(0).clone();
					VodDTO dto = new VodDTO(program, item, String.valueOf(absTime));
					share(dto, params[0]);
				} else {
					sendMsg(CommonMsgCode.MSG_DTO_GET_PROGRAM_FAULT);
				}
			} else {
				sendMsg(CommonMsgCode.MSG_DTO_GET_PROGRAM_FAULT);
			}
		} else if (DProgramInfoItem.class.getName().equals(cls.getName())) {
			ArrayList<BeanProgramItem> list = (ArrayList<BeanProgramItem>) dataManager.getData(cls, params);
			if (params != null && params.length > 0) {
				// Several items are accepted; only the first is used.
				if (list != null && list.size() >= 1) {
					item = list.get(0);
					getProgramInfo(item.programID, "", "",params[0]);
				} else {
					sendMsg(CommonMsgCode.MSG_DTO_GET_PROGRAM_FAULT);
				}
			} else {
				sendMsg(CommonMsgCode.MSG_DTO_GET_PROGRAM_FAULT);
			}
		}
		dataManager.removeData(cls, params);
	}

	/**
	 * Cancel, failure and error all end alike, with the message chosen by the entry way in
	 * params[0].
	 */
	@Override
	public void onCancel(Class<?> cls, String... params) {
		getDTOFault(params);
	}

	@Override
	public void onFailed(Class<?> cls, int dataType, String errorCode, String errorMsg, String... params) {
		getDTOFault(params);

	}

	@Override
	public void onError(Class<?> cls, int dataType, String errorCode, String errorMsg, String... params) {
		getDTOFault(params);
	}

	/**
     * 获取回看所需的EPG，本地没有时向服务器请求
     * @param startTime 回看时间，格式 yyyyMMddHHmmss
     *
     */
	public void getEpg(String startTime, String channelID, String way){
		// These fields carry the request to onCallBack. The EPG is fetched from LiveManager only
		// when the local EPG has no matching programme, and this instance stays a listener until
		// onCallBack removes it.
		this.epgStartTime = startTime;
		// The day key is the yyyyMMdd date of startTime, the key getNeedEpg looks up in the
		// channel's EPG map.
		this.dateTime = DateUtil.getFormatTime(DateUtil.getDate(startTime, "yyyyMMddHHmmss"), "yyyyMMdd");
		this.channelID = channelID;
		this.way = way;
		if(!getNeedEpg(this.epgStartTime,this.dateTime,this.channelID,this.way,false)){
			LiveManager mLiveManager = LiveManager.getInstance();
			mLiveManager.addListener(DTOFactory.this);
			mLiveManager.getEPGInfoList(channelID, dateTime);
		}
	}

	/**
	 * 在本地EPG中查找包含回看时间的节目，找到则分享回看dto
	 * @param startTime
	 * @param channelID
     */
	private boolean getNeedEpg(String startTime,String dateTime,String channelID,String way,boolean isCallBack){
		// An empty time or channel skips the search and any hint. mChannelList must already be set
		// by createLookBack. With isCallBack set (data already fetched), a miss sends the
		// no-program hint for pull requests; on the first local try a miss stays silent so getEpg
		// can fetch.
		if (!(TextUtils.isEmpty(startTime) || TextUtils.isEmpty(channelID))) {
			HashMap<String, ArrayList<BeanEPGInfoList>> mEPGMap = LiveInfo.getInstance().getEPGMapByChannelID(channelID);
			if (mEPGMap != null&&mChannelList!=null) {
				ArrayList<BeanEPGInfoList> arrayList = mEPGMap.get(dateTime);
				if (arrayList != null) {
					for (int i = 0; i < arrayList.size(); i++) {
						BeanEPGInfoList beanEPGInfoList = arrayList.get(i);
						if (beanEPGInfoList != null) {
							// 轮询有效的Epg
							if (equalsLookBack(startTime, beanEPGInfoList.startTime, beanEPGInfoList.endTime)) {
								LookBackDTO dto = new LookBackDTO(mChannelList, beanEPGInfoList, absTime);
								share(dto, way);
								return true;
							}
						}
					}
				}
			}
			if(isCallBack){
				sendMsgHint(CommonMsgCode.MSG_COMMAND_PULL_NO_PROGRAM,way);
			}
		}
		return false;
	}

	/**
	 * 判断时间是否落在节目的开始和结束时间之间
	 * @param startTime 回看时间
     * @return
     */
	public boolean equalsLookBack(String startTime,String beanEPGInfoListStartTime, String endTime) {
		// Compares strings, which orders equal-length yyyyMMddHHmmss values by time; the range is
		// half-open, so a time equal to endTime belongs to the following programme.
		return !(TextUtils.isEmpty(startTime) || TextUtils.isEmpty(beanEPGInfoListStartTime) || TextUtils.isEmpty(endTime)) && startTime.compareTo(beanEPGInfoListStartTime) >= 0 && startTime.compareTo(endTime) < 0;
	}

	public void getProgramInfo(String programId,String assetID,String providerID,String way) {
		JSONObject jsonObject = new JSONObject();
		try {
			// SOAP portals take the key programId, HTTP portals programID.
			if(AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
				jsonObject.put("programId", programId);
			}else {
				jsonObject.put("programID", programId);
			}
			jsonObject.put("assetID", assetID);
			jsonObject.put("providerID", providerID);
			BaseNetParams param = null;
			if(AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
				param = new SoapPortalParams(mContext, "getProgramInfo", jsonObject);
			}else {
				param = new HttpPortalParams(mContext, DProgramInfo.SAGURL, jsonObject, false);
			}
			DataManager dataManager = DataManager.getInstance();
			// Extras after the listener return as params in onComplete and the failure callbacks:
			// way first, then programId.
			dataManager.getDataOnline(DProgramInfo.class, param, this, way, programId);
		} catch (JSONException e) {
			LogUtil.e(TAG + "-" + e.getMessage());
			// Only a pull request reports a failure when the query cannot be built; other ways
			// fail silently.
			if (way != null && way.equals(String.valueOf(ENTRY_WAY_PULL))) {
				getDTOFault(way);
			}
		}

	}



	/**
	 * First VOD stage: called with an empty programId, so asset and provider identify the item,
	 * and episodeID is sent empty.
	 */
	public void getProgramInfoItem(String programId,String assetId,String providerID,String way) {
		JSONObject jsonObject = new JSONObject();
		try {
			if(AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
				jsonObject.put("programId", programId);
			}else {
				jsonObject.put("programID", programId);
			}
			jsonObject.put("assetID", assetId);
			jsonObject.put("providerID", providerID);
			jsonObject.put("episodeID", "");

			BaseNetParams param = null;
			if(AppConfig.PORTAL_SERVICE == AppConst.PORTAL_SERVICE_SOAP) {
				param = new SoapPortalParams(mContext, "getProgramInfoItem", jsonObject);
			}else {
				param = new HttpPortalParams(mContext, DProgramInfoItem.SAGURL, jsonObject, false);
			}

			DataManager dataManager = DataManager.getInstance();
			// way, assetId and providerID come back as params; onComplete reads only params[0].
			dataManager.getDataOnline(DProgramInfoItem.class, param, this, way, assetId, providerID);
		} catch (JSONException e) {
			LogUtil.e(TAG + "-" + e.getMessage());
			if (way != null && way.equals(String.valueOf(ENTRY_WAY_PULL))) {
				getDTOFault(way);
			}
		}

	}

	/**
	 * params[0] "0" gives the pull failure, "1" the push failure; any other way, or no params,
	 * gives the generic fault.
	 */
	public void getDTOFault(String... params) {
		if (params != null && params.length > 0) {
			if (params[0].equals(String.valueOf(ENTRY_WAY_PULL))) {
				//拉式通知失败
				sendMsg(CommonMsgCode.MSG_COMMAND_PULL_FAULT);
				return;
			} else if (params[0].equals(String.valueOf(ENTRY_WAY_PUSH))) {
				//直接拉起使用，推式
				sendMsg(CommonMsgCode.MSG_COMMAND_PUSH_FAULT);
				return;
			}
		}
//		拉起失败
		sendMsg(CommonMsgCode.MSG_DTO_GET_PROGRAM_FAULT);

	}


	/**
	 * Static so builders and callbacks alike can deliver; the pull success hint goes out just
	 * before the controller receives the DTO.
	 */
	public static void share(PlayDTO dto, String way) {
		if (controller != null) {
			pullMsgSuccessHint(way);
			controller.onShare(dto, way);
		}
	}

	/**
	 * flag is 0 for a VOD command and 1 for a live, look-back or time-shift one, as tryToCreateDTO
	 * passes it.
	 */
	public static void onInitConfigAndCreateDto(JSONObject parames,int flag, String way) {
		if (controller != null) {
			controller.onInitConfigAndCreateDto(parames,flag, way);
		}
	}



	public void sendMsg(int code) {

		sendMsg(code, 0, null);
	}

	public void sendMsg(int code, Object obj) {
		sendMsg(code, 0, obj);
	}

	/**
	 * The code travels as arg1 of a MSG_ACTION_SHOW_MSG message on the current command handler;
	 * with no handler the message is dropped.
	 */
	public void sendMsg(int code, int arg2, Object obj) {

		if (CommandManager.curHandler != null) {
			Message msg = CommandManager.curHandler.obtainMessage(CommonMsgCode.MSG_ACTION_SHOW_MSG, code, arg2, obj);
			CommandManager.curHandler.sendMessage(msg);
		}
	}

	/**
	 * Hints reach the handler only for pull requests (way "0"), as bare what codes without
	 * arguments.
	 */
	private static void sendMsgHint(int what, String way) {
		if (!TextUtils.isEmpty(way)&&String.valueOf(ENTRY_WAY_PULL).equals(way) && CommandManager.curHandler != null) {
			CommandManager.curHandler.sendEmptyMessage(what);
		}
	}

	/**
	 * Same pull-only rule for an entry way given as a number.
	 */
	private static void sendMsgHint(int what, int arg1) {
		if(arg1 == ENTRY_WAY_PULL){
			if (CommandManager.curHandler != null) {
				CommandManager.curHandler.sendEmptyMessage(what);
			}
		}
	}

	// 用户发起拉起的通知
	private static void pullMsgSuccessHint(int way) {

		sendMsgHint(CommonMsgCode.MSG_COMMAND_PULL_SUCCESS, way);

	}

	private static void pullMsgSuccessHint(String way) {

		sendMsgHint(CommonMsgCode.MSG_COMMAND_PULL_SUCCESS, way);
	}

	/**
	 * Continues a look-back started by getEpg: only a successful LiveEPG report triggers the
	 * second search. The listener is removed on every path, so the instance stops receiving
	 * LiveManager callbacks after the first one.
	 */
	@Override
	public void onCallBack(Class<?> cls, int msgCode, Bundle messageBody, String... params) {
		if (msgCode == CommonMsgCode.MSG_ACTION_GET_DATA_SUCCESS) {
				String dataType = messageBody.getString("dataType");
			if ("LiveEPG".equals(dataType)) {// 获取LiveEPG接口
				// Empty state means no look-back request is waiting here.
				if (TextUtils.isEmpty(epgStartTime) || TextUtils.isEmpty(channelID)) {// 参数为空
					sendMsgHint(CommonMsgCode.MSG_COMMAND_PULL_NO_PROGRAM, way);
					LiveManager.getInstance().removeListener(DTOFactory.this);
					return;
				}
				getNeedEpg(this.epgStartTime,this.dateTime,this.channelID,this.way,true);

			}
		}
		LiveManager.getInstance().removeListener(DTOFactory.this);
	}



}

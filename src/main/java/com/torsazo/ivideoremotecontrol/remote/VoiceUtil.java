/*
 * Turns voice-recognition phrases into set-top-box remote commands. Each recognized phrase is
 * checked in turn against screen-pull phrases, then local live channels, then VOD program/item
 * pairs. The first hit either pulls what the box is playing or pushes a live or VOD command to it
 * on a background thread. Matching uses a built-in channel alias table plus live and VOD keyword
 * maps parsed from JSON kept in preferences. Those maps are loaded when the class loads and
 * replaced by the save methods when a newer version arrives.
 */
package com.torsazo.ivideoremotecontrol.remote;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.dalsanex.dvt4.common.SanpingToast;
import com.dalsanex.dvt4.frame.data.DataManager;
import com.dalsanex.dvt4.frame.util.Hex;
import com.dalsanex.dvt4.frame.util.StringUtil;
import com.dalsanex.dvt4.interactive.AbsCommand;
import com.dalsanex.dvt4.interactive.CommandManager;
import com.dalsanex.dvt4.interactive.CommandTimeoutManager;
import com.dalsanex.dvt4.interactive.command.MatchSYNCommand;
import com.dalsanex.dvt4.interactive.command.PullSYNCommand;
import com.dalsanex.dvt4.interactive.command.PushSYNCommand;
import com.dalsanex.dvt4.interactive.command.StbUtil;
import com.dalsanex.dvt4.interactive.config.CommandConfig;
import com.dalsanex.dvt4.logic.portal.live.LiveInfo;
import com.dalsanex.dvt4.logic.portal.live.bean.BeanChannelList;
import com.dalsanex.dvt4.logic.portal.vod.bean.BeanProgram;
import com.dalsanex.dvt4.logic.portal.vod.bean.BeanProgramItem;
import com.dalsanex.dvt4.logic.portal.vod.entity.DProgramInfoItem;
import com.dalsanex.dvt4.logic.portal.vod.entity.DProgramInfoList;
import com.dalsanex.dvt4.logic.video.dto.entity.LiveDTO;
import com.dalsanex.dvt4.logic.video.dto.entity.VodDTO;
import com.dalsanex.dvt4.remindservice.MatchReceiver;
import com.dalsanex.dvt4.remindservice.PushReceiver;
import com.dalsanex.dvt4.stb.StbManager;
import com.dalsanex.dvt4.system.PreferenceService;
import com.dalsanex.dvt4.system.config.AppConfig;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ShowToast")
public class VoiceUtil {
	/**
	 * The two request codes launch the same activity, so they are the only way onActivityResult
	 * can tell recognition from input.
	 */
	final public static int VOICE_RECOGNITION_REQUEST_CODE = 1;
	final public static int VOICE_INPUT_REQUEST_CODE = 2;
	/**
	 * Maps an official channel name to its spoken aliases; an empty array means only the exact
	 * name matches, and an entry holding one empty string matches only an empty phrase besides the
	 * name.
	 */
	private static Map<String, String[]> tvData;
	/**
	 * Keyword maps parsed from preference JSON; reassigned whole by the save methods, so readers
	 * always see a complete map.
	 */
	private static Map<String, String[]> vodKeywords;
	private static Map<String, String[]> liveKeywords;
	public static final String STB_TO_PHONE = "stbToPhone"; // 电视上正在播放的节目
	public static final String VOD_KEYWORDS = "vodKeywords"; // 点播的关键字
	public static final String LIVE_KEYWORDS = "liveKeywords"; // 直播的关键字
	static {
		// tvData has no initializer, so this check always creates the map here.
		if (tvData == null) {
			tvData = new HashMap<String, String[]>();
		}
		tvData.put("广东珠江", new String[] { "珠江台" });
		tvData.put("广东新闻", new String[] { "" });
		tvData.put("南方经视", new String[] { "" });
		tvData.put("南方卫视", new String[] { "" });
		tvData.put("南方综艺", new String[] { "" });
		tvData.put("南方影视", new String[] { "" });
		tvData.put("南方少儿", new String[] { "" });

		// cctv
		tvData.put("CCTV-1", new String[] { "中央一台", "中央1台", "中央一套", "cctv 1",
				"cctv 一" });
		tvData.put("CCTV-2", new String[] { "中央二台", "中央2台", "中央二套", "cctv 2",
				"cctv 二" });
		tvData.put("CCTV-3", new String[] { "中央三台", "中央3台", "中央三套", "cctv 3",
				"cctv 三" });
		tvData.put("CCTV-4", new String[] { "中央四台", "中央4台", "中央四套", "cctv 4",
				"cctv 四" });
		tvData.put("CCTV-5", new String[] { "中央五台", "中央5台", "中央五套", "cctv 5",
				"cctv 五" });
		tvData.put("CCTV-6", new String[] { "中央六台", "中央6台", "中央六套", "cctv 6",
				"cctv 六" });
		tvData.put("CCTV-7", new String[] { "中央七台", "中央7台", "中央七套", "cctv 7",
				"cctv 七" });
		tvData.put("CCTV-8", new String[] { "中央八台", "中央8台", "中央八套", "cctv 8",
				"cctv 八" });
		tvData.put("CCTV-9", new String[] { "中央九台", "中央9台", "中央九套", "cctv 9",
				"cctv 九" });
		tvData.put("CCTV-10", new String[] { "中央十台", "中央10台", "中央十套",
				"cctv 10", "cctv 十" });
		tvData.put("CCTV-11", new String[] { "中央十一台", "中央11台", "中央十一套",
				"cctv 11", "cctv 十一" });
		tvData.put("CCTV-12", new String[] { "中央十二台", "中央12台", "中央十二套",
				"cctv 12", "cctv 十二" });
		tvData.put("CCTV-13", new String[] { "中央十三台", "中央13台", "中央十三套",
				"cctv 13", "cctv 十三" });
		tvData.put("CCTV高清", new String[] { "cctv 高清" });

		tvData.put("凤凰卫视", new String[] { "凤凰台" });
		tvData.put("香港翡翠", new String[] { "翡翠台" });
		tvData.put("香港亚视", new String[] { "亚视台" });
		tvData.put("香港明珠", new String[] { "明珠台" });
		tvData.put("香港国际", new String[] { "香港国际" });
		tvData.put("华娱卫视", new String[] {});
		tvData.put("星空卫视", new String[] { "星空台" });
		tvData.put("MTV", new String[] {});
		tvData.put("澳亚卫视", new String[] {});

		tvData.put("东方卫视", new String[] {});

		tvData.put("广东卫视", new String[] { "广东台" });
		tvData.put("深圳卫视", new String[] { "深圳台" });
		tvData.put("安徽卫视", new String[] { "安徽台" });
		tvData.put("天津卫视", new String[] { "天津台" });
		tvData.put("广西卫视", new String[] { "广西台" });
		tvData.put("山东卫视", new String[] { "山东台" });
		tvData.put("四川卫视", new String[] { "四川台" });
		tvData.put("江西卫视", new String[] { "江西台" });
		tvData.put("北京卫视", new String[] { "北京台" });
		tvData.put("湖南卫视", new String[] { "湖南台" });
		tvData.put("浙江卫视", new String[] { "浙江台" });
		tvData.put("黑龙江卫视", new String[] { "黑龙江台" });
		tvData.put("江苏卫视", new String[] { "江苏台" });
		tvData.put("新视觉", new String[] {});
		tvData.put("高清探索", new String[] {});
		tvData.put("高清影视", new String[] {});
		tvData.put("高清体育", new String[] {});
		tvData.put("高清综艺", new String[] {});
		// The pull phrases share the alias map under the STB_TO_PHONE key, so match(words,
		// STB_TO_PHONE) detects a request to show on the phone what the box is playing.
		tvData.put(STB_TO_PHONE, new String[] { "拉屏", "U互动", "拉平", "电视上正在放什么", "电视上在放什么","电视正在播什么","电视在播什么" });
		// These reads happen once at class load; later preference changes reach matching only
		// through saveVodkeywords and saveLivekeywords.
		vodKeywords = readVodKeywords();
		liveKeywords = readLiveKeywords();

	}

	public static void startMyVoiceRecognition(Activity mContext) {
		Intent intent = new Intent(mContext, MyVoiceActivity.class);
		mContext.startActivityForResult(intent, VOICE_RECOGNITION_REQUEST_CODE);
	}

	public static void startMyVoiceInput(Activity mContext) {
		Intent intent = new Intent(mContext, MyVoiceActivity.class);
		mContext.startActivityForResult(intent, VOICE_INPUT_REQUEST_CODE);
	}

	/**
	 * 模糊匹配频道名
	 */
	public static boolean match(String words, String key) {
		// Returns true when words equals key ignoring case; otherwise only when one of key's
		// aliases equals words. A key that is absent or has no aliases gives false, e.g.
		// match("中央1台", "CCTV-1") is true through the second alias, while match("abc", "MTV") is
		// false.
		boolean match = true;
		if (!words.equalsIgnoreCase(key)) {
			String[] like = tvData.get(key);
			if (like != null && like.length >= 1) {
				for (int j = 0; j < like.length; j++) {
					if (words.equalsIgnoreCase(like[j]))
						return true;
				}
				return false;
			} else {
				match = false;
			}
		}
		return match;
	}

	/**
	 * 模糊匹配频道名
	 */
	public static boolean isLiveMatch(String words, String key) {
		// Same rule as match, but the aliases come from the live keyword map loaded from
		// preferences.
		boolean match = true;
		if (!words.equalsIgnoreCase(key)) {
			String[] like = liveKeywords.get(key);
			if (like != null && like.length >= 1) {
				for (int j = 0; j < like.length; j++) {
					if (words.equalsIgnoreCase(like[j]))
						return true;
				}
				return false;
			} else {
				match = false;
			}
		}
		return match;
	}

	public static boolean isVodMatch(String words, String key) {
		// Same rule as match, but the aliases come from the VOD keyword map, keyed by program name
		// or provider ID.
		boolean match = true;
		if (!words.equalsIgnoreCase(key)) {
			String[] like = vodKeywords.get(key);
			if (like != null && like.length >= 1) {
				for (int j = 0; j < like.length; j++) {
					if (words.equalsIgnoreCase(like[j]))
						return true;
				}
				return false;
			} else {
				match = false;
			}
		}
		return match;
	}

	/**
	 * 处理语音识别后的文字，拼接成完整的频道名称的指令
	 * 
	 * @param context
	 */
	public static void handleRemoteVoice(List<String> matches,
			final Context context) {
		// Any exception ends handling silently, without the no-match toast.
		try {
			List<BeanChannelList> beanChannelInfoLists = LiveInfo.getInstance()
					.getAllChannelByLocal();
			// Phrases are tried in order, and each phrase runs all three checks before the next
			// phrase. So phrase 1 matching a VOD item wins over phrase 2 being a pull request.
			for (int i = 0; i < matches.size(); i++) {
				if (match(matches.get(i), STB_TO_PHONE)) {
					// The pull is sent over UDP to the box IP remembered under "stb_ip".
					pull(CommandConfig.WAY_BY_UDP, PreferenceService.getString("stb_ip"), context);
					return;
				}
				if (beanChannelInfoLists != null) {
					for (BeanChannelList bean : beanChannelInfoLists) {
						if (isLiveMatch(matches.get(i), bean.channelName)
								|| match(matches.get(i), bean.channelName)) {
							// The live command payload is the DTO's parameter object serialized to
							// a string and then to bytes.
							LiveDTO liveDTO = new LiveDTO(bean);
							AbsCommand push = new PushSYNCommand(context,
									liveDTO.getParam(1).toString().getBytes());
							if (push != null) {
								push(push, context);
							}
							return;
						}
					}
				}

				// Both VOD lists come from the shared DataManager cache keyed by entity class; if
				// either is missing, VOD matching is skipped for this phrase.
				List<BeanProgram> beanProgramInfoList = (List<BeanProgram>) DataManager
						.getInstance().getData(DProgramInfoList.class);
				List<BeanProgramItem> beanProgramInfoItemList = (List<BeanProgramItem>) DataManager
						.getInstance().getData(DProgramInfoItem.class);
				if (beanProgramInfoList != null
						&& beanProgramInfoItemList != null) {
					for (BeanProgram beanList : beanProgramInfoList) {
						// Every program is paired with every item, so the work is programs times
						// items per phrase. The first pair passing both tests is played.
						for (BeanProgramItem beanListItem : beanProgramInfoItemList) {
							// The item is selected only when the words match the program name
							// and also match the item's provider ID, by either rule.
							if ((isVodMatch(matches.get(i),beanList.programName)
									|| match(matches.get(i),
											beanList.programName))
									&& (isVodMatch(matches.get(i),beanListItem.movieProviderID)
									|| match(matches.get(i),
											beanListItem.movieProviderID))) {
								VodDTO vodDTO = new VodDTO(beanList,
										beanListItem, "1");
								AbsCommand push = new PushSYNCommand(
										context, vodDTO.getParam(1)
												.toString().getBytes());
								pushVod(push, context);

								// Toast.makeText needs a thread with a Looper, so this method is
								// meant to run on the UI thread.
								Toast.makeText(context,
										"即将为您播放：" + beanList.programName, Toast.LENGTH_SHORT).show();
								return;
							}
						}
					}
				}
			}
			// Reached only when no phrase matched anything, including when the channel and VOD
			// lists are all absent.
			SanpingToast.show("根据您的指令，没有找到匹配的节目~");
		} catch (Exception e) {
		}

	}

	private static void pull(final int way, final String to,
			final Context mContext) {
		// Network work runs on a new thread so the caller's thread is not blocked.
		new Thread(new Runnable() {
			@Override
			public void run() {
				JSONObject jObj = new JSONObject();
				try {
					// Command "2" with empty parameters is the pull request body.
					jObj.put("command", "2");
					jObj.put("parameters", "");
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				final PullSYNCommand command = new PullSYNCommand(mContext, jObj
						.toString().getBytes());
				// The sync code is registered with the timeout manager before sending, so a reply
				// or timeout for this command can be tracked.
				CommandTimeoutManager.getInstance().addSyncId(
						Hex.byte2HexStr(command.syncCode));
				// With the outer gate open, the pull goes through StbManager and the command built
				// above is not sent.
				if (AppConfig.isOpenOuterGate) {
					StbManager.getInstance().pull();
				} else {
					command.way = way;
					// Destination IP and port are set only for the UDP way; other ways send with
					// whatever the command already holds.
					if (way == CommandConfig.WAY_BY_UDP) {// by IP
						command.dstIp = to;
						command.dstPort = CommandConfig.UDP_PORT;
					}
					CommandManager.sendCommand(command);
				}

			}
		}).start();
	}

	/** 手机推送视频给机顶盒 */
	private static void pushVod(final AbsCommand commandVod, final Context mContext) {
		new Thread(new Runnable() {
			// Each push thread gets its own match command, carrying the app version ID as bytes.
			AbsCommand command = new MatchSYNCommand(mContext,
					Hex.int2Byte(AppConfig.VERSION_ID));

			@SuppressLint("ShowToast")
			@Override
			public void run() {
				// With no box IP stored, one match exchange is attempted and the thread ends; the
				// VOD push itself is not sent in that case.
				if (StringUtil
						.isEmpty(PreferenceService.getString("stb_ip"))) {
					for (int i = 0; i < 1; i++) {
						MatchReceiver receiver = (MatchReceiver) StbUtil.executeAndReciever(
								MatchReceiver.class, command);
						if (receiver != null && receiver.getResult() == 1) {
							Log.d("tian", "match success");
							return;
						}
					}
					return;
				} else if (!StringUtil.isEmpty(PreferenceService
						.getString("stb_ip")) || AppConfig.isOpenOuterGate) {// 收到IP
					// The loop runs exactly once, so a push that fails or gets a non-1 result is
					// not retried here.
					for (int i = 0; i < 1; i++) {
						PushReceiver r = (PushReceiver) StbUtil.executeAndReciever(
								PushReceiver.class, commandVod);
						if (r != null) {
							if (r.getResult() == 1) {
								return;
							}
						} else {
							// 重新创建匹配命令
							command = new MatchSYNCommand(mContext,
									Hex.int2Byte(AppConfig.VERSION_ID));
						}
					}

				}

			}
		}).start();
	}

	private static void push(final AbsCommand commandPush, final Context mContext) {
		new Thread(new Runnable() {
			@SuppressLint("ShowToast")
			@Override
			public void run() {
				// A live push is sent only when a box IP is stored or the outer gate is open;
				// otherwise nothing is sent.
				if (!StringUtil
						.isEmpty(PreferenceService.getString("stb_ip"))
						|| AppConfig.isOpenOuterGate) {// 收到IP
					// A single attempt is made; the receiver's result only decides an early
					// return.
					for (int i = 0; i < 1; i++) {
						PushReceiver r = (PushReceiver) StbUtil.executeAndReciever(
								PushReceiver.class, commandPush);
						if (r != null) {
							if (r.getResult() == 1) {
								return;
							}
						}
					}
				}

			}
		}).start();
	}

	public static void saveVodkeywords(int version, String jsonStr) {
		// Only a strictly newer version is stored, e.g. stored 3 ignores 3 and accepts 4. The map
		// is reparsed at once, so the next match uses the new keywords.
		if (version > PreferenceService.getInt("vodKeywordsVersion")) {
			PreferenceService.putInt("vodKeywordsVersion", version);
			PreferenceService.putString("vodKeywords", jsonStr);
			vodKeywords = readVodKeywords();
		}
	}

	public static void saveLivekeywords(int version, String jsonStr) {
		// Same version rule as the VOD keywords, applied to the live keyword preferences.
		if (version > PreferenceService.getInt("liveKeywordsVersion")) {
			PreferenceService.putInt("liveKeywordsVersion", version);
			PreferenceService.putString("liveKeywords", jsonStr);
			liveKeywords = readLiveKeywords();
		}
	}

	/**
	 * Parses a JSON object whose keys are channel names and whose values are comma-separated
	 * aliases. Unlike the VOD parser there is no empty check, so an empty string raises
	 * JSONException and yields an empty map.
	 */
	public static HashMap<String, String[]> parseLiveVoiceKeywords(String jsonStr) {
		HashMap<String, String[]> rv = new HashMap<String, String[]>();
		String key;
		String[] value;
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			for (Iterator<?> i = jsonObject.keys(); i.hasNext();) {
				key = i.next().toString();
				// Full-width commas become ASCII commas before splitting, so "珠江台，珠江" gives two
				// aliases.
				value = jsonObject.get(key).toString().replaceAll("，", ",")
						.split(",");

				// A key holding one CRLF keeps only its second part, e.g. "12\r\n广东珠江" becomes
				// "广东珠江". Keys with more or fewer parts stay unchanged.
				if (key.contains("\r\n")) {
					String[] strs = key.split("\r\n");
					if (strs.length == 2) {
						key = strs[1];
					}
				}
				rv.put(key, value);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return rv;
	}

	public static HashMap<String, String[]> readLiveKeywords() {
		// Reads the JSON last saved by saveLivekeywords.
		String liveVoiceKeys = PreferenceService
				.getString("liveKeywords");
		return parseLiveVoiceKeywords(liveVoiceKeys);
	}

	public static HashMap<String, String[]> readVodKeywords() {
		String vodKeywords = PreferenceService.getString("vodKeywords");
		return parseVodVoiceKeywords(vodKeywords);
	}

	/**
	 * An empty input skips parsing and returns an empty map, so VOD matching then relies on exact
	 * names.
	 */
	public static HashMap<String, String[]> parseVodVoiceKeywords(String jsonStr) {
		// 解析json数据
		HashMap<String, String[]> rv = new HashMap<String, String[]>();
		String key;
		String[] value;
		try {
			if (!StringUtil.isEmpty(jsonStr)) {
				JSONObject jsonObject = new JSONObject(jsonStr);
				for (Iterator<?> i = jsonObject.keys(); i.hasNext();) {
					key = i.next().toString();
					value = jsonObject.get(key).toString().replaceAll("，", ",")
							.split(",");
					// Keys are stored as given; a duplicate key cannot occur within one JSON
					// object.
					rv.put(key, value);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return rv;
	}

}

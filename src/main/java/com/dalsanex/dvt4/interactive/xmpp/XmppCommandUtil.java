/*
 * Static helpers that send interactive commands over XMPP through CommandManager. Each method
 * reads the peer address from the "xmpp.to" preference and returns at once if XMPP is unavailable
 * or no peer is stored; otherwise it does the rest on a new thread. On that thread it marks the
 * command as carried by XMPP, builds the sender address from the configured user, server name,
 * platform type and device id, stores both addresses on the command and hands it to
 * CommandManager.sendCommand. The push(Handler) and pull variants first build a sync command,
 * register its sync code with CommandTimeoutManager and arm a ten-second timeout message on the
 * caller's handler. The class lock covers only the check and thread start, not the send.
 */
package com.dalsanex.dvt4.interactive.xmpp;

import android.content.Context;
import android.os.Handler;

import com.dalsanex.dvt4.frame.util.Hex;
import com.dalsanex.dvt4.frame.util.StringUtil;
import com.dalsanex.dvt4.interactive.AbsCommand;
import com.dalsanex.dvt4.interactive.CommandManager;
import com.dalsanex.dvt4.interactive.CommandTimeoutManager;
import com.dalsanex.dvt4.interactive.command.PullSYNCommand;
import com.dalsanex.dvt4.interactive.command.PushSYNCommand;
import com.dalsanex.dvt4.interactive.config.CommandConfig;
import com.dalsanex.dvt4.logic.portal.xmpp.config.XMPPConfig;
import com.dalsanex.dvt4.logic.video.PlayDTOManager;
import com.dalsanex.dvt4.system.AndroidSystem;
import com.dalsanex.dvt4.system.PreferenceService;
import com.dalsanex.dvt4.system.config.AppConfig;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class XmppCommandUtil {
	private static final String TAG = "XmppCommandUtil";
	
	/**
	 * 发指令
	 * @param command
	 * @param mContext
	 */
	public static synchronized void push(final AbsCommand command,final Context mContext) {
		// Read on the caller's thread so a missing peer can end the call before any thread is
		// created.
		final String xmppTo = PreferenceService.getString("xmpp.to");
		if(!XMPPConfig.isXmppAvailable || StringUtil.isEmpty(xmppTo)){
    		return;
    	}
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Set on the worker thread, so the command must not be reused by the caller until
				// the send has run.
				command.way = CommandConfig.WAY_BY_XMPP;//不需要回复码，way为0
				String xmppUser = XMPPConfig.xmppUser;
				String xmppName = XMPPConfig.xmppName;
				String deviceId = AndroidSystem.getDeviceID(mContext);
				// For user "Ab", name "srv", platform type "T" and device id "123" this gives
				// "ab@srv/T_123"; only the user part is lower-cased.
				String xmppFrom = xmppUser.toLowerCase()+"@"+xmppName+"/"+AppConfig.PLATFORM_TYPE+"_"+deviceId;
				
				command.xmppTo = xmppTo;
				command.xmppFrom = xmppFrom;
				CommandManager.sendCommand(command);
			}
		}).start();
	}
	
	/**
	 * push distance匹配key并发送接口
	 * @param mHandler
	 * @param mContext
	 */
	public static synchronized void push(final Handler mHandler,final Context mContext){
		// Unlike push(AbsCommand), this builds its own PushSYNCommand from the current play DTO
		// instead of taking a prepared command.
		final String xmppTo = PreferenceService.getString("xmpp.to");
		if(!XMPPConfig.isXmppAvailable || StringUtil.isEmpty(xmppTo)){
    		return;
    	}
		new Thread(new Runnable() {
				@Override
				public void run() {
					// The payload is the DTO's parameter object for this peer, turned into a
					// string and encoded with the platform's default charset.
					byte[] buff = PlayDTOManager.getInstance().getDto().getParam(1, xmppTo).toString().getBytes();
					PushSYNCommand command = new PushSYNCommand(mContext, buff);
					// The sync code is stored as a hex string before the command is sent.
					CommandTimeoutManager.getInstance().addSyncId(Hex.byte2HexStr(command.syncCode));
					if(mHandler!=null){
						// Removing a pending timeout first means only the newest command's
						// ten-second timer (10 * 1000 ms) is left on the handler.
						mHandler.removeMessages(CommandTimeoutManager.MSG_CMD_TIMEOUT);
						mHandler.sendEmptyMessageDelayed(CommandTimeoutManager.MSG_CMD_TIMEOUT, 10 * 1000);
					}
					command.way = CommandConfig.WAY_BY_XMPP;//不需要回复码，way为0
					String xmppUser = XMPPConfig.xmppUser;
					String xmppName = XMPPConfig.xmppName;
					String deviceId = AndroidSystem.getDeviceID(mContext);
					String xmppFrom = xmppUser.toLowerCase()+"@"+xmppName+"/"+AppConfig.PLATFORM_TYPE+"_"+deviceId;
					command.xmppTo = xmppTo;
					command.xmppFrom = xmppFrom;
					CommandManager.sendCommand(command);
				}
			}).start();
	}
	
	/**
	 * xmpp match key
	 * @param command
	 * @param mContext
	 */
	public static synchronized void matchKey(final AbsCommand command,final Context mContext) {
		// Same path as push(AbsCommand); the command is sent unchanged apart from way and the two
		// addresses.
		final String xmppTo = PreferenceService.getString("xmpp.to");
		if(!XMPPConfig.isXmppAvailable || StringUtil.isEmpty(xmppTo)){
    		return;
    	}
		new Thread(new Runnable() {
			@Override
			public void run() {
				command.way = CommandConfig.WAY_BY_XMPP;//不需要回复码，way为0
				String xmppUser = XMPPConfig.xmppUser;
				String xmppName = XMPPConfig.xmppName;
				String deviceId = AndroidSystem.getDeviceID(mContext);
				String xmppFrom = xmppUser.toLowerCase()+"@"+xmppName+"/"+AppConfig.PLATFORM_TYPE+"_"+deviceId;
				command.xmppTo = xmppTo;
				command.xmppFrom = xmppFrom;
				CommandManager.sendCommand(command);
			}
		}).start();
	}
	
	/**
	 * pull匹配key并发送接口
	 * @param mContext
	 * @param mHandler
	 */
	public static synchronized void pull(final Context mContext,final Handler mHandler){
		final String xmppTo = PreferenceService.getString("xmpp.to");
		if(!XMPPConfig.isXmppAvailable || StringUtil.isEmpty(xmppTo)){
    		return;
    	}
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The payload is {"command":"2","parameters":""}; these puts use fixed non-null
				// keys and string values, so the catch is not expected to run.
				JSONObject jObj = new JSONObject();
				try {
					jObj.put("command", "2");
					jObj.put("parameters", "");
				} catch (JSONException e) {
					Timber.tag(TAG).e(e,"Exception");
				}
				PullSYNCommand command = new PullSYNCommand(mContext, jObj.toString().getBytes());
				// As in push(Handler), the sync code is registered and a timeout armed before the
				// command is sent.
				CommandTimeoutManager.getInstance().addSyncId(Hex.byte2HexStr(command.syncCode));
				if(mHandler!=null){
					mHandler.removeMessages(CommandTimeoutManager.MSG_CMD_TIMEOUT);
					mHandler.sendEmptyMessageDelayed(CommandTimeoutManager.MSG_CMD_TIMEOUT, 10 * 1000);
				}
				command.way = CommandConfig.WAY_BY_XMPP;//不需要回复码，way为0
				String xmppUser = XMPPConfig.xmppUser;
				String xmppName = XMPPConfig.xmppName;
				String deviceId = AndroidSystem.getDeviceID(mContext);
				String xmppFrom = xmppUser.toLowerCase()+"@"+xmppName+"/"+AppConfig.PLATFORM_TYPE+"_"+deviceId;
				
				command.xmppTo = xmppTo;
				command.xmppFrom = xmppFrom;
				CommandManager.sendCommand(command);
			}
		}).start();
	}

}

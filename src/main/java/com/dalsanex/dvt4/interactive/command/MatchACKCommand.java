/*
 * Handles the reply to a pairing request. The two constructors build that reply from a
 * MatchSYNCommand or a MatchSYNCommandNew, copying the sender's address and picking the old or new
 * match-ack code. execute reads a received reply: the whole payload is parsed as JSON unless
 * AppConfig.isGuangDongIPVPApp is set, in which case a 4-byte result code is read first. On
 * success the sender is added to DlnaDeviceManager, the heartbeat thread starts, and
 * MSG_COMMAND_MATCH_ACK with a device id goes to CommandManager.curHandler. getDeviceName and
 * getDeviceId parse the JSON that follows the 4-byte code.
 */
package com.dalsanex.dvt4.interactive.command;

import android.os.Message;

import com.dalsanex.dvt4.common.CommonMsgCode;
import com.dalsanex.dvt4.frame.log.SmLog;
import com.dalsanex.dvt4.frame.util.Hex;
import com.dalsanex.dvt4.interactive.AbsCommand;
import com.dalsanex.dvt4.interactive.CommandManager;
import com.dalsanex.dvt4.interactive.HeartManager;
import com.dalsanex.dvt4.interactive.config.CommandConfig;
import com.dalsanex.dvt4.stb.DlnaDeviceManager;
import com.dalsanex.dvt4.system.DeviceTypeMap;
import com.dalsanex.dvt4.system.config.AppConfig;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class MatchACKCommand extends AbsCommand {
    private static final String TAG = "MatchACKCommand";
    /**
     * Returned by getDeviceName when the payload is too short or its JSON cannot be parsed.
     */
    public static final String VALUE_DEVICENAME_DEFAULT = "机顶盒";

    public MatchACKCommand() {
    }

    /**
     * extra must be non-null because its length is stored as extraCount; the other constructor
     * differs only in the command code.
     */
    public MatchACKCommand(MatchSYNCommand sync, byte[] extra) {
        this.dstIp = sync.srcIp;
        this.dstPort = sync.srcPort;
        this.way = sync.way;
        this.startCode = sync.startCode;
        this.syncCode = sync.syncCode;
        this.terminalCode = getTerminalCode();
        this.command = CommandConfig.COMMAND_MATCH_ACK;
        this.extras = extra;
        this.extraCount = Hex.int2Byte(extra.length);
    }

    public MatchACKCommand(MatchSYNCommandNew sync, byte[] extra) {
        this.dstIp = sync.srcIp;
        this.dstPort = sync.srcPort;
        this.way = sync.way;
        this.startCode = sync.startCode;
        this.syncCode = sync.syncCode;
        this.terminalCode = getTerminalCode();
        this.command = CommandConfig.COMMAND_NEW_MATCH_ACK;
        this.extras = extra;
        this.extraCount = Hex.int2Byte(extra.length);
    }

    public boolean execute() {
        // Unless there is a context, the reply came over UDP and it has a payload, nothing happens
        // and false is returned.
        if (CommandManager.ctx != null && this.way == CommandConfig.WAY_BY_UDP && this.extras != null) {
            byte[] bData = new byte[this.extras.length];
            System.arraycopy(this.extras, 0, bData, 0, this.extras.length);
            Timber.tag("pengfeiSTB").e("extras length:" + this.extras.length);
            // With the flag off, the entire payload is JSON with no result prefix; with it on, the
            // code after this block reads a 4-byte prefix instead.
            if (!AppConfig.isGuangDongIPVPApp) {
                String deviceId = "";
                try {
                    Timber.tag("pengfeiSTB").e("MatchACK try json----");
                    JSONObject json = new JSONObject(new String(bData));
                    String result = json.optString("result");
                    deviceId = json.optString("deviceID");
                    String deviceName = json.optString("deviceName");
                    String deviceType = json.optString("deviceType");
                    // Result "0" posts a failure message and "2" an over-limit message; both
                    // return without adding a device.
                    if (result.equals("0")) {
                        CommandManager.curHandler.sendEmptyMessage(CommonMsgCode.MSG_COMMAND_MATCH_ACK_FAILED);
                        return true;
                    }
                    if (result.equals("2")) {
                        CommandManager.curHandler.sendEmptyMessage(CommonMsgCode.MSG_COMMAND_MATCH_ACK_OVER_THE_LIMIT);
                        return true;
                    }
                    // Both halves of this condition reduce to deviceType not being "8", so any
                    // other type stops here without adding a device or posting a message.
                    if ((AppConfig.isGuangDongApp && !deviceType.equals("8")) || (!AppConfig.isGuangDongApp && !deviceType.equals("8"))) {
                        return true;
                    }
                    // Under either regional flag only one device is kept, so the reply is ignored
                    // if the list already has an entry.
                    if ((AppConfig.isGuangDongApp || AppConfig.isGuangDongIPVPApp) && DlnaDeviceManager.getInstance().getmList() != null && DlnaDeviceManager.getInstance().getmList().size() > 0) {
                        return true;
                    }
                    // The stored name is deviceName with a suffix: a fixed one under
                    // isGuangDongApp, otherwise one that DeviceTypeMap picks from deviceType.
                    if (AppConfig.isGuangDongApp) {
                        DlnaDeviceManager.getInstance().addDevice(deviceName + "的电视机", this.srcIp, deviceType, deviceId);
                    } else {
                        DlnaDeviceManager.getInstance().addDevice(deviceName + "的" + DeviceTypeMap.getDeviceName(deviceType), this.srcIp, deviceType, deviceId);
                    }
                    HeartManager.getInstance().startHeartThread();
                } catch (JSONException e) {
                    Timber.tag(TAG).e(e, "Exception");
                    e.printStackTrace();
                    return true;
                }
                // deviceId holds the JSON's deviceID, or "" when that key is missing, because
                // optString returns an empty string for absent keys.
                if (CommandManager.curHandler != null) {
                    Message.obtain(CommandManager.curHandler, CommonMsgCode.MSG_COMMAND_MATCH_ACK, deviceId).sendToTarget();
                }
                return true;
            }
            // First 4 bytes carry the result code, followed by the JSON payload
            byte[] codes = new byte[4];
            // A payload shorter than 4 bytes skips every branch and returns false, as does any
            // result code other than 0, 1 or 2.
            if (this.extras.length >= 4) {
                System.arraycopy(this.extras, 0, codes, 0, 4);
                int resultCode = Hex.byte2Int(codes);
                // Code 1 adds the sender with type "8", id "1" and the name from getDeviceName,
                // unless isGuangDongApp is set and a device is already listed.
                if (resultCode == 1) {
                    if (AppConfig.isGuangDongApp && DlnaDeviceManager.getInstance().getmList() != null && DlnaDeviceManager.getInstance().getmList().size() > 0) {
                        return true;
                    }
                    SmLog.e("pengfeiSTB", "MactchACKCom 添加的机顶盒 srcIp:" + this.srcIp);
                    DlnaDeviceManager.getInstance().addDevice(getDeviceName(), this.srcIp, "8", "1");
                    HeartManager.getInstance().startHeartThread();
                    if (CommandManager.curHandler != null) {
                        // The message carries the deviceID parsed from the JSON after the prefix,
                        // not the fixed "1" stored with the device.
                        Message.obtain(CommandManager.curHandler, CommonMsgCode.MSG_COMMAND_MATCH_ACK, getDeviceId()).sendToTarget();
                    }
                    return true;
                }
                if (resultCode == 0) {
                    CommandManager.curHandler.sendEmptyMessage(CommonMsgCode.MSG_COMMAND_MATCH_ACK_FAILED);
                    return true;
                }
                if (resultCode == 2) {
                    CommandManager.curHandler.sendEmptyMessage(CommonMsgCode.MSG_COMMAND_MATCH_ACK_OVER_THE_LIMIT);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Skips the 4-byte code and parses the rest as JSON. A deviceName from "1" to "6" becomes one
     * of six fixed room labels; for example "3" returns the third label. Other numbers and JSON
     * errors give the default. A non-numeric name, including the empty string from a missing key,
     * makes Integer.valueOf throw and is returned as is.
     */
    public String getDeviceName() {
        if (this.extras == null || this.extras.length < 4) {
            return VALUE_DEVICENAME_DEFAULT;
        }
        byte[] bData = new byte[this.extras.length];
        System.arraycopy(this.extras, 4, bData, 0, this.extras.length - 4);
        try {
            String deviceNameStr = new JSONObject(new String(bData)).optString("deviceName");
            try {
                switch (Integer.valueOf(deviceNameStr).intValue()) {
                    case 1:
                        return "客厅";
                    case 2:
                        return "主卧";
                    case 3:
                        return "书房";
                    case 4:
                        return "办公室";
                    case 5:
                        return "会议室";
                    case 6:
                        return "次卧";
                    default:
                        break;
                }
            } catch (Exception e) {
                Timber.tag(TAG).e(e, "Exception");
                return deviceNameStr;
            }
        } catch (JSONException e2) {
            Timber.tag(TAG).e(e2, "JSONException");
        }
        return VALUE_DEVICENAME_DEFAULT;
    }

    /**
     * Parses the same JSON after the 4-byte code and returns its deviceID, or "" when extras are
     * too short, the JSON is invalid or the key is absent.
     */
    public String getDeviceId() {
        if (this.extras == null || this.extras.length < 4) {
            return "";
        }
        byte[] bData = new byte[this.extras.length];
        System.arraycopy(this.extras, 4, bData, 0, this.extras.length - 4);
        try {
            return new JSONObject(new String(bData)).optString("deviceID");
        } catch (JSONException e) {
            Timber.tag(TAG).e(e, "JSONException");
            return "";
        }
    }
}

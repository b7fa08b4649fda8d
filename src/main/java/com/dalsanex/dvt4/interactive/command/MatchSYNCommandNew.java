/*
 * New-style pairing request whose payload is JSON describing this device: its type from
 * AppConfig.PLATFORM_TYPE, an id from AndroidSystem, the user's name and an empty
 * supportCommandList. Executing a received request replies with a MatchACKCommand under the new
 * match-ack code. That reply carries the same fields plus result 1, which MatchACKCommand.execute
 * does not treat as failure or over-limit, so it goes on to register the device.
 */
package com.dalsanex.dvt4.interactive.command;

import android.content.Context;

import com.dalsanex.dvt4.frame.log.SmLog;
import com.dalsanex.dvt4.interactive.AbsCommand;
import com.dalsanex.dvt4.interactive.CommandManager;
import com.dalsanex.dvt4.interactive.config.CommandConfig;
import com.dalsanex.dvt4.logic.portal.user.UserInfo;
import com.dalsanex.dvt4.system.AndroidSystem;
import com.dalsanex.dvt4.system.ApplicationManager;
import com.dalsanex.dvt4.system.config.AppConfig;

import org.json.JSONObject;

import timber.log.Timber;

public class MatchSYNCommandNew extends AbsCommand {
    private static final String TAG = "MatchSYNCommandNew";

    public MatchSYNCommandNew() {
        this.command = CommandConfig.COMMAND_NEW_MATCH_SYN;
    }

    public MatchSYNCommandNew(Context ctx) {
        // getSYNExtra has to be static because its result is evaluated as a superclass constructor
        // argument, before any instance method can run.
        super(ctx, getSYNExtra());
        this.command = CommandConfig.COMMAND_NEW_MATCH_SYN;
        SmLog.lzwlog("=========================发送匹配指令============================================");
    }

    public boolean execute() {
        MatchACKCommand command = new MatchACKCommand(this, getACKExtra());
        return CommandManager.sendCommand(command);
    }

    /**
     * If any put throws, the error is logged and whatever fields were already added are still
     * sent.
     */
    private byte[] getACKExtra() {
        JSONObject json = new JSONObject();
        try {
            // result is put as the number 1, and the receiver's optString reads it as "1".
            json.put("result", 1);
            json.put("deviceType", AppConfig.PLATFORM_TYPE);
            json.put("deviceID", AndroidSystem.getDeviceID(ApplicationManager.instance));
            json.put("deviceName", UserInfo.getInstance().getUserName());
            json.put("supportCommandList", "");
        } catch (Exception e) {
            Timber.tag(TAG).e(e, "Exception");
        }
        return json.toString().getBytes();
    }

    /**
     * Builds the same fields as the reply except result; the constructor sends it as the request
     * payload.
     */
    private static byte[] getSYNExtra() {
        JSONObject json = new JSONObject();
        try {
            json.put("deviceType", AppConfig.PLATFORM_TYPE);
            json.put("deviceID", AndroidSystem.getDeviceID(ApplicationManager.instance));
            json.put("deviceName", UserInfo.getInstance().getUserName());
            json.put("supportCommandList", "");
        } catch (Exception e) {
            Timber.tag(TAG).e(e, "Exception");
        }
        return json.toString().getBytes();
    }
}

/*
 * Builds and handles the reply to a push request. getResultAck runs on the receiving side:
 * depending on CommandConfig.couldBePush it rejects the push, opens a prompt activity, or hands
 * the pushed JSON to DTOFactory for playback, and then wraps a small JSON result in a
 * PushACKCommand addressed back to the sender. execute runs on the side that sent the push: it
 * reads that result JSON and posts a matching CommonMsgCode to CommandManager.curHandler. The
 * result and message strings written by getResultExtras are the same ones execute decodes, so the
 * two must change together.
 */
package com.dalsanex.dvt4.interactive.command;

import android.content.Intent;
import android.os.Looper;

import com.dalsanex.dvt4.common.CommonMsgCode;
import com.dalsanex.dvt4.frame.data.datastructure.json.JSONUtil;
import com.dalsanex.dvt4.frame.log.LogUtil;
import com.dalsanex.dvt4.frame.util.Hex;
import com.dalsanex.dvt4.interactive.AbsCommand;
import com.dalsanex.dvt4.interactive.CommandManager;
import com.dalsanex.dvt4.interactive.CommandTimeoutManager;
import com.dalsanex.dvt4.interactive.config.CommandConfig;
import com.dalsanex.dvt4.logic.video.dto.DTOFactory;
import com.dalsanex.dvt4.system.ApplicationManager;
import com.dalsanex.dvt4.system.config.AppConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class PushACKCommand extends AbsCommand {
    private static final String TAG = "PushACKCommand";

    public PushACKCommand() {
    }

    /**
     * Addresses the reply to where the request came from: the source IP and port become the
     * destination, and XMPP from and to are swapped. startCode, syncCode, way and xmppPackageId
     * are copied so the ack pairs with its SYN, and extraCount is the payload length passed
     * through Hex.int2Byte.
     */
    public PushACKCommand(PushSYNCommand synCommand, byte[] out) {
        this.dstIp = synCommand.srcIp;
        this.dstPort = synCommand.srcPort;
        this.startCode = synCommand.startCode;
        this.syncCode = synCommand.syncCode;
        this.terminalCode = getTerminalCode();
        this.command = CommandConfig.COMMAND_PUSH_ACK;
        this.way = synCommand.way;

        this.xmppFrom = synCommand.xmppTo;
        this.xmppTo = synCommand.xmppFrom;
        this.xmppPackageId = synCommand.xmppPackageId;

        this.extras = out;
        this.extraCount = Hex.int2Byte(out.length);
    }

    /**
     * Returns null only when getResultExtras could not build a payload. IGNORE_PUSH gives result
     * "0" with message "3", unparsable extras give "0" with "4", and every other case gives "1"
     * with an empty message. Any couldBePush value other than IGNORE_PUSH and HINT_PUSH, PLAY_PUSH
     * included, takes the playback branch.
     */
    public static PushACKCommand getResultAck(PushSYNCommand synCommand) {
        byte[] out = null;

        if(CommandConfig.couldBePush == CommandConfig.IGNORE_PUSH) {
            out = getResultExtras("0", "3");
        } else {
            try {
                // Extras are decoded with the platform default charset; a JSONException here skips
                // both branches and produces the "0"/"4" reply.
                JSONObject json = new JSONObject(new String(synCommand.extras));
                DTOFactory factory = DTOFactory.getInstance(CommandManager.ctx);
                if (CommandConfig.couldBePush == CommandConfig.HINT_PUSH) {
                    Intent it = new Intent("android.intent.action.DlgOnPushHit");
                    if(ApplicationManager.instance != null) {
                        it.setPackage(ApplicationManager.instance.getPackageName());
                    }
                    // The activity is started from CommandManager.ctx, so the new-task flag covers
                    // the case where that context is not an Activity.
                    it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The prompt names the sender by IP for UDP requests and by XMPP address for
                    // any other way.
                    if (synCommand.way == CommandConfig.WAY_BY_UDP) {
                        it.putExtra("from", synCommand.srcIp);
                    } else {
                        it.putExtra("from", synCommand.xmppFrom);
                    }
                    it.putExtra("json", json.toString());
                    CommandManager.ctx.startActivity(it);
                } else { //播放
                    if(!AppConfig.isShanDongApp){
                        factory.tryToCreateDTO(json, 1);
                    }else{
                        factory.tryToCreateDTO(json, 1,synCommand.xmppFrom);
                    }
                }
                out = getResultExtras("1", "");
            } catch (JSONException e) {
                LogUtil.e("PushSYNCommand-" + e.getMessage());
                out = getResultExtras("0", "4");
            }
        }

        PushACKCommand ack = null;
        if (out != null) {
            ack = new PushACKCommand(synCommand, out);
        }
        return ack;
    }

    /**
     * Produces {"appUrl":"","command":"1","parameters":{"result":…,"message":…}} as
     * default-charset bytes. par is filled after it has been put into json, which works because
     * JSONObject keeps the reference. Returns null if building fails.
     */
    static private byte[] getResultExtras(String result, String message) {
        byte[] out = null;

        JSONObject json = new JSONObject();
        JSONObject par = new JSONObject();

        try {
            json.put("appUrl", "");
            json.put("command", "1");
            json.put("parameters", par);

            par.put("result", result);
            par.put("message", message);
            out = json.toString().getBytes();
        } catch (JSONException e) {
            LogUtil.e("PushACKCommand-" + e.getMessage());
        } catch (Exception e) {
            LogUtil.e("PushACKCommand-" + e.getMessage());
        }

        return out;
    }

    @Override
    public boolean execute() {
        // A thread without a Looper gets one prepared here, and needLooperLoop records that so the
        // same thread winds it down below.
        boolean needLooperLoop = false;
        if (Looper.myLooper() == null) {
            needLooperLoop = true;
            Looper.prepare();
        }

        if (extras != null) {
            JSONObject json;
            JSONObject par;
            try {
                json = new JSONObject(new String(extras));
                par = json.getJSONObject("parameters");
                // A missing result counts as "0", which is treated as failure.
                String result = JSONUtil.getString(par, "result", "0");
                if (AppConfig.isShanDongApp){
                    CommandTimeoutManager.getInstance().hasTimeOutCmd();
                }
                
                int code = 0;
                // Example: {"parameters":{"result":"0","message":"3"}} maps to
                // MSG_COMMAND_PUSH_NO_ALLOWED. An unknown message maps to the JSON error code, or
                // to OTT-not-supported when isShanDongApp is set.
                if ("1".equals(result)) {
                    code = CommonMsgCode.MSG_COMMAND_PUSH_SUCCESS;
                } else {
                    String msg = JSONUtil.getString(par, "message");
                    if ("3".equals(msg)) {
                        code = CommonMsgCode.MSG_COMMAND_PUSH_NO_ALLOWED;
                    } else if ("4".equals(msg)) {
                        code = CommonMsgCode.MSG_COMMAND_PUSH_JSON_ERROR;
                    } else {
                        if (!AppConfig.isShanDongApp){
                            code = CommonMsgCode.MSG_COMMAND_PUSH_JSON_ERROR;
                        }else{
                            code = CommonMsgCode.MSG_COMMAND_PUSH_OTT_NOT_SUPPORT;
                        }                       
                    }
                }
                if (CommandManager.curHandler != null) {
                    CommandManager.curHandler.sendEmptyMessage(code);
                }
                return true;
            } catch (JSONException e) {
                LogUtil.e("PushACKCommand-" + e.getMessage());
            }
        }

        // quitSafely is called before loop, so loop handles messages already due and then returns
        // instead of blocking the thread.
        if (needLooperLoop) {
            Looper.myLooper().quitSafely();
            Looper.loop();
        }

        return false;
    }
}

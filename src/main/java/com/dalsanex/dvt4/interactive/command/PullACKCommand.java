/*
 * Answers requests to pull the currently playing program, and handles those answers when they
 * arrive. getResultAck builds the reply payload from CommandConfig flags and the current DTO in
 * PlayDTOManager, falling back to a JSON fault object with appUrl, command "2" and a parameters
 * object holding result and message. The constructor copies the request's routing and swaps its
 * XMPP from and to. execute parses a received payload and either hands it to DTOFactory to rebuild
 * playback or posts a failure code to CommandManager.curHandler.
 */
package com.dalsanex.dvt4.interactive.command;

import com.dalsanex.dvt4.common.CommonMsgCode;
import com.dalsanex.dvt4.frame.data.datastructure.json.JSONUtil;
import com.dalsanex.dvt4.frame.log.SmLog;
import com.dalsanex.dvt4.frame.util.Hex;
import com.dalsanex.dvt4.interactive.AbsCommand;
import com.dalsanex.dvt4.interactive.CommandManager;
import com.dalsanex.dvt4.interactive.CommandTimeoutManager;
import com.dalsanex.dvt4.interactive.config.CommandConfig;
import com.dalsanex.dvt4.logic.video.PlayDTOManager;
import com.dalsanex.dvt4.logic.video.dto.DTOFactory;
import com.dalsanex.dvt4.logic.video.dto.PlayDTO;
import com.dalsanex.dvt4.system.config.AppConfig;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class PullACKCommand extends AbsCommand {
    private static final String TAG = "PullACKCommand";

    public PullACKCommand() {
    }

    /**
     * The reply's xmppFrom is the request's xmppTo and the other way round, and the package id is
     * reused, so the reply is addressed back to the requester.
     */
    public PullACKCommand(PullSYNCommand sync, byte[] extra) {
        this.dstIp = sync.srcIp;
        this.dstPort = sync.srcPort;
        this.way = sync.way;
        this.startCode = sync.startCode;
        this.syncCode = sync.syncCode;
        this.terminalCode = getTerminalCode();
        this.command = CommandConfig.COMMAND_PULL_ACK;
        this.way = sync.way;
        this.xmppFrom = sync.xmppTo;
        this.xmppTo = sync.xmppFrom;
        this.xmppPackageId = sync.xmppPackageId;
        this.extras = extra;
        this.extraCount = Hex.int2Byte(extra.length);
    }

    /**
     * Fault message "2" means pulling is disabled; "1" means nothing is playing or the DTO gave no
     * JSON. The result is null only if even the fault JSON could not be built.
     */
    public static PullACKCommand getResultAck(PullSYNCommand sync) {
        PullACKCommand command = null;
        byte[] extra = null;
        if (!CommandConfig.couldBePull) {
            extra = getFaultExtras("0", "2");
        } else if (!CommandConfig.hasProgramPlay || PlayDTOManager.getInstance().getDto() == null) {
            extra = getFaultExtras("0", "1");
        } else {
            JSONObject json = null;
            PlayDTO dto = PlayDTOManager.getInstance().getDto();
            if (dto != null) {
                // Under isShanDongApp, the requester's xmppFrom is passed to getParam along with
                // 2.
                if (AppConfig.isShanDongApp) {
                    json = dto.getParam(2, sync.xmppFrom);
                } else {
                    json = dto.getParam(2);
                }
            }
            if (json != null) {
                extra = json.toString().getBytes();
            }
            if (extra == null) {
                extra = getFaultExtras("0", "1");
            }
        }
        if (extra != null) {
            return new PullACKCommand(sync, extra);
        }
        return command;
    }

    /**
     * Returns null if any put throws, because extras is set only after every put succeeds.
     * parameters is filled after it has been added to all, but org.json stores the nested object
     * by reference, so its values still appear in the output.
     */
    private static byte[] getFaultExtras(String result, String msg) {
        byte[] extras = null;
        JSONObject parameters = new JSONObject();
        JSONObject all = new JSONObject();
        try {
            all.put("appUrl", "");
            all.put("command", "2");
            all.put("parameters", parameters);
            parameters.put("result", result);
            parameters.put("message", msg);
            extras = all.toString().getBytes();
        } catch (JSONException e) {
            Timber.tag(TAG).e(e, "Exception");
        }
        return extras;
    }

    /**
     * A payload counts as handled only when its "command" is "2". Invalid JSON, a missing
     * "parameters" object or any other exception is logged, and false is returned.
     */
    public boolean execute() {
        boolean handled = false;
        int code;
        try {
            if (this.extras != null) {
                JSONObject json = new JSONObject(new String(this.extras));
                String command = JSONUtil.getString(json, "command");
                JSONObject paramsJson = json.getJSONObject("parameters");
                // result defaults to "0", so a payload without it is treated as a failed pull.
                String resNum = JSONUtil.getString(paramsJson, "result", "0");
                String errorNum = JSONUtil.getString(paramsJson, "message");
                if (AppConfig.isShanDongApp) {
                    // The return value of hasTimeOutCmd is not used here.
                    CommandTimeoutManager.getInstance().hasTimeOutCmd();
                }
                if (command.equals("2")) {
                    if ("1".equals(resNum)) {
                        DTOFactory dto = DTOFactory.getInstance(CommandManager.ctx);
                        SmLog.i("pullAck", this.xmppFrom);
                        if (!AppConfig.isShanDongApp) {
                            dto.tryToCreateDTO(json, 0);
                        } else {
                            dto.tryToCreateDTO(json, 0, this.xmppFrom);
                        }
                    } else {
                        // message "2" maps to not allowed; "1" and every other value, for example
                        // an empty message, map to no program.
                        if ("2".equals(errorNum)) {
                            code = CommonMsgCode.MSG_COMMAND_PULL_NO_ALLOWED;
                        } else if ("1".equals(errorNum)) {
                            code = CommonMsgCode.MSG_COMMAND_PULL_NO_PROGRAM;
                        } else {
                            code = CommonMsgCode.MSG_COMMAND_PULL_NO_PROGRAM;
                        }
                        if (CommandManager.curHandler != null) {
                            CommandManager.curHandler.sendEmptyMessage(code);
                        }
                    }
                    // Set for command "2" whether the pull succeeded or failed.
                    handled = true;
                }
            }
        } catch (JSONException e) {
            Timber.tag(TAG).e(e, "Exception");
        } catch (Exception e2) {
            Timber.tag(TAG).e(e2, "Exception");
        }
        return handled;
    }
}

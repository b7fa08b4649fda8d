/*
 * Acknowledges a key press. It is built from a KeySYNCommand so the reply returns to that
 * request's sender, and executing it tells the current UI handler that the key code succeeded.
 */
package com.dalsanex.dvt4.interactive.command;

import com.dalsanex.dvt4.common.CommonMsgCode;
import com.dalsanex.dvt4.frame.util.Hex;
import com.dalsanex.dvt4.interactive.AbsCommand;
import com.dalsanex.dvt4.interactive.CommandManager;
import com.dalsanex.dvt4.interactive.config.CommandConfig;

public class KeyACKCommand extends AbsCommand {
    public KeyACKCommand() {
    }

    public KeyACKCommand(KeySYNCommand sync, byte[] extra) {
        this.dstIp = sync.srcIp;
        this.dstPort = sync.srcPort;
        this.way = sync.way;
        this.startCode = sync.startCode;
        this.syncCode = sync.syncCode;
        this.terminalCode = getTerminalCode();
        this.command = CommandConfig.COMMAND_KEY_DOWN_ACK;
        this.extras = extra;
        this.extraCount = Hex.int2Byte(extra.length);
    }

    /**
     * Posts the success message only when both the context and the handler are set; the result is
     * false in every case.
     */
    public boolean execute() {
        if (!(CommandManager.ctx == null || CommandManager.curHandler == null)) {
            CommandManager.curHandler.sendEmptyMessage(CommonMsgCode.MSG_COMMAND_KEYCODE_SUCCESS);
        }
        return false;
    }
}

/*
 * Acknowledges a heartbeat sync. The two-argument constructor addresses the reply back to the
 * sync's sender. When a received acknowledgement is executed, it resets the heartbeat miss counter
 * only if it came over UDP with a payload from the first listed device's IP.
 */
package com.dalsanex.dvt4.interactive.command;

import com.dalsanex.dvt4.frame.util.Hex;
import com.dalsanex.dvt4.interactive.AbsCommand;
import com.dalsanex.dvt4.interactive.CommandManager;
import com.dalsanex.dvt4.interactive.HeartManager;
import com.dalsanex.dvt4.interactive.config.CommandConfig;
import com.dalsanex.dvt4.stb.DlnaDeviceManager;

public class HeartACKCommand extends AbsCommand {
    public HeartACKCommand() {
    }

    /**
     * Copies the sync's source address, transport and codes so the reply goes back to where the
     * sync came from; extra must be non-null because its length becomes extraCount.
     */
    public HeartACKCommand(HeartSYNCommand sync, byte[] extra) {
        this.dstIp = sync.srcIp;
        this.dstPort = sync.srcPort;
        this.way = sync.way;
        this.startCode = sync.startCode;
        this.syncCode = sync.syncCode;
        this.terminalCode = getTerminalCode();
        this.command = CommandConfig.COMMAND_HEART_ACK;
        this.extras = extra;
        this.extraCount = Hex.int2Byte(extra.length);
    }

    public boolean execute() {
        if (CommandManager.ctx != null) {
            if (this.way == CommandConfig.WAY_BY_UDP && this.extras != null) {
                // Only the first entry of the device list is matched, so acknowledgements from any
                // other IP leave the counter unchanged.
                if (DlnaDeviceManager.getInstance().getmList() != null && DlnaDeviceManager.getInstance().getmList().size() > 0 && this.srcIp.equals(DlnaDeviceManager.getInstance().getmList().get(0).getIp())) {
                    HeartManager.getInstance().resetNoReceiveCount();
                }
            }
            return true;
        }
        return false;
    }
}

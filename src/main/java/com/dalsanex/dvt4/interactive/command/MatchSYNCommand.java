/*
 * Old-style pairing request. execute answers the sender with a MatchACKCommand carrying
 * Hex.int2Byte(1) and returns whether CommandManager.sendCommand succeeded.
 */
package com.dalsanex.dvt4.interactive.command;

import android.content.Context;

import com.dalsanex.dvt4.frame.util.Hex;
import com.dalsanex.dvt4.interactive.AbsCommand;
import com.dalsanex.dvt4.interactive.CommandManager;
import com.dalsanex.dvt4.interactive.config.CommandConfig;

public class MatchSYNCommand extends AbsCommand {
    public MatchSYNCommand() {
        this.command = CommandConfig.COMMAND_MATCH_SYN;
    }

    public MatchSYNCommand(Context ctx, byte[] extras) {
        super(ctx, extras);
        this.command = CommandConfig.COMMAND_MATCH_SYN;
    }

    public boolean execute() {
        MatchACKCommand command = new MatchACKCommand(this, Hex.int2Byte(1));
        return CommandManager.sendCommand(command);
    }
}

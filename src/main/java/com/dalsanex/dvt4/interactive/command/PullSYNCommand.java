/*
 * Pull request that needs a response. Executing it asks PullACKCommand.getResultAck for a reply
 * and sends it, returning false when no reply could be built.
 */
package com.dalsanex.dvt4.interactive.command;

import android.content.Context;

import com.dalsanex.dvt4.interactive.AbsCommand;
import com.dalsanex.dvt4.interactive.CommandManager;
import com.dalsanex.dvt4.interactive.config.CommandConfig;

public class PullSYNCommand extends AbsCommand {
    public PullSYNCommand(Context ctx, byte[] extras) {
        super(ctx, extras);
        this.isNeedResponse = true;
        this.command = CommandConfig.COMMAND_PULL_SYN;
    }

    public PullSYNCommand() {
    }

    public boolean execute() {
        PullACKCommand command = PullACKCommand.getResultAck(this);
        if (command != null) {
            return CommandManager.sendCommand(command);
        }
        return false;
    }
}

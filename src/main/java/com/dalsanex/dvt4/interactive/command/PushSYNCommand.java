/*
 * Incoming push request: the context/extras constructor marks it as needing a response and tags it
 * COMMAND_PUSH_SYN. execute builds the acknowledgement with PushACKCommand.getResultAck and sends
 * it through CommandManager, returning false when no ack could be built.
 */
package com.dalsanex.dvt4.interactive.command;

import android.content.Context;

import com.dalsanex.dvt4.interactive.AbsCommand;
import com.dalsanex.dvt4.interactive.CommandManager;
import com.dalsanex.dvt4.interactive.config.CommandConfig;

public class PushSYNCommand extends AbsCommand {

    public PushSYNCommand(){

    }
    public PushSYNCommand(Context context, byte[] extras) {

        super(context, extras);

        isNeedResponse = true;
        command = CommandConfig.COMMAND_PUSH_SYN;
    }

    @Override
    public boolean execute() {

        PushACKCommand ackCommand = PushACKCommand.getResultAck(this);
        if (ackCommand != null) {
            return CommandManager.sendCommand(ackCommand);
        } else {
            return false;
        }
    }

}

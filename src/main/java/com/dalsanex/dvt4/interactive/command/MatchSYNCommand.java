package com.dalsanex.dvt4.interactive.command;

import android.content.Context;

import com.dalsanex.dvt4.frame.util.Hex;
import com.dalsanex.dvt4.interactive.AbsCommand;
import com.dalsanex.dvt4.interactive.CommandManager;

public class MatchSYNCommand extends AbsCommand {
    public MatchSYNCommand() {
        this.command = (byte) 1;
    }

    public MatchSYNCommand(Context ctx, byte[] extras) {
        super(ctx, extras);
        this.command = (byte) 1;
    }

    public boolean execute() {
        MatchACKCommand command = new MatchACKCommand(this, Hex.int2Byte(1));
        return CommandManager.sendCommand(command);
    }
}

package com.dalsanex.dvt4.interactive.command;

import android.content.Context;

import com.dalsanex.dvt4.interactive.AbsCommand;

public class HeartSYNCommand extends AbsCommand {
    public HeartSYNCommand() {
        this.command = (byte) 13;
    }

    public HeartSYNCommand(Context ctx, byte[] extras) {
        super(ctx, extras);
        this.command = (byte) 13;
    }
}

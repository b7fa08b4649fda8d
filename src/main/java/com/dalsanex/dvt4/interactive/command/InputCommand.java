/*
 * Input command whose constructor passes context and payload to the base class and fixes the
 * command code at 3.
 */
package com.dalsanex.dvt4.interactive.command;

import android.content.Context;

import com.dalsanex.dvt4.interactive.AbsCommand;

public class InputCommand extends AbsCommand {
    public static final byte COMMAND_INPUT = (byte) 3;

    public InputCommand(Context ctx, byte[] extras) {
        super(ctx, extras);
        this.command = COMMAND_INPUT;
    }
}

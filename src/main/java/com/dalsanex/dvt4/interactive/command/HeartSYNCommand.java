/*
 * Heartbeat sync request. Both constructors fix the heartbeat-sync command code, and the context
 * form also passes the payload to the base constructor.
 */
package com.dalsanex.dvt4.interactive.command;

import android.content.Context;

import com.dalsanex.dvt4.interactive.AbsCommand;
import com.dalsanex.dvt4.interactive.config.CommandConfig;

public class HeartSYNCommand extends AbsCommand {
    public HeartSYNCommand() {
        this.command = CommandConfig.COMMAND_HEART_SYN;
    }

    public HeartSYNCommand(Context ctx, byte[] extras) {
        super(ctx, extras);
        this.command = CommandConfig.COMMAND_HEART_SYN;
    }
}

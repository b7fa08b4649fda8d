/*
 * Key-press request whose payload holds a key code. Executing it maps the code to an Android key,
 * injects a down event and then an up event, and sends a KeyACKCommand to the requester reporting
 * whether the mapping worked.
 */
package com.dalsanex.dvt4.interactive.command;

import android.content.Context;
import android.view.KeyEvent;

import com.dalsanex.dvt4.frame.util.Hex;
import com.dalsanex.dvt4.interactive.AbsCommand;
import com.dalsanex.dvt4.interactive.CommandManager;
import com.dalsanex.dvt4.interactive.config.CommandConfig;
import com.dalsanex.dvt4.interactive.config.KeyMapping;

public class KeySYNCommand extends AbsCommand {
    private int keyCode;

    public KeySYNCommand() {
    }

    public KeySYNCommand(Context ctx, int code) {
        super(ctx, Hex.int2Byte(code));
        this.keyCode = code;
        this.command = CommandConfig.COMMAND_KEY_DOWN_SYN;
    }

    public KeySYNCommand(Context ctx, byte[] extras) {
        super(ctx, extras);
        this.keyCode = Hex.byte2Int(extras);
        this.command = CommandConfig.COMMAND_KEY_DOWN_SYN;
    }

    public boolean execute() {
        // Re-reads the code from extras because the no-argument constructor leaves keyCode unset.
        this.keyCode = Hex.byte2Int(this.extras);
        int androidCode = KeyMapping.map(this.keyCode);
        KeyACKCommand command;
        // A mapping of 0 means there is no Android key, so nothing is injected and the
        // acknowledgement carries -1; otherwise it carries 1.
        if (androidCode == 0) {
            command = new KeyACKCommand(this, Hex.int2Byte(-1));
        } else {
            KeyMapping.shareKey(KeyEvent.ACTION_DOWN, androidCode, 0);
            KeyMapping.shareKey(KeyEvent.ACTION_UP, androidCode, 0);
            command = new KeyACKCommand(this, Hex.int2Byte(1));
        }
        return CommandManager.sendCommand(command);
    }
}

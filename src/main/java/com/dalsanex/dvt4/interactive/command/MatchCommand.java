/*
 * Serializes by delegating to the wrapped command, which must be set first.
 */
package com.dalsanex.dvt4.interactive.command;

import com.dalsanex.dvt4.interactive.AbsCommand;

public class MatchCommand extends AbsCommand {
    AbsCommand command;

    public byte[] getBytes() {
        return this.command.getBytes();
    }
}

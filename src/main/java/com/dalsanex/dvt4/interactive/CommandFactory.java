/*
 * Turns a raw received packet into a command object. The command byte at offset 38 picks the
 * subclass, the fixed header is copied in, the payload length is checked against the buffer and
 * the check byte is verified. Any packet that fails a check yields null, which callers treat as
 * nothing to run.
 */
package com.dalsanex.dvt4.interactive;

import com.dalsanex.dvt4.frame.log.SmLog;
import com.dalsanex.dvt4.frame.util.Hex;
import com.dalsanex.dvt4.interactive.command.HeartACKCommand;
import com.dalsanex.dvt4.interactive.command.KeyACKCommand;
import com.dalsanex.dvt4.interactive.command.KeySYNCommand;
import com.dalsanex.dvt4.interactive.command.MatchACKCommand;
import com.dalsanex.dvt4.interactive.command.MatchSYNCommand;
import com.dalsanex.dvt4.interactive.command.MatchSYNCommandNew;
import com.dalsanex.dvt4.interactive.command.PullACKCommand;
import com.dalsanex.dvt4.interactive.command.PullSYNCommand;
import com.dalsanex.dvt4.interactive.command.PushACKCommand;
import com.dalsanex.dvt4.interactive.command.PushSYNCommand;
import com.dalsanex.dvt4.interactive.config.CommandConfig;

public class CommandFactory {

    public static BaseCommand parsePacket(byte[] rev) {
        BaseCommand data = null;
        // Null input, and packets shorter than the 44-byte header-plus-check minimum, fall through
        // with data still null.
        if(rev == null) {

        }else if( rev.length < 44) {

        }else {
            // Unknown codes still produce a plain BaseCommand, whose execute returns false.
            data = getCommandByCommandCode(rev[38]);
            System.arraycopy(rev, 0, data.startCode, 0, 2);
            System.arraycopy(rev, 2, data.syncCode, 0, 4);
            System.arraycopy(rev, 6, data.terminalCode, 0, 32);
            data.command = rev[38];
            System.arraycopy(rev, 39, data.extraCount, 0, 4);
            int iExtraLen = Hex.byte2Int(data.extraCount);
            // A match request carrying exactly 4 payload bytes is decoded as the older
            // MatchSYNCommand, so the header is copied again into the new object.
            if( (data instanceof MatchSYNCommandNew) && (iExtraLen == 4 ) ) {
                //旧版本不支持那个新的匹配指令
                data = new MatchSYNCommand();
                System.arraycopy(rev, 0, data.startCode, 0, 2);
                System.arraycopy(rev, 2, data.syncCode, 0, 4);
                System.arraycopy(rev, 6, data.terminalCode, 0, 32);
                data.command = rev[38];
                System.arraycopy(rev, 39, data.extraCount, 0, 4);
            }
            int len = 44 + iExtraLen;
            // Rejects negative lengths and lengths the buffer cannot hold; any bytes after the
            // packet are ignored. Example: a 50-byte buffer declaring 6 payload bytes gives len
            // 50, payload at 43-48 and check byte at 49.
            if(iExtraLen < 0 || iExtraLen > rev.length - 44) {
                data = null;
            }else {
                byte[] validValue = new byte[len];
                System.arraycopy(rev, 0, validValue, 0, len);
                // The check byte must equal the wrapped sum of every byte before it, as built by
                // AbsCommand.getBytes.
                if(validValue[len - 1] != BaseCommand.getCheckCode(validValue)) {
                    data = null;
                }else {
                    data.extras = new byte[iExtraLen];
                    System.arraycopy(validValue, 43, data.extras, 0, iExtraLen);
                    data.checkCode = validValue[len - 1];
                }
            }
        }
        return data;
    }
    /**
     * Maps the command byte to a fresh instance; both match ACK codes map to MatchACKCommand.
     */
    private static BaseCommand getCommandByCommandCode(byte b) {
        SmLog.lzwlog("匹配指令码:   " + b);
        BaseCommand command = null;
        switch(b) {
            case CommandConfig.COMMAND_MATCH_SYN:
                command = new MatchSYNCommandNew();
                break;
            case CommandConfig.COMMAND_KEY_DOWN_SYN:
                command = new KeySYNCommand();
                break;
            case CommandConfig.COMMAND_PUSH_SYN:
                command = new PushSYNCommand();
                break;
            case CommandConfig.COMMAND_PULL_SYN:
                command = new PullSYNCommand();
                break;
            case CommandConfig.COMMAND_MATCH_ACK:
                command = new MatchACKCommand();
                break;
            case CommandConfig.COMMAND_KEY_DOWN_ACK:
                command = new KeyACKCommand();
                break;
            case CommandConfig.COMMAND_PUSH_ACK:
                command = new PushACKCommand();
                break;
            case CommandConfig.COMMAND_PULL_ACK:
                command = new PullACKCommand();
                break;
            case CommandConfig.COMMAND_HEART_ACK:
                command = new HeartACKCommand();
                break;
            case CommandConfig.COMMAND_NEW_MATCH_ACK:
                command = new MatchACKCommand();
                break;
            default :
                command = new BaseCommand();
                break;
        }
        return command;
    }
}

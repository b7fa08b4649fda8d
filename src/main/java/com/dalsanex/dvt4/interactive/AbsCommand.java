/*
 * Base for outgoing commands. The constructor fills the header fields from a payload and the
 * device serial, and getBytes lays them out into the packet that CommandFactory.parsePacket reads
 * back. The terminal code is read once and cached in a static field shared by every command.
 */
package com.dalsanex.dvt4.interactive;

import android.content.Context;

import com.dalsanex.dvt4.frame.util.Hex;
import com.dalsanex.dvt4.logic.portal.info.TerminalInfo;
import com.dalsanex.dvt4.system.config.AppConfig;

import java.util.Random;

public abstract class AbsCommand extends BaseCommand {
    public static final byte[] BEGIN_SYMBOL = new byte[]{0x7E, 0x23};
    public static byte[] mTerminalCode = null;

    public AbsCommand() {
        super();
    }

    /**
     * 获取byte[]数组
     */
    public byte[] getBytes() {

        // Layout for n payload bytes, n + 44 in total: start symbol at 0-1, sync code at 2-5,
        // terminal code at 6-37, command byte at 38, payload length at 39-42, payload from 43,
        // check byte last. Example: n = 3 gives a 47-byte array with the check byte at index 46.
        byte[] bytes = null;
        if (AppConfig.isOpenOuterGate) {
            // With the outer gate on, the sync slot gets a fresh random value below 126 instead of
            // the syncCode set in the constructor. The length comes from extras at call time
            // rather than from extraCount.
            byte[] randomByte = Hex.int2Byte(new Random(System.currentTimeMillis()).nextInt(126));
            byte[] countByte = Hex.int2Byte(extras.length);
            bytes = new byte[extras.length + 44];
            System.arraycopy(BEGIN_SYMBOL, 0, bytes, 0, BEGIN_SYMBOL.length);
            System.arraycopy(randomByte, 0, bytes, BEGIN_SYMBOL.length, randomByte.length);
            System.arraycopy(terminalCode, 0, bytes, 6, terminalCode.length);
            bytes[38] = command;
            System.arraycopy(countByte, 0, bytes, 39, 4);
            System.arraycopy(extras, 0, bytes, 43, extras.length);
            // The check byte is written last so the sum in getCheckCode covers every byte before
            // it.
            bytes[bytes.length - 1] = getCheckCode(bytes);
        } else {
            bytes = new byte[extras.length + 44];
            System.arraycopy(BEGIN_SYMBOL, 0, bytes, 0, BEGIN_SYMBOL.length);
            System.arraycopy(syncCode, 0, bytes, BEGIN_SYMBOL.length, syncCode.length);
            System.arraycopy(terminalCode, 0, bytes, 6, terminalCode.length);
            bytes[38] = command;
            System.arraycopy(extraCount, 0, bytes, 39, 4);
            System.arraycopy(extras, 0, bytes, 43, extras.length);
            bytes[bytes.length - 1] = getCheckCode(bytes);
        }

        return bytes;
    }

    public AbsCommand(Context context, byte[] extras) {
        super();
        startCode = BEGIN_SYMBOL;
        // Random sync code seeded by the clock; the receiving side keys replies and timeouts on
        // it.
        syncCode = Hex.int2Byte(new Random(System.currentTimeMillis()).nextInt());
        extraCount = Hex.int2Byte(extras.length);
        terminalCode = getTerminalCode();
        this.extras = extras;
    }

    /**
     * Serial numbers longer than 32 characters are cut to their first 32. Shorter ones are copied
     * into a zeroed 32-byte array, so the rest is zero padded. The value stays null, and is tried
     * again on the next call, while CommandManager.ctx is null.
     */
    public static byte[] getTerminalCode() {
        if (mTerminalCode == null && CommandManager.ctx != null) {
            String serialNo = TerminalInfo.getSerialNo(CommandManager.ctx);
            byte[] finalCode = new byte[32];
            if (serialNo.length() > 32) {
                finalCode = serialNo.subSequence(0, 32).toString().getBytes();
                mTerminalCode = finalCode;
            } else {
                byte[] temps = serialNo.getBytes();
                System.arraycopy(temps, 0, finalCode, 0, temps.length);
                mTerminalCode = finalCode;
            }
        }
        return mTerminalCode;
    }
}

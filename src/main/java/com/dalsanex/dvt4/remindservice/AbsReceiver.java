/*
 * Base for decoding framed binary replies. parse checks the length and checksum, stores the
 * command byte and hands the payload to the subclass's parseExtra, whose return value becomes the
 * result. A frame is a 43-byte header, then a payload whose length sits in header bytes 39 to 42,
 * then one checksum byte.
 */
package com.dalsanex.dvt4.remindservice;

import com.dalsanex.dvt4.frame.util.Hex;

import org.json.JSONException;

public abstract class AbsReceiver {

    public static final int FAILED = 0;// 失败
    public static final int SUCCESS = 1;// 成功

    protected int commandType = 0; // 操作码
    protected int result = 0; // 0-失败 1-成功
    protected String message = ""; // 操作结果说明
    protected String caCardNo = ""; // CA卡号
    protected byte command;

    public AbsReceiver parse(byte[] rev) throws JSONException {
        AbsReceiver receiver = null;
        // 44 bytes is the smallest frame: the header plus the checksum, with an empty payload.
        if (rev != null && rev.length >= 44) {
            byte[] bExtraLen = new byte[4];
            System.arraycopy(rev, 39, bExtraLen, 0, bExtraLen.length);
            int iExtraLen = Hex.byte2Int(bExtraLen);
            int len = iExtraLen + 44; // 包头(43)+校验和(1)
            // The declared length must fit in what arrived, and bytes after the checksum are
            // ignored. For example, a 60-byte buffer that declares 10 payload bytes uses bytes 0
            // to 53, with the checksum at 53.
            if (iExtraLen >= 0 && iExtraLen <= rev.length - 44) {
                byte[] validData = new byte[len];
                System.arraycopy(rev, 0, validData, 0, validData.length);
                if (validData[validData.length - 1] == getCheckCode(validData)) {
                    // The command byte sits just before the four-byte length field.
                    command = validData[38];
                    byte[] extraData = new byte[iExtraLen];
                    System.arraycopy(validData, 43, extraData, 0, extraData.length);
                    receiver = parseExtra(extraData);
                }
            }
        }
        // Stays null when the buffer is short, the length does not fit or the checksum differs.
        return receiver;
    }

    public abstract AbsReceiver parseExtra(byte[] rv);

    public int getCommandType() {
        return commandType;
    }

    public void setCommandType(int commandType) {
        this.commandType = commandType;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCaCardNo() {
        return caCardNo;
    }

    public void setCaCardNo(String caCardNo) {
        this.caCardNo = caCardNo;
    }

    /**
     * Sums every byte except the last, with byte wraparound; for example, 0x80 + 0x90 gives 0x10.
     */
    protected byte getCheckCode(byte[] data) {
        byte[] code = {0x00};
        for (int i = 0; i < data.length - 1; i++) {
            code[0] = (byte) (code[0] + data[i]);
        }
        return code[0];
    }

}

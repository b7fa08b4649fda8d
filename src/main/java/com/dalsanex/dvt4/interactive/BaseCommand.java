/*
 * Holds the decoded fields of one command packet plus its routing data (way, XMPP ids, source and
 * destination addresses); subclasses override execute, which returns false here.
 */
package com.dalsanex.dvt4.interactive;

public class BaseCommand {

    public byte[] startCode = new byte[2];
    public byte[] syncCode = new byte[4];
    public byte[] terminalCode = new byte[32];
    public byte command;
    public byte[] extraCount = new byte[4];
    public byte[] extras;
    public byte checkCode;

    //命令发送方式，0为xmpp, 1为udp,2为该终端向外广播
    public int way;
    public String xmppFrom;
    public String xmppTo;
    public String xmppPackageId;
    public String dstIp;
    public int dstPort;
    public String srcIp;
    public int srcPort;

    public boolean isNeedResponse = false;

    public boolean execute() {
        return false;
    }

    //计算校验码：除最后一个字节外所有字节之和
    public static byte getCheckCode(byte[] sendBytes) {
        byte[] checkByte = {0};
        for (int i = 0; i < sendBytes.length - 1; i++) {
            // Byte addition wraps modulo 256; for example 0x7E + 0x23 = 0xA1, held as -95.
            checkByte[0] += sendBytes[i];
        }
        return checkByte[0];
    }

}

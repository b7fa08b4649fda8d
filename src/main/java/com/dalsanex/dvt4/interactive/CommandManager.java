/*
 * Sends commands over one of three channels chosen by the command's way field. The channels are an
 * XMPP-bound broadcast intent carrying Base64 text, a UDP datagram through the shared
 * UDPBroadcastSocket, or an in-app broadcast intent with the raw bytes. Only AbsCommand instances
 * can be serialized, so any other command makes each send method return false. The class also
 * holds the static context, handler and response map shared with CommandAsyncTask and the
 * receiving side, and executeCommand runs received commands.
 */
package com.dalsanex.dvt4.interactive;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.dalsanex.dvt4.frame.log.LogUtil;
import com.dalsanex.dvt4.frame.log.SmLog;
import com.dalsanex.dvt4.frame.util.Hex;
import com.dalsanex.dvt4.interactive.config.CommandConfig;
import com.dalsanex.dvt4.interactive.udp.UDPBroadcastSocket;
import com.dalsanex.dvt4.logic.drm.util.UDPTool;
import com.dalsanex.dvt4.system.ApplicationManager;

import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.HashMap;

import org.kobjects.base64.Base64;

import timber.log.Timber;

public class CommandManager {

    private static final String TAG = "CommandManager";
    /**
     * Read once when the class loads; AbsCommand.getTerminalCode and sendCommandByXmpp skip their
     * work while it is null.
     */
    public static Context ctx = ApplicationManager.instance;
    public static Handler curHandler = null;
    /**
     * Maps a sync code string to whether a reply has arrived; CommandAsyncTask writes it.
     */
    public static HashMap<String,Boolean> isHasResponses = new HashMap<>();


    /**
     * 发送命令
     *
     * @return 成功或失败
     */
    public static boolean sendCommand(BaseCommand command) {
        boolean sendFlag = false;
        // A way that matches none of the three cases leaves the result false without sending.
        switch (command.way) {
            case CommandConfig.WAY_BY_XMPP:
                sendFlag = sendCommandByXmpp(command);
                break;
            case CommandConfig.WAY_BY_UDP:
                sendFlag = sendCommandByUDP(command);
                break;
            case CommandConfig.WAY_BY_BROADCAST:
                sendFlag = sendCommandByBroadcast(command);
                break;
        }
        return sendFlag;
    }


    /**
     * 通过xmpp 发送指令
     */
    public static boolean sendCommandByXmpp(BaseCommand command) {
        boolean sendFlag = false;
        if (command instanceof AbsCommand) {
            byte[] bytes = ((AbsCommand) command).getBytes();
            if (null == bytes) {
                SmLog.e(TAG, "send:command.getBytes() == null!");
                sendFlag = false;
            } else if(ctx != null){

                // The packet travels as Base64 text in the intent, with the XMPP addressing copied
                // from the command; the package id is added only when it is non-empty.
                String formatterBase64 = Base64.encode(bytes);
                Intent intent = new Intent("xmppshareresponse");
                intent.setPackage(ctx.getApplicationContext()
                        .getPackageName());
                intent.putExtra("From", command.xmppFrom);
                intent.putExtra("To", command.xmppTo);
                if (!TextUtils.isEmpty(command.xmppPackageId))
                    intent.putExtra("PackageID", command.xmppPackageId);
                intent.putExtra("Base64Value", formatterBase64);
                ctx.sendBroadcast(intent);
                sendFlag = true;
            }
        }
        return sendFlag;
    }


    /**
     * 通过UDP发送指令
     */
    public static boolean sendCommandByUDP(BaseCommand command) {
        boolean sendFlag = false;
        if (command instanceof AbsCommand) {
            byte[] bytes = ((AbsCommand) command).getBytes();
            if (null == bytes) {
                LogUtil.d("send:command.getBytes() == null!");
                sendFlag = false;
            } else {

                LogUtil.d("udp send extras:" + Hex.byte2HexStr(command.extras));

                InetAddress dstAddress = null;
                try {
                    // A destination equal to UDPTool.BROADCAST_IP is replaced by
                    // CommandConfig.UDP_BROADCAST_IP. Any other address is resolved as given, and
                    // one that cannot be resolved returns false.
                    dstAddress = InetAddress.getByName(UDPTool.BROADCAST_IP.equals(command.dstIp) ? CommandConfig.UDP_BROADCAST_IP : command.dstIp);
                } catch (UnknownHostException e) {
                    Timber.tag(TAG).e(e, "Exception");
                    Timber.e(e);
                    return false;
                }

                UDPBroadcastSocket socket = UDPBroadcastSocket.getInstance();
                DatagramPacket d = new DatagramPacket(bytes, bytes.length, dstAddress,command.dstPort);
                SmLog.lzwlog("发送udp 给keyevent 发的端口号:   " + command.dstPort);
                socket.sendMsg(d);
                // True means the datagram was handed to the socket, not that it was delivered.
                sendFlag = true;
            }
        }
        return sendFlag;
    }

    /**
     * 通过Broadcast发送指令
     */
    public static boolean sendCommandByBroadcast(BaseCommand command) {
        boolean sendFlag = false;
        if (command instanceof AbsCommand) {
            byte[] bytes = ((AbsCommand) command).getBytes();
            if (null == bytes) {
                LogUtil.d("send:command.getBytes() == null!");
                sendFlag = false;
            } else {
                // Hands the raw bytes and the destination to a receiver for action
                // dvt4.udp.broadcast.send inside this package, instead of sending them here.
                Intent intent = new Intent();
                intent.setPackage(ctx.getPackageName());
                intent.setAction("dvt4.udp.broadcast.send");
                intent.putExtra("dstIp", command.dstIp);
                intent.putExtra("dstPort", command.dstPort);
                intent.putExtra("recvBuf", bytes);
                ctx.sendBroadcast(intent);
                sendFlag = true;
            }
        }
        return sendFlag;
    }


    public static boolean executeCommand(BaseCommand command) {
        // A null command, such as one from a failed parse, counts as not executed.
        return command != null && command.execute();
    }


}

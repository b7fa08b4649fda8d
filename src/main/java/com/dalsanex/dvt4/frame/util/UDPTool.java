/*
 * Sends single UDP datagrams and can wait for one reply, opening a fresh DatagramSocket per call
 * and closing it in finally. Static variants take ip and port on each call. Instance variants use
 * the pair fixed at construction. Resolution, send and receive failures are logged, not thrown:
 * send returns false and the receive variants return null.
 */
package com.dalsanex.dvt4.frame.util;

import com.dalsanex.dvt4.frame.log.SmLog;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;

import timber.log.Timber;

/**
 * 发送UDP协议数据的工具类
 **/
public class UDPTool {
    private String ip;
    private int port;
    private static final String TAG = "UDPTool";
    /**
     * IPv4 limited broadcast address, usable as the ip argument.
     */
    public static final String BROADCAST_IP = "255.255.255.255";

    public UDPTool(String ip,int port) {
        this.ip = ip;
        this.port = port;
    }

    /**
     * The hex log call sits inside try, so an exception from it is also caught and gives false.
     */
    public static boolean send(final byte[] dataBuffer, String ip,int port) {
        boolean isSuc = false;
        DatagramSocket udpSocket = null;
        try {
            SmLog.d("UDPTool-S:"+new String(Hex.byte2HexStr(dataBuffer)));
            // "".equals is tried first so a null ip does not throw there. Null or empty ip returns
            // false with no socket opened.
            if ("".equals(ip) || ip == null) {
                return false;
            }
            // No port is given, so the socket binds to an ephemeral local port that a reply would
            // come back to.
            udpSocket = new DatagramSocket();
            InetAddress hostaddress = InetAddress.getByName(ip);
            DatagramPacket dp = new DatagramPacket(dataBuffer, dataBuffer.length, hostaddress, port);
            udpSocket.send(dp);
            // True only means the datagram was handed to the socket; UDP gives no delivery
            // confirmation.
            isSuc = true;
        } catch (Exception e) {
            Timber.tag(TAG).e(e,"");
        } finally {
            if (udpSocket != null && !udpSocket.isClosed()) {
                udpSocket.close();
            }
        }
        return isSuc;
    }

    /**
     * Same as the static send without the hex log. The ip check sits outside try, so it runs
     * before any socket exists.
     */
    public boolean send(final byte[] dataBuffer) {
        boolean isSuc = false;
        DatagramSocket udpSocket = null;
        if ("".equals(ip) || ip == null) {
            return false;
        }
        try {
            udpSocket = new DatagramSocket();
            InetAddress hostaddress = InetAddress.getByName(ip);
            DatagramPacket dp = new DatagramPacket(dataBuffer, dataBuffer.length, hostaddress, port);
            udpSocket.send(dp);
            isSuc = true;
        } catch (Exception e) {
            Timber.tag(TAG).e(e,"");
        } finally {
            if (udpSocket != null && !udpSocket.isClosed()) {
                udpSocket.close();
            }
        }
        return isSuc;
    }

    /**
     * Sends, then waits on the same socket for one reply, returning null on empty ip, timeout or
     * error.
     */
    public static byte[] sendAndReceive(final byte[] dataBuffer, String ip, int port){
        byte[] rc = null;
        DatagramSocket udpSocket = null;
        if ("".equals(ip) || ip == null) {
            return rc;
        }
        try {
            SmLog.d("UDPTool-S:"+new String(Hex.byte2HexStr(dataBuffer)));
            udpSocket = new DatagramSocket();
            InetAddress hostaddress = InetAddress.getByName(ip);
            DatagramPacket dp = new DatagramPacket(dataBuffer, dataBuffer.length, hostaddress, port);
            udpSocket.send(dp);
            // A reply longer than 512 bytes is cut to this buffer's length.
            byte[] recvbuf = new byte[512];
            DatagramPacket receivePacket = new DatagramPacket(recvbuf, recvbuf.length);
            // Set before receive so the call gives up after 3000 ms with a SocketTimeoutException,
            // which yields null.
            udpSocket.setSoTimeout(3000);
            udpSocket.receive(receivePacket);
            // Trimmed to the received length, e.g. a 20-byte reply gives a 20-byte array, not 512.
            rc = Arrays.copyOf(recvbuf, receivePacket.getLength());
        } catch (Exception e) {
            Timber.tag(TAG).e(e,"");
        } finally {
            if (udpSocket != null && !udpSocket.isClosed()) {
                udpSocket.close();
            }
        }
        return rc;
    }

    /**
     * Instance version of the static sendAndReceive, using the constructor's ip and port.
     */
    public byte[] sendAndReceive(final byte[] dataBuffer) {
        byte[] rc = null;
        DatagramSocket udpSocket = null;
        if ("".equals(ip) || ip == null) {
            return rc;
        }
        try {
            SmLog.d("UDPTool-S:"+new String(Hex.byte2HexStr(dataBuffer)));
            udpSocket = new DatagramSocket();
            InetAddress hostaddress = InetAddress.getByName(ip);
            DatagramPacket dp = new DatagramPacket(dataBuffer, dataBuffer.length, hostaddress, port);
            udpSocket.send(dp);
            byte[] recvbuf = new byte[512];
            DatagramPacket receivePacket = new DatagramPacket(recvbuf, recvbuf.length);
            udpSocket.setSoTimeout(3000);
            udpSocket.receive(receivePacket);
            // Logs the whole 512-byte buffer, including its unused tail, not only the received
            // bytes.
            SmLog.d("UDPTool-R:"+new String(Hex.byte2HexStr(recvbuf)));
            rc = Arrays.copyOf(recvbuf, receivePacket.getLength());
        } catch (Exception e) {
            Timber.tag(TAG).e(e,"");
        } finally {
            if (udpSocket != null && !udpSocket.isClosed()) {
                udpSocket.close();
            }
        }
        return rc;
    }

    /**
     * Follows the same steps as the instance sendAndReceive. The socket is not connected to ip, so
     * the reply is whichever datagram reaches the local port first.
     */
    public static byte[] sendAndReceiveExatAddress(byte[] dataBuffer,String ip,int port) {
        byte[] rc = null;
        DatagramSocket udpSocket = null;
        if ("".equals(ip) || ip == null) {
            return rc;
        }
        try {
            SmLog.d("UDPTool-S:"+new String(Hex.byte2HexStr(dataBuffer)));
            udpSocket = new DatagramSocket();
            InetAddress hostaddress = InetAddress.getByName(ip);
            DatagramPacket dp = new DatagramPacket(dataBuffer, dataBuffer.length, hostaddress, port);
            udpSocket.send(dp);
            byte[] recvbuf = new byte[512];
            DatagramPacket receivePacket = new DatagramPacket(recvbuf, recvbuf.length);
            udpSocket.setSoTimeout(3000);
            udpSocket.receive(receivePacket);
            SmLog.d("UDPTool-R:"+new String(Hex.byte2HexStr(recvbuf)));
            rc = Arrays.copyOf(recvbuf, receivePacket.getLength());
        } catch (Exception e) {
            Timber.tag(TAG).e(e,"");
        } finally {
            if (udpSocket != null && !udpSocket.isClosed()) {
                udpSocket.close();
            }
        }
        return rc;
    }
}

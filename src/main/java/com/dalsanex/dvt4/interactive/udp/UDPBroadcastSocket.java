/*
 * Wraps one shared, broadcast-enabled UDP socket that both sends packets and listens for incoming
 * ones. startListen blocks the calling thread in a receive loop. The loop wakes every 5 seconds on
 * timeout so the stop flag is checked again. Each packet that did not come from the local IP is
 * forwarded as an in-app broadcast carrying the payload, sender address and port. stopListen sets
 * that flag, closes the socket and clears the singleton, so the next getInstance call builds a
 * fresh socket.
 */
package com.dalsanex.dvt4.interactive.udp;

import android.content.Context;
import android.content.Intent;

import com.dalsanex.dvt4.frame.log.LogUtil;
import com.dalsanex.dvt4.frame.log.SmLog;
import com.dalsanex.dvt4.frame.util.Hex;
import com.dalsanex.dvt4.interactive.config.CommandConfig;
import com.dalsanex.dvt4.system.AndroidSystem;
import com.dalsanex.dvt4.system.config.AppConfig;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketException;
import java.util.Arrays;

/**
 * UDP广播套接字封装类
 */
public class UDPBroadcastSocket {
	private DatagramSocket datagramSocket;
	private static volatile UDPBroadcastSocket instance;
	/**
	 * Volatile so that a stop set from another thread is seen by the receive loop.
	 */
	private volatile boolean isThreadDisable = false;
	private boolean isPrepared = false;

	private final int TIMEOUT = 5000;

	private UDPBroadcastSocket() {
		try {
			datagramSocket = new DatagramSocket();
			datagramSocket.setBroadcast(true);
			// The 5000 ms timeout makes receive return at intervals, so the loop can notice
			// stopListen.
			datagramSocket.setSoTimeout(TIMEOUT);
		} catch (SocketException e) {
			LogUtil.e("UDPBroadcastSocket" + e.getMessage());
		}
	}

	/**
	 * 单例模式
	 */
	public static UDPBroadcastSocket getInstance() {
		if (instance == null) {
			synchronized (UDPBroadcastSocket.class) {
				if (instance == null) {
					instance = new UDPBroadcastSocket();
				}
			}
		}

		return instance;
	}

	/**
	 * 启动监听
	 *
	 * @param ctx
	 */
	public void startListen(Context ctx) {
		byte recvBuf[] = new byte[1024];
		DatagramPacket pack = new DatagramPacket(recvBuf, recvBuf.length);

		// Runs on the caller's thread until stopListen is called; the same 1024-byte buffer and
		// packet are reused for every datagram.
		while (!isThreadDisable) {
			isPrepared = true;
			try {
				datagramSocket.receive(pack);
			} catch (Exception e) {
				// 超时操作在此
				continue;
			}

			if (pack == null) {
				SmLog.lzwlog("UDPBroadcastSocket  pack 为null   ");
				continue;
			}

			SmLog.lzwlog("UDPBroadcastSocket    datagramSocket端口号是: " + datagramSocket.getLocalPort() + "  端口号是:    " + pack.getPort() + "主机地址:   " + pack.getAddress().toString());

			// 去除本机回环
			if (!AndroidSystem.getLocalIpAddress().equals(pack.getAddress().getHostAddress())) {

				LogUtil.d("receive:" + Hex.byte2HexStr(recvBuf));

				// 发送内部广播
				Intent intent = new Intent("dvt.action.receiver");
				String srcIP = pack.getAddress().getHostAddress();
				int srcPort = pack.getPort();
				intent.addCategory(AppConfig.appCategory);
				intent.putExtra("srcIP", srcIP);
				intent.putExtra("srcPort", srcPort);
				// Only the received length is copied, because the shared buffer may still hold
				// bytes from a longer earlier packet.
				intent.putExtra("recvBuf", Arrays.copyOf(recvBuf, pack.getLength()));
				// 标识UDP
				intent.putExtra("way", CommandConfig.WAY_BY_UDP);
				intent.setPackage(ctx.getPackageName());
				ctx.sendBroadcast(intent);
			}
		}

	}

	/**
	 * 判断是否已准备好
	 */
	public boolean isPrepared() {
		return isPrepared;
	}

	/**
	 * 停止监听
	 */
	public void stopListen() {
		if (datagramSocket != null && !datagramSocket.isClosed()) {
			isThreadDisable = true;
			datagramSocket.close();
			// Dropping the instance lets getInstance create a new socket, because a closed socket
			// cannot be reopened.
			instance = null;
		}
	}

	/**
	 * 发送数据
	 *
	 * @param p
	 * @return 是否发送成功
	 */
	public boolean sendMsg(DatagramPacket p) {
		try {
			datagramSocket.send(p);
			return true;
		} catch (IOException e) {
			LogUtil.e("UDPBroadcastSocket-" + e.getMessage());
		} catch (NullPointerException e) {
			LogUtil.e("UDPBroadcastSocket-" + e.getMessage());
		}

		return false;
	}
}

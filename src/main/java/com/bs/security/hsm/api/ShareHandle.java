/*
 * Holds one TCP connection to a single host and port. Every write is framed with a two-byte
 * big-endian length, and replies are read in the same frame shape. The same timeout bounds
 * connecting and each blocking read. releaseSocketHandle closes the socket and marks the handle
 * faulty, and reconnect clears the fault only when a new connection succeeds; the constructor
 * makes that first attempt at once. setUsed and setNotused flag the handle as busy, which isUsable
 * and the monitor's scan both respect.
 */
package com.bs.security.hsm.api;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/*
 ***************************************************************************
 * 类名称:ShareHandle
 * 类描述:与一台密码机的TCP连接句柄，报文前加两字节（高位在前）长度
 ***************************************************************************/
public class ShareHandle
{
	private static final int ERR_CONNECT_HSM = 0x91;
	private final String sIP;
	private final int iPort;
	private final int iTimeOut;
	private Socket socket;
	private volatile boolean bFault = true;
	private volatile boolean bUsed = false;

	public ShareHandle(String aIP, int aPort, int aTimeOut)
	{
		sIP = aIP;
		iPort = aPort;
		iTimeOut = aTimeOut;
		reconnect();
	}

	public boolean isFault() {
		return bFault;
	}

	public boolean isUsable() {
		return !bFault && !bUsed;
	}

	public boolean isUsed() {
		return bUsed;
	}

	public void setUsed() {
		bUsed = true;
	}

	public void setNotused() {
		bUsed = false;
	}

	public void setFault() {
		bFault = true;
	}

	public synchronized void write(byte[] data, int nLength) throws IOException {
		if (socket == null) {
			throw new IOException("连接已关闭");
		}
		OutputStream out = socket.getOutputStream();
		// Example: an nLength of 300 is sent as the bytes 0x01, 0x2C before the payload.
		out.write(new byte[] { (byte) ((nLength >> 8) & 0xFF), (byte) (nLength & 0xFF) });
		out.write(data, 0, nLength);
		out.flush();
	}

	/**
	 * 读取一帧应答, 超过nMax的部分丢弃
	 * 
	 * @return 应答长度
	 */
	public synchronized int read(byte[] data, int nMax) throws IOException {
		if (socket == null) {
			throw new IOException("连接已关闭");
		}
		DataInputStream in = new DataInputStream(socket.getInputStream());
		int nLength = in.readUnsignedShort();
		// Copies at most nMax bytes and never writes past the array. For example, a 100-byte frame
		// with nMax 64 fills 64 bytes, and the remaining 36 are skipped.
		int nRead = Math.min(nLength, Math.min(nMax, data.length));
		in.readFully(data, 0, nRead);
		in.skipBytes(nLength - nRead);
		return nRead;
	}

	/**
	 * 重新建立连接
	 * 
	 * @return 0 成功, 否则为错误代码
	 */
	public synchronized int reconnect() {
		releaseSocketHandle();
		try {
			Socket tSocket = new Socket();
			tSocket.connect(new InetSocketAddress(sIP, iPort), iTimeOut);
			tSocket.setSoTimeout(iTimeOut);
			socket = tSocket;
			bFault = false;
			return 0;
		} catch (Exception e) {
			bFault = true;
			return ERR_CONNECT_HSM;
		}
	}

	public synchronized void releaseSocketHandle() {
		if (socket != null) {
			try {
				socket.close();
			} catch (IOException e) {
			}
			socket = null;
		}
		bFault = true;
	}
}

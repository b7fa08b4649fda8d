/*
 * Sends byte arrays as single UDP datagrams and can wait for a reply. The destination host and
 * port are either held by an instance or passed to the static methods. Each call opens its own
 * socket, sends once and closes the socket in finally, so no socket state is shared between calls.
 * Errors, including a three-second receive timeout, are logged and become false or null. Sending
 * to the broadcast address hands each reply to MatchReceiverUtil instead of returning one.
 */
package com.dalsanex.dvt4.logic.drm.util;

import com.dalsanex.dvt4.frame.log.SmLog;
import com.dalsanex.dvt4.frame.util.Hex;
import com.dalsanex.dvt4.stb.MatchReceiverUtil;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;

import timber.log.Timber;

public class UDPTool {

    private static final String TAG = "UDPTool";
	/**
	 * Destination for the instance methods; a null or empty ip makes them send nothing.
	 */
	private String ip;
	private int port;
	/**
	 * Limited broadcast address; the static sendAndReceive treats it as a request to collect many
	 * replies.
	 */
	public static final String BROADCAST_IP = "255.255.255.255";
	/**
	 * @param ip: 目的主机IP
	 * @param port: 目的主机端口
	 */
	public UDPTool(String ip, int port){
		this.ip = ip;
		this.port = port;
	}
	
	/**
	 * 不延迟直接发送数据
	 * @param data: 需要发送的数据
	 * @return: true-success, false-fail
	 */
	public static boolean send(byte[] data, String ip, int port){
           
		boolean result = false;
		DatagramSocket ds = null;
		try{
			// Logs the payload in hex before the ip check, so the payload is logged even when
			// nothing is sent.
			SmLog.d("UDPTool"+"-S:"+new String(Hex.byte2HexStr(data)));
			// A null or empty ip skips sending and returns false without opening a socket.
			if(!"".equals(ip) && ip != null){
				// An unbound socket gets an ephemeral local port, used only for this one datagram.
				ds = new DatagramSocket();
				InetAddress serverAddress = InetAddress.getByName(ip);
				DatagramPacket dp = new DatagramPacket(data, data.length, serverAddress, port);
				ds.send(dp);

				// true means the datagram was handed to the socket, not that anyone received it.
				result = true;
			}
		}catch(Exception e){
            Timber.tag(TAG).e(e, "Exception");
		}finally{
			// Closing in finally frees the socket both on success and after any exception.
			if(ds != null){
				if(!ds.isClosed()){
					ds.close();
				}
			}
		}
		return result;
	}

	/**
	 * 不延迟直接发送数据
	 * @param data: 需要发送的数据
	 * @return: true-success, false-fail
	 */
	public boolean send(byte[] data){
		boolean result = false;
		DatagramSocket ds = null;
		try{
			// Same steps as the static send, but without logging the payload.
			if(!"".equals(ip) && ip != null){
				ds = new DatagramSocket();
				InetAddress serverAddress = InetAddress.getByName(ip);
				DatagramPacket dp = new DatagramPacket(data, data.length, serverAddress, port);
				ds.send(dp);

				result = true;
			}
		}catch(Exception e){
            Timber.tag(TAG).e(e, "Exception");
		}finally{
			if(ds != null){
				if(!ds.isClosed()){
					ds.close();
				}
			}
		}
		return result;
	}
	
	/**
	 * 发送并接收数据
	 * @param data: 需要发送的数据
	 * @return: 响应结果,null-失败
	 */
	public static byte[] sendAndReceive(byte[] data, String ip, int port){
		byte[] result = null;
		DatagramSocket ds = null;
		try{
			if(!"".equals(ip) && ip != null){
				SmLog.d("UDPTool"+"-S:"+new String(Hex.byte2HexStr(data)));
				ds = new DatagramSocket();
				InetAddress serverAddress = InetAddress.getByName(ip);
				DatagramPacket dp = new DatagramPacket(data, data.length, serverAddress, port);
				ds.send(dp);
				// Replies land in a fixed 512-byte buffer, so longer datagrams are cut off. A unicast
				// reply is returned trimmed to its length; a broadcast returns the whole buffer.
				result = new byte[512];
				DatagramPacket receivedp = new DatagramPacket(result, result.length);
				// receive blocks for at most 3000 ms, then throws SocketTimeoutException.
				ds.setSoTimeout(3000);
				
				if(!BROADCAST_IP.equals(ip)){
					// A timeout here reaches the outer catch, so the method returns null.
					ds.receive(receivedp);
					result = Arrays.copyOf(result, receivedp.getLength());
				}else{
					// Because this inner catch swallows the ending timeout, a broadcast returns a
					// non-null buffer even when no reply arrived.
					try{
						// Each reply overwrites the same buffer, which is passed whole together
						// with the sender's address rather than trimmed to the reply's length.
						while (true) {
							ds.receive(receivedp);
							String hostAddress = receivedp.getAddress().getHostAddress();
							MatchReceiverUtil.parseMatchReceiver(result, hostAddress);
						}
					}catch(Exception e){
						// the broadcast loop ends when no more replies arrive before the timeout
						Timber.tag(TAG).e(e, "Exception");
					}
				}
			}
		}catch(Exception e){
            Timber.tag(TAG).e(e, "Exception");
            result = null;
		}finally{
			if(ds != null){
				if(!ds.isClosed()){
					ds.close();
				}
			}
		}
		return result;
	}
	

	/**
	 * 发送并接收数据
	 * @param data: 需要发送的数据
	 * @return: 响应结果,null-失败
	 */
	public byte[] sendAndReceive(byte[] data){
		byte[] result = null;
		DatagramSocket ds = null;
		try{
			// Unicast only: the reply is trimmed to its length and logged in hex, and a timeout or
			// any other error returns null.
			if(!"".equals(ip) && ip != null){
				SmLog.d("UDPTool"+"-S:"+new String(Hex.byte2HexStr(data)));
				ds = new DatagramSocket();
				InetAddress serverAddress = InetAddress.getByName(ip);
				DatagramPacket dp = new DatagramPacket(data, data.length, serverAddress, port);
				ds.send(dp);
				result = new byte[512];
				DatagramPacket receivedp = new DatagramPacket(result, result.length);
				ds.setSoTimeout(3000);
				ds.receive(receivedp);
				result = Arrays.copyOf(result, receivedp.getLength());
				
				SmLog.d("UDPTool"+"-R:"+new String(Hex.byte2HexStr(result)));
			}
		}catch(Exception e){
            Timber.tag(TAG).e(e, "Exception");
            result = null;
		}finally{
			if(ds != null){
				if(!ds.isClosed()){
					ds.close();
				}
			}
		}
		return result;
	}
	
	
	/**
	 * 发送并接收数据
	 * @param data: 需要发送的数据
	 * @return: 响应结果,null-失败
	 */
	public static byte[] sendAndReceiveExatAddress(byte[] data, String ip, int port){
		// Same steps as the instance sendAndReceive, with the destination passed in. Unlike the
		// static sendAndReceive, it never takes the broadcast path, even for 255.255.255.255.
		byte[] result = null;
		DatagramSocket ds = null;
		try{
			if(!"".equals(ip) && ip != null){
				SmLog.d("UDPTool"+"-S:"+new String(Hex.byte2HexStr(data)));
				ds = new DatagramSocket();
				InetAddress serverAddress = InetAddress.getByName(ip);
				DatagramPacket dp = new DatagramPacket(data, data.length, serverAddress, port);
				ds.send(dp);
				result = new byte[512];
				DatagramPacket receivedp = new DatagramPacket(result, result.length);
				ds.setSoTimeout(3000);
				ds.receive(receivedp);
				result = Arrays.copyOf(result, receivedp.getLength());
				
				SmLog.d("UDPTool"+"-R:"+new String(Hex.byte2HexStr(result)));
			}
		}catch(Exception e){
            Timber.tag(TAG).e(e, "Exception");
            result = null;
		}finally{
			if(ds != null){
				if(!ds.isClosed()){
					ds.close();
				}
			}
		}
		return result;
	}
}

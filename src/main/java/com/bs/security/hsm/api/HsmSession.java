/*
 * Keeps a pool of socket handles to hardware security modules, built once from a properties file
 * and shared by every session. Each HsmSession claims one free handle in its constructor, polling
 * round-robin until the configured timeout. SndAndRcvData sends a command and reads the reply on
 * that handle, and moves to another handle once if sending or receiving fails. ReleaseSession
 * hands the handle back. The pool, its configuration and sPreIndex are static; initial and
 * getSession synchronize on the class. iLastErr holds either one of the codes 0x90–0x95 or an
 * error byte taken from the reply.
 */
package com.bs.security.hsm.api;

import com.bs.security.hsm.sign.BsHsmSign;

import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

/*
 ***************************************************************************
 * 类名称:HsmSession
 * 类描述:密码机会话管理
 ***************************************************************************/
public class HsmSession
{
	/**
	 * The codes 0x90 to 0x95 are the cases 144 to 149 in ParseErrCode.
	 */
	private static final int ERR_CONFIG_FILE = 0x90;
	private static final int ERR_CONNECT_HSM = 0x91;
	private static final int ERR_HANDLE_FAULT = 0x95;
	private final static SessionMonitor sSessionMonitor = new SessionMonitor();
	/**
	 * This stays null until initial succeeds. It holds NUMBER×BALANCE handles, and index =
	 * NUMBER×round + hsm, so neighbouring indices point at different modules.
	 */
	private static ShareHandle[] sHandles = null;
	private static String[] sIPs;
	private static String sProfileFile;
	private static int sHsmNumber;
	private static int sBalance;
	private static int sPort;
	private static int sTimeOut;
	/**
	 * This is the last index handed out by getSession. Starting at -1 makes the first scan begin
	 * at 0.
	 */
	private static int sPreIndex = -1;
	/**
	 * Each instance keeps its own index into sHandles; -1 means it holds no handle.
	 */
	private int iCurrentIndex = -1;
	private int iLastErr = -1;
	private static final int ERR_RECVFORM_HSM = 0x93;
	private static final int ERR_SENDTO_HSM = 0x92;
	private static final int ERR_SESSION_END = 0x94;

	/**
	 * 功能描述: 建立加密机连接,读取初始化文件
	 * 
	 * @param aProfileFile
	 *            加密机连接初始文件
	 */
	public HsmSession(String aProfileFile)
	{
		iLastErr = 0;
		iCurrentIndex = -1;
		try {
			initial(aProfileFile);
		} catch (Exception e) {
			// A config or connection failure leaves iCurrentIndex at -1 and skips the wait loop.
			iLastErr = ERR_CONFIG_FILE;
			return;
		}
		int loop = 0;
		// The loop polls every 20 ms for at most TIMEOUT/20 tries. For example TIMEOUT=1000 allows
		// 50 tries, about one second. A TIMEOUT below 20 allows none, so the result is
		// ERR_HANDLE_FAULT.
		while (loop < (sTimeOut / 20)) {
			if ((iCurrentIndex = getSession()) == -1) {
				try {
					Thread.sleep(20);

				} catch (InterruptedException e1) {

					// An interrupt ends the wait early, and the index stays -1.
					break;
				}
				loop++;
			} else {
				break;
			}
		}
		if (iCurrentIndex == -1) {
			iLastErr = ERR_HANDLE_FAULT;
		}
	}

	public synchronized static void initial(String aProfileFile)
			throws Exception {
		Properties pr;
		int nError = 0;
		// Once the pool exists, later calls return at once, even if they pass a different profile
		// file.
		if (sHandles != null)
			return;
		InputStream raf = null;
		try {
			raf = BsHsmSign.getFileInputStream(aProfileFile);
			pr = new Properties();
			pr.load(raf);
			sProfileFile = new String(aProfileFile);
			String sDigit;
			// The keys are NUMBER, BALANCE, PORT and TIMEOUT, and module IPs are under "1" to
			// "NUMBER". A missing numeric key makes parseInt fail, and that surfaces as the
			// generic read error.
			sDigit = pr.getProperty("NUMBER");
			sHsmNumber = Integer.parseInt(sDigit);
			sDigit = pr.getProperty("BALANCE");
			sBalance = Integer.parseInt(sDigit);
			sDigit = pr.getProperty("PORT");
			sPort = Integer.parseInt(sDigit);
			sDigit = pr.getProperty("TIMEOUT");
			sTimeOut = Integer.parseInt(sDigit);
			sIPs = new String[sHsmNumber];
			for (int i = 0; i < sHsmNumber; i++) {
				String str = Integer.toString(i + 1);
				sIPs[i] = pr.getProperty(str);
			}
		} catch (Exception e) {
			throw new Exception("读取加密机连接配置文件[" + aProfileFile + "]发生错误??");
		} catch (Error s) {
			throw new Exception("读取加密机连接配置文件[" + aProfileFile + "]发生错误??");
		} finally {
			if (raf != null) {
				try {
					raf.close();
				} catch (IOException e) {
				}
			}
		}

		// For example NUMBER=2 and BALANCE=3 give 6 handles: indices 0,2,4 go to IP "1" and 1,3,5
		// go to IP "2".
		ShareHandle[] tHandle = new ShareHandle[sHsmNumber * sBalance];
		for (int i = 0; i < sBalance; i++) {
			for (int j = 0; j < sHsmNumber; j++) {
				tHandle[(sHsmNumber * i) + j] = new ShareHandle(sIPs[j], sPort,
						sTimeOut);
				if (tHandle[(sHsmNumber * i) + j].isFault()) {
					nError++;
				}
			}
		}
		// Initialisation fails only when every handle is faulty; a pool with some faulty handles
		// is still accepted.
		if (nError == sHsmNumber * sBalance) {

			throw new Exception("无法与加密机建立连接??");
		}
		// sHandles is set only after every check passes. A failed initial leaves it null, so the
		// next call tries again.
		sHandles = tHandle;
		sSessionMonitor.addHandle(sHandles);
		sSessionMonitor.start();
	}

	private synchronized static int getSession() {
		boolean tStatus = false;
		int i = 0;
		// Holding the class lock while setUsed is called means two sessions never claim the same
		// handle.
		int tNumOfSession = sHsmNumber * sBalance;
		// Round-robin: scans after sPreIndex, then wraps from the start up to and including
		// sPreIndex. Returns -1 when nothing is usable.
		for (i = sPreIndex + 1; i < tNumOfSession; i++) {
			ShareHandle tHandle = sHandles[i];
			if (tHandle.isUsable()) {
				tHandle.setUsed();
				sPreIndex = i;
				tStatus = true;
				break;
			}
		}
		// The wrap pass covers the case where nothing usable lies after sPreIndex. For example,
		// with 6 handles, sPreIndex=4, handles 5 and 0 busy and 1 free, the result is 1.
		if (!tStatus) {
			for (i = 0; i <= sPreIndex; i++) {
				ShareHandle tHandle = sHandles[i];
				if (tHandle.isUsable()) {
					tHandle.setUsed();
					sPreIndex = i;
					tStatus = true;
					break;
				}
			}
		}
		if (!tStatus)
			i = -1;
		return i;
	}

	/**
	 * 功能描述: 取端口号
	 * 
	 * @return 端口号
	 */
	public int GetPortConf() {
		return sPort;
	}

	/**
	 * 功能描述: 获取最后一次错误
	 * 
	 * @return 错误代码
	 */
	public int GetLastError() {
		return iLastErr;
	}

	/**
	 * This lets callers overwrite the stored error code; GetLastError then returns it.
	 */
	public void SetErrCode(int nErrCode) {
		iLastErr = nErrCode;
	}

	/**
	 * 功能描述:根据错误代码得到错误信息
	 * 
	 * @param nErrCode
	 *            错误代码
	 * @return 错误信息
	 */
	public static String ParseErrCode(int nErrCode) {
		String sMeaning;
		// Cases 144 to 149 are the decimal values of the ERR_ constants at the top of the class.
		switch (nErrCode) {
		case 0:
			sMeaning = "0x" + Integer.toHexString(nErrCode)
					+ ":操作正确,状???正??";
			break;
		case 144:
			sMeaning = "0x" + Integer.toHexString(nErrCode)
					+ ":配置文件异常";
			break;
		case 145:
			sMeaning = "0x" + Integer.toHexString(nErrCode)
					+ ":连接密码机失??";
			break;
		case 146:
			sMeaning = "0x" + Integer.toHexString(nErrCode)
					+ ":发???数据至密码机失??";
			break;
		case 147:
			sMeaning = "0x" + Integer.toHexString(nErrCode)
					+ ":接收密码机数据失??";
			break;
		case 148:
			sMeaning = "0x" + Integer.toHexString(nErrCode)
					+ ":连接已关??";
			break;
		case 149:
			sMeaning = "0x" + Integer.toHexString(nErrCode)
					+ ":连接句柄状???异??";
			break;
		default:
			sMeaning = "0x" + Integer.toHexString(nErrCode)
					+ ":异常操作,??查密码机日志";
		}
		return sMeaning;
	}

	private int SendData(byte[] byteOut, int nLength) {
		// This needs a valid iCurrentIndex, which means the constructor must have claimed a
		// handle.
		ShareHandle tHandle = sHandles[iCurrentIndex];
		if (tHandle.isFault()) {
			iLastErr = ERR_HANDLE_FAULT;
			return iLastErr;
		}
		try {
			iLastErr = 0;
			tHandle.write(byteOut, nLength);
		} catch (Exception e) {
			iLastErr = ERR_SENDTO_HSM;
		} catch (Error e) {
			iLastErr = ERR_SENDTO_HSM;
		}
		if (iLastErr != 0) {
			// A failed write gets one reconnect and one rewrite on the same handle. The handle is
			// marked faulty only if that rewrite fails; if the reconnect itself fails, the error
			// stays set.
			if (tHandle.reconnect() == 0) {
				try {
					iLastErr = 0;
					tHandle.write(byteOut, nLength);
				} catch (Exception e) {
					tHandle.setFault();
					iLastErr = ERR_SENDTO_HSM;
				} catch (Error e) {
					tHandle.setFault();
					iLastErr = ERR_SENDTO_HSM;
				}
			}
		}
		return iLastErr;
	}

	private int RecvData(byte[] byteIn) {
		int nRcvLen = -1;
		ShareHandle tHandle = sHandles[iCurrentIndex];
		iLastErr = 0;
		if (tHandle.isFault()) {
			nRcvLen = -1;
			return nRcvLen;
		}
		try {
			// 2048 is passed as the read length no matter how big byteIn is.
			nRcvLen = tHandle.read(byteIn, 2048);
		} catch (Exception e) {
			nRcvLen = -1;
			iLastErr = ERR_RECVFORM_HSM;
			tHandle.setFault();
		} catch (Error e) {
			nRcvLen = -1;
			iLastErr = ERR_RECVFORM_HSM;
			tHandle.setFault();
		}
		// A zero or negative count marks the handle faulty as well, so getSession skips it from
		// then on.
		if (nRcvLen <= 0) {
			iLastErr = ERR_RECVFORM_HSM;
			tHandle.setFault();
		}
		return nRcvLen;
	}

	/**
	 * 功能描述: 发送并接收数据
	 * 
	 * @param SndData
	 *            发送的数据
	 * @param nLength
	 *            数据长度
	 * @param RcvData
	 *            返回的数据
	 * @return 发送返回代码
	 */
	public int SndAndRcvData(byte[] SndData, int nLength, byte[] RcvData) {
		int ret = SendData(SndData, nLength);
		if (ret != 0) {
			// On a send failure the current handle is released and one other handle is tried.
			// There is no further retry.
			sHandles[iCurrentIndex].setNotused();
			iCurrentIndex = getSession();
			if (iCurrentIndex == -1) {
				return ERR_HANDLE_FAULT;
			} else {
				ret = SendData(SndData, nLength);
				if (ret != 0) {
					return ret;
				}
			}
		}
		if (RecvData(RcvData) <= 0) {
			// After a failed receive the whole request is sent again on a new handle, not just
			// read again.
			sHandles[iCurrentIndex].setNotused();
			iCurrentIndex = getSession();
			if (iCurrentIndex == -1) {
				return ERR_HANDLE_FAULT;
			} else {
				if (SendData(SndData, nLength) != 0) {
					return ERR_SENDTO_HSM;
				} else if (RecvData(RcvData) <= 0) {
					return ERR_RECVFORM_HSM;
				}
			}
		}
		// A reply whose first byte is 65 ('A') means success. Otherwise the error byte is at
		// offset 9 for commands 0xC0, 0xB0 and 0xB2, and at offset 1 for all others. For example,
		// command 0xB0 with reply byte 9 equal to 0x10 returns 16.
		if (RcvData[0] != 65) {
			int sndCmd = ((SndData[0] & 0xFF));
			if (sndCmd == 192 || sndCmd == 176 || sndCmd == 178) {
				iLastErr = (RcvData[9] & 0xFF);
			} else {
				iLastErr = (RcvData[1] & 0xFF);
			}
		} else {
			iLastErr = 0;
		}
		return iLastErr;
	}

	/**
	 * 功能描述: 释放连接
	 * 
	 * @return 释放连接返回代码
	 */
	public int ReleaseSession() {
		if (iCurrentIndex != -1) {
			ShareHandle tHandle = sHandles[iCurrentIndex];
			// iLastErr is reset to 0 only when the handle was still marked used; otherwise the
			// previous error is returned.
			if (tHandle.isUsed()) {
				tHandle.setNotused();
				iLastErr = 0;
			}
		}
		return iLastErr;
	}

	/**
	 * 功能描述: 清空所有连接
	 */
	public void ClearAllSession() {
		// The monitor is stopped before the sockets are released. Setting sHandles to null
		// afterwards lets the next initial call rebuild the pool.
		sSessionMonitor.stopMoni();
		for (int i = 0; i < sHandles.length; i++) {
			try {
				// Failures are ignored so that every handle still gets a release attempt.
				sHandles[i].releaseSocketHandle();
			} catch (Exception e) {
			} catch (Error e) {
			}
		}
		sHandles = null;
	}

	/**
	 * 功能描述: 写日志
	 * 
	 * @param strAction
	 *            动作标识
	 * @param data
	 *            日志数据
	 * @param nLen
	 *            数据长度
	 */
	public static synchronized void WriteLog(String strAction, byte[] data,
			int nLen) {
		// The data is written as hex, two characters per byte. Each entry is appended to
		// /tmp/hsmlog.log with the time, thread name, action and length. The method is static
		// synchronized, so entries from different threads do not interleave.
		if (nLen > 0) {
			byte[] bDataStr = new byte[2 * nLen];
			HsmApp.Hex2Str(data, bDataStr, nLen);
			try {
				FileWriter fwTmpFile = new FileWriter("/tmp/hsmlog.log", true);
				SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss.SSS ");
				fwTmpFile.write("\n" + df.format(new Date()));
				fwTmpFile.write(Thread.currentThread().getName() + strAction
						+ " (" + nLen + " Bytes)\n");
				fwTmpFile.write(new String(bDataStr) + "\n");
				fwTmpFile.close();
			} catch (IOException e) {

				e.printStackTrace();
			}
		}
	}
}

/*
 * Runs RSA signing, public-key encryption, private-key decryption and public-key export on a
 * hardware security module, and recovers a configured software private key. Each public operation
 * first calls initial, which loads key index, mode, password and software-key settings from
 * hsmpwd.ini on the classpath into static fields just once. It then opens an HsmSession from
 * hsm.ini, checks it, calls HsmApp, and releases the session in finally. HSM return codes and
 * other failures are reported as IllegalAccessError. String overloads encode text as GBK and
 * delegate to the byte-array versions.
 */
package com.bs.security.hsm.sign;

import com.bs.security.base64.BsBase64;
import com.bs.security.hsm.api.HsmApp;
import com.bs.security.hsm.api.HsmSession;
import com.bs.security.hsm.api.WstCoder;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * 加密机签名验证的实现类
 */
public class BsHsmSign {
	/**
	 * Created lazily by getFileInputStream just to reach a class loader.
	 */
	public static BsHsmSign bsHsmSign = null;
	//RSA密钥索引号
	private static short rsa_index = -1;
	//RSA运算模式
	private static short rsa_mode = -1;
	//RSA密钥口令
	private static String pwd = null;
	//配置中的软件私钥
	private static String softPriKey = ""; 
	/**
	 * Cached result of decSoftPriKey; null means it has not been computed yet.
	 */
	private static String decSoftPriKey = null;
	//软件私钥密文长度
	private static short softLen = -1;
	//是否使用加密机解密软件私钥
	private static String isHsm = null;
	//是否已经进行加密机参数初始化
	private static boolean init = false;
	 /**
     * 获取文件的输入流
     * 
     * @param fileName
     *            文件名
     * @return the file input stream
     */
    public static InputStream getFileInputStream(String fileName) {
    	if (bsHsmSign == null){
    		bsHsmSign = new BsHsmSign();
    	}
    	return bsHsmSign.getFile(fileName);
    }
    
    public InputStream getFile(String fileName){
    	// Loads the named resource from the classpath; a missing resource yields null.
    	return BsHsmSign.this.getClass().getClassLoader().getResourceAsStream(fileName);
    }
	
	private static synchronized void initial(String aProfileFile) {
		// Runs once under the class lock. init is set only after every field parses, so a failed
		// load leaves init false and the next call retries. rsa_index, rsa_mode and PWD are stored
		// Base64-encoded, while SOFTPRIKEY, SOFTLEN and ISHSM are read as plain text.
		if (!init){
			try {
				//读取加密机参数
				InputStream input =getFileInputStream(aProfileFile);
				Properties pr = new Properties();
				try {
					// A null stream from a missing resource makes load throw, which the handlers
					// below rewrap.
					pr.load(input);
				} finally {
					if (input != null) {
						input.close();
					}
				}
				String rsaIndexStr = BsBase64.decodeBase64String(pr.getProperty("rsa_index"));
				rsa_index = (short) Integer.parseInt(rsaIndexStr);
				rsa_mode = (short) Integer.parseInt(BsBase64.decodeBase64String(pr.getProperty("rsa_mode")));
				pwd = BsBase64.decodeBase64String(pr.getProperty("PWD"));
				softPriKey = pr.getProperty("SOFTPRIKEY");
				String softLenStr = pr.getProperty("SOFTLEN");
				softLen = (short) Integer.parseInt(softLenStr);
				isHsm = pr.getProperty("ISHSM");
				init = true;
			}catch (Exception e){
				// Both exceptions and errors become an IllegalAccessError naming the file.
				throw new IllegalAccessError("读取加密机连接配置文件["+aProfileFile+"]发生错误??");
			}catch (Error e){
				throw new IllegalAccessError("读取加密机连接配置文件["+aProfileFile+"]发生错误??");
			}
		}
	}


	/**
	 * 进行RSA加密机签名的实现.
	 * 
	 * @param data
	 * @return string
	 */
	public static String hsmRSASign(byte[] data) {
		initial("hsmpwd.ini");
		int iAlg = 1; //1- sha1 
		String errName = "加密机签名的出错信息";
		// A fresh session is opened per call and released in finally, even on failure.
		HsmSession hSession = new HsmSession("hsm.ini");
		String strSign = null;

		try {
			// IllegalAccessError is an Error, so it bypasses catch(Exception) and propagates
			// unchanged while finally still runs.
			if (hSession.GetLastError() != 0) { // a session is first to get
				throw new IllegalAccessError(errName+":HsmSession操作失败");
			}
			// 签名
			// HSMSign already returns the Base64 signature
			strSign = HsmApp.HSMSign(hSession, iAlg, rsa_index, pwd, data);
			
		} catch (Exception e) {
			throw new IllegalAccessError(errName+":"+e.getMessage());
		} finally {
			hSession.ReleaseSession(); // release resource ,must do it
		}
		return strSign;
	}

	/**
	 * 进行RSA加密机签名的实现.
	 * 
	 * @param data
	 * @return
	 */
	public static String hsmRSASign(String data) {
		try {
			// Text is signed as its GBK bytes.
			return hsmRSASign(data.getBytes("GBK"));
		} catch (UnsupportedEncodingException e) {
			throw new IllegalAccessError(e.getMessage());
		} 
	}

	/**
	 * 加密机RSA公钥加密
	 * @param data
	 * @param pubKey
	 * @return
	 */
	public static Map hsmRSAPubKeyEnc(byte[] data, String pubKey) {
		initial("hsmpwd.ini");
		short iDataLen = (short) data.length;
		short[] iCipherLen = new short[1];
		byte[] bCipherData = new byte[1024];
		String errName = "公钥加密的出错信息";
		Map rslMap = new HashMap();
		HsmSession hSession = new HsmSession("hsm.ini");

		try {
			if (hSession.GetLastError() != 0) { // a session is first to get
				throw new IllegalAccessError(errName+":HsmSession操作失败");
			}
			// 数据不足2000字节时补零到2000字节
			if (data.length<2000){
				byte[] datas = new byte[2000];
				System.arraycopy(data, 0, datas, 0, data.length);
				data = datas;
			}
			// The Base64 X.509 key is converted to the reference layout; a null from decoding is
			// passed on as is.
			int nRet = HsmApp.HSMPubilcKeyEnc(hSession, rsa_mode, iDataLen,WstCoder.PubkeyBase64Decoding(pubKey), data,
					iCipherLen, bCipherData);

			if (nRet != 0) {
				// Codes are matched through their hex text, for example nRet 194 gives "c2".
				if (Integer.toHexString(nRet).equalsIgnoreCase("C2")) {
					throw new IllegalAccessError(
							errName + ":数据长度错误!");
				} else{
					throw new IllegalAccessError(errName+":其他错误!");
				}
			} else {
				byte[] retDatas = new byte[iCipherLen[0]];
				System.arraycopy(bCipherData, 0, retDatas, 0, iCipherLen[0]);
				// The map holds the Base64 ciphertext under CIPHER and its decimal length under
				// CIPHERLEN.
				rslMap.put("CIPHER", BsBase64.encodeBase64String(retDatas));
				rslMap.put("CIPHERLEN", String.valueOf(iCipherLen[0]));
			}
		} catch (Exception e) {
			throw new IllegalAccessError(errName+":"+e.getMessage());
		} finally {
			hSession.ReleaseSession(); // release resource ,must do it
		}
		return rslMap;
	}

	/**
	 * 加密机RSA公钥加密
	 * @param data
	 * @param pubKey
	 * @return
	 */
	public static Map hsmRSAPubKeyEnc(String data, String pubKey) {
		try {
			return hsmRSAPubKeyEnc(data.getBytes("GBK"),pubKey);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalAccessError(e.getMessage());
		} 
	}

	/**
	 * 加密机RSA私钥解密 hsmRSAPriKeyDec:.
	 * 
	 * @param cipherLen
	 * @param cipherData
	 * @return
	 */
	public static String hsmRSAPriKeyDec(short cipherLen, String cipherData) {
		initial("hsmpwd.ini");
		short[] iPlainLen = new short[1];
		byte[] bPlainData = new byte[1024];
		String errName = "私钥解密的出错信息";
		HsmSession hSession = new HsmSession("hsm.ini");

		try {
			if (hSession.GetLastError() != 0) { // a session is first to get
				throw new IllegalAccessError(errName+":HsmSession操作失败");
			}

			// The password bytes use the platform default charset.
			int nRet = HsmApp.HSMPrivateKeyDec(hSession, rsa_mode, rsa_index, pwd.getBytes(), cipherLen, BsBase64
					.decodeBase64(cipherData), iPlainLen, bPlainData);

			if (nRet != 0) {
				if (Integer.toHexString(nRet).equalsIgnoreCase("C2")) {
					throw new IllegalAccessError(
							errName + ":数据长度错误!");
				} else if (Integer.toHexString(nRet).equalsIgnoreCase("C1")) {
					throw new IllegalAccessError(errName+":非法的RSA索引号!");
				} else if (Integer.toHexString(nRet).equalsIgnoreCase("CB")) {
					throw new IllegalAccessError(errName+":无RSA密钥!");
				} else if (Integer.toHexString(nRet).equalsIgnoreCase("C4")) {
					throw new IllegalAccessError(errName+":RSA口令验证失败!");
				} else{
					throw new IllegalAccessError(errName+":其他错误!");
				}
			} else {
				byte[] retDatas = new byte[iPlainLen[0]];
				System.arraycopy(bPlainData, 0, retDatas, 0, retDatas.length);
				// Plaintext is decoded as GBK, matching the encoding the String overloads use.
				return new String(retDatas,"GBK");
			}
		} catch (Exception e) {
			throw new IllegalAccessError(errName+":"+e.getMessage());
		} finally {
			hSession.ReleaseSession(); // release resource ,must do it
		}
	}

	/**
	 * 加密机RSA私钥解密 hsmRSAPriKeyDec:.
	 * 
	 * @param cipherLen
	 * @param cipherData
	 * @return
	 */
	public static String hsmRSAPriKeyDec(int cipherLen, String cipherData) {
		// Casting to short wraps lengths above 32767.
		return hsmRSAPriKeyDec((short)cipherLen,cipherData);
	}
	
	/**
	 * get RSA Public Key From Hsm.
	 * 
	 * @return string
	 */
	public static String getPublicKey() {
		initial("hsmpwd.ini");
		byte[] bPubkey = new byte[512];
		short[] iPubkeyLen = new short[1];//公钥单模数长度
		String errName = "导出RSA公钥的出错信息";
		HsmSession hSession = new HsmSession("hsm.ini");
		try {
			if (hSession.GetLastError() != 0) { // a session is first to get
				throw new IllegalAccessError(errName+":HsmSession操作失败");
			}
			// 导出公钥
			int nRet = HsmApp.HSMExportPublicKey(hSession, rsa_index, iPubkeyLen, bPubkey);
			if (nRet != 0) {
				if (Integer.toHexString(nRet).equalsIgnoreCase("C1")) {
					throw new IllegalAccessError(errName+":非法的RSA索引号!");
				} else if (Integer.toHexString(nRet).equalsIgnoreCase("CB")) {
					throw new IllegalAccessError(errName+":无RSA密钥!");
				} else{
					throw new IllegalAccessError(errName+":其他错误!");
				}
			} 

			// The whole 512-byte buffer is passed and iPubkeyLen is not read, so the encoder
			// treats bytes 0..255 as the modulus and 256..511 as the exponent.
			return WstCoder.PubkeyBase64Encoding(bPubkey);
		} catch (Exception e) {
			throw new IllegalAccessError(errName+":"+e.getMessage());
		} finally {
			hSession.ReleaseSession(); // release resource ,must do it
		}
	}
	
	/**
	 * 解密配置中的软件私钥
	 * 
	 * @return string
	 */
	public static String decSoftPriKey() {
		initial("hsmpwd.ini");
		//是否已经解密
		if (decSoftPriKey == null){
			// The check against "TRUE" is case-sensitive. Otherwise the configured value is used
			// as is, and either result is cached for later calls.
			if ("TRUE".equals(isHsm)) {
				decSoftPriKey = hsmRSAPriKeyDec(softLen, softPriKey);
			} else {
				decSoftPriKey = softPriKey;
			}
		}
		return decSoftPriKey;
	}

}

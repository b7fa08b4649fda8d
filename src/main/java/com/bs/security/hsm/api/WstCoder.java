/*
 * Converts RSA public keys between a raw reference layout (a buffer whose first half is the
 * modulus and whose second half is the exponent, right-aligned with leading zeros) and Base64
 * X.509 DER text. It also offers software hashing, PKCS#1 signature checking and byte-range
 * comparison. PubkeyBase64Encoding calls X509EncodePublicKey, which wraps the output of
 * DEREncodePublicKey. PubkeyBase64Decoding walks that same fixed byte layout in the other
 * direction. SoftVerifySign reads keys in the Base64 X.509 form that PubkeyBase64Encoding
 * produces.
 */
package com.bs.security.hsm.api;

import com.bs.security.base64.BsBase64;

import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

public class WstCoder {
    
    /**
     * 内存块比较.
     * @param bData1 需要比较的内存数据块1
     * @param bData2 需要比较的内存数据块2
     * @param iPos1 数据块1起始位置
     * @param iPos2 数据块2起始位置
     * @param nLen  数据长度
     * @return true, 相等; FALSE, 不等；
     */
    public static boolean memcmp(byte[] bData1, int iPos1, byte[] bData2, int iPos2, int nLen) {
        // Compares nLen bytes pairwise from the two start offsets and stops at the first mismatch.
        // An nLen of zero or less compares nothing and returns true, and a range running past
        // either array end throws an index exception.
        for (int i = 0; i < nLen; i ++) {
            if (bData1[iPos1++] != bData2[iPos2++])
                return false;
        }
        
        return true;
    }
    
    /**
     * DER公钥编码.
     * @param bRefPubKey 参考公钥 
     * @return 编码的公钥, 空表示错误
     */
    private static byte[] DEREncodePublicKey(byte[] bRefPubKey)
    {
        int modulesBitlenBytes = 0;
        byte[] pDerPubKey = null;
        // Builds SEQUENCE { INTEGER modulus, INTEGER exponent } from the reference layout. An
        // empty input skips all of this and returns null.
        int modulesbitlen = bRefPubKey.length;
        int I = 0;
        int tLen = 0, iBuffLen = 0;

        if (modulesbitlen > 0) 
        {
            // Halving gives the modulus byte count; for example, a 256-byte reference key gives
            // 128.
            modulesbitlen = (modulesbitlen >> 1);
            // 跳过指数前导的零字节
            I = modulesbitlen;
            while(I < bRefPubKey.length)
            {
            	if (bRefPubKey[I] != 0)
            	{
            		break;
            	}
            	
            	I = I + 1;
            }

            // Exponent length without its leading zeros, for example 256 - 253 = 3.
            modulesBitlenBytes = (modulesbitlen << 1) - I;

            // Tag and Length
            if (modulesbitlen < 128) {
            	// Content length is modulus bytes plus exponent bytes plus header overhead. For a
            	// 128-byte modulus the overhead is 02 81 81 00 (4 bytes) plus 02 03 (2 bytes), so
            	// tLen = 3 + 128 + 4 + 2 = 137.
            	tLen = modulesBitlenBytes + modulesbitlen + 3 + 2;
            } else if (modulesbitlen >= 128 && modulesbitlen < 256) {
            	tLen = modulesBitlenBytes + modulesbitlen + 4 + 2;
            } else {
                tLen = modulesBitlenBytes + modulesbitlen + 5 + 2;
            }

            // Tag and Length
            if (tLen < 128) {
            	// The outer header grows with tLen; 137 needs 30 81 89, so the buffer is 140
            	// bytes.
            	iBuffLen = tLen + 2;
            } else if (tLen >= 128 && tLen < 256) {
            	iBuffLen = tLen + 3;
            } else {
            	iBuffLen = tLen + 4;
            }

            pDerPubKey= new byte[iBuffLen];
            int dp = 0;
            // TAG
            pDerPubKey[dp++] = 0x30;

            // Tag and Length
            if (tLen < 128) 
            {
            	// DER short form holds lengths below 128 in one byte; longer lengths use 0x81 or
            	// 0x82 followed by one or two big-endian length bytes.
            	pDerPubKey[dp++] = (byte) (tLen & 0xff);
            } 
            else if (tLen >= 128 && tLen < 256) 
            {
            	pDerPubKey[dp++] = (byte) 0x81;
            	pDerPubKey[dp++] = (byte) (tLen & 0xff);
            } 
            else 
            {
            	pDerPubKey[dp++] = (byte) 0x82;
            	pDerPubKey[dp++] = (byte) ((tLen >> 8) & 0xff);
            	pDerPubKey[dp++] = (byte) (tLen & 0xff);
            }

            //  模TAG
            pDerPubKey[dp++] = 0x02;

            // Modulen Length
            if ((modulesbitlen + 1) < 128)
            {
            	// The INTEGER length counts the extra 0x00 written before the modulus, so a
            	// 128-byte modulus is encoded with length 129.
            	pDerPubKey[dp++] = (byte) ((modulesbitlen + 1) & 0xff);
            } 
            else if ((modulesbitlen + 1) >= 128 && (modulesbitlen + 1) < 256) 
            {
            	pDerPubKey[dp++] = (byte) 0x81;
            	pDerPubKey[dp++] = (byte) ((modulesbitlen + 1) & 0xff);
            } 
            else
            {
            	pDerPubKey[dp++] = (byte) 0x82;
            	pDerPubKey[dp++] = (byte) ((modulesbitlen + 1 >> 8) & 0xff);
            	pDerPubKey[dp++] = (byte) ((modulesbitlen + 1) & 0xff);
            }
            
            // The leading zero keeps the modulus positive as a DER INTEGER even when its top bit
            // is set.
            pDerPubKey[dp++] = 0x00;
            System.arraycopy(bRefPubKey, 0, pDerPubKey, dp, modulesbitlen);
            dp+= modulesbitlen;

            // 指数
            pDerPubKey[dp++] = 0x02;
            // The exponent length is written as a single short-form byte.
            pDerPubKey[dp++] = (byte) ((modulesBitlenBytes) & 0xff);
            
            System.arraycopy(bRefPubKey, I, pDerPubKey, dp, modulesBitlenBytes);
        }
        return pDerPubKey;
    }

    /**
     * X509公钥编码.
     * @param bRefPubKey 参考公钥 
     * @return 编码的公钥, 空表示错误
     */
    private static byte[] X509EncodePublicKey(byte[] bRefPubKey)
    {
        byte[] pDerPubKey = null;
        byte[] pX509PubKey = null;
        int I = 0, derPubKeylen = 0, iBuffLen = 0;
        // 参考公钥编码
        pDerPubKey = DEREncodePublicKey(bRefPubKey);
        if (pDerPubKey == null) 
        {
            return null;
        }
        // TAG and Length
        derPubKeylen = pDerPubKey.length +1;
        if (derPubKeylen < 128) 
        {
        	I = 1;
        }
        else if (derPubKeylen >= 128 && derPubKeylen < 256) 
        {
        	I = 2;
        }
        else
        {
        	I = 3;
        }

        // The 16 covers the 15 fixed algorithm-identifier bytes and the BIT STRING tag.
        I += 16;

        // Example: a 140-byte DER key gives derPubKeylen 141 and I = 2 + 16 + 141 = 159, so the
        // buffer is 162 bytes with a 3-byte outer header.
        I += derPubKeylen;
        if (I < 128) 
        {
        	iBuffLen = I + 2;
        }
        else if (I >= 128 && I < 256) 
        {
            iBuffLen = I + 3;
        } 
        else
        {
            iBuffLen = I + 4;
        }

        pX509PubKey = new byte[iBuffLen];
        int dp = 0;
        // TAG
        pX509PubKey[dp++] = 0x30;

        // Tag and Length
        if (I < 128) 
        {
        	pX509PubKey[dp++] = (byte)(I & 0xff);
        }
        else if (I >= 128 && I < 256)
        {
        	pX509PubKey[dp++] = (byte)0x81;
        	pX509PubKey[dp++] = (byte)(I & 0xff);
        } 
        else 
        {
            pX509PubKey[dp++] = (byte)0x82;
            pX509PubKey[dp++]= (byte)((I >> 8) & 0xff);
            pX509PubKey[dp++] = (byte)(I & 0xff);
        }
        // These 15 bytes are copied verbatim and must stay in step with the 16 counted above and
        // with the offsets PubkeyBase64Decoding skips.
        pX509PubKey[dp++] = 0x30;
        pX509PubKey[dp++] = 0x0d;
        pX509PubKey[dp++] = 0x06;
        pX509PubKey[dp++] = 0x09;
        pX509PubKey[dp++] = 0x2a;
        pX509PubKey[dp++] = (byte)0x86;
        pX509PubKey[dp++] = 0x48;
        pX509PubKey[dp++] = (byte)0x86;
        pX509PubKey[dp++] = (byte)0xf7;
        pX509PubKey[dp++] = 0x0d;
        pX509PubKey[dp++] = 0x01;
        pX509PubKey[dp++] = 0x01;
        pX509PubKey[dp++] = 0x01;
        pX509PubKey[dp++] = 0x05;
        pX509PubKey[dp++] = 0x00;
        pX509PubKey[dp++] = 0x03;
        // Tag and Length
        if (derPubKeylen < 128)
        {
        	pX509PubKey[dp++] = (byte)(derPubKeylen & 0xff);
        }
        else if (derPubKeylen >= 128 && derPubKeylen < 256) 
        {
            pX509PubKey[dp++] = (byte)0x81;
            pX509PubKey[dp++] = (byte)(derPubKeylen & 0xff);
        } 
        else 
        {
        	pX509PubKey[dp++] = (byte)0x82;
            pX509PubKey[dp++] = (byte)((derPubKeylen >> 8) & 0xff);
            pX509PubKey[dp++] = (byte)(derPubKeylen & 0xff);
        }
        
        // Unused-bits count of the BIT STRING, which is zero because the DER key is whole bytes.
        pX509PubKey[dp++] = 0x00;
        System.arraycopy(pDerPubKey, 0, pX509PubKey, dp, derPubKeylen - 1);

        return pX509PubKey;
    }
    
    /**
     * 将参考公钥编码为Base64公钥
     * @param bRefPubKey 参考公钥
     * @return Base64公钥
     * @throws Exception 异常
     */
    public static String PubkeyBase64Encoding(byte[] bRefPubKey) throws Exception
    {
        // X509EncodePublicKey returns null only for an empty reference key, which becomes an
        // exception here.
        byte[] bPubkeyX509 = X509EncodePublicKey(bRefPubKey);
        if (bPubkeyX509 == null)
        {
    		throw new Exception("Unknown REF RSA Publickey");
        }
        
        return BsBase64.encodeBase64String(bPubkeyX509);
    }
    
    /**
     * 将Base64公钥解码成参考公钥
     * @param strBase64Pubkey Base64公钥
     * @return 参考公钥
     */
    public static byte[] PubkeyBase64Decoding(String strBase64Pubkey)
    {
        int iTmp, iModLen, i, iE1Len;
        byte[] bPubkeyX509, bRefPubKey = null;

        try 
        {
        	// Only a Base64 failure or a wrong first tag yields null. Other malformed input
        	// surfaces as array index or size exceptions.
        	bPubkeyX509 = BsBase64.decodeBase64(strBase64Pubkey);
        }
        catch(Exception e)
        {
        	return null;
        }

        if (bPubkeyX509[0] != 0x30) 
        {
            return null;
        }

        i = 1;
        // Walks the layout X509EncodePublicKey writes; a length byte above 0x80 means that many
        // extra length bytes follow. With 0x81 at index 1, i becomes 1 + 1 + 17 = 19, the BIT
        // STRING length byte; a short-form length gives 18.
        iTmp = bPubkeyX509[i] & 0xff;
        if (iTmp > 0x80)
        {
            i = i + iTmp + 17 - 0x80;
        } 
        else 
        {
        	i = i + 17;
        }
        iTmp = bPubkeyX509[i] & 0xff;

        if (iTmp > 0x80)
        {
        	// Skips the BIT STRING length, the unused-bits byte and the inner SEQUENCE tag to
        	// reach the inner length byte, for example 19 to 23.
        	i = i + iTmp + 3 - 0x80;
        } 
        else 
        {
        	i = i + 3;
        }
        
        iTmp = bPubkeyX509[i] & 0xff;
        if (iTmp > 0x80) 
        {
            // Skips the inner length and the modulus INTEGER tag to reach the modulus length byte,
            // for example 23 to 26.
            i = i + iTmp + 2 - 0x80;
        } 
        else 
        {
        	i = i + 2;
        }
        
        iTmp = bPubkeyX509[i] & 0xff;
        if (iTmp == 0x82) 
        {
    		// Two-byte long-form lengths are read big-endian.
    		iModLen = ((bPubkeyX509[i + 1] & 0xff) << 8) | (bPubkeyX509[i + 2]&0xff);
        	i = i + 3;
        } 
        else if (iTmp == 0x81) 
        {
        	iModLen = bPubkeyX509[i + 1] & 0xff;
        	i = i + 2;
        }
        else
        {
            iModLen = bPubkeyX509[i++];
        }

        // Drops the sign byte DEREncodePublicKey adds, turning a length of 129 into 128.
        if (bPubkeyX509[i]==0) 
        {
        	i = i + 1;
        	iModLen = iModLen - 1;
        }
        
        // Rebuilds the reference layout: modulus in the first half and exponent right-aligned in
        // the second. A 3-byte exponent with a 128-byte modulus lands at 253..255, with zeros
        // before it.
        bRefPubKey = new byte[2*iModLen];

        System.arraycopy(bPubkeyX509, i, bRefPubKey, 0, iModLen);
        
        // Reads the exponent INTEGER's single length byte, one past its tag at i + iModLen.
        iE1Len = (bPubkeyX509[i + iModLen + 1] & 0xff);
        System.arraycopy(bPubkeyX509, i + iModLen + 2, bRefPubKey, 2*iModLen - iE1Len, iE1Len);
        
        return bRefPubKey;
    }    
    
    /**
	 * 软件计算Hash.
	 * @param iAlg 算法, 1-SHA1, 0=MD5
	 * @param bInData 待哈希的数据
	 * @return byte[]
	 */
	public static byte[] Digest(int iAlg, byte[] bInData)
	{
		MessageDigest sha1 = null;
		byte[] dataDigest = null;
		
		try
		{
			// 1 selects SHA-1 ("SHA") and any other value selects MD5. Any failure is swallowed
			// and null is returned.
			if (iAlg == 1)
			{
				sha1 = MessageDigest.getInstance("SHA");
			}
			else
			{
				sha1 = MessageDigest.getInstance("MD5");
			}
			
			sha1.update(bInData);	
	        dataDigest = sha1.digest();
		}
		catch(Exception e) 
		{
		}
		
		return dataDigest;
	}
	
	/**
	 * 验证PKCS#1签名.
	 * @param iAlg 哈希算法, 1-SHA1, 0=MD5
	 * @param strBase64PubKey Bas64公钥
	 * @param bData 原文
	 * @param strB64Sign Base64签名
	 * @return true, 成功; false, 失败
	 * @throws Exception 异常
	 */
	public static boolean SoftVerifySign(int iAlg, String strBase64PubKey, byte[] bData, String strB64Sign) throws Exception
	{
		// Expects a Base64 X.509 SubjectPublicKeyInfo, as PubkeyBase64Encoding produces. Decoding,
		// key and verification errors propagate to the caller.
		byte[] keyBytes = BsBase64.decodeBase64(strBase64PubKey);
		X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
		KeyFactory keyFactory = KeyFactory.getInstance("RSA");
		PublicKey pubKey = keyFactory.generatePublic(keySpec);
		Signature signature;
		
		// Same algorithm choice as Digest: 1 means SHA-1 and anything else means MD5.
		if (iAlg == 1) //SHA1
		{
			signature = Signature.getInstance("SHA1withRSA");
		}
		else
		{
			signature = Signature.getInstance("MD5withRSA");
		}
		
		signature.initVerify(pubKey);
		signature.update(bData);
		
	    return signature.verify(BsBase64.decodeBase64(strB64Sign));
	}
}

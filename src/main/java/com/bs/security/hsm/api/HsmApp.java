/*
 * Builds binary request frames for a security module, sends each one through
 * HsmSession.SndAndRcvData, and copies fields out of the reply into arrays the caller supplies.
 * Each method that talks to the session allocates its own 2048-byte request and reply buffers. The
 * class has no fields, so calls share no state. Most integer-returning methods check their
 * arguments first and return a local code before anything is sent; otherwise they return the
 * session result, and only a zero result leads them to read the reply. Four RSA helpers split long
 * input into blocks and send one request per block. The String- and boolean-returning session
 * methods at the end throw exceptions on failure.
 */
package com.bs.security.hsm.api;

import com.bs.security.base64.BsBase64;

/**
 * Local return codes are 0x07 for a bad key length, 0x05 for a key index outside 0..999, 0x06 for
 * an unknown key type, 0x0B for an unknown MAC algorithm, 0x0A for a data length outside 0..2000,
 * 0x0C for a PIN format other than 1 or 6, 0x0D for an account length outside 13..19, 0xC1 for an
 * RSA index above 19, 0xA6 for input that is not whole blocks, and 2 or 4 in the working-key
 * methods; they share one int space with SndAndRcvData results.
 */
public class HsmApp

{
	/**
	 * Prints a bracketed caption and the length, then the bytes as two-digit lowercase hex, 16 per
	 * row. Each row is followed by " ;" and that row's letters, with non-letters shown as spaces.
	 * A row's letter column is printed only when the loop reaches the first byte of the next row,
	 * so the final row is finished after the loop.
	 */
	public static void OutputDataHex(String sInfo, byte[] byteIn, int nDataLen)
	{
		// OUTPUT 16 BYTE IN A LINE
		System.out.println("["+sInfo+"]"+"length["+nDataLen+"]");
		// iJ is the offset of the row being printed. iJ2 serves first as the letter-column cursor
		// and later as the end of the data.
		int i, iJ = 0, iJ2 = 0;

		for (i = 0; i < nDataLen; i++)
		{
			// Trace for nDataLen = 20: at i = 16 the letters of bytes 0..15 are printed and iJ
			// becomes 16, then bytes 16..19 are printed as hex.
			if (i == iJ + 16)
			{
				System.out.print("    ;");
				for (iJ2 = iJ; iJ2 < (iJ + 16); iJ2++)
				{
					if ((Character.isLetter((char) (byteIn[iJ2] & 0xFF)))  )
					{
						System.out.print((char) byteIn[iJ2]);
					}
					else
						System.out.print(" ");
				}
				iJ += 16;
				System.out.println();
			}
			// toHexString gives one digit for values below 0x10, so a leading zero keeps every
			// column two characters wide; 0x0A prints as "0a".
			if (Integer.toHexString(byteIn[i] & 0xFF).length() == 1)
			{
				System.out.print("0" + Integer.toHexString(byteIn[i] & 0xFF)
						+ " ");
			}
			else
			{
				System.out.print(Integer.toHexString(byteIn[i] & 0xFF) + " ");
			}
		}

		// After the loop i equals nDataLen. It equals iJ only when nDataLen is zero, because iJ
		// only ever takes the value of an index that is then printed; in that case iJ2 stays 0 and
		// no letters appear.
		if (i == iJ)
		{
			// The last is just a integrated line .
		}
		else
		{
			iJ2 = i;
			// Pads the missing hex slots of a short last row, three spaces each, so its letter
			// column lines up: 12 slots for nDataLen = 20, none for 16.
			for (i = iJ2; i < (iJ + 16); i++)
			{
				System.out.print("   ");
			}
		}
		System.out.print("    ;");
		for (i = iJ; i < iJ2; i++)
		{
			if ((Character.isLetter((char) byteIn[i]))  )
			{
				System.out.print((char) byteIn[i]);
			}
			else
				System.out.print(" ");
		}
		System.out.println();
	}

	/**
	 * Converts nInLen ASCII hex digits, in either case, into nInLen / 2 bytes with the high digit
	 * first, so "1A" gives 1 * 16 + 10 = 26. It returns false when nInLen exceeds the input, is
	 * odd, or contains a non-hex character. In those cases pOutBuf is left untouched, because
	 * every digit is decoded into temp before any output is written. pOutBuf must hold nInLen / 2
	 * bytes.
	 */
	public static boolean Str2Hex(byte[] pInBuf, byte[] pOutBuf, int nInLen)
	{
		int i;
		// Nibble values for letters, indexed by the offset from 'A' or 'a'.
		byte bHex[] =
		{ 0x0A, 0x0B, 0x0C, 0x0D, 0x0E, 0x0F };

		if (nInLen > pInBuf.length)
			return false;
		if (nInLen % 2 != 0)
			return false;
		byte[] temp = new byte[nInLen];
		for (i = 0; i < nInLen; i++)
		{
			if (pInBuf[i] >= (byte) '0' && pInBuf[i] <= (byte) '9')
			{ // 0~9
				temp[i] = (byte) (pInBuf[i] - (byte) '0');
			}
			else if (pInBuf[i] >= (byte) 'A' && pInBuf[i] <= (byte) 'F')
			{
				temp[i] = bHex[pInBuf[i] - (byte) 'A'];
			}
			else if (pInBuf[i] >= (byte) 'a' && pInBuf[i] <= (byte) 'f')
			{
				temp[i] = bHex[pInBuf[i] - (byte) 'a'];
			}
			else
				return false;
		}

		// Combines digit pairs: temp[2i] supplies the high nibble and temp[2i+1] the low one.
		for (i = 0; i < nInLen / 2; i++)
		{
			pOutBuf[i] = 0x00;
			pOutBuf[i] = (byte) (temp[i * 2] * 16 + temp[i * 2 + 1]);
		}
		return true;
	}

	/**
	 * Writes two uppercase ASCII hex digits per input byte into pOutBuf, which must hold 2 *
	 * nInLen bytes; 0x3C becomes '3','C'. Only an nInLen larger than the input array makes it
	 * return false, and no separator or terminator is written.
	 */
	public static boolean Hex2Str(byte[] pInBuf, byte[] pOutBuf, int nInLen)
	{
		int i;
		// ASCII codes of the letters used for nibble values 10..15.
		byte[] bHex  = {0x41,0x42,0x43,0x44,0x45,0x46}; 

		if ((nInLen > pInBuf.length)) 
			return false;

		byte[] temp = new byte[nInLen * 2];
		for (i = 0; i < nInLen; i++)
		{
			// Masking with 0xf0 first widens the byte to a non-negative int, so dividing by 16
			// yields 0..15 even for bytes at or above 0x80.
			temp[i * 2] = (byte)((pInBuf[i] & 0xf0)  / 16);
			temp[i * 2 + 1] = (byte)(pInBuf[i] & 0x0f);			
		}

		for (i = 0; i < nInLen *2; i++)
		{
			// Values 0..9 become 0x30 plus the value; values 10..15 index the letter table at
			// value - 10.
			if (temp[i] <= 9 && temp[i] >= 0)
			{
				pOutBuf[i] = (byte)(temp[i] + 0x30);
			}
			else
				pOutBuf[i] = (byte)(bHex[temp[i] -10]);
		}
		return true;
	}

	/**
	 * Returns the bytes as uppercase two-digit hex separated by single spaces, so {0x0A, 0xFF}
	 * gives "0A FF". An empty array yields no digits at all.
	 */
	public static String byte2hex(byte[] b)
	{
		String hs = "";
		String stmp = "";

		for (int n = 0; n < b.length; n++)
		{
			stmp = (Integer.toHexString((int)b[n] & 0xFF));
			if (stmp.length() == 1)
				hs = hs + "0" + stmp;
			else
				hs = hs + stmp;
			// The separator is skipped after the last byte, so there is no trailing space.
			if (n < b.length - 1)
				hs = hs + " ";
		}
		return hs.toUpperCase();
	}
	
	/**
	 * Sends a 4-byte request: two header bytes, the key length in bytes (iKeyLen * 8), and a usage
	 * byte chosen from key_type. On success it copies iKeyLen * 8 key bytes from reply offset 2
	 * into bCipherKeyUndLMK and the next 8 bytes into bCheckValue. For iKeyLen = 2 it sends length
	 * byte 0x10 and reads key bytes 2..17 and check bytes 18..25.
	 */
	public static int HSMGenerateKey(HsmSession hSession,int iKeyLen,int key_type,byte[] bCipherKeyUndLMK,byte[] bCheckValue)
	{
		// Starts at 6 so that the default branch of the key_type switch returns 6.
		int nResult = 6;
		
		byte bSecBufferIn[] = new byte[2048] ;
		byte bSecBufferOut[] = new byte[2048] ;
		
		// iKeyLen counts 8-byte units, and only 1, 2 or 3 are accepted.
		if(iKeyLen != 1 && iKeyLen != 2 && iKeyLen != 3)		
			return 0x07;	
		bSecBufferIn[0] = (byte)0xD1;		
		bSecBufferIn[1] = 0x06;
		bSecBufferIn[2] = (byte) (iKeyLen << 3);
		// key_type 1..5 maps to usage bytes 0x01, 0x11, 0x12, 0x13 and 0x21; both key translation
		// methods repeat this table.
		switch(key_type)			
		{
		case 1:
			bSecBufferIn[3] = 0x01;
			break;
		case 2:
			bSecBufferIn[3] = 0x11;
			break;
		case 3:
			bSecBufferIn[3] = 0x12;
			break;  				
		case 4: 
			bSecBufferIn[3] = 0x13;
			break;
		case 5:
			bSecBufferIn[3] = 0x21;
			break;
		default:
			return nResult;
		}

		int iSndLen = 4;
		nResult = hSession.SndAndRcvData(bSecBufferIn, iSndLen, bSecBufferOut);
		if (0 == nResult)
		{	// bSecBufferOut[]: key(n) from offset 2, followed by CV(8)
			
			System.arraycopy(bSecBufferOut,2,bCipherKeyUndLMK,0,iKeyLen * 8);
			
			System.arraycopy(bSecBufferOut, iKeyLen * 8 + 2, bCheckValue, 0, 8);	

			nResult = 0;
		}
		return nResult ;
	}

	/**
	 * The request holds two header bytes, the key length byte, a fixed 0x10, the big-endian
	 * iKEKIdx, the usage byte, the KeyLen * 8 key and one zero byte. That makes 7 + KeyLen * 8 + 1
	 * bytes, which is 32 for KeyLen = 3. The reply is parsed as in HSMGenerateKey: the key from
	 * offset 2, then 8 check-value bytes.
	 */
	public static int HSMTrnsKeyLMKtoZMK(HsmSession hSession,int KeyLen,int iKEKIdx,int key_type,byte[] bCipherKeyUndLMK,byte[] bCipherKeyUndKEK,byte[] bKeyCheckValue)
	{
		int iSndLen = 0;
		byte[] bSecBufferIn = new byte[2048];
		byte[] bSecBufferOut = new byte[2048];
		int nResult;

		bSecBufferIn[iSndLen++] = (byte) 0xD1;
		bSecBufferIn[iSndLen++] = 0x04;
		// The header bytes are written before this check, but a rejected call returns before
		// anything is sent.
		if(KeyLen != 1 && KeyLen != 2 && KeyLen != 3 )
		{
			return 0x07;
		}
		// key length
		bSecBufferIn[iSndLen++] = (byte)((KeyLen << 3) & 0xff);
		bSecBufferIn[iSndLen++] = 0x10;
		// Key Index
		if(iKEKIdx < 0 || iKEKIdx > 999)
		{
			return 0x05;
		}
		// iKEKIdx is limited to 0..999, so it fits in two big-endian bytes; 300 is sent as 0x01
		// 0x2C.
		bSecBufferIn[iSndLen++] = (byte) ((iKEKIdx >> 8) & 0xFF);
		bSecBufferIn[iSndLen++] = (byte) (iKEKIdx & 0xFF);
		// Key Usage
		switch (key_type)
		{
		case 1:
			bSecBufferIn[iSndLen++] = 0x01;
			break;
		case 2:
			bSecBufferIn[iSndLen++] = 0x11;
			break;
		case 3:	
			bSecBufferIn[iSndLen++] = 0x12;
			break;
		case 4:
			bSecBufferIn[iSndLen++] = 0x13;
			break;  
		case 5:
			bSecBufferIn[iSndLen++] = 0x21;
			break;
		default:
			return 0x06;
		}
		System.arraycopy(bCipherKeyUndLMK,0,bSecBufferIn,iSndLen,KeyLen * 8);
		// one zero byte is sent after the key
		iSndLen = iSndLen + KeyLen * 8 + 1;
		nResult = hSession.SndAndRcvData(bSecBufferIn,iSndLen,bSecBufferOut);

		if(0 == nResult)
		{
		  // bSecBufferOut[]: key(n) from offset 2, followed by CV(8)
			System.arraycopy(bSecBufferOut,2,bCipherKeyUndKEK,0,KeyLen*8);
		  	System.arraycopy(bSecBufferOut, KeyLen * 8 + 2, bKeyCheckValue, 0, 8);
			
		  	nResult = 0;
		}

		return nResult;	
	}
	
	/**
	 * Same frame, return codes and reply layout as HSMTrnsKeyLMKtoZMK, differing only in the
	 * second header byte. It reads bCipherKeyUndKEK and fills bCipherKeyUndLMK and bKeyCheckValue.
	 */
	public static int HSMTrnsKeyZMKtoLMK(HsmSession hSession,int KeyLen,int iKEKIdx,int key_type,byte[] bCipherKeyUndKEK,byte[] bCipherKeyUndLMK,byte[] bKeyCheckValue)
	{
		int iSndLen = 0;
		byte[] bSecBufferIn = new byte[2048];
		byte[] bSecBufferOut = new byte[2048];
		int nResult;

		bSecBufferIn[iSndLen++] = (byte) 0xD1;
		bSecBufferIn[iSndLen++] = 0x02;
		if(KeyLen != 1 && KeyLen != 2 && KeyLen != 3 )
		{
			return 0x07;
		}
		// key length
		bSecBufferIn[iSndLen++] = (byte)((KeyLen << 3) & 0xff);
		bSecBufferIn[iSndLen++] = 0x10;
		// Key Index
		if(iKEKIdx < 0 || iKEKIdx > 999)
		{
			return 0x05;
		}
		bSecBufferIn[iSndLen++] = (byte) ((iKEKIdx >> 8) & 0xFF);
		bSecBufferIn[iSndLen++] = (byte) (iKEKIdx & 0xFF);
		// Key Usage
		switch (key_type)
		{
		case 1:
			bSecBufferIn[iSndLen++] = 0x01;
			break;
		case 2:
			bSecBufferIn[iSndLen++] = 0x11;
			break;
		case 3:	
			bSecBufferIn[iSndLen++] = 0x12;
			break;
		case 4:
			bSecBufferIn[iSndLen++] = 0x13;
			break;  
		case 5:
			bSecBufferIn[iSndLen++] = 0x21;
			break;
		default:
			return 0x06;
		}
		System.arraycopy(bCipherKeyUndKEK,0,bSecBufferIn,iSndLen,KeyLen * 8);
		// one zero byte is sent after the key
		iSndLen = iSndLen + KeyLen * 8 + 1;
		nResult = hSession.SndAndRcvData(bSecBufferIn,iSndLen,bSecBufferOut);

		if(0 == nResult)
		{
		  // bSecBufferOut[]: key(n) from offset 2, followed by CV(8)
		  System.arraycopy(bSecBufferOut,2,bCipherKeyUndLMK,0,KeyLen * 8);
		  System.arraycopy(bSecBufferOut, KeyLen * 8 + 2, bKeyCheckValue, 0, 8);
		  
		  nResult =0;
		}
		return nResult;
		
	}

	/**
	 * Checks the key length (0x07), the algorithm 1..3 (0x0B) and the data length 0..2000 (0x0A),
	 * in that order. It then sends two header bytes, iAlg, the key length byte, the key, 8 zero
	 * bytes, the big-endian data length and the data. On success the 8-byte MAC is read from reply
	 * offset 1.
	 */
	public static int HSMGenerateMac(HsmSession hSession, int KeyLen, int iAlg, byte[] bCipherMAKUndLMK, int iDataLen, byte[] bData,byte[] bMac)
	{
		int iSndLen = 0;
		byte[] bSecBufferIn = new byte[2048];
		byte[] bSecBufferOut = new byte[2048];
		int nResult;
		if(KeyLen != 1 && KeyLen != 2 && KeyLen != 3 )
			return 0x07;
		if(iAlg != 1 && iAlg != 2 && iAlg != 3)
			return 0x0B;
		// The 2000-byte cap keeps the largest request, 4 + 24 + 8 + 2 + 2000 = 2038 bytes, inside
		// the 2048-byte buffer.
		if(iDataLen > 2000 || iDataLen < 0)
			return 0x0A;	
		
		bSecBufferIn[iSndLen++] = (byte) 0xD1;
		bSecBufferIn[iSndLen++] = 0x32;
		bSecBufferIn[iSndLen++] = (byte) iAlg;	
		bSecBufferIn[iSndLen++] = (byte) (KeyLen << 3);
		System.arraycopy(bCipherMAKUndLMK,0,bSecBufferIn,iSndLen,KeyLen * 8); //Key

		iSndLen = iSndLen + KeyLen * 8 ;

		// 8 zero bytes precede the data length
		bSecBufferIn[iSndLen] = 0x00;
		// Only the first of the 8 bytes is written; the rest are already zero because the buffer
		// is new.
		iSndLen = iSndLen + 8;
		
		bSecBufferIn[iSndLen++] = (byte) ((iDataLen >> 8) & 0xFF);
		bSecBufferIn[iSndLen++] = (byte) (iDataLen & 0xFF);
		System.arraycopy(bData,0,bSecBufferIn,iSndLen,iDataLen); 
		iSndLen = iSndLen + iDataLen ;
		nResult = hSession.SndAndRcvData(bSecBufferIn, iSndLen, bSecBufferOut);
		if(0 == nResult)
		{
			System.arraycopy(bSecBufferOut,1,bMac,0,8);
			nResult = 0;
		}		
		return nResult;
	}
	
	
	
	/**
	 * The frame matches HSMGenerateMac except for the second header byte and 4 bytes from bMac
	 * placed between the zero block and the data length, so the largest request is 2042 bytes.
	 * Nothing is read from the reply, and the session result is returned unchanged.
	 */
	public static int HSMVerifyMac(HsmSession hSession,int KeyLen,int iAlg, byte[] bCipherMAKUndLMK, byte[] bMac,int iDataLen,byte[] bData)
	{
		int iSndLen = 0;
		byte[] bSecBufferIn = new byte[2048];
		byte[] bSecBufferOut = new byte[2048];;
		int nResult;
		if(KeyLen != 1 && KeyLen != 2 && KeyLen != 3 )
			return 0x07;
		if(iAlg != 1 && iAlg != 2 && iAlg != 3)
			return 0x0B;
		if(iDataLen > 2000 || iDataLen < 0)
			return 0x0A;	
		
		bSecBufferIn[iSndLen++] = (byte) 0xD1;
		bSecBufferIn[iSndLen++] = 0x34;
		bSecBufferIn[iSndLen++] = (byte) iAlg;	// 算法标识
		bSecBufferIn[iSndLen++] = (byte) (KeyLen << 3);
		System.arraycopy(bCipherMAKUndLMK,0,bSecBufferIn,iSndLen,KeyLen * 8);
		
		iSndLen = iSndLen + KeyLen * 8;
		
		// 8 zero bytes precede the MAC
		bSecBufferIn[iSndLen] = 0x00;
		iSndLen = iSndLen + 8;
		
		System.arraycopy(bMac,0,bSecBufferIn,iSndLen,4); 
		iSndLen = iSndLen + 4; 

		bSecBufferIn[iSndLen++] = (byte) ((iDataLen >> 8) & 0xFF);
		bSecBufferIn[iSndLen++] = (byte) (iDataLen & 0xFF);
		System.arraycopy(bData,0,bSecBufferIn,iSndLen,iDataLen);
	    iSndLen = iSndLen + iDataLen;

		//----Communication --------------
		nResult = hSession.SndAndRcvData(bSecBufferIn, iSndLen, bSecBufferOut);
		if (0 == nResult) 
		{
			nResult = 0;
		}
		return nResult;
	}
	
	/**
	 * Checks the key length (0x07), PinForm 1 or 6 (0x0C) and AccNoLen 13..19 (0x0D). The account
	 * length is checked for both formats, and the account is always sent. The frame is the header,
	 * key length byte, key, PinForm byte, 8-byte PIN block, then AccNoLen account bytes with no
	 * length prefix.
	 */
	public static int HSMDecryptPin (HsmSession hSession,int KeyLen,byte[] bCipherPIKUndLMK,int PinForm,byte[] InPIN,int AccNoLen,byte[] AccNo,byte[] PlainPIN)
	{
		int iSndLen = 0;
		byte[] bSecBufferIn = new byte[2048];;
		byte[] bSecBufferOut = new byte[2048];;
		int nResult;
		int i;
		if(KeyLen != 1 && KeyLen != 2 && KeyLen != 3 )
			return 0x07;
		if(PinForm != 1 && PinForm != 6 )
			return 0x0C;
		if(AccNoLen > 19 || AccNoLen < 13)
			return 0x0D;
		
		bSecBufferIn[iSndLen++] = (byte) 0xD1;
		bSecBufferIn[iSndLen++] = 0x26;
		
		bSecBufferIn[iSndLen++] = (byte)((KeyLen << 3) & 0xff);
		System.arraycopy(bCipherPIKUndLMK,0,bSecBufferIn,iSndLen,KeyLen * 8); 	
			
		iSndLen = iSndLen + KeyLen * 8;
		
		bSecBufferIn[iSndLen++] = (byte)(PinForm & 0xff);
		
	
		System.arraycopy(InPIN,0,bSecBufferIn,iSndLen,8); // pin block 
		iSndLen = iSndLen + 8;
		
		
		System.arraycopy(AccNo,0,bSecBufferIn,iSndLen,AccNoLen); //Account
		iSndLen = iSndLen + AccNoLen;

		nResult = hSession.SndAndRcvData(bSecBufferIn, iSndLen, bSecBufferOut);
		if (0 == nResult)
		{
			// Reply byte 1 gives the PIN length and the PIN follows from offset 2, so PlainPIN
			// must be large enough for that count.
			i = bSecBufferOut[1];
			System.arraycopy(bSecBufferOut,2,PlainPIN,0,i);
			
			nResult = 0;
		}
		return nResult;
		
	}
	
	/**
	 * Sends two keys, each preceded by its length byte, then the input and output PinForm bytes
	 * and the 8-byte InPIN. An account number is checked and appended only for a side whose format
	 * is 1, and each one is followed by a 0x3B byte. For a format-6 side the account arguments are
	 * not read. The 8-byte result is copied from reply offset 1 into Out_Pin.
	 */
	public static int HSMTransPin (HsmSession hSession,int KeyLenIn,byte[] bCipherPIK_InUndLMK,int KeyLenOut,byte[] bCipherPIK_OutUndLMK,
				int PinForm_In,int PinForm_Out,byte[] InPIN,int AccNoLen_In,byte[] AccNo_In,int AccNoLen_Out,byte[] AccNo_Out,byte[] Out_Pin)
	{
		int iSndLen = 0;
	
		byte[] bSecBufferIn = new byte[2048];;
		byte[] bSecBufferOut = new byte[2048];;
		int nResult;
		if(KeyLenIn != 1 && KeyLenIn != 2 && KeyLenIn != 3 )
			return 0x07;
		if(KeyLenOut != 1 && KeyLenOut != 2 && KeyLenOut != 3 )
			return 0x07;
	
		if(PinForm_In != 1 && PinForm_In != 6 )
			return 0x0C;
		if(PinForm_Out != 1 && PinForm_Out != 6 )
			return 0x0C;
		if(PinForm_In==1 &&( AccNoLen_In > 19 || AccNoLen_In < 13))
			return 0x0D;
		if(PinForm_Out==1 && (AccNoLen_Out > 19 || AccNoLen_Out < 13))
			return 0x0D;
		
		bSecBufferIn[iSndLen++] = (byte) 0xD1;
		bSecBufferIn[iSndLen++] = 0x24;
		bSecBufferIn[iSndLen++] = (byte) ((KeyLenIn << 3) & 0xff); // in port pin key length
		System.arraycopy(bCipherPIK_InUndLMK,0,bSecBufferIn,iSndLen,KeyLenIn * 8); 	
		iSndLen = iSndLen + KeyLenIn * 8;
		bSecBufferIn[iSndLen++] = (byte) ((KeyLenOut << 3) & 0xff); // out port pin key length;
		System.arraycopy(bCipherPIK_OutUndLMK,0,bSecBufferIn,iSndLen,KeyLenOut * 8);
		iSndLen = iSndLen + KeyLenOut * 8;
		// The partial request is printed to standard output here and again after the format bytes;
		// neither call changes bSecBufferIn or iSndLen.
		OutputDataHex("data111: ", bSecBufferIn,iSndLen);
		bSecBufferIn[iSndLen++] = (byte)(PinForm_In & 0xff);//pin form in
		bSecBufferIn[iSndLen++] = (byte)(PinForm_Out & 0xff);//pin form out
		OutputDataHex("data222: ", bSecBufferIn,iSndLen);
		System.arraycopy(InPIN,0,bSecBufferIn,iSndLen,8); 
		iSndLen = iSndLen + 8;
			
		// Example with both formats 1, two double-length keys and 16-digit accounts: 2 + 17 + 17 +
		// 2 + 8 + 17 + 17 = 80 bytes are sent.
		if(PinForm_In==1)
		{	
			System.arraycopy(AccNo_In,0,bSecBufferIn,iSndLen,AccNoLen_In); //Account
			iSndLen = iSndLen + AccNoLen_In;
			bSecBufferIn[iSndLen++] = 0x3B;
		}

		if(PinForm_Out==1)
		{	
			System.arraycopy(AccNo_Out,0,bSecBufferIn,iSndLen,AccNoLen_Out); //Account
			iSndLen = iSndLen + AccNoLen_Out;
			bSecBufferIn[iSndLen++] = 0x3B;
		}
		nResult = hSession.SndAndRcvData(bSecBufferIn, iSndLen, bSecBufferOut);
		if (0 == nResult)
		{
			System.arraycopy(bSecBufferOut,1,Out_Pin,0,8);
			nResult = 0;
		}
		return nResult;
	}
	
	/**
	 * Requires iDataLen to be a multiple of 8; otherwise it returns 2 without sending. iAlgFlag
	 * sets the algorithm byte and key size: 1 and 2 take 8 key bytes, 3 and 4 take 16, 5 and 6
	 * take 24, and any other value returns 4. The frame is two header bytes, the algorithm byte, a
	 * zero byte, the key at offset 4, a 2-byte length and the data. iDataLen result bytes are read
	 * from reply offset 3.
	 */
	public static int HSMEncryptByWK(HsmSession hSession,int iAlgFlag,byte[] bKey,short iDataLen,byte[] bPlainData, byte[] bCipherData)
	{
		 int nResult = 2;

		byte[] bSecBufferIn = new byte[2048];
		byte[] bSecBufferOut = new byte[2048];
		// The low three bits are zero only for multiples of 8, so 24 passes and 20 does not.
		if((iDataLen & 7) == 0)
		{
			bSecBufferIn[0] = (byte) 0xD1;
			bSecBufferIn[1] = 0x12;

			int iSndLen =4,iKeyLen = 0 ;
			switch(iAlgFlag)
			{
				case 1:
					bSecBufferIn[2] = 0x11;
					iKeyLen = 8;
					break;
				case 2:
					bSecBufferIn[2] = 0x21;
					iKeyLen = 8;
					break;
				case 3:
					bSecBufferIn[2] = 0x12;
					iKeyLen = 16;
					break;
				case 4:
					bSecBufferIn[2] = 0x22;
					iKeyLen = 16;
					break;
				case 5:
					bSecBufferIn[2] = 0x13;
					iKeyLen = 24;
					break;
				case 6:
					bSecBufferIn[2] = 0x23;
					iKeyLen = 24;
					break;
				default:
					return 4;
			}
			System.arraycopy(bKey,0,bSecBufferIn,4,iKeyLen);
			// With iAlgFlag = 3 and 16 data bytes, 4 + 16 + 2 + 16 = 38 bytes are sent.
			iSndLen += iKeyLen;
			
			bSecBufferIn[iSndLen++] = (byte)((iDataLen >> 8) & 0xFF);
			bSecBufferIn[iSndLen++] = (byte)(iDataLen & 0xFF);

			System.arraycopy(bPlainData,0,bSecBufferIn,iSndLen,iDataLen);
			iSndLen += iDataLen;
			nResult = hSession.SndAndRcvData(bSecBufferIn, iSndLen, bSecBufferOut);

			if(0 == nResult)
			{
		    	System.arraycopy(bSecBufferOut,3,bCipherData,0,iDataLen);
				nResult = 0;
			}
		}
		return nResult;
	}
	
	/**
	 * Same layout and return codes 2 and 4 as HSMEncryptByWK, with a different second header byte.
	 * It reads bCipherData and fills bPlainData from reply offset 3.
	 */
	public static int HSMDecryptByWK(HsmSession hSession,int iAlgFlag,byte[] bKey, short iDataLen, byte[] bCipherData,byte[] bPlainData)
	{
		int nResult = 2;

		byte[] bSecBufferIn = new byte[2048];
		byte[] bSecBufferOut = new byte[2048];

		if((iDataLen & 7) == 0)
		{
			bSecBufferIn[0] = (byte) 0xD1;
			bSecBufferIn[1] = 0x14;

			int iSndLen =4,iKeyLen = 0 ;
			switch(iAlgFlag)
			{
				case 1:
					bSecBufferIn[2] = 0x11;
					iKeyLen = 8;
					break;
				case 2:
					bSecBufferIn[2] = 0x21;
					iKeyLen = 8;
					break;
				case 3:
					bSecBufferIn[2] = 0x12;
					iKeyLen = 16;
					break;
				case 4:
					bSecBufferIn[2] = 0x22;
					iKeyLen = 16;
					break;
				case 5:
					bSecBufferIn[2] = 0x13;
					iKeyLen = 24;
					break;
				case 6:
					bSecBufferIn[2] = 0x23;
					iKeyLen = 24;
					break;
				default:
					return 4;
			}
			System.arraycopy(bKey,0,bSecBufferIn,4,iKeyLen);
			iSndLen += iKeyLen;

			bSecBufferIn[iSndLen++] = (byte)((iDataLen >> 8) & 0xFF);
			bSecBufferIn[iSndLen++] = (byte)(iDataLen & 0xFF);
			
				System.arraycopy(bCipherData,0,bSecBufferIn,iSndLen,iDataLen);
			iSndLen += iDataLen;
			nResult = hSession.SndAndRcvData(bSecBufferIn, iSndLen, bSecBufferOut);
			if(0 == nResult)
			{
				System.arraycopy(bSecBufferOut,3,bPlainData,0,iDataLen);
				nResult = 0;
			}
		}
		return nResult;
	}
	
	/**
	 * Sends two header bytes, eight zero bytes, the 2-byte index, the 2-byte modulus length and 8
	 * password bytes, 22 bytes in all. The reply is not read, and bPassword must hold at least 8
	 * bytes.
	 */
	public static int HSMGenerateRSAKey(HsmSession hSession,short iRSAIndex,short iRSAModLen,byte[] bPassword)
	{
		int nResult ;
		int iSndLen = 0;
		byte[] bSecBufferIn = new byte[2048];
		byte[] bSecBufferOut = new byte[2048];

		// The same index check appears in most RSA methods: values above 19 return 0xC1 before
		// anything is sent.
		if(iRSAIndex > 19)
		{
			return 0xC1;
		}
		bSecBufferIn[iSndLen++] = (byte) 0xC0;
		bSecBufferIn[iSndLen++] = 0x01;
		// bytes 2..9 stay zero
		iSndLen = iSndLen + 8;
		bSecBufferIn[iSndLen++] = (byte) ((iRSAIndex >> 8) & 0xFF);
		bSecBufferIn[iSndLen++] = (byte) (iRSAIndex & 0xFF);
		bSecBufferIn[iSndLen++] = (byte) ((iRSAModLen >> 8) & 0xFF);
		bSecBufferIn[iSndLen++] = (byte) (iRSAModLen & 0xFF);
		System.arraycopy(bPassword,0,bSecBufferIn,iSndLen,8);
		iSndLen = iSndLen + 8;
		nResult = hSession.SndAndRcvData(bSecBufferIn, iSndLen, bSecBufferOut);
		return nResult;

	}
	
	/**
	 * Same layout as key generation without the modulus length field, 20 bytes in all; it returns
	 * the session result.
	 */
	public static int HSMDeleteRSAKey(HsmSession hSession,short iRSAIndex,byte[] bPassword)
	{
		int nResult;
		int iSndLen = 0;
		byte[] bSecBufferIn = new byte[2048];
		byte[] bSecBufferOut = new byte[2048];

		if(iRSAIndex > 19)
		{
			return 0xC1;
		}
		bSecBufferIn[iSndLen++] = (byte) 0xC0;
		bSecBufferIn[iSndLen++] = 0x06;
		
		iSndLen = iSndLen + 8;
		bSecBufferIn[iSndLen++] = (byte) ((iRSAIndex >> 8) & 0xFF);
		bSecBufferIn[iSndLen++] = (byte) (iRSAIndex & 0xFF);
		System.arraycopy(bPassword,0,bSecBufferIn,iSndLen,8);
		
		iSndLen = iSndLen + 8;
		nResult = hSession.SndAndRcvData(bSecBufferIn, iSndLen, bSecBufferOut);
		return nResult;
	}
	
	/**
	 * Reply bytes 9..10 hold the modulus length in bits. The key copied from offset 11 is modLen *
	 * 2 / 8 bytes long, so 1024 bits gives 256 bytes. That count goes into iKeyLen[0], a
	 * one-element array used as an output.
	 */
	public static int HSMExportPublicKey(HsmSession hSession,short iRSAIndex,short[] iKeyLen,byte[] bPubicKey)
	{
		int nResult;
		int iSndLen = 0;
		int iModLen;
		byte[] bSecBufferIn = new byte[2048];
		byte[] bSecBufferOut = new byte[2048];
		if(iRSAIndex > 19)
		{
			return 0xC1;
		}
		bSecBufferIn[iSndLen++] = (byte) 0xC0;
		bSecBufferIn[iSndLen++] = 0x03;
		
		iSndLen = iSndLen + 8;
		bSecBufferIn[iSndLen++] = (byte) ((iRSAIndex >> 8) & 0xFF);
		bSecBufferIn[iSndLen++] = (byte) (iRSAIndex & 0xFF);
		nResult = hSession.SndAndRcvData(bSecBufferIn, iSndLen, bSecBufferOut);
		if (0 == nResult)
		{
			iModLen = ((bSecBufferOut[9] & 0xFF) << 8) |  (bSecBufferOut[10] & 0xFF);   
			iKeyLen[0] = (short) (iModLen * 2 / 8);
			System.arraycopy(bSecBufferOut,11,bPubicKey,0,iKeyLen[0]);
			
			nResult = 0;
		}
		return nResult;
		
	}
	
	/**
	 * Unlike the public export, this uses reply bytes 9..10 directly as the byte count of the key
	 * at offset 11 and stores it in iRSAKeyLen[0]. bRSAKey must be at least that long.
	 */
	public static int HSMExportRSAKey(HsmSession hSession,short iRSAIndex,short[] iRSAKeyLen,byte[] bRSAKey)
	{
		int nResult;
		int iSndLen = 0;
		byte[] bSecBufferIn = new byte[2048];
		byte[] bSecBufferOut = new byte[2048];
		if(iRSAIndex > 19)
		{
			return 0xC1;
		}
		bSecBufferIn[iSndLen++] = (byte) 0xC0;
		bSecBufferIn[iSndLen++] = 0x14;
		
		iSndLen = iSndLen + 8;
		bSecBufferIn[iSndLen++] = (byte) ((iRSAIndex >> 8) & 0xFF);
		bSecBufferIn[iSndLen++] = (byte) (iRSAIndex & 0xFF);
		nResult = hSession.SndAndRcvData(bSecBufferIn, iSndLen, bSecBufferOut);
		if (0 == nResult)
		{
			iRSAKeyLen[0] = (short) (((bSecBufferOut[9] & 0xFF) << 8) |  (bSecBufferOut[10] & 0xFF));
		    System.arraycopy(bSecBufferOut,11,bRSAKey,0,iRSAKeyLen[0]);
			nResult = 0;
		}
		return nResult;

	}
	
	/**
	 * Sends the 12-byte header with the index, a 2-byte key length and the key. iRSAKeyLen must
	 * therefore be at most 2048 - 14 = 2034 to fit the buffer.
	 */
	public static int HSMImportRSAKey(HsmSession hSession,short iRSAIndex,short iRSAKeyLen,byte[] bRSAKey)
	{
		int iSndLen = 0;
		byte[] bSecBufferIn = new byte[2048];
		byte[] bSecBufferOut = new byte[2048];
		int nResult;
		if(iRSAIndex > 19)
		{
			return 0xC1;
		}
		bSecBufferIn[iSndLen++] = (byte) 0xC0;
		bSecBufferIn[iSndLen++] = 0x15;
		iSndLen = iSndLen + 8;
		bSecBufferIn[iSndLen++] = (byte) ((iRSAIndex >> 8) & 0xFF);
		bSecBufferIn[iSndLen++] = (byte) (iRSAIndex & 0xFF);
		bSecBufferIn[iSndLen++] = (byte) ((iRSAKeyLen >> 8) & 0xFF);
		bSecBufferIn[iSndLen++] = (byte) (iRSAKeyLen & 0xFF);
		System.arraycopy(bRSAKey,0,bSecBufferIn,iSndLen,iRSAKeyLen);
		iSndLen = iSndLen + iRSAKeyLen;
		nResult = hSession.SndAndRcvData(bSecBufferIn, iSndLen, bSecBufferOut);
		return nResult;
		
	}
	
	/**
	 * Uses fixed offsets: header at 0..1, zero bytes at 2..9, index at 10..11, 8 password bytes at
	 * 12..19, a zero at 20, data length at 21..22 and data from 23. The data must fit in 2048 - 23
	 * = 2025 bytes. On success the signature length comes from reply bytes 9..10 and the signature
	 * from offset 11, and the length is also stored in iSignLan[0].
	 */
	public static int HSMSign(HsmSession hSession,short iRSAIndex,byte[] cPasswd,short iDataLen,byte[] bData,short[] iSignLan,byte[] bSignature)
	{
		int			iRcvLen;
		int			iSndLen;
		int			nResult;
		
		byte[] bSecBufferIn = new byte[2048];
		byte[] bSecBufferOut = new byte[2048];
		
		
		if(iRSAIndex > 19)
			return 0xC1;

		bSecBufferIn[0] = (byte) 0xC0;
		bSecBufferIn[1] = 0x18;
		
		bSecBufferIn[10] = (byte)((iRSAIndex >>8) & 0xFF);
		bSecBufferIn[11] = (byte)(iRSAIndex & 0xFF);
		
		System.arraycopy(cPasswd,0,bSecBufferIn,12,8);
		
		bSecBufferIn[20] = 0x00;
		
		bSecBufferIn[21] = (byte)((iDataLen >>8) & 0xFF);
		bSecBufferIn[22] = (byte)(iDataLen & 0xFF);
		
		System.arraycopy(bData, 0, bSecBufferIn, 23, iDataLen);
		iSndLen = 23 + iDataLen;
		
		nResult = hSession.SndAndRcvData(bSecBufferIn, iSndLen, bSecBufferOut);
			
		if(0 == nResult)
		{	
			iRcvLen = (bSecBufferOut[9] & 0xFF) << 8 | (bSecBufferOut[10] & 0xFF);
			System.arraycopy(bSecBufferOut,11,bSignature,0,iRcvLen);
			iSignLan[0]= (short) iRcvLen;
			nResult = 0;
		}
		
		return nResult;
	}
	
	/**
	 * iModLen is in bits, and iDataLen2 is the modulus size in bytes. The key takes twice that and
	 * the signature once, so 1024 bits gives a 256-byte key and a 128-byte signature. The frame is
	 * the header, 8 zero bytes, modulus length, data length, a zero byte, the key, the signature
	 * and the data.
	 */
	public static int HSMVerifySign(HsmSession hSession,short iModLen,short iDataLen,byte[] bPubKey,byte[] bSignature,byte[] bData)
	{
		int nResult ;
		int iSndLen = 0;
		
		byte[] bSecBufferIn = new byte[2048];;
		byte[] bSecBufferOut = new byte[2048];;
		
		int  iDataLen2;
		iDataLen2 = (iModLen >> 3);
		
		bSecBufferIn[iSndLen++] = (byte)0xC0;
		bSecBufferIn[iSndLen++] = 0x19;
		
		iSndLen = iSndLen + 8;
		
		bSecBufferIn[iSndLen++] = (byte) ((iModLen >>8) & 0xFF);
		bSecBufferIn[iSndLen++] = (byte) (iModLen & 0xFF);
		bSecBufferIn[iSndLen++] = (byte) ((iDataLen >>8) & 0xFF);
		bSecBufferIn[iSndLen++] = (byte) (iDataLen & 0xFF);
		bSecBufferIn[iSndLen++] = (byte) 0x00;
		
		System.arraycopy(bPubKey,0,bSecBufferIn,iSndLen,iDataLen2 * 2);
		iSndLen = iSndLen + iDataLen2 * 2 ;
		
		System.arraycopy(bSignature,0,bSecBufferIn,iSndLen,iDataLen2);
		iSndLen = iSndLen + iDataLen2;
		
		System.arraycopy(bData,0,bSecBufferIn,iSndLen,iDataLen);
		iSndLen = iSndLen + iDataLen;
		
		nResult = hSession.SndAndRcvData(bSecBufferIn, iSndLen, bSecBufferOut);
			
		// A zero session result with reply byte 9 equal to zero becomes 0xAB. Other session
		// results pass through unchanged, so this method returns 0 only when byte 9 is nonzero.
		if(nResult==0 && bSecBufferOut[9]==0)
				nResult = 0xAB;
		return nResult;
	}
	
	/**
	 * Sends bData in pieces of iModLen / 8 - 16 bytes, one request per piece, and appends each
	 * full modulus-size reply block to bCipherData. The key and header are written once, so each
	 * round overwrites only the data region. With iModLen = 1024 pieces are 112 bytes: iDataLen =
	 * 250 sends 112, 112 and 26 and gives 3 * 128 = 384 bytes in iCipherLen[0].
	 */
	public static int HSMPubilcKeyEnc(HsmSession hSession,short iModLen,short iDataLen,byte[] bPubKey,byte[] bData,short[] iCipherLen,byte[] bCipherData)
	{
		int  nResult ;
		int  iSndLen;
		int  i;
		int  iDataLen2,iDataLen3,iEncLen,iEncDateLen2;
		
		byte[] bSecBufferIn = new byte[2048];;
		byte[] bSecBufferOut = new byte[2048];;
		
		iDataLen2 = (iModLen >> 3);
		iDataLen3 = iDataLen2 - 16;
		
		bSecBufferIn[0] = (byte) 0xC0;	
		bSecBufferIn[1] = 0x0A;
		
		bSecBufferIn[10] = (byte) ((iModLen >> 8) & 0xFF);
		bSecBufferIn[11] = (byte) (iModLen & 0xFF);
		bSecBufferIn[12] = (byte) ((iDataLen3 >> 8) & 0xFF);
		bSecBufferIn[13] = (byte) (iDataLen3 & 0xFF);
		// The request size for a full piece is 14 + 2 * modulus bytes + piece, for example 14 +
		// 256 + 112 = 382.
		iSndLen = 12 + 2 + iDataLen2 * 2 + iDataLen3;
		
		System.arraycopy(bPubKey,0,bSecBufferIn,14,iDataLen2*2);
		
		iEncDateLen2= 0 ;
		iEncLen = 0 ;

		// i counts the bytes still to send. When iDataLen is an exact multiple of the piece size,
		// i ends at 0 and no short request follows.
		for(i=iDataLen;i >= iDataLen3; i -=iDataLen3)
		{
			System.arraycopy(bData,iEncLen,bSecBufferIn,14+iDataLen2*2,iDataLen3);
			
			
			nResult = hSession.SndAndRcvData(bSecBufferIn, iSndLen, bSecBufferOut);
				
			if (0 !=  nResult)
			{
				return nResult;
			}
			else
			{	
				System.arraycopy(bSecBufferOut,11,bCipherData,iEncDateLen2,iDataLen2);
				
				iEncLen += iDataLen3;
				iEncDateLen2 += iDataLen2;
			}
		}
		if (0 < i )	
		{
			// For the tail piece, the length field and request size are rewritten for the i
			// remaining bytes, but the output block is still iDataLen2 bytes.
			bSecBufferIn[12] = (byte) ((i >> 8) & 0xFF);
			bSecBufferIn[13] = (byte) (i & 0xFF);
			System.arraycopy(bData,iEncLen,bSecBufferIn,14+iDataLen2*2,i);
			iSndLen = 12 + 2 + iDataLen2 * 2 + i;

			nResult = hSession.SndAndRcvData(bSecBufferIn, iSndLen, bSecBufferOut);
			if (0 ==  nResult)
			{
				System.arraycopy(bSecBufferOut,11,bCipherData,iEncDateLen2,iDataLen2);
				iEncDateLen2 += iDataLen2;
			}
			else
				return nResult;
		}
		iCipherLen[0] = (short) iEncDateLen2;
		return 0;
	}
	
	/**
	 * iDataLen must be a whole number of iModLen / 8-byte blocks, or 0xA6 is returned. Each block
	 * goes in its own request with the index, password and block length in the fixed header. Each
	 * reply's length at 9..10 gives the plain bytes at offset 11, which are appended to
	 * bPlainData, and the total goes into iPlainLen[0]. For 1024 bits and 256 input bytes, two
	 * 150-byte requests are sent.
	 */
	public static int HSMPrivateKeyDec(HsmSession hSession,short iModLen,short iRSAIndex,byte[] cPasswd,short iDataLen,byte[] bData,short[] iPlainLen,byte[] bPlainData)
	{
		int   nResult;
		int iSndLen;
		int iRcvLen;
		int iDataLen2;
		
		byte[] bSecBufferIn = new byte[2048];
		byte[] bSecBufferOut = new byte[2048];
		iDataLen2 = iModLen >> 3;
		
		if(iRSAIndex > 19)
		{
			return 0xC1;
		}
		if(iDataLen % iDataLen2 != 0)
		{
			return 0xA6;
		}
		
		bSecBufferIn[0] = (byte) 0xC0;
		bSecBufferIn[1] =  0x1A;
		
		iSndLen = 10 + 10 + 2 + iDataLen2;
		
		bSecBufferIn[10] = (byte) ((iRSAIndex >> 8) & 0xFF);
		bSecBufferIn[11] = (byte) (iRSAIndex & 0xFF);
		System.arraycopy(cPasswd,0,bSecBufferIn,12,8);
		
		bSecBufferIn[20] = (byte)((iDataLen2 >> 8) & 0xFF);
		bSecBufferIn[21] = (byte)(iDataLen2 & 0xFF);
		int iDataLen3 = 0, i = 0, iPlainOff = 0;
		iDataLen3=0;
		// i is the read offset in bData and iPlainOff the write offset in bPlainData. Plain pieces
		// can differ in length, so each offset advances by its own amount.
		for(iRcvLen=iDataLen; iRcvLen > 0; iRcvLen -= iDataLen2)
		{
			System.arraycopy(bData,i,bSecBufferIn,22,iDataLen2);
			nResult = hSession.SndAndRcvData(bSecBufferIn, iSndLen, bSecBufferOut);
			
			if (0 ==  nResult )
			{
				 iDataLen3 = (int)(((bSecBufferOut[9] & 0xFF) << 8) | (bSecBufferOut[10]&0xFF));
				System.arraycopy(bSecBufferOut,11,bPlainData,iPlainOff,iDataLen3);
			}
			else
			{
				return nResult;
			}
			iPlainOff += iDataLen3;
			i += iDataLen2;
		}
		iPlainLen[0] = (short) iPlainOff;
		return 0;	
	}
	
	/**
	 * Uses the same piece scheme as HSMPubilcKeyEnc, but selects the key by index and password
	 * instead of receiving one. Pieces of iModLen / 8 - 16 bytes are placed at offset 22, and each
	 * reply yields iModLen / 8 cipher bytes from offset 11. Any leftover bytes go in a last
	 * request with their own length field.
	 */
	public static int HSMPrivateKeyEnc(HsmSession hSession,short iModLen,short iRSAIndex,byte[] cPasswd,short iDataLen,byte[] bData,short[] iCipherLen,byte[] bCipherData)
	{
		int   nResult;
		int iSndLen;
		int iRcvLen;
		int iEncLen,iEncDataLen2;
		int  iDataLen2,iDataLen3;
		
		byte bSecBufferIn[] = new byte[2048];
		byte bSecBufferOut[] = new byte[2048];
		
		if(iRSAIndex > 19)
		{
			return 0xC1;
		}
		
		iDataLen2 = iModLen >> 3;
		iDataLen3 = iDataLen2 -16;		
		
		bSecBufferIn[0] = (byte) 0xC0;
		bSecBufferIn[1] = (byte) 0x0B;
		bSecBufferIn[10] = (byte) ((iRSAIndex >> 8) & 0xFF);
		bSecBufferIn[11] = (byte) (iRSAIndex & 0xFF);
		System.arraycopy(cPasswd,0,bSecBufferIn,12,8);
		bSecBufferIn[20] = (byte) ((iDataLen3 >> 8) & 0xFF);
		bSecBufferIn[21] = (byte) (iDataLen3 & 0xFF);
		// The request size for a full piece is the 22-byte header plus the piece, for example 22 +
		// 112 = 134 for a 1024-bit modulus.
		iSndLen = 10 + 10 + 2 + iDataLen3;
		iEncDataLen2 = 0;
		iEncLen = 0; 
		for(iRcvLen = iDataLen; iRcvLen >= iDataLen3; iRcvLen -= iDataLen3)
		{
			System.arraycopy(bData,iEncLen,bSecBufferIn,22,iDataLen3);
			
			
			nResult = hSession.SndAndRcvData(bSecBufferIn, iSndLen, bSecBufferOut);
				
			if (0 !=  nResult)
			{
				return nResult;
			}
			else
			{
				// Copy cipher data to bCipherData
				System.arraycopy(bSecBufferOut,11,bCipherData,iEncDataLen2,iDataLen2);
				iEncLen += iDataLen3;
				iEncDataLen2 += iDataLen2;
			}
		}
		if(0 < iRcvLen)
		{	
			// last block shorter than iDataLen3
			bSecBufferIn[20] = (byte) ((iRcvLen >> 8) & 0xFF);
			bSecBufferIn[21] = (byte)( iRcvLen & 0xFF);
			System.arraycopy(bData,iEncLen,bSecBufferIn,22,iRcvLen);
			iSndLen = 10 + 10 + 2 + iRcvLen;

			nResult = hSession.SndAndRcvData(bSecBufferIn, iSndLen, bSecBufferOut);
			if (0 ==  nResult)
			{	// Copy cipher data to bCipherData

				System.arraycopy(bSecBufferOut,11,bCipherData,iEncDataLen2,iDataLen2);
				iEncDataLen2 += iDataLen2;
			}
			else
			{
				return nResult;
			}	
		}
		iCipherLen[0] = (short) iEncDataLen2;
		return 0;
	}
	
	/**
	 * Input must be whole modulus-size blocks, or 0xA6 is returned. The frame carries the modulus
	 * bits, the block length, the 2 * block-size key and one block, 14 + 3 * iDataLen2 bytes. Each
	 * reply's length at 9..10 gives the plain bytes appended to bPlainData, and their sum goes
	 * into iPlainLen[0].
	 */
	public static int HSMPublicKeyDec(HsmSession hSession,short iModLen,short iDataLen,byte[] bPubKey,byte[] bData,short[] iPlainLen,byte[] bPlainData)
	{
		int  nResult ;
		int iSndLen,iRcvLen;
		 int iDataLen2,iDataLen3,iDataLen4;
		
		byte bSecBufferIn[] = new byte[2048];
		byte bSecBufferOut[] = new byte[2048];

		iDataLen2 = iModLen >> 3;
		
		if(iDataLen % iDataLen2 != 0)
		{
			return 0xA6;
		}
		
		bSecBufferIn[0] = (byte) 0xC0;
		bSecBufferIn[1] = 0x1B;
		iSndLen = 10+2+2+iDataLen2+iDataLen2+iDataLen2;
		
		 bSecBufferIn[10] = (byte)(((int)iModLen >> 8) & 0xFF);
		 bSecBufferIn[11] = (byte)(((int)iModLen) & 0xFF);
		 bSecBufferIn[12] = (byte)((iDataLen2 >> 8) & 0xFF);
		 bSecBufferIn[13] = (byte)(iDataLen2 & 0xFF);

		System.arraycopy(bPubKey,0,bSecBufferIn,14,2*iDataLen2);
		
		iDataLen3=0 ;

		int iEncLen=0,i=0;
		// The key stays in the buffer across rounds; only the block at offset 14 + 2 * iDataLen2
		// is replaced.
		for(iRcvLen=iDataLen; iRcvLen>0; iRcvLen -= iDataLen2)
		{
			System.arraycopy(bData,iEncLen,bSecBufferIn,10+2+2+2*iDataLen2,iDataLen2);
			nResult = hSession.SndAndRcvData(bSecBufferIn, iSndLen, bSecBufferOut);
			if((0 == nResult))
			{
				iDataLen4 = ((bSecBufferOut[9] & 0xFF) << 8) | (bSecBufferOut[10] & 0xFF);
				System.arraycopy(bSecBufferOut,11,bPlainData,i,iDataLen4);
				iDataLen3 += iDataLen4;
				i += iDataLen4;
			}
			else
			{
					return nResult;
			}
			iEncLen += iDataLen2;
		}
		iPlainLen[0] = (short) iDataLen3;
		return 0;

	}
	
	/**
	 * Sends the same request as HSMExportPublicKey, but any error throws an Exception with the
	 * HsmSession.ParseErrCode text. iModLen >> 2 bytes from offset 11 (256 for 1024 bits) go to
	 * WstCoder.PubkeyBase64Encoding, whose String is returned.
	 */
	public static String HSMExportPubKeyB64(HsmSession hSession,short iRSAIndex) throws Exception
	{
		int   iModLen,nResult;
		int iSndLen,iRcvLen;
		byte[] bRefPublickey;

		byte[] bSecBufferIn = new byte[2048];
		byte[] bSecBufferOut = new byte[2048];

		if(iRSAIndex > 19)
		{
			throw new Exception(HsmSession.ParseErrCode(0xC1));
		}
		bSecBufferIn[0] = (byte) 0xC0;
		bSecBufferIn[1] = 0x03;
		
		bSecBufferIn[10] = (byte)((iRSAIndex >> 8) & 0xFF);
		bSecBufferIn[11] = (byte)(iRSAIndex & 0xFF);

		iSndLen = 10 + 2;
		nResult = hSession.SndAndRcvData(bSecBufferIn, iSndLen, bSecBufferOut);
		if (0 != nResult)
		{
			throw new Exception(HsmSession.ParseErrCode(nResult));
		}
		iModLen = ( (bSecBufferOut[9] & 0xFF) << 8 ) |  ( bSecBufferOut[10] & 0xFF ) ;
		
		iRcvLen = iModLen>>2 ;
		bRefPublickey = new byte[iModLen>>2] ;
		System.arraycopy(bSecBufferOut,11,bRefPublickey,0,iRcvLen);
		return WstCoder.PubkeyBase64Encoding(bRefPublickey) ;
	}
	
	/**
	 * Hashes bData with WstCoder.Digest, throwing if it returns null. It sends the same second
	 * header byte as HSMPrivateKeyEnc, with a fixed prefix followed by the digest as one data
	 * piece. The signature, sized by reply bytes 9..10, is returned Base64-encoded by BsBase64.
	 */
	public static String HSMSign(HsmSession hSession,int iAlg,short iRSAIndex,String strPasswd,byte[] bData)throws Exception
	{
		int   iSndLen,iRcvLen,nResult;
		byte[] bDigest,bSignature;
		byte[] bSecBufferIn = new byte[2048];
		byte[] bSecBufferOut = new byte[2048];
		
		
		if(iRSAIndex > 19)
		{
			throw new Exception(HsmSession.ParseErrCode(0xC1));
		}
		
		bDigest = WstCoder.Digest(iAlg,bData);
		if(bDigest == null)
		{
			throw new Exception("Input data error !");
		}

		bSecBufferIn[0] = (byte) 0xC0;
		bSecBufferIn[1] = 0x0B;

		bSecBufferIn[10] = (byte) ((iRSAIndex >> 8) & 0xFF);
		bSecBufferIn[11] = (byte) (iRSAIndex & 0xFF);
		// Takes the first 8 bytes of strPasswd in the platform default charset, so the string must
		// encode to at least 8 bytes.
		System.arraycopy(strPasswd.getBytes(),0,bSecBufferIn,12,8);		
		bSecBufferIn[20] = (byte) 0x00;
		if(iAlg==1)
		{
			// For iAlg 1, length 0x23 = 35 covers the 15 prefix bytes at 22..36 plus a 20-byte
			// digest at 37, so 22 + 35 = 57 bytes are sent.
			bSecBufferIn[21] = (byte)0x23;
			iSndLen = 37 + 20;
			
			bSecBufferIn[22] = 0x30;
			bSecBufferIn[23] = 0x21;
			bSecBufferIn[24] = 0x30;
			bSecBufferIn[25] = 0x09;
			bSecBufferIn[26] = 0x06;
			bSecBufferIn[27] = 0x05;
			bSecBufferIn[28] = 0x2B;
			bSecBufferIn[29] = 0x0E;
			bSecBufferIn[30] = 0x03;
			bSecBufferIn[31] = 0x02;
			bSecBufferIn[32] = 0x1A;
			bSecBufferIn[33] = 0x05;
			bSecBufferIn[34] = 0x00;
			bSecBufferIn[35] = 0x04;
			bSecBufferIn[36] = 0x14;
			
			System.arraycopy(bDigest,0,bSecBufferIn,37,20);
		}
		else 
		{
			// For any other iAlg, 0x22 = 34 covers 18 prefix bytes at 22..39 plus 16 digest bytes
			// at 40, so 56 bytes are sent and the digest must have at least 16 bytes.
			bSecBufferIn[21] = (byte)0x22;
			iSndLen = 40 + 16;
			
			bSecBufferIn[22] = 0x30;
			bSecBufferIn[23] = 0x20;
			bSecBufferIn[24] = 0x30;
			bSecBufferIn[25] = 0x0C;
			bSecBufferIn[26] = 0x06;
			bSecBufferIn[27] = 0x08;
			bSecBufferIn[28] = 0x2A;
			bSecBufferIn[29] = (byte) 0x86;
			bSecBufferIn[30] = 0x48;
			bSecBufferIn[31] = (byte) 0x86;
			bSecBufferIn[32] = (byte) 0xF7;
			bSecBufferIn[33] = 0x0D;
			bSecBufferIn[34] = 0x02;
			bSecBufferIn[35] = 0x05;
			bSecBufferIn[36] = 0x05;
			bSecBufferIn[37] = 0x00;
			bSecBufferIn[38] = 0x04;
			bSecBufferIn[39] = 0x10;
			System.arraycopy(bDigest,0,bSecBufferIn,40,16);
		}
		
		nResult = hSession.SndAndRcvData(bSecBufferIn, iSndLen, bSecBufferOut);
		
		if (0 !=  nResult)
		{
			throw new Exception(HsmSession.ParseErrCode(nResult));
		}

		iRcvLen = ((bSecBufferOut[9] & 0xFF) << 8) | (bSecBufferOut[10] & 0xFF);
		bSignature = new byte[iRcvLen];

		System.arraycopy(bSecBufferOut,11,bSignature,0,iRcvLen);
		return BsBase64.encodeBase64String(bSignature) ;
	}
	
	/**
	 * Decodes the key and signature and returns false, without sending, unless the key is exactly
	 * twice the signature length. The request uses the same second header byte as HSMPublicKeyDec,
	 * and the modulus bits are the signature length times 8, so 128 bytes gives 1024.
	 */
	public static boolean HSMVerifySign(HsmSession hSession,int iAlg,String strPubkey,byte[]bData,String strSignature)throws Exception
	{
		int iSndLen,nResult;
		boolean bResult = false;
		byte[] bDigest,bPubkey,bSignature;
		
		byte[] bSecBufferIn = new byte[2048];
		byte[] bSecBufferOut = new byte[2048];
		
		bDigest = WstCoder.Digest(iAlg,bData);
		if(bDigest == null)
		{
			throw new Exception("Input data error !");
		}
		
		bPubkey = WstCoder.PubkeyBase64Decoding(strPubkey);
		bSignature = BsBase64.decodeBase64(strSignature);
		if(bPubkey.length != bSignature.length << 1)
			return false;
		
		int iRSAMode = bSignature.length << 3 ;
		
		bSecBufferIn[0] = (byte) 0xC0;
		bSecBufferIn[1] = 0x1B;
		iSndLen =10+2+2+bPubkey.length+bSignature.length;

		bSecBufferIn[10] = (byte) ((iRSAMode >> 8) & 0xFF);
		bSecBufferIn[11] = (byte) ((iRSAMode ) & 0xFF);
		bSecBufferIn[12] = (byte) ((bSignature.length >> 8) & 0xFF);
		bSecBufferIn[13] = (byte) ((bSignature.length ) & 0xFF);
		
		System.arraycopy(bPubkey,0,bSecBufferIn,14,bPubkey.length);
		System.arraycopy(bSignature,0,bSecBufferIn,14+bPubkey.length,bSignature.length);

		nResult = hSession.SndAndRcvData(bSecBufferIn, iSndLen, bSecBufferOut);

		// A failed session call throws with the parsed message instead of returning false.
		if (0 !=  nResult)
			throw new Exception(HsmSession.ParseErrCode(nResult));
		
		// The recovered length must be 35 or 34, matching what HSMSign sends after its length
		// field. The digest is then checked at reply offset 11 + 15 = 26 for iAlg 1, or 11 + 18 =
		// 29 otherwise, using WstCoder.memcmp, whose result is returned.
		int  iDataLen3 = ((bSecBufferOut[9] & 0xFF) << 8) | (bSecBufferOut[10] & 0xFF);
		if(iAlg == 1)
		{
			if(iDataLen3 != 0x23)
				bResult = false;
			else 
				bResult = WstCoder.memcmp(bDigest,0,bSecBufferOut,26,20);
		}
		else 
		{
			if(iDataLen3 != 0x22)
				bResult = false;
			else
				bResult = WstCoder.memcmp(bDigest,0,bSecBufferOut,29,16);
		}
		return bResult;
	}
}

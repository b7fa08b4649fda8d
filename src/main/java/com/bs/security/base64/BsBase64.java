/*
 * Static helpers around the Apache Commons Codec Base64 class. The String overloads turn text into
 * bytes with the GBK charset before encoding, and turn decoded bytes back into text with GBK. The
 * byte[] and decodeBase64 methods pass bytes straight through with no charset step.
 */
package com.bs.security.base64;

import java.io.UnsupportedEncodingException;

import org.apache.commons.codec.binary.Base64;

public class BsBase64{
	
	
    /** 
     * 根据传入的数据生成Base64字符 
     *  
     * @param value 
     *            原始数据 
     * @return base64字符 
     */  
    public static String encodeBase64String(byte[] value){
        return Base64.encodeBase64String(value);  
    }
    
    public static String encodeBase64String(String value){
		try {
			// GBK is used here, so the Base64 text decodes to the same string only through
			// decodeBase64String, which also reads GBK.
			return Base64.encodeBase64String(value.getBytes("GBK"));
		} catch (UnsupportedEncodingException e) {
			// The checked UnsupportedEncodingException is rethrown as an unchecked error, so
			// callers need no throws clause.
			throw new IllegalAccessError("BASE64加密失败!");
		}  
    }
    
    /** 
     * 根据传入的base64字节数组生成原始数据
     *  
     * @param value 
     *            字节数据 
     * @return String  原始数据
     */  
    public static String decodeBase64String(byte[] value){
    	// The Base64 input is itself given as bytes; the decoded bytes are then read as GBK text.
    	byte[] decValue= Base64.decodeBase64(value); 
		try {
			return new String(decValue,"GBK");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalAccessError("BASE64解密失败!");
		}
    }  
    /** 
     * 根据传入的base64生成原始数据
     *  
     * @param value 
     *            字符数据 
     * @return String  数据
     */  
    public static String decodeBase64String(String value){
    	byte[] decValue= Base64.decodeBase64(value); 
    	try {
    		return new String(decValue,"GBK");
    	} catch (UnsupportedEncodingException e) {
    		throw new IllegalAccessError("BASE64解密失败!");
    	}
    }  
    
    /** 
     * 根据传入的base64字符生成字节数组
     *  
     * @param value 
     *            Base64字符 
     * @return byte[]  原始数据字节数组
     */  
    public static byte[] decodeBase64(String value){
        return Base64.decodeBase64(value);  
    }
    
    
    /** 
     * 根据传入的base64字节数组生成字节数组
     *  
     * @param value 
     *            Base64字节数据 
     * @return byte[]  原始数据字节数组
     */  
    public static byte[] decodeBase64(byte[] value){
        return Base64.decodeBase64(value);  
    }
	
}

/*
 * XOR-masks strings against a repeating key and reverses the masking. getEncryptStr masks, callers
 * URL-encode the result for transport, and getDescryptStr URL-decodes and then masks again. That
 * restores the text because XOR with the same key undoes itself.
 */
package com.torsazo.sanping.master.fujian.aijiatv.util.jpush;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * 加密工具类
 */
public class EncryptUtil {
    /**
     * Character i is XORed with key character i mod key length; for a 5-char input and a 3-char
     * key the key index runs 0,1,2,0,1. Empty input gives an empty string.
     */
    public static String getEncryptStr(String password,String _key)
    {
        int pointer = 0;
        int key_length = _key.length();
        char[] passwd = new char[password.length()];
        for (int i = 0; i < password.length(); i++) {
            passwd[i] = (char) (password.charAt(i) ^ _key.charAt(pointer));
            pointer ++ ;
            if(pointer == key_length) pointer = 0;
        }
        return String.valueOf(passwd);
    }

    public static String getEncryptStr(String password)
    {
        String _key = "YOUR_PUSH_ENCRYPT_KEY";
        return getEncryptStr(password,_key);
    }

    /**
     * If decoding throws, ret stays empty and the result is an empty string.
     */
    public static String getDescryptStr(String password)
    {
        String ret = "";
        String _key = "YOUR_PUSH_ENCRYPT_KEY";
        try {
            ret = URLDecoder.decode(password, "UTF-8");

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return getEncryptStr(ret,_key);
    }

    public static void main(String[] args)
    {
        System.out.println(getEncryptStr("samplevalue"));

        try {
            System.out.println(URLEncoder.encode(getEncryptStr("samplevalue"), "UTF-8"));
            System.out.println(getDescryptStr(URLEncoder.encode(getEncryptStr("samplevalue"), "UTF-8")));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Masking twice with the same key prints the input unchanged.
        System.out.println(getEncryptStr(getEncryptStr("samplevalue")));
    }
}

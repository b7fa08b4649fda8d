/*
 * Computes SHA-1 digests of a file or a byte array and returns them as lowercase hex strings. The
 * file path reads the file in 2048-byte chunks and can report percent progress to a progress
 * dialog while it hashes. The array path hashes the whole buffer at once. Both public methods use
 * the same hex conversion.
 */
package com.dalsanex.dvt4.interactive.http;

import android.app.ProgressDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public class FileHashUtil {
    /**
     * Progress is sum*100/total and is skipped when the file length is 0, so there is no division
     * by zero; for example, 1024 of 4096 bytes read gives 25.
     */
    private static byte[] createChecksum(String filename, ProgressDialog pgDlg) throws Exception {
        File file = new File(filename);
        long total = file.length();
        long sum = 0;
        InputStream fis =  new FileInputStream(filename);
        byte[] buffer = new byte[2048];
        MessageDigest complete = MessageDigest.getInstance("SHA-1");
        int numRead;

        do {
            numRead = fis.read(buffer);
            sum += numRead;
            if (numRead > 0) {
                complete.update(buffer, 0, numRead);
            }
            if (pgDlg != null && total > 0) {
                pgDlg.setProgress((int) ((sum * 100) / total));
            }
        } while (numRead != -1);

        fis.close();
        return complete.digest();
    }

    public  static String getSHAChecksum(String filename, ProgressDialog pgDlg) throws Exception {

        byte[] b = createChecksum(filename, pgDlg);
        String result = "";
        for (int i = 0; i < b.length; i++)
        {
            // Adding 0x100 forces three hex digits, and substring(1) drops the leading 1 so a
            // leading zero is kept: byte 0x0a gives "10a", then "0a". A 20-byte SHA-1 digest gives
            // 40 characters.
            result += Integer.toString((b[i] & 0xff) + 0x100, 16).substring(1);
        }
        return result;
    }

    public  static String getSHAChecksum(byte[] data) throws Exception {

        String result = "";
        byte[] b = createChecksum(data);
        if(b == null )return result;

        for (int i = 0; i < b.length; i++) {
            result += Integer.toString((b[i] & 0xff) + 0x100, 16).substring(1);
        }
        return result;
    }

    private static byte[] createChecksum(byte[] data) throws Exception {
        ByteArrayOutputStream baos = new ByteArrayOutputStream(2048);
        baos.write(data);
        long total = baos.size();
        byte[] buffer =  baos.toByteArray();
        MessageDigest complete = MessageDigest.getInstance("SHA-1");
        complete.update(buffer, 0, buffer.length);
        baos.close();
        return complete.digest();
    }
 }

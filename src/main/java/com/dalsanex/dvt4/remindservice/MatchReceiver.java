/*
 * Takes the match result from the first four payload bytes and logs when it equals FAILED.
 */
package com.dalsanex.dvt4.remindservice;

import com.dalsanex.dvt4.frame.util.Hex;

import timber.log.Timber;

public class MatchReceiver extends AbsReceiver {

    private String TAG = "MatchReceiver";

    public static final byte RECEIVER_MATCH = (byte) 0x81;

    @Override
    public AbsReceiver parseExtra(byte[] rv) {
        byte[] resultArray = {0x00, 0x00, 0x00, 0x00};
        if (rv != null) {
            // A payload shorter than four bytes leaves the array zeroed instead of copying a
            // partial value.
            if (rv.length >= 4) {
                System.arraycopy(rv, 0, resultArray, 0, 4);
            }
            try {
                // If decoding throws, result falls back to FAILED. A null payload leaves result as
                // it was.
                result = Hex.byte2Int(resultArray);
            } catch (Exception e) {
                result = FAILED;
            }
        }
        if (result == FAILED) {
            Timber.tag(TAG).d("匹配失败");
        }
        return this;
    }

}

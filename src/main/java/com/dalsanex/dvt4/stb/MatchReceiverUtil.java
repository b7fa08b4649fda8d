/*
 * Parses a receiver's reply to a match request and, when the reply is valid and reports success,
 * records the sender's IP in DlnaDeviceManager. The packet carries a four-byte extra-data length
 * at offset 39, extra data from offset 43, and a checksum in the last of iExtraLen + 44 bytes.
 */
package com.dalsanex.dvt4.stb;

import com.dalsanex.dvt4.frame.util.Hex;

import org.json.JSONException;
import org.json.JSONObject;

public class MatchReceiverUtil {


    public static void parseMatchReceiver(byte[] rev, String ip){
        if (rev == null || rev.length < 44){
            return;

        }
        byte[] bExtraLen = new byte[4];
        System.arraycopy(rev, 39, bExtraLen, 0, 4);
        int iExtraLen = Hex.byte2Int(bExtraLen);
        if (iExtraLen < 0 || iExtraLen > rev.length - 44){
            return;
        }
        // Example: rev of 50 bytes with length field 6 gives iLen 50, extra data at bytes 43 to 48
        // and the checksum at byte 49; any bytes past iLen are dropped.
        int iLen = iExtraLen + 44;
        if (rev.length < iLen){
            return;
        }

        byte[] validData = new byte[iLen];
        System.arraycopy(rev, 0, validData, 0, iLen);
        //校验
        if (validData[iLen - 1] == getCheckCode(validData)){
            byte[] extraData = new byte[iExtraLen];
            System.arraycopy(validData, 43, extraData, 0, iExtraLen);
            byte[] resultArray = new byte[]{0, 0, 0, 0};

            if (extraData == null){
                return;
            }
            // With fewer than four extra bytes resultArray stays zero, so result is 0 and nothing
            // is added.
            if (extraData.length >= 4) {
                System.arraycopy(extraData, 0, resultArray, 0, 4);
            }
            int result = 0;
            try {
                result = Hex.byte2Int(resultArray);
            } catch (Exception e) {
            }
            if (result != 0) {
                //匹配成功
                if (extraData.length == 4) {
                    // Only the status word was sent, so the IP doubles as the device name.
                    DlnaDeviceManager.getInstance().addDevice(ip, ip);

                } else {
                    byte[] jsonByte = new byte[extraData.length];
                    System.arraycopy(extraData, 4, jsonByte, 0, extraData.length - 4);

                    try {
                        JSONObject object = new JSONObject(new String(jsonByte));
                        String deviceName = object.optString("deviceName");
                        //更新机顶盒名称
                        DlnaDeviceManager.getInstance().addDevice(deviceName, ip);


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        }
    }

    /**
     * 获取校验码，除末字节外各字节累加
     */
    protected static byte getCheckCode(byte[] bytes){
        byte[] code = new byte[]{0};
        for (int i = 0; i < bytes.length - 1; i++) {
            // Byte addition wraps modulo 256; for example {1, 2, 3, 6} sums to 6, which matches
            // the last byte.
            code[0] += bytes[i];
        }
        return code[0];
    }
}

/*
 * Loads the native PortalKey library once at class initialization; getPortalKey returns a string
 * from that native code.
 */
package com.dalsanex.dvt4.logic.portal;

public class PortalKeyUtils {


    public PortalKeyUtils() {
    }

    static {
        System.loadLibrary("PortalKey");
    }


    /**
     * 门户的秘钥在此加载
     * @return 当前门户的秘钥
     */
    public native String getPortalKey();

}

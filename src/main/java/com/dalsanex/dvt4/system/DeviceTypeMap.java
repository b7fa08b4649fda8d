/*
 * Maps a numeric device-type code string to a display label. Codes 1, 3 and 6 give "手机" (phone), 2
 * and 4 give "Pad", 5 and 7 give "笔记本" (laptop), and 8 gives "电视机" (TV). Any other number gives
 * "unknown device".
 */
package com.dalsanex.dvt4.system;

public class DeviceTypeMap {

    public static String getDeviceName(String type){
        String name;
        // Integer.valueOf throws NumberFormatException for null or non-numeric input, so only
        // parsable codes reach the switch.
        switch(Integer.valueOf(type)){
            case 1:
                name = "手机";
                break;
            case 2:
                name = "Pad";
                break;
            case 3:
                name = "手机";
                break;
            case 4:
                name = "Pad";
                break;
            case 5:
                name = "笔记本";
                break;
            case 6:
                name = "手机";
                break;
            case 7:
                name = "笔记本";
                break;
            case 8:
                name = "电视机";
                break;
            default:
                name = "unknown device";
        }

        return name;
    }
}

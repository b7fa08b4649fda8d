/*
 * Process-wide switches and wire constants for the remote-control command protocol. The flags are
 * mutable statics read at call time, such as couldBePush in PushACKCommand.getResultAck and
 * UDP_PORT and UDP_BROADCAST_IP in StbUtil, so changing one affects every later command
 * immediately.
 */
package com.dalsanex.dvt4.interactive.config;

public class CommandConfig {
	//是否开启指令
    public static boolean isOpenCommand = true;

    //是否开启XMPP
    public static boolean isOpenXmpp = true;
    
    //是否开启UDP
    public static boolean isOpenUDP = true;

    public static final String PACKAGE_VERSION = "1";

    //是否可以推送播放
    public static int couldBePush = 1;
    /**
     * couldBePush holds one of these three values. Its default of 1 equals HINT_PUSH, so incoming
     * pushes open a prompt unless the value is changed.
     */
    public static final int PLAY_PUSH = 0;
    public static final int HINT_PUSH = 1;
    public static final int IGNORE_PUSH = 2;

    //是否可以拉取播放
    public static boolean couldBePull = true;

    //Push、Pull时，是否有节目在播放
    public static boolean hasProgramPlay = false;

    //app键盘是否可以作为遥控器
    public static boolean isCouldKeyDown = true;

    //////////////////////////////////////////////////////////////////////////
    // Type
    //////////////////////////////////////////////////////////////////////////

    public static final byte COMMAND_MATCH_SYN = 0x01;
    /**
     * Each ACK code is its SYN code with bit 7 set. For example, 0xFFFFFF81 is the int -127, which
     * fits a byte constant and is stored as 0x81, that is 0x01 | 0x80.
     */
    public static final byte COMMAND_MATCH_ACK = 0xFFFFFF81;

    public static final byte COMMAND_KEY_DOWN_SYN = 0x02;
    public static final byte COMMAND_KEY_DOWN_ACK = 0xFFFFFF82;

    public static final byte COMMAND_INPUT_METHOD_SYN = 0x03;
    public static final byte COMMAND_INPUT_METHOD_ACK = 0xFFFFFF83;

    public static final byte COMMAND_SENSOR_SYN = 0x04;
    public static final byte COMMAND_SENSOR_ACK = 0xFFFFFF84;

    public static final byte COMMAND_MOUSE_SYN = 0x05;
    public static final byte COMMAND_MOUSE_ACK = 0xFFFFFF85;

    public static final byte COMMAND_PUSH_SYN = 0x06;
    public static final byte COMMAND_PUSH_ACK = 0xFFFFFF86;

    public static final byte COMMAND_PULL_SYN = 0x07;
    public static final byte COMMAND_PULL_ACK = 0xFFFFFF87;

    public static final byte COMMAND_TOUCH_SYN = 0x08;
    public static final byte COMMAND_TOUCH_ACK = 0xFFFFFF88;

    public static final byte COMMAND_DISPLAY_SYN = 0x09;
    public static final byte COMMAND_DISPLAY_ACK = 0xFFFFFF89;

    public static final byte COMMAND_NEW_MATCH_SYN = 0x0A;
    public static final byte COMMAND_NEW_MATCH_ACK = 0xFFFFFF8A;

    public static final byte COMMAND_IDENTIFY_SYN = 0x0B;
    public static final byte COMMAND_IDENTIFY_ACK = 0xFFFFFF8B;
    
    public static final byte COMMAND_HEART_SYN = 0x0D;
    public static final byte COMMAND_HEART_ACK = 0xFFFFFF8D;

    public static final byte COMMAND_CAER_BROADCAST_SYN = 0x0C;
    public static final byte COMMAND_CAER_BROADCAST_ACK =  0xFFFFFF8C;
    

    /**
     * These are the values of a command's way field; PushACKCommand checks WAY_BY_UDP to use the
     * sender's IP instead of its XMPP address.
     */
    public static final int WAY_BY_XMPP = 0;
    public static final int WAY_BY_UDP = 1;
    public static final int WAY_BY_BROADCAST = 2;
    public static String UDP_BROADCAST_IP = "255.255.255.255";
    
    /**
     * This port is shared by every UDP send in StbUtil except executeExatAddress, which takes its
     * own port.
     */
    public static int UDP_PORT=6666;

    public static final int PUSH_COMMAND = 1;
    public static final int PULL_COMMAND = 2;

}

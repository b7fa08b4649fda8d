/*
 * Holds one process-wide debug flag, false until setEnabled changes it.
 */
package com.torsazo.mediaplayer;

/**
 * 视频播放调试开关
 *
 */
public class PlayerDebugLog {
    private static boolean sEnabled;

    public static void setEnabled(boolean isEnabled) { sEnabled = isEnabled; }

    public static boolean isEnabled() { return sEnabled; }
}

/*
 * Runs a heartbeat loop on its own thread. Every five seconds it broadcasts a heartbeat command
 * over UDP and counts how many have gone out since the counter was last cleared. Callers clear the
 * counter through resetNoReceiveCount. If the count climbs past the limit, the loop stops itself
 * and resets the DLNA device manager. isRun and noReceiveCount are shared between the loop and
 * callers of the public methods.
 */
package com.dalsanex.dvt4.heart;

import android.util.Log;

import com.dalsanex.dvt4.frame.util.Hex;
import com.dalsanex.dvt4.interactive.CommandManager;
import com.dalsanex.dvt4.interactive.command.HeartSYNCommand;
import com.dalsanex.dvt4.interactive.config.CommandConfig;
import com.dalsanex.dvt4.stb.DlnaDeviceManager;
import com.dalsanex.dvt4.system.config.AppConfig;

import timber.log.Timber;

/**
 * 心跳实现类
 */
public class HeartControlThread extends Thread {

    private static final int HEART_INTERVAL_TIME = 5000;

    private static final String TAG = "HeartControlThread";

    private boolean isRun = true;
    private int noReceiveCount = 0;

    @Override
    public void run() {
        while (isRun){
            synchronized (this){
                try {
                    this.wait(HEART_INTERVAL_TIME);
                } catch (Exception e) {
                    Timber.tag(TAG).e(e, "Exception");
                }
            }
            // The limit is 12 for the Shanxi build and 3 otherwise, and it is checked before each
            // send. Example without Shanxi: sends at about 5, 10, 15 and 20 s leave the count at
            // 4, so the wake-up at about 25 s stops the loop.
            if(AppConfig.isShanXiApp){
                if (noReceiveCount > 12) {
                    stopHeartThread();
                    DlnaDeviceManager.getInstance().reset();
                    // The loop test now sees isRun false, so the loop exits without sending again.
                    continue;
                }
            }else if (noReceiveCount > 3) {
                stopHeartThread();
                DlnaDeviceManager.getInstance().reset();
                continue;
            }
            sendHeartSYNCommand();
        }
    }

    /**
     * 重置接收计数
     */
    public void resetNoReceiveCount() {
        Timber.tag(TAG).i("reset receive count");
        this.noReceiveCount = 0;
    }

    /**
     * 关闭心跳
     */
    public void stopHeartThread() {
        Timber.tag(TAG).i("stop heart thread");
        this.isRun = false;
        this.noReceiveCount = 0;
    }

    /**
     * 发送心跳请求命令
     */
    private void sendHeartSYNCommand() {
        Log.i(TAG, "send heart request command, noReceiveCount=" + noReceiveCount);
        HeartSYNCommand command = new HeartSYNCommand(CommandManager.ctx, Hex.int2Byte(AppConfig.VERSION_ID));
        //1为udp
        command.way = CommandConfig.WAY_BY_UDP;
        command.dstIp = "255.255.255.255";
        command.dstPort = CommandConfig.UDP_PORT;
        CommandManager.sendCommand(command);
        // The count rises after every send; only resetNoReceiveCount or stopHeartThread set it
        // back to zero.
        noReceiveCount++;
    }

}

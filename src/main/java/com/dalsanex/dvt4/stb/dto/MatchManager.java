package com.dalsanex.dvt4.stb.dto;

import android.content.Context;
import android.os.Handler;

import com.dalsanex.dvt4.frame.util.Hex;
import com.dalsanex.dvt4.interactive.CommandManager;
import com.dalsanex.dvt4.interactive.command.MatchSYNCommand;
import com.dalsanex.dvt4.interactive.command.MatchSYNCommandNew;
import com.dalsanex.dvt4.interactive.config.CommandConfig;
import com.dalsanex.dvt4.system.config.AppConfig;

public class MatchManager {
    /**
     * volatile so that the double-checked lock in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile MatchManager instance;

    private MatchManager() {

    }

    public static MatchManager getInstance() {
        if (instance == null) {
            synchronized (MatchManager.class) {
                if (instance == null) {
                    instance = new MatchManager();
                }
            }
        }

        return instance;
    }

    public void matchNew(final Context context, final Handler handler) {
        new Thread(new Runnable() {
            // Initialised when the Runnable is created, so the command is built on the calling
            // thread and only the send runs on the new thread.
            MatchSYNCommandNew command = new MatchSYNCommandNew(context);
            @Override
            public void run() {
                command.way = CommandConfig.WAY_BY_UDP;
                command.dstIp = "255.255.255.255";
                command.dstPort = CommandConfig.UDP_PORT;
                CommandManager.sendCommand(command);
                // Assigned only after sendCommand has returned.
                CommandManager.curHandler = handler;//设置回掉
            }
        }).start();

    }

    public void matchOld(final Context context, final Handler handler) {
        new Thread(new Runnable() {
            // Unlike matchNew, the older handshake also carries AppConfig.VERSION_ID converted by
            // Hex.int2Byte.
            MatchSYNCommand command = new MatchSYNCommand(context, Hex.int2Byte(AppConfig.VERSION_ID));

            @Override
            public void run() {
                command.way = CommandConfig.WAY_BY_UDP;
                command.dstIp = "255.255.255.255";
                command.dstPort = CommandConfig.UDP_PORT;
                CommandManager.sendCommand(command);
                CommandManager.curHandler = handler;//设置回掉
            }
        }).start();
    }

}

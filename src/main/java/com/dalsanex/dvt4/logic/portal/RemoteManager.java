/*
 * Sends a match command to the set-top box on a background thread and logs whether the reply
 * reports success. Each call to match starts its own thread. That thread tries up to RETRY_COUNT
 * times and stops at the first reply whose result is 1.
 */
package com.dalsanex.dvt4.logic.portal;

import com.dalsanex.dvt4.interactive.AbsCommand;
import com.dalsanex.dvt4.interactive.command.MatchCommand;
import com.dalsanex.dvt4.interactive.command.StbUtil;
import com.dalsanex.dvt4.remindservice.MatchReceiver;

import timber.log.Timber;

public class RemoteManager {
    private String TAG = "RemoteManager";
    /**
     * Caps the attempts per match call; with 1 the command is sent once, while 3 would allow up to
     * three tries.
     */
    private static final int RETRY_COUNT = 1;
    private static RemoteManager instance;

    /**
     * Creates the single instance lazily on the first call.
     */
    public static RemoteManager getInstance(){
        if(instance == null){
            instance = new RemoteManager();
        }
        return instance;
    }

    public void match(){
        new Thread(new Runnable() {

            // Each thread gets its own command object, which is reused for every attempt in that
            // thread.
            private AbsCommand command = new MatchCommand();

            @Override
            public void run() {
                int count = 0;
                while (count<RETRY_COUNT){
                    // A null receiver or any result other than 1 counts as a failed attempt and
                    // moves the counter on.
                    MatchReceiver receiver = (MatchReceiver) StbUtil.executeAndReciever(MatchReceiver.class, command);
                    // 结果为1表示匹配成功
                    if(receiver!=null&&receiver.getResult() == 1){
                        Timber.tag(TAG).d("MSG_MATCH_SUCCESS 匹配成功");
                        return;
                    }
                    count++;
                }
                // Reached only after all attempts have failed.
                Timber.tag(TAG).d("MSG_MATCH_FAILED 匹配失败");
            }
        }).start();
    }
}

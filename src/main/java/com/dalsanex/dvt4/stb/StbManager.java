/*
 * Sends play-sync commands between this app and a paired set-top box, each on a background thread.
 * push() turns the current playback parameters into a PushSYNCommand and pull() sends a
 * PullSYNCommand; both post to the HttpTool "msg" action, parse the reply with CommandFactory and
 * run it through CommandManager. The push and pull overloads that take an AbsCommand instead hand
 * StbUtil's reply to the listener set with setmReceiveListener.
 */
package com.dalsanex.dvt4.stb;

import com.dalsanex.dvt4.frame.util.ThreadPoolUtil;
import com.dalsanex.dvt4.interactive.AbsCommand;
import com.dalsanex.dvt4.interactive.BaseCommand;
import com.dalsanex.dvt4.interactive.CommandFactory;
import com.dalsanex.dvt4.interactive.CommandManager;
import com.dalsanex.dvt4.interactive.command.PullSYNCommand;
import com.dalsanex.dvt4.interactive.command.PushSYNCommand;
import com.dalsanex.dvt4.interactive.command.StbUtil;
import com.dalsanex.dvt4.interactive.http.HttpTool;
import com.dalsanex.dvt4.logic.video.PlayDTOManager;
import com.dalsanex.dvt4.remindservice.CurrentAppReceiver;
import com.dalsanex.dvt4.remindservice.MiddleAppReceiver;
import com.dalsanex.dvt4.stb.callback.OnShareReceiveListener;
import com.dalsanex.dvt4.system.ApplicationManager;
import com.dalsanex.dvt4.system.PreferenceService;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class StbManager {

    private static StbManager instance;

    private StbManager() {
    }

    public static StbManager getInstance() {
        if (instance == null) {
            instance = new StbManager();
        }
        return instance;
    }

    public void push(final AbsCommand fCommand) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                MiddleAppReceiver r = (MiddleAppReceiver) StbUtil.executeAndReciever(MiddleAppReceiver.class,
                        fCommand);
                // Runs on the new worker thread, not the caller's; mReceiveListener is read here,
                // so it must be set before push is called.
                mReceiveListener.onReceive(r);
            }
        }).start();
    }

    public void pull(final AbsCommand fCommand) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The reply is cast to CurrentAppReceiver, unlike push, which expects a
                // MiddleAppReceiver.
                CurrentAppReceiver r = (CurrentAppReceiver) StbUtil.executeAndReciever(CurrentAppReceiver.class,
                        fCommand);
                mReceiveListener.onReceive(r);
            }
        }).start();
    }


    /**
     * 将当前播放内容推送到已配对的机顶盒
     */
    public void push() {
        // Without a stored match, only a toast is shown (StbUtil.showNotMatched), and return is
        // reached at once.
        if (!PreferenceService.getBoolean("hasmatched")) {
            StbUtil.showNotMatched();
            return;
        }


        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The string form of the playback DTO's getParam(1) result, as bytes, is the
                // command payload.
                byte[] pushParam = PlayDTOManager.getInstance().getDto().getParam(1).toString().getBytes();
                PushSYNCommand command = new PushSYNCommand(ApplicationManager.instance, pushParam);
                // setAction is a static call, so it is made just before sendAndReceive for this
                // request.
                HttpTool.setAction("msg");
                byte[] r = HttpTool.sendAndReceive(command.getBytes());
                BaseCommand receive = CommandFactory.parsePacket(r);
                CommandManager.executeCommand(receive);
            }
        });
        // The Thread serves only as a Runnable here; the pool runs it when one exists, otherwise
        // it is started directly.
        if (ThreadPoolUtil.getInstance() != null) {
            ThreadPoolUtil.getInstance().execute(thread);
        } else {
            thread.start();
        }
    }

    /**
     * 向已配对的机顶盒请求其当前播放内容
     */
    public void pull() {
        if (!PreferenceService.getBoolean("hasmatched")) {
            StbUtil.showNotMatched();

            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject jObj = new JSONObject();
                try {
                    // Command "2" with empty parameters forms the pull request body.
                    jObj.put("command", "2");
                    jObj.put("parameters", "");
                } catch (JSONException e) {
                    Timber.e(e);
                }
                PullSYNCommand command = new PullSYNCommand(ApplicationManager.instance, jObj.toString().getBytes());
                HttpTool.setAction("msg");
                byte[] r = HttpTool.sendAndReceive(command.getBytes());
                BaseCommand receive = CommandFactory.parsePacket(r);
                CommandManager.executeCommand(receive);
            }
        }).start();
    }

    public void setmReceiveListener(OnShareReceiveListener mReceiveListener) {
        this.mReceiveListener = mReceiveListener;
    }

    private OnShareReceiveListener mReceiveListener;
}

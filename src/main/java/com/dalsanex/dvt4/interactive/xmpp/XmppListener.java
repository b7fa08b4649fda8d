/*
 * Handles incoming XMPP chat messages and roster presence events for a single shared listener
 * object. A chat body is split into an encrypted payload and a trailing 14-character code, then
 * decrypted, verified and parsed as JSON. An "agree" result with a user name stores that name,
 * clears the saved match state, unmatches each saved entry in the background, restarts the XMPP
 * login and opens the result screen; a "refuse" result opens that screen with false. Presence
 * events filtered by sender go to setOnLine, which compares the sender with the stored name and
 * updates XMPPConfig.isXmppAvailable and "xmpp.to", then broadcasts "matchChange". Callers attach
 * both listeners to a connection with getChatManagerListener and getRosterListener, and detach
 * them with removeListtener using the same field instances.
 */
package com.dalsanex.dvt4.interactive.xmpp;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.dalsanex.dvt4.common.SanpingToast;
import com.dalsanex.dvt4.frame.log.SmLog;
import com.dalsanex.dvt4.frame.util.StringUtil;
import com.dalsanex.dvt4.frame.util.ThreadPoolUtil;
import com.dalsanex.dvt4.interactive.http.HttpTool;
import com.dalsanex.dvt4.logic.R;
import com.dalsanex.dvt4.logic.portal.AESSD;
import com.dalsanex.dvt4.logic.portal.HMacSD;
import com.dalsanex.dvt4.logic.portal.user.UserInfo;
import com.dalsanex.dvt4.logic.portal.xmpp.config.XMPPConfig;
import com.dalsanex.dvt4.system.AndroidSystem;
import com.dalsanex.dvt4.system.ApplicationManager;
import com.dalsanex.dvt4.system.PreferenceService;
import com.dalsanex.dvt4.system.config.AppConfig;

import java.util.Collection;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.ChatManagerListener;
import org.jivesoftware.smack.MessageListener;
import org.jivesoftware.smack.RosterListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.util.PresenceUserManager;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Process-wide singleton, so the chat and roster listener fields are single shared objects that
 * can be added to and removed from any connection.
 */
public class XmppListener {

    private static final String TAG = "XmppListener";
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * object to other threads.
     */
    private static volatile XmppListener instance = null;
    private Handler mHandler;
    /**
     * Reloaded from preferences at the start of each setOnLine call and only used there, under
     * that method's lock.
     */
    private String strXmppUserName;

    /**
     * Double-checked locking: the unsynchronized check keeps later calls lock-free, and the second
     * check inside the lock stops two racing first callers from each creating an instance.
     */
    public static XmppListener getInstance() {
        if (instance == null) {
            synchronized (XmppListener.class) {
                if (instance == null) {
                    instance = new XmppListener();
                }
            }
        }
        return instance;
    }

    private XmppListener() {

    }

    /**
     * Default chat listener. removeListtener detaches by reference, so this same instance must be
     * the one passed to addChatListener.
     */
    private ChatManagerListener chatManagerListener = new ChatManagerListener() {

        @Override
        public void chatCreated(final Chat chat, boolean arg1) {
            // Each chat created on the manager gets its own message listener, and every one of
            // them runs the same decrypt, verify and act sequence.
            chat.addMessageListener(new MessageListener() {

                @Override
                public void processMessage(Chat arg0, Message message) {
                    SmLog.d(TAG, "+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++");
                    if (message == null) {
                        SmLog.d(TAG, "message is null");
                        return;
                    }
                    SmLog.i(TAG, "ChatManager getMessage  " + message.toXML());
                    // Messages without a body are dropped here without any log entry.
                    if (message.getBody() != null) {
                        try {
                            int messageLangth = 0;
                            String strVerify = "";
                            String strMessage = "";
                            // The body length decides where the payload ends and the verification
                            // code begins.
                            messageLangth = message.getBody().toString().length();

                            // body is the encrypted JSON followed by a 14-character verification code
                            if (messageLangth >= 14) {
                                // Worked example: for a 30-character body, strVerify is characters
                                // 16 to 29 (the last 14) and strMessage is characters 0 to 15.
                                strVerify = message.getBody().toString().substring(messageLangth - 14, messageLangth);
                                strMessage = message.getBody().toString().substring(0, messageLangth - 14);
                            } else {
                                // A body shorter than 14 characters cannot hold the code, so it is
                                // dropped without any log entry.
                                return ;
                            }

                            // A null result means the payload could not be decrypted, and the
                            // message is ignored.
                            String strSecryptJson = AESSD.stringDecrypt(strMessage);
                            if (strSecryptJson == null) {
                                SmLog.i(TAG, "strSecryptJson null");
                                return;
                            }
                            // Verification takes the decrypted plaintext, which is why decryption
                            // has to run first. A mismatch ends processing before any state is
                            // changed.
                            boolean ifVerifyPassed = HMacSD.isVerify(strVerify, strSecryptJson);
                            if (!ifVerifyPassed) {
                                SmLog.i(TAG, "HMacSD verify is failed.");
                                return;
                            }
                            SmLog.i(TAG, "verify passed");
                            // The JSONObject constructor throws JSONException on malformed text,
                            // which the catch below handles, rather than returning null.
                            JSONObject recJSONObject = new JSONObject(
                                    strSecryptJson);
                            if (recJSONObject == null) {
                                return;
                            }
                            // isNull is true both when "result" is missing and when it is JSON
                            // null, so either case stops here.
                            if (recJSONObject.isNull("result")) {
                                return;
                            }
                            // opt returns an Object, so this matches only a string value equal to
                            // "agree". Any other value that is neither "agree" nor "refuse" is
                            // ignored.
                            if (recJSONObject.opt("result").equals("agree")) {
                                // optString returns an empty string when "userName" is absent. In
                                // that case the empty-name check below skips the whole agree
                                // branch, so no state is changed.
                                String strUserName = recJSONObject.optString("userName");
                                SmLog.i(TAG, "strUserName is  " + strUserName);
                                if (!StringUtil.isEmpty(strUserName)) {

                                    // This stored name is what setOnLine later matches against
                                    // presence senders, so it must be written before any re-login
                                    // produces new presence events.
                                    PreferenceService.putString("xmpp.username", strUserName);

                                    // The outer-gate flag is turned off both in memory and in
                                    // preferences, so it also stays off after a restart.
                                    AppConfig.isOpenOuterGate = false;
                                    PreferenceService.putBoolean("OpenOuterGate_sd", false);

                                    // Clears the saved match key, certificate value and matched
                                    // flag before any re-login takes place.
                                    PreferenceService.putString("matchkey", "");
                                    PreferenceService.putString("matchca", "");
                                    PreferenceService.putBoolean("hasmatched", false);

                                    // Drops pending entries held in the shared HttpTool list. The
                                    // null check covers the case where the list was never created.
                                    if (HttpTool.listToSave != null) {
                                        HttpTool.listToSave.clear();
                                    }

                                    // "matchlist" holds entries separated by ':', and each entry
                                    // holds fields separated by '%'. For example, "a%x:b%y" yields
                                    // the ids "a" and "b", and unmatchSD is called once for each.
                                    String dataStr = PreferenceService.getString("matchlist");
                                    if (!TextUtils.isEmpty(dataStr)) {
                                        String[] dataArray = dataStr.split(":");
                                        if (dataArray != null && dataArray.length > 0) {
                                            for (int i = 0; i < dataArray.length; i++) {
                                                // data[0] is the id for the entry. An entry such as
                                                // "%x" or an empty segment gives an empty id and is
                                                // skipped by the check below.
                                                final String[] data = dataArray[i].split("%");
                                                if (data != null && data.length != 0 && !TextUtils.isEmpty(data[0])) {
                                                    // Each unmatch call runs off the listener thread.
                                                    // When the pool exists the Thread is passed to it
                                                    // only as a Runnable; otherwise it is started
                                                    // directly.
                                                    Thread thread = new Thread() {
                                                        @Override
                                                        public void run() {
                                                            HttpTool.unmatchSD(data[0]);
                                                        }
                                                    };
                                                    if(ThreadPoolUtil.getInstance() != null) {
                                                        ThreadPoolUtil.getInstance().execute(thread);
                                                    } else {
                                                        thread.start();
                                                    }
                                                }
                                            }
                                        }
                                    }

                                    // The list is cleared right away without waiting for the
                                    // unmatch calls, which is possible because each task has
                                    // already captured its own id.
                                    PreferenceService.putString("matchlist", "");

                                    // Re-login happens only when an app user is logged in, and it
                                    // reuses that user's name as the XMPP login name.
                                    if (UserInfo.getInstance().checkLogin()) {
                                        String username = UserInfo.getInstance().getUserName();
                                        XMPPConnection xmppConnection = ConnectionUtils.getConnection(false);
                                        if (xmppConnection != null) {
                                            if(xmppConnection.isConnected()) {
                                                try {
                                                    // The existing connection is closed before the new
                                                    // login. A NullPointerException thrown during
                                                    // disconnect is logged and does not stop the
                                                    // re-login.
                                                    xmppConnection.disconnect();
                                                } catch (NullPointerException e) {
                                                    Timber.tag(TAG).e(e, "NullPointerException");
                                                }
                                            }
                                        }
                                        String xmppIP = XMPPConfig.xmppIP;
                                        String xmppName = XMPPConfig.xmppName;
                                        // Both the server address and the server name must be
                                        // configured. Otherwise the user sees an error toast and
                                        // the peer is marked unavailable.
                                        if (!TextUtils.isEmpty(xmppIP) && !TextUtils.isEmpty(xmppName)) {
                                            // Single-thread scheduler whose only job is to clear
                                            // the logging-in flag again 20000 ms (20 seconds)
                                            // after this point.
                                            ScheduledExecutorService scheduledThreadPool = Executors.newScheduledThreadPool(1);
                                            SmLog.d(TAG,"TimerTask");
                                            scheduledThreadPool.schedule(new TimerTask() {
                                                @Override
                                                public void run() {
                                                    XmppUtils.setmIsXmppLogining(false);
                                                    SmLog.d(TAG,"TimerTask");
                                                }
                                            }, 20000, TimeUnit.MILLISECONDS);
                                            // shutdown accepts no new tasks, but under the default
                                            // ScheduledThreadPoolExecutor policy the already
                                            // scheduled delayed task still runs, after which the
                                            // pool thread ends.
                                            scheduledThreadPool.shutdown();
                                            // Both flags are reset just before xmppLogin is
                                            // called.
                                            XmppUtils.setmIsXmppLogining(false);
                                            XmppUtils.setFail(false);
                                            // The third argument joins the platform type and the
                                            // device id with "_".
                                            XmppUtils.xmppLogin(username, "111111", AppConfig.PLATFORM_TYPE + "_" + AndroidSystem.getDeviceID(ApplicationManager.instance));
                                            // The result screen opens with true as soon as
                                            // xmppLogin has been called.
                                            startSucceedActivity(true);
                                        } else {
                                            // Missing XMPP configuration leaves the match state
                                            // cleared but stops the re-login.
                                            SanpingToast.show("xmpp config error");
                                            userUnAvailableSet();
                                        }
                                    }
                                }

                            } else if (recJSONObject.opt("result").equals("refuse")) {
                                // A refusal only opens the result screen with false and leaves
                                // every stored value as it was.
                                startSucceedActivity(false);
                            }
                        } catch (JSONException e) {
                            // Only JSON parsing errors are caught here. A toast is shown only when
                            // the application instance exists, because it supplies the message
                            // text.
                            Timber.tag(TAG).e(e, "JSONException");
                            if(null != ApplicationManager.instance) {
                                SanpingToast.show(ApplicationManager.instance.getString(R.string.xmpp_error_01));
                            }

                        }

                    }
                }
            });
        }
    };

    /**
     * Adds the chat listener to the connection's chat manager, and does nothing when the
     * connection is null. If the field has been set to null, a new listener with the same message
     * handling is built, stored in the field and then added.
     */
    public void getChatManagerListener(XMPPConnection xmppConnection) {

        if (chatManagerListener != null) {
            if (xmppConnection != null) {
                xmppConnection.getChatManager().addChatListener(chatManagerListener);
            }
        } else {
            // Rebuilt listener with the same steps as the field initializer: split off the
            // 14-character code, decrypt, verify, parse, then act on "agree" or "refuse".
            chatManagerListener = new ChatManagerListener() {

                @Override
                public void chatCreated(final Chat chat, boolean arg1) {
                    chat.addMessageListener(new MessageListener() {

                        @Override
                        public void processMessage(Chat arg0, Message message) {
                            SmLog.d(TAG, "+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++");
                            if (message == null) {
                                SmLog.d(TAG, "message is null");
                                return;
                            }
                            SmLog.i(TAG, "ChatManager getMessage  " + message.toXML());
                            if (message.getBody() != null) {
                                try {
                                    int messageLangth = 0;
                                    String strVerify = "";
                                    String strMessage = "";
                                    messageLangth = message.getBody().toString().length();

                                    if (messageLangth >= 14) {
                                        strVerify = message.getBody().toString().substring(messageLangth - 14, messageLangth);
                                        strMessage = message.getBody().toString().substring(0, messageLangth - 14);
                                    } else {
                                        return ;
                                    }

                                    // A failed decryption ends processing here, just as it does in
                                    // the field listener.
                                    String strSecryptJson = AESSD.stringDecrypt(strMessage);
                                    if (strSecryptJson == null) {
                                        SmLog.i(TAG, "strSecryptJson null");
                                        return;
                                    }
                                    boolean ifVerifyPassed = HMacSD.isVerify(strVerify, strSecryptJson);
                                    if (!ifVerifyPassed) {
                                        SmLog.i(TAG, "HMacSD verify is failed.");
                                        return;
                                    }
                                    SmLog.i(TAG, "verify passed");
                                    JSONObject recJSONObject = new JSONObject(
                                            strSecryptJson);
                                    if (recJSONObject == null) {
                                        return;
                                    }
                                    if (recJSONObject.isNull("result")) {
                                        return;
                                    }
                                    // The agree branch clears the same preference keys and
                                    // "matchlist" entries as the field listener before the
                                    // re-login.
                                    if (recJSONObject.opt("result").equals("agree")) {
                                        String strUserName = recJSONObject.optString("userName");
                                        SmLog.i(TAG, "strUserName is  " + strUserName);
                                        if (!StringUtil.isEmpty(strUserName)) {

                                            PreferenceService.putString("xmpp.username", strUserName);

                                            AppConfig.isOpenOuterGate = false;
                                            PreferenceService.putBoolean("OpenOuterGate_sd", false);

                                            PreferenceService.putString("matchkey", "");
                                            PreferenceService.putString("matchca", "");
                                            PreferenceService.putBoolean("hasmatched", false);

                                            if (HttpTool.listToSave != null) {
                                                HttpTool.listToSave.clear();
                                            }

                                            String dataStr = PreferenceService.getString("matchlist");
                                            if (!TextUtils.isEmpty(dataStr)) {
                                                String[] dataArray = dataStr.split(":");
                                                if (dataArray != null && dataArray.length > 0) {
                                                    for (int i = 0; i < dataArray.length; i++) {
                                                        final String[] data = dataArray[i].split("%");
                                                        if (data != null && data.length != 0 && !TextUtils.isEmpty(data[0])) {
                                                            Thread thread = new Thread() {
                                                                @Override
                                                                public void run() {
                                                                    HttpTool.unmatchSD(data[0]);
                                                                }
                                                            };
                                                            if (ThreadPoolUtil.getInstance() != null) {
                                                                ThreadPoolUtil.getInstance().execute(thread);
                                                            } else {
                                                                thread.start();
                                                            }
                                                        }
                                                    }
                                                }
                                            }

                                            PreferenceService.putString("matchlist", "");

                                            if (UserInfo.getInstance().checkLogin()) {
                                                String username = UserInfo.getInstance().getUserName();
                                                XMPPConnection xmppConnection = ConnectionUtils.getConnection(false);
                                                if (xmppConnection != null) {
                                                    if(xmppConnection.isConnected()) {
                                                        try {
                                                            xmppConnection.disconnect();
                                                        } catch (NullPointerException e) {
                                                            Timber.tag(TAG).e(e, "NullPointerException");
                                                        }
                                                    }
                                                }
                                                String xmppIP = XMPPConfig.xmppIP;
                                                String xmppName = XMPPConfig.xmppName;
                                                // Re-login runs only when both the server address
                                                // and the server name are set. Otherwise the peer is
                                                // marked unavailable.
                                                if (!TextUtils.isEmpty(xmppIP) && !TextUtils.isEmpty(xmppName)) {
                                                    ScheduledExecutorService scheduledThreadPool = Executors.newScheduledThreadPool(1);
                                                    SmLog.d(TAG,"TimerTask");
                                                    scheduledThreadPool.schedule(new TimerTask() {
                                                        @Override
                                                        public void run() {
                                                            XmppUtils.setmIsXmppLogining(false);
                                                            SmLog.d(TAG,"TimerTask");
                                                        }
                                                    }, 20000, TimeUnit.MILLISECONDS);
                                                    scheduledThreadPool.shutdown();
                                                    XmppUtils.setmIsXmppLogining(false);
                                                    XmppUtils.setFail(false);
                                                    XmppUtils.xmppLogin(username, "111111", AppConfig.PLATFORM_TYPE + "_" + AndroidSystem.getDeviceID(ApplicationManager.instance));
                                                    startSucceedActivity(true);
                                                } else {
                                                    SanpingToast.show("xmpp config error");
                                                    userUnAvailableSet();
                                                }
                                            }
                                        }

                                    } else if (recJSONObject.opt("result").equals("refuse")) {
                                        startSucceedActivity(false);
                                    }
                                } catch (JSONException e) {
                                    // Parse failures lead to the same toast as in the field
                                    // listener.
                                    Timber.tag(TAG).e(e, "Exception");
                                    if(null != ApplicationManager.instance) {
                                        SanpingToast.show(ApplicationManager.instance.getString(R.string.xmpp_error_01));
                                    }
                                }
                            }
                        }
                    });
                }
            };
            if (xmppConnection != null) {
                xmppConnection.getChatManager().addChatListener(chatManagerListener);
            }

        }

    }

    /**
     * Detaches both field listeners from the given connection. The fields are kept, so the same
     * objects can be attached again later. A null connection does nothing, and
     * NullPointerExceptions from the chat manager or the roster are logged and ignored.
     */
    public void removeListtener(XMPPConnection xmppConnection) {
        if (xmppConnection != null) {
            if (chatManagerListener != null) {
                if(xmppConnection.getChatManager() != null) {
                    try {
                        xmppConnection.getChatManager().removeChatListener(chatManagerListener);
                    } catch (NullPointerException e) {
                        Timber.tag(TAG).e(e, "NullPointerException");

                    }
                }
            }

            if (rosterListener != null) {
                if(xmppConnection.getRoster() != null) {
                    try {
                        xmppConnection.getRoster().removeRosterListener(rosterListener);
                    } catch (NullPointerException e) {
                        Timber.tag(TAG).e(e, "NullPointerException");
                    }

                }
            }
        }

    }

    /**
     * setPackage limits resolution of this action to activities in this app. The boolean extra
     * "succeed" carries the agree or refuse outcome. Started from the application context, so in a
     * new task.
     */
    private void startSucceedActivity(boolean isSucceed) {
        // Without an application instance there is no context to start from, so no screen opens.
        if (ApplicationManager.instance != null) {
            Intent intent = new Intent("android.intent.action.MyBindHnitActivity");
            intent.setPackage(ApplicationManager.instance.getApplicationContext().getPackageName());
            intent.putExtra("succeed", isSucceed);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ApplicationManager.instance.startActivity(intent);
        }

    }

    /**
     * Default roster listener. As with the chat listener, removal works by reference, so this
     * instance must be the one that was added.
     */
    private RosterListener rosterListener = new RosterListener() {

        @Override
        public void presenceChanged(Presence presence) {
            SmLog.d(TAG, "&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&");
            if (presence == null) {
                SmLog.d(TAG, " presence is null");
                return;
            }
            SmLog.i(TAG, "Rosterlistener  xml  content  :  " + presence.toXML());
            // 在线用户列表（家庭详情、分享对话框的好友）
            if (presence.isAvailable()) {
                // Every non-null presence updates the shared online-user set, keyed by the full
                // sender address, before any filtering by sender.
                PresenceUserManager.getInstance().addUser(presence.getFrom());
            } else {
                PresenceUserManager.getInstance().removeUser(presence.getFrom());
            }
            // Only senders whose address contains "/8_" can mark the peer online or offline. A
            // sender matching both filters is handled by this first branch.
            if (presence.getFrom().contains("/8_")) {
                // Presence types other than unavailable and available, such as subscription
                // requests, fall through here without changing anything.
                if (presence.getType().equals(Presence.Type.unavailable)) {
                    SmLog.i(TAG, "presence.getType() is  Unavailable  :   " + presence.getFrom());
                    setOnLine(false, presence);
                } else if (presence.isAvailable()) {
                    setOnLine(true, presence);
                    SmLog.i(TAG, "presence.getType() is Available:   " + presence.getFrom());
                }
            } else if (presence.getFrom().contains("admin")) {
                if (presence.getType().equals(Presence.Type.unavailable)) {
                    SmLog.i(TAG, "admin" + presence.getFrom());
                    setOnLine(false, presence);
                }
            }
            SmLog.d(TAG, "&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&");
        }

        // The roster entry callbacks only log and leave all state unchanged.
        @Override
        public void entriesUpdated(Collection<String> arg0) {
            SmLog.i(TAG, "entriesUpdated");

        }

        @Override
        public void entriesDeleted(Collection<String> arg0) {
            SmLog.i(TAG, "entriesDeleted");
        }

        @Override
        public void entriesAdded(Collection<String> arg0) {
            SmLog.i(TAG, "entriesAdded");
        }
    };

    /**
     * Adds the roster listener to the connection's roster, and does nothing when the connection is
     * null. A listener rebuilt because the field is null applies the same sender filters, but it
     * does not update the online-user set and its entry callbacks do not log.
     */
    public void getRosterListener(XMPPConnection xmppConnection) {

        if (xmppConnection != null) {
            if (rosterListener != null) {
                xmppConnection.getRoster().addRosterListener(rosterListener);
            } else {
                rosterListener = new RosterListener() {

                    @Override
                    public void presenceChanged(Presence presence) {
                        SmLog.d(TAG, "&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&");
                        if (presence == null) {
                            SmLog.d(TAG, " presence is null");
                            return;
                        }
                        SmLog.i(TAG, "Rosterlistener  xml  content  :  " + presence.toXML());

                        // Same sender filters as the field listener: "/8_" senders switch both
                        // ways, and "admin" senders only switch to offline.
                        if (presence.getFrom().contains("/8_")) {
                            if (presence.getType().equals(Presence.Type.unavailable)) {
                                SmLog.i(TAG, "presence.getType() is  Unavailable  :   " + presence.getFrom());
                                setOnLine(false, presence);
                            } else if (presence.isAvailable()) {
                                setOnLine(true, presence);
                                SmLog.i(TAG, "presence.getType() is Available:   " + presence.getFrom());
                            }
                        } else if (presence.getFrom().contains("admin")) {
                            if (presence.getType().equals(Presence.Type.unavailable)) {
                                SmLog.i(TAG, "admin" + presence.getFrom());
                                setOnLine(false, presence);
                            }
                        }
                        SmLog.d(TAG, "&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&");
                    }

                    @Override
                    public void entriesUpdated(Collection<String> arg0) {

                    }

                    @Override
                    public void entriesDeleted(Collection<String> arg0) {
                    }

                    @Override
                    public void entriesAdded(Collection<String> arg0) {
                    }
                };
                xmppConnection.getRoster().addRosterListener(rosterListener);
            }

        }
    }

    /**
     * Synchronized on the singleton, so concurrent presence events apply their online and offline
     * changes one at a time, and sendBroad shares the same lock.
     */
    private synchronized void setOnLine(boolean isOnLine, final Presence presence) {
        // Read again on every call, so a name stored by the agree handler is used by the next
        // presence event.
        strXmppUserName = PreferenceService.getString("xmpp.username");
        // A missing preference is treated as an empty name.
        if (strXmppUserName == null) {
            strXmppUserName = "";
        }
        SmLog.d(TAG, "===========================******===========================================");
        // Going online requires a stored name that matches the start of the sender up to its '@'
        // or '/'. For example, stored "abc" with sender "abc@host/8_1" matches.
        if (isOnLine) {
            if (!TextUtils.isEmpty(strXmppUserName)
                    && isBoundUser(presence.getFrom(), strXmppUserName)) {
                SmLog.i(TAG, "setOnLine  available    " + strXmppUserName.toString());
                userAvailableSet(presence);
            }
        } else {
            // Going offline matches the sender the same way, but also fires when no name is stored,
            // so with no bound user any unavailable presence that passes the roster filter marks
            // the peer offline.
            if (TextUtils.isEmpty(strXmppUserName)
                    || isBoundUser(presence.getFrom(), strXmppUserName)) {
                SmLog.i(TAG, "setOnLine  unavailable    " + strXmppUserName.toString());
                userUnAvailableSet();
            }

        }
        SmLog.d(TAG, "============================********==========================================");
    }

    /**
     * The peer is marked available only while an app user is logged in. The full sender address,
     * such as "abc@host/8_1", is saved as "xmpp.to".
     */
    private void userAvailableSet(Presence presence) {
        if (UserInfo.getInstance().checkLogin()) {
            XMPPConfig.isXmppAvailable = true;
            PreferenceService.putString("xmpp.to", presence.getFrom());
            sendBroad(true);
        }

    }

    /**
     * Clears the availability flag and the saved peer address, then broadcasts. This runs without
     * any login check.
     */
    private void userUnAvailableSet() {
        XMPPConfig.isXmppAvailable = false;
        PreferenceService.putString("xmpp.to", "");
        sendBroad(false);
      }

    /**
     * Tests whether the sender address starts with the stored name and the name ends there, at the
     * end of the address or at '@' or '/'. Example: name "abc" matches "abc@host/8_1" but not
     * "abcd@host".
     */
    private static boolean isBoundUser(String from, String name) {
        // A null sender never matches. The empty-name case is handled by the callers before this
        // call.
        if (from == null || !from.startsWith(name)) {
            return false;
        }
        // Checking the next character after the prefix prevents a longer user name that shares the
        // prefix from being taken as the bound user.
        return from.length() == name.length() || from.charAt(name.length()) == '@'
                || from.charAt(name.length()) == '/';
    }

    /**
     * Sends the "matchChange" broadcast with the extra "switch" set to true. Nothing is sent when
     * the application instance is null.
     */
    public synchronized void sendBroad(boolean isMatch) {
        Intent intent = new Intent();
        intent.setAction("matchChange");
        intent.putExtra("switch", true);
        if (ApplicationManager.instance != null) {
            ApplicationManager.instance.sendBroadcast(intent);
        }
    }


}

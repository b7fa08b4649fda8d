/*
 * Logs in to XMPP, tracks whether a matching set-top box is online, and tears the session down
 * again. xmppLogin starts a thread that resets both flags, calls xmppLogout and then doLogin.
 * doLogin connects, attaches listeners and authenticates on the AsyncTask pool, and retries once
 * on failure. On success it starts a thread that runs getFriendStatus, which scans roster
 * presences for the paired box. The shared state is the two volatile flags,
 * XMPPConfig.isXmppAvailable, the "xmpp.to" preference and the "matchChange" broadcast.
 */
package com.dalsanex.dvt4.interactive.xmpp;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.dalsanex.dvt4.frame.log.SmLog;
import com.dalsanex.dvt4.frame.util.StringUtil;
import com.dalsanex.dvt4.frame.util.ThreadPoolUtil;
import com.dalsanex.dvt4.logic.portal.user.UserInfo;
import com.dalsanex.dvt4.logic.portal.xmpp.config.XMPPConfig;
import com.dalsanex.dvt4.system.AndroidSystem;
import com.dalsanex.dvt4.system.ApplicationManager;
import com.dalsanex.dvt4.system.PreferenceService;

import java.util.Collection;

import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.RosterEntry;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.util.PresenceUserManager;

import timber.log.Timber;

public class XmppUtils {

	private static final String TAG = "XmppUtils";


    /**
     * Set true when doInBackground starts. It is cleared when a login succeeds, after the retry
     * also fails, and again at the start of each xmppLogin.
     */
    public static volatile boolean mIsXmppLogining = false;
    /**
     * Marks that a retry has been used. xmppLogin clears it, and onPostExecute sets it after
     * either a success or a first failure. doLogin retries only while it is still false.
     */
    private static volatile boolean isFail             = false;

    /**
     * The synchronized modifier covers only creating and starting the thread. The reset, logout
     * and login all run on the new thread after this method has returned.
     */
    public synchronized static void xmppLogin(final String username,
                                              final String password, final String source) {
        Thread tHd = new Thread(new Runnable() {

            @Override
            public void run() {
                mIsXmppLogining = false;
                setFail(false);
                // Disconnects any current connection first, so doLogin finds no connected one and
                // asks getConnection(true) for a connection again.
                xmppLogout();
                doLogin(username, password, source);
            }
        });
        tHd.start();
    }

    /**
     * Broadcasts "matchChange" with the boolean extra "switch". Nothing is sent when
     * ApplicationManager.instance is null.
     */
    public static void sendBroad(boolean isMatch){
        final Intent mIntent = new Intent();
        mIntent.setAction("matchChange");
        mIntent.putExtra("switch", isMatch);
        if(ApplicationManager.instance != null){
        	ApplicationManager.instance.sendBroadcast(mIntent);
        }

    }

    /**
     * These accessors lock on the class, but onPostExecute writes the field directly without that
     * lock.
     */
    public synchronized static boolean isFail() {
        return isFail;
    }

    public synchronized static void setFail(boolean fail) {
        XmppUtils.isFail = fail;
    }

    public static boolean ismIsXmppLogining() {
        return mIsXmppLogining;
    }

    public static void setmIsXmppLogining(boolean mIsXmppLogining) {
        XmppUtils.mIsXmppLogining = mIsXmppLogining;
    }

    private static void doLogin(final String username, final String password, final String source) {

        new AsyncTask<Void, Void, Boolean>() {

            @Override
            protected Boolean doInBackground(Void... params) {
                boolean result = true;
                try {
                    mIsXmppLogining = true;
                    // First looks for an existing connection without creating one. Only when that
                    // is null or disconnected does it request a new connection and attach the chat
                    // and roster listeners to it.
                    XMPPConnection mconnection = ConnectionUtils.getConnection(false);
                    if (mconnection == null || !mconnection.isConnected()) {
                        mconnection = ConnectionUtils.getConnection(true);
                        if (mconnection != null) {
                            XmppListener.getInstance().getChatManagerListener(mconnection);
                            XmppListener.getInstance().getRosterListener(mconnection);
                        }
                    }
                    // A connection that is already authenticated counts as success without calling
                    // login again.
                    if (mconnection != null && mconnection.isAuthenticated()) {
                        result = true;
                    } else {
                        try {

                            // Login is only attempted on a connected connection. A connection that
                            // exists but is not connected skips login and falls through to
                            // isAuthenticated, which then decides the result.
                            if (mconnection != null && mconnection.isConnected()) {
                                XmppListener.getInstance().getChatManagerListener(mconnection);
                                XmppListener.getInstance().getRosterListener(mconnection);
                                mconnection.login(username, password, source);
                            }

                            if (mconnection == null){
                                result = false;
                            }else{

                                result = mconnection.isAuthenticated();

                            }

                        } catch (XMPPException e) {
                            Timber.tag(TAG).e(e, "XMPPException");
                            result = false;
                        }catch (NullPointerException ex){
                            Timber.tag(TAG).e(ex, "NullPointerException");
                           result = false ;
                        }
                    }
                } catch (Exception ex) {
                    // This outer catch also covers exceptions thrown while getting the connection
                    // or attaching listeners, so every failure path ends with false.
                    Timber.tag(TAG).e(ex, "Exception");
                    result = false;
                }
                return result;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                // Runs on the main thread after doInBackground, so the status scan is moved onto
                // its own thread because it sleeps.
                if (result) {
                    mIsXmppLogining = false;
                    SmLog.i("xmpp","登陆成功！ XmppUtils");
                    isFail = true;
                    Thread thread = new Thread(new Runnable() {

                        @Override
                        public void run() {
                            // getFriendStatus waits these 2000 ms on the new thread before it
                            // reads any presences.
                            XmppUtils.getFriendStatus(2000);
                        }
                    });
                    thread.start();
                } else {
                    // Retries exactly once. On the first failure isFail is false, so it is set
                    // true and doLogin runs again with the same credentials. If that attempt also
                    // fails, isFail is already true, so the code only clears the logging-in flag.
                    if (!isFail) {
                        isFail = true;
                        SmLog.i("xmpp", "xmpp登录失败,来一次");
                        doLogin(username, password, source);
                    } else {
                        mIsXmppLogining = false;
                    }
                }
                super.onPostExecute(result);
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    /**
     * Clears the paired target and the availability flag, broadcasts false, then disconnects if
     * connected.
     */
    public static void xmppLogout() {
        try {
            SmLog.d("xmppsd", "logout");
            XMPPConfig.isXmppAvailable = false;
            PreferenceService.putString("xmpp.to", "");
            final Intent mIntent = new Intent();
            mIntent.setAction("matchChange");
            mIntent.putExtra("switch", false);
            // This call has no null check. When ApplicationManager.instance is null it throws, and
            // the catch block repeats the reset and broadcasts only if an instance exists.
            ApplicationManager.instance.sendBroadcast(mIntent);

            XMPPConnection mconnection = ConnectionUtils.getConnection(false);
            if (mconnection != null && mconnection.isConnected()) {
                mconnection.disconnect();
            }
        } catch (Exception ex) {
            Timber.tag(TAG).e(ex, "Exception");
            XMPPConfig.isXmppAvailable = false;
            PreferenceService.putString("xmpp.to", "");
            final Intent mIntent = new Intent();
            mIntent.setAction("matchChange");
            mIntent.putExtra("switch", false);

            if(ApplicationManager.instance != null){
            	ApplicationManager.instance.sendBroadcast(mIntent);
            }

        }
    }

    /**
     * Each matching presence updates the same "xmpp.to" and availability state, so when several
     * entries match, the last one processed wins. Any exception is logged and ends the scan.
     */
    public static void getFriendStatus(int sleepTime) {
        Timber.tag(TAG).i( "getFriendStatus");
        try {
            XMPPConnection mconnection = ConnectionUtils.getConnection(false);
            if (mconnection != null && mconnection.isConnected()) {
                Roster roster = mconnection.getRoster();
                Collection<RosterEntry> entries = roster.getEntries();
                // This stored username is compared with the user part of each presence sender.
                // When it is empty, nothing is scanned.
                String userName = PreferenceService.getString("xmpp.username");
                if (!StringUtil.isEmpty(userName)) {
                    SmLog.d("xmpp", "userName  " + userName);
                    Thread.sleep(sleepTime);
                    for (RosterEntry rosterEntry : entries) {
                        Presence presence = roster.getPresence(rosterEntry.getUser());
                        SmLog.d("xmpp", "XmppUtils ++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++");
                        SmLog.d("xmpp", "XmppUtils +++++++++++++获取好友在线状态+++++++++++++++++++++++++");
                        SmLog.d("xmpp", "好友名:   " + rosterEntry.getName() + "   " + rosterEntry.getType().toString());
                        SmLog.d("xmpp", "presence.getFrom()  " + presence.getFrom());
                        SmLog.d("xmpp", "presence 状态:" + presence.getStatus() + "   " + presence.toXML());
                        if (presence.getType().equals(Presence.Type.unavailable)) {
                            SmLog.i("xmpp", "presence 状态:  下线 " + presence.getFrom());
                        }
                        if (presence.isAvailable()) {
                            SmLog.i("xmpp", "presence 状态:  在线 " + presence.getFrom());
                        }
                        SmLog.i("xmpp", "XmppUtils ++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++");
                        // Set-top box resources carry the "/8_" marker
                        if (presence.getFrom().contains("/8_")) {
                            // Takes the text before '@', so "alice@host/8_x" gives "alice". A
                            // sender without '@' makes indexOf return -1, substring then throws,
                            // and the outer catch stops the scan.
                            String userNameFrom = presence.getFrom().substring(0, presence.getFrom().indexOf('@'));
                            SmLog.i("xmpp", "found STB, " + userNameFrom);
                            if (userNameFrom != null
                                    && userName.equals(userNameFrom)) {
                               Log.i("xmpp","found STB with same username."+"============================================");
                                if (presence.isAvailable()) {
                                    SmLog.i("xmpp", "用户在线:" + presence.getFrom() + "   " + userName);
                                    // When UserInfo reports no login, this return ends the whole
                                    // scan and leaves the stored target and flag as they were.
                                    if (!UserInfo.getInstance().checkLogin()) {
                                        SmLog.i("xmpp", "user is freeuser");
                                        return;
                                    }
                                    // The full sender address, resource included, is stored as the
                                    // target.
                                    PreferenceService.putString("xmpp.to", presence.getFrom());
                                    XMPPConfig.isXmppAvailable = true;
                                    sendBroad(true);
                                } else if (presence.getType().equals(Presence.Type.unavailable)) {
                                    SmLog.i("xmpp", "用户下线 user unavailable   " + presence.getFrom());
                                    PreferenceService.putString("xmpp.to", "");
                                    XMPPConfig.isXmppAvailable = false;
                                    sendBroad(false);
                                } else {
                                    SmLog.i("xmpp", "other case.");
                                }
                            }
                        }

                    }
                } else {
                    SmLog.d("xmpp", "xmpp userName  is null ");
                }

            }
            else
            {
             SmLog.i("xmpp","no login");
            }


        } catch (Exception e) {
            Timber.tag(TAG).e(e, "Exception");
        }
    }

    /**
     * Announces available presence. getConnection(true) is requested here, but the packet is sent
     * only on an authenticated connection.
     */
    public static void sendPacket() {
        Thread tHd = new Thread() {
            @Override
            public void run() {
                XMPPConnection mconnection = ConnectionUtils.getConnection(true);
                if (mconnection != null && mconnection.isAuthenticated()) {
                    Presence presence = new Presence(Presence.Type.available);
                    mconnection.sendPacket(presence);
                }
            }
        };
        // Uses the shared pool when ThreadPoolUtil provides one; otherwise the thread is started
        // directly.
        if (ThreadPoolUtil.getInstance() != null) {
            ThreadPoolUtil.getInstance().execute(tHd);
        } else {
            tHd.start();
        }
    }

    public static void removeUser(final String user, final Context context) {
        // Returns without starting a thread when the presence manager or its list is null.
        if (PresenceUserManager.getInstance() == null || PresenceUserManager.getInstance().getPresenceList() == null) {
            return;
        }
        Thread thread = new Thread(){
            @Override
            public void run() {
                try {
                    String host = XMPPConfig.xmppName;
                    String imei;
                    imei = AndroidSystem.getDeviceID(context.getApplicationContext());
                    // Builds the address as user, '@', XMPPConfig.xmppName, "/1_" and the device
                    // ID, for example "bob@host/1_" followed by the ID. A null user becomes the
                    // text "null".
                    String removeUserJid = "" + user + "@" + host + "/1_" + imei;
                    PresenceUserManager.getInstance().removeUser(removeUserJid);
                } catch (Exception ex) {
                    Timber.tag(TAG).e(ex, "Exception");
                }
            }
        };
        thread.start();
    }
}

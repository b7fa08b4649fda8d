/*
 * Lists the online devices of the friends in a family group and lets the user pull a device's
 * screen. setPresenceList matches each friend from DataManager against the presence strings from
 * PresenceUserManager. It adds one entry for each matching resource, leaving out this device's own
 * "/1_" resource. Until it runs, the list shows nothing. getView reads the platform number out of
 * each resource to choose an icon and label. Tapping a row's pull-screen button runs
 * doShareScreen, whose background work calls pull; pull starts a thread that sends a
 * PullSYNCommand over XMPP, registers its sync code and arms a timeout message on the family
 * page's handler.
 */
package com.torsazo.sanping.master.fujian.aijiatv.activity.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalsanex.dvt4.frame.data.DataManager;
import com.dalsanex.dvt4.frame.util.Hex;
import com.dalsanex.dvt4.interactive.CommandManager;
import com.dalsanex.dvt4.interactive.CommandTimeoutManager;
import com.dalsanex.dvt4.interactive.command.PullSYNCommand;
import com.dalsanex.dvt4.interactive.config.CommandConfig;
import com.dalsanex.dvt4.logic.portal.xmpp.bean.BeanFriendsByGroupId;
import com.dalsanex.dvt4.logic.portal.xmpp.config.XMPPConfig;
import com.dalsanex.dvt4.logic.portal.xmpp.entity.DFriendsByGroupID;
import com.dalsanex.dvt4.system.AndroidSystem;
import com.dalsanex.dvt4.system.ApplicationManager;
import com.dalsanex.dvt4.system.DeviceTypeMap;
import com.dalsanex.dvt4.system.config.AppConfig;
import com.torsazo.sanping.master.fujian.aijiatv.R;
import com.torsazo.sanping.master.fujian.aijiatv.fragment.data.FragmentContent;
import com.torsazo.sanping.master.fujian.aijiatv.views.manager.HandlerManager;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.ShareScreen;
import org.jivesoftware.smack.util.PresenceUserManager;
import org.json.JSONException;
import org.json.JSONObject;

public class FriendsInGroupOnlineAdapter extends BaseAdapter implements View.OnClickListener{

    private LayoutInflater mInflater;
    private Context mCtx;
    /**
     * Friends of the group; can stay null until DataManager has the data, and setPresenceList
     * tries to load it again.
     */
    List<BeanFriendsByGroupId> mList;

    List<String> mPresenceList;
    /**
     * One entry per online resource of a friend; this is what the ListView shows.
     */
    List<BeanFriendsByGroupIdEx> mListPresence;
    private Pattern mPattern;

    /**
     * Handler of the family page; may be null, and pull checks for that before arming the timeout.
     */
    private Handler mHandler;

    public FriendsInGroupOnlineAdapter(Context ctx) {
        mCtx = ctx;
        mInflater = (LayoutInflater) mCtx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (DataManager.getInstance().getData(DFriendsByGroupID.class) != null)
            mList = (ArrayList<BeanFriendsByGroupId>) DataManager.getInstance().getData(DFriendsByGroupID.class);

        // Starts empty, so getCount returns 0 before setPresenceList is first called.
        mListPresence = new ArrayList<BeanFriendsByGroupIdEx>();

        // 从资源名中取出平台类型，如 "/1_xxx" 中的 "1"
        mPattern = Pattern.compile("/(.+?)_");

        mHandler = HandlerManager.getInstance().getHandlerByContentId(FragmentContent.MY_FAMILY_ID);
    }

    public void setPresenceList() {
        // Cleared first so repeated calls rebuild the list instead of adding duplicate rows.
        mListPresence.clear();

        if (mList == null)
            mList = (ArrayList<BeanFriendsByGroupId>) DataManager.getInstance().getData(DFriendsByGroupID.class);
        if (mList == null) {
            // Still notifies, so the ListView shows the cleared, empty state.
            notifyDataSetChanged();
            return;
        }

        mPresenceList = PresenceUserManager.getInstance().getPresenceList();

        String xmppUser = XMPPConfig.xmppUser;
        String xmppHost = XMPPConfig.xmppName;
        String xmppDeviceID = AndroidSystem.getDeviceID(mCtx);

        // The presence string of this app's own session, for example "me@h/1_D" for user "me",
        // host "h" and device "D". It is left out so the user is never offered their own device.
        String selfUOS = xmppUser + "@" + xmppHost + "/1_" + xmppDeviceID;
        for (BeanFriendsByGroupId bean : mList) {
            String beanUOS = bean.getUserName() + "@" + xmppHost;
            for (int i = 0; i < mPresenceList.size(); i++) {
                // Exact match on "user@host", optionally followed by "/resource". A friend online from
                // several resources gets one row per resource, e.g. "u@h/1_a" and "u@h/8_b" give two rows.
                String presence = mPresenceList.get(i);
                if ((presence.equals(beanUOS) || presence.startsWith(beanUOS + "/")) && !presence.equals(selfUOS)) {
                    BeanFriendsByGroupIdEx bean1 = new BeanFriendsByGroupIdEx();
                    bean1.bean = bean;
                    // The full presence string, resource included, is kept as the address to send
                    // to when pulling that device's screen.
                    bean1.userNameEx = mPresenceList.get(i) + "";
                    mListPresence.add(bean1);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mListPresence == null ? 0 : mListPresence.size();
    }

    @Override
    public Object getItem(int position) {
        return mListPresence.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * platform must be a decimal integer string, because Integer.valueOf throws
     * NumberFormatException otherwise. Codes 1, 3 and 6 map to the phone icon, 2 and 4 to the pad
     * icon, 5 and 7 to the PC icon, and 8 to the TV icon. Any other code leaves the ImageView
     * unchanged.
     */
    public void setIcon(ImageView v, String platform) {
        switch (Integer.valueOf(platform)) {
            case 1:
                v.setImageResource(R.drawable.personal_family_list_icon_phone);
                break;
            case 2:
                v.setImageResource(R.drawable.personal_family_list_icon_pad);
                break;
            case 3:
                v.setImageResource(R.drawable.personal_family_list_icon_phone);
                break;
            case 4:
                v.setImageResource(R.drawable.personal_family_list_icon_pad);
                break;
            case 5:
                v.setImageResource(R.drawable.personal_family_list_icon_pc);
                break;
            case 6:
                v.setImageResource(R.drawable.personal_family_list_icon_phone);
                break;
            case 7:
                v.setImageResource(R.drawable.personal_family_list_icon_pc);
                break;
            case 8:
                v.setImageResource(R.drawable.personal_family_list_icon_tv);
                break;
            default:
                break;
        }
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_family_detail, null);
            vh = new ViewHolder();
            vh.deviceIcon = (ImageView) convertView.findViewById(R.id.item_family_detail_deviceicon);
            vh.userName = (TextView) convertView.findViewById(R.id.item_family_detail_username);
            vh.pullscreenBtn = (ImageView) convertView.findViewById(R.id.item_family_detail_pullscreen);
            // The button's tag is the holder, so onClick can reach the entry the row currently
            // shows.
            vh.pullscreenBtn.setTag(vh);
            vh.pullscreenBtn.setOnClickListener(this);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        BeanFriendsByGroupIdEx bean = mListPresence.get(position);
        // Updated on every bind, so a recycled button targets the row now on screen and not the
        // one it was created for.
        vh.presence = bean;

        Matcher matcher = mPattern.matcher(bean.userNameEx);

        // A resource with no "/…_" part skips both the icon and the label update.
        if (matcher.find()) {
            String pf = matcher.group(1);
            setIcon(vh.deviceIcon, pf);
            vh.userName.setText(bean.bean.getUserName() + "的" + DeviceTypeMap.getDeviceName(pf));
        }
        return convertView;
    }

    @Override
    public void onClick(View v) {
        ViewHolder vh = (ViewHolder) v.getTag();
        if (vh != null) {
            String xmppUser = XMPPConfig.xmppUser;
            String xmppHost = XMPPConfig.xmppName;
            String xmppDeviceID = AndroidSystem.getDeviceID(mCtx);
            // This request uses the "/2_" resource prefix with this device's ID as the sender.
            final String from = xmppUser + "@" + xmppHost + "/2_" + xmppDeviceID;
            final String to = vh.presence.userNameEx;

            doShareScreen(from, to);
        }
    }

    private class ViewHolder {
        ImageView deviceIcon;
        TextView userName;
        ImageView pullscreenBtn;
        BeanFriendsByGroupIdEx presence;
    }

    private class BeanFriendsByGroupIdEx {
        BeanFriendsByGroupId bean;
        String userNameEx;
    }

    private void doShareScreen(final String from, final String to) {
        // Runs on THREAD_POOL_EXECUTOR, so several taps are not queued behind each other on the
        // serial default executor.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                ShareScreen shareScreen = new ShareScreen();
                shareScreen.setType(IQ.Type.GET);
                shareScreen.setFrom(from);
                shareScreen.setTo(to);
                shareScreen.setPacketID(shareScreen.getPacketID());

                // Way 0 sends through XMPP to the chosen friend resource.
                pull(0, to);
                return null;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void pull(final int way, final String str) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                JSONObject jObj = new JSONObject();
                try {
                    // The payload sent is the JSON text {"command":"2","parameters":""}.
                    jObj.put("command", "2");
                    jObj.put("parameters", "");
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                PullSYNCommand sync = new PullSYNCommand(mCtx, jObj.toString().getBytes());
                // The sync code is registered in hex form so the timeout manager can match the
                // reply to this request.
                CommandTimeoutManager.getInstance().addSyncId(Hex.byte2HexStr(sync.syncCode));

                //拉屏应答
                if (null != mHandler) {
                    // Removing any pending timeout first means a new pull restarts the countdown,
                    // and only one timeout message is queued at a time.
                    mHandler.removeMessages(CommandTimeoutManager.MSG_CMD_TIMEOUT);
                    mHandler.sendEmptyMessageDelayed(CommandTimeoutManager.MSG_CMD_TIMEOUT, CommandTimeoutManager.TIMEOUT);
                }
                sync.way = way;
                // 1: 通过UDP直接发送；0: 通过XMPP发送
                if (way == 1) {
                    sync.dstIp = str;
                    sync.dstPort = CommandConfig.UDP_PORT;
                } else if (way == 0) {
                    String xmppUser = XMPPConfig.xmppUser;
                    String xmppHost = XMPPConfig.xmppName;
                    String xmppDeviceID = AndroidSystem.getDeviceID(ApplicationManager.instance);
                    // Unlike onClick, this sender resource uses AppConfig.PLATFORM_TYPE as the
                    // prefix before the device ID.
                    String from = xmppUser + "@" + xmppHost + "/" + AppConfig.PLATFORM_TYPE + "_" + xmppDeviceID;
                    String to = str;
                    sync.xmppFrom = from;
                    sync.xmppTo = to;
                }
                CommandManager.sendCommand(sync);
            }

        }).start();
    }
}

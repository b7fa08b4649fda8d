/*
 * Entry point for commands arriving from other terminals. A broadcast with action
 * dvt.action.receiver and the app's category carries the raw packet and its transport. The packet
 * is parsed by CommandFactory, filtered by platform rules and given its UDP or XMPP return
 * address. It is then cleared from CommandTimeoutManager by its sync code and executed on a
 * CommandAsyncTask. Packets that fail to parse or are filtered out are dropped without a reply.
 */
package com.dalsanex.dvt4.interactive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dalsanex.dvt4.frame.log.SmLog;
import com.dalsanex.dvt4.frame.util.Hex;
import com.dalsanex.dvt4.interactive.command.MatchSYNCommand;
import com.dalsanex.dvt4.interactive.config.CommandConfig;
import com.dalsanex.dvt4.system.config.AppConfig;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class CommandReceiver extends BroadcastReceiver {
    private static final String TAG = "CommandReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("dvt.action.receiver")
                && intent.hasCategory(AppConfig.appCategory)) {
            //获取命令来源，包括xmpp(0)及udp(1)，这里根据传递的信息解析出byte[]数组
            int way = intent.getIntExtra("way", CommandConfig.WAY_BY_UDP);
            byte[] recvBuf = intent.getByteArrayExtra("recvBuf");
            BaseCommand cmd = null;
            if (recvBuf != null) {
                //byte[] 解析为命令对象
                cmd = CommandFactory.parsePacket(recvBuf);
                if(cmd!=null){
                    Timber.tag(TAG).d(cmd.getClass().getName());
                }

                //只有盒子的实现了匹配指令
                if (AppConfig.PLATFORM_TYPE != "8" && !AppConfig.isGuangDongIPVPApp) {
                    // Outside platform type 8 and the Guangdong build, match requests that parse
                    // as MatchSYNCommand are dropped here, before any further handling.
                    if (cmd instanceof MatchSYNCommand) {
                        //不是盒子直接返回，我们也不用这个匹配指令
                        return;
                    }
                }

            }
            //新增指令  匹配数据终端
            if(AppConfig.isShanXiApp && cmd != null){
                // Only on the Shanxi build, a new-match ACK with a JSON payload is accepted only
                // when its deviceType is "8". Any other type, or a payload that is not valid JSON,
                // ends handling. A missing key reads as an empty string, so such a payload is
                // dropped too.
                if(cmd.command ==CommandConfig.COMMAND_NEW_MATCH_ACK){
                    if(cmd.extras!=null){
                        byte[] jsonByte = new byte[cmd.extras.length];
                        System.arraycopy(cmd.extras, 0, jsonByte, 0, cmd.extras.length);
                        try {
                            // The payload bytes are decoded with the platform default charset.
                            JSONObject jsonObject  = new JSONObject(new String(jsonByte));
                            String result =   jsonObject.optString("result");
                            String deviceID =   jsonObject.optString("deviceID");
                            String deviceName =   jsonObject.optString("deviceName");
                            String deviceType =   jsonObject.optString("deviceType");
                            SmLog.lzwlog("===========================================================");
                            SmLog.lzwlog("指令 为-118 这个是新的匹配指令:   " + cmd.command);
                            SmLog.lzwlog("result   "+result);
                            SmLog.lzwlog("deviceID   "+deviceID);
                            SmLog.lzwlog("deviceName   "+deviceName);
                            SmLog.lzwlog("deviceType   "+deviceType);
                            SmLog.lzwlog("===========================================================");
                            if (deviceType.equals("8")) {
                                //是机顶盒的信息
                            } else {
                                return;
                            }
                        } catch (JSONException e) {
                            Timber.tag(TAG).e(e, "Exception");
                            Timber.e(e);
                            return;
                        }
                    }
                }
            }

            if (way == CommandConfig.WAY_BY_UDP) {
                /**
                 * 组装指令的源ip及端口信息
                 */
                String srcIP = intent.getStringExtra("srcIP");
                // The source address and port come from the intent, with 6666 as the port when
                // none is given. They are stored on the command so its execution has the sender's
                // address.
                int srcPort = intent.getIntExtra("srcPort", 6666);
                if (cmd != null) {
                    cmd.srcIp = srcIP;
                    cmd.srcPort = srcPort;
                }
            } else if (way == CommandConfig.WAY_BY_XMPP) {
                /**
                 * 组装指令的xmpp字段信息
                 */
                String from = intent.getStringExtra("from");
                String to = intent.getStringExtra("to");
                String packageId = intent.getStringExtra("packageId");
                if (cmd != null) {
                    cmd.xmppFrom = from;
                    cmd.xmppTo = to;
                    cmd.xmppPackageId = packageId;
                }
            }

            //基于命令的同步码置停超时定时器
            if(cmd != null ){
                // Uses the hex string of the sync code, so pending ids must be added to
                // CommandTimeoutManager in the same form for this call to clear them.
                CommandTimeoutManager.getInstance().removeId(Hex.byte2HexStr(cmd.syncCode));

                //组装命令发送方式，以方便执行结束时回传信息
                cmd.way = way;

                //异步执行这个命令
                CommandAsyncTask asyncTask = new CommandAsyncTask(cmd,true);
                asyncTask.executeTask(new String[0]);
            }

        }
    }
}

/*
 * Runs three network diagnostics, ping, TCP ping and traceroute, against the host of the portal
 * base URL from ReportParameter and gathers them into one CrashServerInfo. The three start back to
 * back and finish independently; each completion writes its own field into the shared info and
 * then calls onResponse if isReady reports true, so when and how often the callback fires depends
 * on isReady and on completion order. A malformed URL or a null callBack stops everything before
 * any diagnostic starts.
 */
package com.torsazo.omc.report.util;

import com.torsazo.omc.qiniu.netdiag.Output;
import com.torsazo.omc.qiniu.netdiag.Ping;
import com.torsazo.omc.qiniu.netdiag.TcpPing;
import com.torsazo.omc.qiniu.netdiag.TraceRoute;
import com.torsazo.omc.report.ReportParameter;
import com.torsazo.omc.report.bean.CrashServerInfo;

import java.net.MalformedURLException;
import java.net.URL;

public class ServerInfoUtil {
    private static final String TAG = "ServerInfoUtil";

    public interface CallBack {
        void onResponse(CrashServerInfo info);
    }

    public static void getServerInfo(CallBack callBack) {
        String url = ReportParameter.getInstance().getPortalBaseUrl();
        LogUtil.d(TAG, "服务器地址:" + url);//$NON-NLS-1$
        // Stays null when the URL is malformed, which the check below turns into an early return.
        URL u = null;
        try {
            u = new URL(url);
        } catch (MalformedURLException e) {
            LogUtil.e(TAG, "portal地址不是标准的URL。");//$NON-NLS-1$
        }
        if (callBack == null || u == null) {
            return;
        }
        final CrashServerInfo info = new CrashServerInfo();
        // Preset so resolution holds a value before ping completes; the ping result overwrites it
        // with the resolved IP.
        info.setResolution(StringUtil.DEFAULT);
        Ping.start(u.getHost(), 5, new Output() {
            @Override
            public void write(String i) {
                LogUtil.d(TAG, "ping:" + i);//$NON-NLS-1$
            }
        }, new Ping.Callback() {
            @Override
            public void complete(Ping.Result result) {
                LogUtil.d(TAG, "ping result:" + result);//$NON-NLS-1$
                info.setPing(result.result);
                info.setResolution(result.ip);
                if (info.isReady()) {
                    callBack.onResponse(info);
                }
            }
        });
        int port = u.getPort();
        if(port > 65535 || port < 0){
            String protocol = u.getProtocol();
            LogUtil.d(TAG, "协议:" + protocol);//$NON-NLS-1$
            if("https".equals(protocol)){//$NON-NLS-1$
                port = 443;
            } else {
                port = 80;
            }
        }
        LogUtil.d(TAG, "端口号:" + port);//$NON-NLS-1$
        TcpPing.start(u.getHost(), port, 5, new Output() {
            @Override
            public void write(String i) {
                LogUtil.d(TAG, "TCPPing:" + i);//$NON-NLS-1$
            }
        }, new TcpPing.Callback() {
            @Override
            public void complete(TcpPing.Result result) {
                LogUtil.d(TAG, "TcpPing result:" + result);//$NON-NLS-1$
                // Stores the result's string form rather than the result object; a null result
                // would be stored as "null".
                info.setPingTCP(String.valueOf(result));
                if (info.isReady()) {
                    callBack.onResponse(info);
                }

            }
        });
        TraceRoute.start(u.getHost(), new Output() {
            @Override
            public void write(String i) {
                LogUtil.d(TAG, "trace:" + i);//$NON-NLS-1$
            }
        }, new TraceRoute.Callback() {
            @Override
            public void complete(TraceRoute.Result result) {
                LogUtil.d(TAG, "trace result:" + result.content());//$NON-NLS-1$
                info.setTrace(result.content());
                if (info.isReady()) {
                    callBack.onResponse(info);
                }
            }
        });
    }
}

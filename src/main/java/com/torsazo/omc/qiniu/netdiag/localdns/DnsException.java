package com.torsazo.omc.qiniu.netdiag.localdns;

import java.io.IOException;

/**
 * dns 异常类。
 * <p/>
 * error 格式为 host:error，例如 www.baidu.com:114.114.114.114 dns error : bad domain name
 */
public class DnsException extends IOException {
    public DnsException(String host, String error) {
        // The message is host, colon, space and error, e.g. "a.com" and "bad" give "a.com: bad".
        super(host + ": " + error);
    }
}

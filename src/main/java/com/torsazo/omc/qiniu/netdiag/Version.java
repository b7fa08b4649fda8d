/*
 * Exposes the netdiag version as a compile-time constant string.
 */
package com.torsazo.omc.qiniu.netdiag;

/**
 * 版本号信息。
 */
public interface Version {

    String VERSION = "0.1.1";
}

/*
 * Receives one key event as its action, key code and repeat count.
 */
package com.dalsanex.dvt4.system.share;

/**
 * 界面侧处理其他终端发来的按键(KeyMapping.mKeyShare)
 */
public interface KeyShareController {

	void shareKey(int keyAction, int keyCode, int repeatCount);
}

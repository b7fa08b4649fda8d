/*
 * Callback through which StbManager hands each box reply to the app.
 */
package com.dalsanex.dvt4.stb.callback;

import com.dalsanex.dvt4.remindservice.AbsReceiver;

public interface OnShareReceiveListener {
    public void onReceive(AbsReceiver messageReceiver);
}

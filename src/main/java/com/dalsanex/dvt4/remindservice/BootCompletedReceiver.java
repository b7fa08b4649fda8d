/*
 * Starts TimeService whenever this receiver gets a broadcast, with the intent limited to this
 * app's own package.
 */
package com.dalsanex.dvt4.remindservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootCompletedReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context ctx, Intent intent) {
        Intent intent1 = new Intent(ctx ,TimeService.class);
        intent1.setPackage(ctx.getPackageName());
        ctx.startService(intent1);
    }
}

/*
 * Stand-in for Umeng share's UMShareAPI (share SDK, not served by any registry): no platform
 * screens exist here, so there are no results to pass on and nothing to release. get() hands the
 * application context to ContextUtil, as the SDK does.
 */
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.utils.ContextUtil;

public class UMShareAPI {

    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        ContextUtil.setContext(context.getApplicationContext());
        return INSTANCE;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }
}

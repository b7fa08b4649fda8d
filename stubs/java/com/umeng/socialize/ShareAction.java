/*
 * Stand-in for Umeng share's ShareAction (share SDK that needs Umeng's server and the WeChat/QQ/
 * Weibo apps, not served by any registry). No share platform exists here: open() shows no board
 * and tells the listener at once that sharing to the first listed platform failed.
 */
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;

public class ShareAction {

    private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
    private UMShareListener listener;

    public ShareAction(Activity activity) {
    }

    public ShareAction withText(String text) {
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        displayList = list;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void open(ShareBoardConfig config) {
        if (listener != null) {
            listener.onError(displayList.length > 0 ? displayList[0] : null,
                    new Throwable("no share platform is available"));
        }
    }
}

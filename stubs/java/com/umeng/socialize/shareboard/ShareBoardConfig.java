/*
 * Stand-in for Umeng share's ShareBoardConfig (share SDK, not served by any registry): settings of
 * the share board, which is never shown here.
 */
package com.umeng.socialize.shareboard;

import android.widget.PopupWindow;

public class ShareBoardConfig {

    public ShareBoardConfig setOnDismissListener(PopupWindow.OnDismissListener listener) {
        return this;
    }

    public ShareBoardConfig setIndicatorVisibility(boolean visible) {
        return this;
    }
}

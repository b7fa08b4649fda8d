/*
 * Stand-in for Umeng share's UMImage (share SDK, not served by any registry): a thumbnail image
 * given by a drawable id.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    public UMImage(Context context, int resId) {
    }
}

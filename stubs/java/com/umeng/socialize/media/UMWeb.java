/*
 * Stand-in for Umeng share's UMWeb (share SDK, not served by any registry): a web page to share,
 * with thumbnail, title and description.
 */
package com.umeng.socialize.media;

public class UMWeb {

    public UMWeb(String url) {
    }

    public void setThumb(UMImage thumb) {
    }

    public void setTitle(String title) {
    }

    public void setDescription(String description) {
    }
}

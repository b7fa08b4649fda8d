/*
 * Stand-in for Umeng share's SHARE_MEDIA (share SDK, not served by any registry): the share
 * platforms that the code names.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, SINA, QZONE, QQ
}

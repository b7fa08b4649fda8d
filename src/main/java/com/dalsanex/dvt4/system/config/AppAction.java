/*
 * Action name strings for activity start, image and movie push, a broadcast receiver and the live
 * and VOD players; LIVEPLAYER and VODPLAYER are not final, so they can be reassigned.
 */
package com.dalsanex.dvt4.system.config;

public class AppAction {
    public static final String START = "dvt.activity.start";

    public static final String PUSH_IMAGE = "dvt.activity.push.image";
    public static final String PUSH_MOVIE = "dvt.activity.push.movie";

    public static final String ACTIONBROADCAST = "dvt.action.receiver";

    public static String LIVEPLAYER = "dvt.player.live";
    public static String VODPLAYER = "dvt.player.vod";
}

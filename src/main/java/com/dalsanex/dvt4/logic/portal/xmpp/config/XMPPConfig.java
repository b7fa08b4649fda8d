/*
 * Holds chat settings as static fields: string constants naming each group request type, an XMPP
 * type selector that defaults to XMPP_DEFAULT, and the server, user and availability settings.
 * xmppIP, xmppName, xmppUser and isXmppAvailable are volatile, so a write made on one thread is
 * visible to reads on other threads; XmppType and snsServer are plain statics without that
 * guarantee. isXmppAvailable starts false and xmppUser starts empty.
 */
package com.dalsanex.dvt4.logic.portal.xmpp.config;

public class XMPPConfig {

    public static final String DATA_TYPE_GROUP_INFO = "groupInfo";

    public static final String DATA_TYPE_GROUP_INFO_BY_ID = "groupInfoByID";

    public static final String DATA_TYPE_FRIENDS_BY_GROUPID = "friendByGroupID";

    public static final String DATA_TYPE_ADDGROUP = "addGroup";

    public static final String DATA_TYPE_ADD_TO_GROUP = "addToGroup";

    public static final String DATA_TYPE_DELETE_FROM_GROUP = "deleteFromGroup";

    public static final String DATA_TYPE_DELETE_GROUP = "deleteGroup";

    public static final String XMPP_LOGIN_PW = "XMPP_LOGIN_PASSWORD";

    public static final String DATA_TYPE_ADDGROUP4INSPUR = "addGroup4Inspur";

    public static final String DATA_TYPE_GETUSERBYTOKEN = "getUserByToken";

    public static final String DATA_TYPE_ADDGROUP4INSPURVERSION2 = "addGroup4InspurVersion2";
    // xmpp的默认类型
    public static final int XMPP_DEFAULT = 0;

    // 指定xmpp的类型
    public static int XmppType = XMPP_DEFAULT;

    // xmpp的IP地址
    public static volatile String xmppIP = "xmpp.chatserver.example";

    // xmpp的用户名后缀
    public static volatile String xmppName = "test.com";

    // 互动Server地址
    public static String snsServer = "http://203.0.113.10:7070/SocialCommentary/services/SNS4Client";

    // 用户名
    public static volatile String xmppUser = "";

    // 互动聊天是否可用
    public static volatile boolean isXmppAvailable = false;
}

/*
 * Declares the interactive chat group operations that XMPPManager forwards to, with one abstract
 * method per request. Each returns void, so any result must reach the caller through the callback
 * that XMPPManager installs with setCallBack.
 */
package com.dalsanex.dvt4.logic.portal.xmpp;

import com.dalsanex.dvt4.logic.portal.inter.BasePortalObj;

/**
 * 互动聊天业务
 *
 * 
 */
public abstract class XMPP extends BasePortalObj {

    public abstract void addGroupInfo(String groupName, String joinPassword);

    public abstract void addToGroup(String groupID, String joinPassword);

    public abstract void addGroup4InspurVersion2(String token);

    public abstract void addGroup4Inspur(String token);

    public abstract void deleteGroup(String groupID);

    public abstract void deleteFromGroup(String groupID);

    public abstract void getFriendsByGroupID(String groupID);

    public abstract void getGroupInfoByID(String groupID);

    public abstract void getGroupInfo();

    public abstract void getUserByToken(String token);

}

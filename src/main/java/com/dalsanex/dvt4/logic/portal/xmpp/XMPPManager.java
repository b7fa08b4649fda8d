/*
 * Single entry point for chat group requests: each public method passes its arguments unchanged to
 * the XMPP object returned by XMPPFactory.getXMPP(), and results come back through the shared
 * PortalCallBackManager. Obtain the manager through getInstance, because that is what creates the
 * callback manager and the XMPP object; mEntity stays null until then.
 */
package com.dalsanex.dvt4.logic.portal.xmpp;

import com.dalsanex.dvt4.logic.portal.IPortalManamger;
import com.dalsanex.dvt4.logic.portal.PortalCallBackManager;
import com.dalsanex.dvt4.logic.portal.xmpp.obj.XMPPFactory;

public class XMPPManager extends IPortalManamger {

    private static XMPPManager instance = null;

    private XMPP mEntity;

    /**
     * 返回XMPP管理器
     *
     * @return 返回XMPP管理器
     */
    public static XMPPManager getInstance() {
        if (instance == null) {
            instance = new XMPPManager();
        }
        // Checked on every call, so a cleared callback manager is recreated before the XMPP object
        // is wired to it.
        if (instance.mCallbackManager == null) {
            instance.mCallbackManager = new PortalCallBackManager();
        }
        // The XMPP object is created once and given whichever callback manager exists at that
        // moment; replacing mCallbackManager later does not pass the new one to it.
        if (instance.mEntity == null) {
            instance.mEntity = XMPPFactory.getXMPP();
            instance.mEntity.setCallBack(instance.mCallbackManager);
        }
        return instance;
    }

    // 获取组信息
    public void getGroupInfo() {
        mEntity.getGroupInfo();
    }

    // 获取指定组信息
    public void getGroupInfoByID(String groupID) {
        mEntity.getGroupInfoByID(groupID);
    }

    // 获取指定组成员信息
    public void getFriendsByGroupID(String groupID) {
        mEntity.getFriendsByGroupID(groupID);

    }

    // 添加组
    public void addGroupInfo(String groupName, String joinPassword) {
        mEntity.addGroupInfo(groupName, joinPassword);

    }

    // 加入到组
    public void addToGroup(String groupID, String joinPassword) {
        mEntity.addToGroup(groupID, joinPassword);

    }

    // 删除组成员
    public void deleteFromGroup(String groupID) {
        mEntity.deleteFromGroup(groupID);

    }

    // 删除组
    public void deleteGroup(String groupID) {
        mEntity.deleteGroup(groupID);

    }

    // 添加组成员
    public void addGroup4Inspur(String token) {
        mEntity.addGroup4Inspur(token);

    }

    // 获取用户信息
    public void getUserByToken(String token) {
        mEntity.getUserByToken(token);

    }

    // 添加组成员V2
    public void addGroup4InspurVersion2(String token) {
        mEntity.addGroup4InspurVersion2(token);

    }
}

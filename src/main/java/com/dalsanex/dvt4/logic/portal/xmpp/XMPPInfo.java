/*
 * Shared holder for chat group data: the group list, one group's details and a group's members.
 * getInstance creates the object on its first call and returns the same one afterwards. All three
 * fields are null until their setters run, and the getters return the stored references, not
 * copies, so edits to a returned list are seen by every reader.
 */
package com.dalsanex.dvt4.logic.portal.xmpp;

import com.dalsanex.dvt4.logic.portal.xmpp.bean.BeanFriendsByGroupId;
import com.dalsanex.dvt4.logic.portal.xmpp.bean.BeanGroupInfo;
import com.dalsanex.dvt4.logic.portal.xmpp.bean.BeanGroupInfoByID;

import java.util.ArrayList;

public class XMPPInfo {

    public static XMPPInfo instance = null;

    private ArrayList<BeanGroupInfo> groupList = null;

    private BeanGroupInfoByID groupInfoByID;

    private ArrayList<BeanFriendsByGroupId> friendsInGroup;

    public static XMPPInfo getInstance() {
        if (instance == null) {
            instance = new XMPPInfo();
        }
        return instance;
    }

    public ArrayList<BeanGroupInfo> getGroupList() {
        return groupList;
    }

    public void setGroupList(ArrayList<BeanGroupInfo> groupList) {
        this.groupList = groupList;
    }

    public BeanGroupInfoByID getGroupInfoByID() {
        return groupInfoByID;
    }

    public void setGroupInfoByID(BeanGroupInfoByID groupInfoByID) {
        this.groupInfoByID = groupInfoByID;
    }

    public ArrayList<BeanFriendsByGroupId> getFriendsInGroup() {
        return friendsInGroup;
    }

    public void setFriendsInGroup(ArrayList<BeanFriendsByGroupId> friendsInGroup) {
        this.friendsInGroup = friendsInGroup;
    }

}

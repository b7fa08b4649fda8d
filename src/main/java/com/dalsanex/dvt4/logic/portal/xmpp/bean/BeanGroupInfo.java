/*
 * Holds a group's ID, the user's role, the group name and a join code as four strings, and carries
 * them through a Parcel. writeToParcel and the Parcel constructor handle the fields in the same
 * fixed order, and CREATOR connects them. userRole has a setter but no getter, so it can only be
 * read back after unparcelling within this class.
 */
package com.dalsanex.dvt4.logic.portal.xmpp.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalsanex.dvt4.logic.portal.bean.BaseBean;

/**
 * 家庭组信息
 */
public class BeanGroupInfo extends BaseBean {

    private String groupID;
    private String userRole;
    private String groupName;
    private String verification;//加入家庭组的验证码

    public BeanGroupInfo() {
    }

    /**
     * The order is groupID, userRole, groupName, verification, matching writeToParcel. All four
     * are strings, so a mismatch moves values into the wrong fields silently instead of failing.
     */
    public BeanGroupInfo(Parcel in) {
        groupID = in.readString();
        userRole = in.readString();
        groupName = in.readString();
        verification = in.readString();
    }

    public String getGroupID() {
        return groupID;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    /**
     * Returned exactly as stored, so it may be null if it was never set or was parcelled as null.
     */
    public String getVerification() {
        return verification;
    }

    public void setVerification(String verification) {
        this.verification = verification;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must mirror the read order in the Parcel constructor. A field added here needs to be
        // added there at the same position.
        dest.writeString(groupID);
        dest.writeString(userRole);
        dest.writeString(groupName);
        dest.writeString(verification);
    }

    /**
     * Rebuilds each instance through the Parcel constructor, so it depends on the field order in
     * writeToParcel.
     */
    public static final Parcelable.Creator<BeanGroupInfo> CREATOR = new Parcelable.Creator<BeanGroupInfo>() {
        @Override
        public BeanGroupInfo[] newArray(int size) {
            return new BeanGroupInfo[size];
        }

        @Override
        public BeanGroupInfo createFromParcel(Parcel source) {
            return new BeanGroupInfo(source);
        }
    };
}

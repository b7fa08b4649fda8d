/*
 * Parcelable bean holding one group's ID, name, description, flg and creation time, all as
 * strings. A Parcel is read back by position, so the Parcel constructor and writeToParcel must
 * handle the five fields in the same order. CREATOR lets Android rebuild single instances and
 * arrays from a Parcel.
 */
package com.dalsanex.dvt4.logic.portal.xmpp.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalsanex.dvt4.logic.portal.bean.BaseBean;

/**
 * 按组ID查询的家庭组信息
 */
public class BeanGroupInfoByID extends BaseBean {

    private String groupID;
    private String groupName;
    private String groupDescription;
    private String flg;
    private String createTime;

    public BeanGroupInfoByID() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, so any new field must go at
     * the same place in both methods.
     */
    public BeanGroupInfoByID(Parcel in) {
        groupID = in.readString();
        groupName = in.readString();
        groupDescription = in.readString();
        flg = in.readString();
        createTime = in.readString();
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setGroupDescription(String groupDescription) {
        this.groupDescription = groupDescription;
    }

    public void setFlg(String flg) {
        this.flg = flg;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(groupID);
        dest.writeString(groupName);
        dest.writeString(groupDescription);
        dest.writeString(flg);
        dest.writeString(createTime);
    }

    /**
     * Android looks up this static field by name when unparcelling, so it must stay public, static
     * and named CREATOR.
     */
    public static final Parcelable.Creator<BeanGroupInfoByID> CREATOR = new Parcelable.Creator<BeanGroupInfoByID>() {
        @Override
        public BeanGroupInfoByID[] newArray(int size) {
            return new BeanGroupInfoByID[size];
        }

        @Override
        public BeanGroupInfoByID createFromParcel(Parcel source) {
            return new BeanGroupInfoByID(source);
        }
    };
}

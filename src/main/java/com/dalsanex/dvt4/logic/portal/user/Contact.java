/*
 * Holds one address book entry, combining local fields (name, firstHead, phone number, head image)
 * with account fields from the portal (user name, nickname, image URL, relationship type).
 * ContactsInfo matches these objects by phone number and user name, and updates their user name,
 * image URL and type as query results arrive.
 */
package com.dalsanex.dvt4.logic.portal.user;

import android.graphics.Bitmap;

/**
 * 手机通讯录类
 */
public class Contact {
    /**
     * Relationship codes stored in type. A new contact starts as NOT_REGISTER. ContactsInfo sets
     * REGISTERED once its phone number matches an account, and CONCERNED once its user name
     * matches a returned user in refreshFriendType.
     */
    public static final String NOT_REGISTER = "0"; //未注册
    public static final String REGISTERED = "1"; //已注册
    public static final String NOT_CONCERN = "11"; // 已注册未关注
    public static final String CONCERNED = "12"; // 已注册已关注
    public static final String FANS = "13"; //好友
    public static final String MUTUAL = "14"; //关注、好友
    public static final String FANS_NOT_CONCERN = "15"; //粉丝未关注

    /**
     * The operation codes are a separate set from the type codes, so an equal string such as "1"
     * means different things depending on which set it is compared against.
     */
    public static final String OPERATE_TO_CONCERN = "1"; // 关注
    public static final String OPERATE_CANCEL_CONCERN = "0"; // 取消关注
    public static final String OPERATE_INVITE = "2"; // 邀请

    private int contactId;
    private String id;
    private String name;
    /**
     * firstHead and phoneNumber default to an empty string, not null, so a contact built with the
     * no-argument or name-only constructors still has a non-null phone number.
     */
    private String firstHead = "";
    private String phoneNumber = "";
    private String phone;
    private String type = NOT_REGISTER;
    private Bitmap headImg;
    /**
     * Read and written through getUName and setUName.
     */
    private String userName;
    private String nickName;
    private String userID;
    private String imageUrlLow;
    private String imageUrlMiddle;
    private String imageUrlHigh;
    /**
     * A boxed Long, so it stays null until setPhotoId is called.
     */
    private Long photoId;



    public Contact() {
    }

    /**
     * Each constructor sets only the fields it takes; the other fields keep their declared
     * defaults.
     */
    public Contact(String name) {
        super();
        this.name = name;
    }

    public Contact(String name, String firstHead) {
        super();
        this.name = name;
        this.firstHead = firstHead;
    }

    public Contact(String name, String firstHead, Bitmap headImg) {
        super();
        this.name = name;
        this.firstHead = firstHead;
        this.headImg = headImg;
    }

    public Contact(String name, String firstHead, String phoneNumber, Bitmap headImg) {
        super();
        this.name = name;
        this.firstHead = firstHead;
        this.phoneNumber = phoneNumber;
        this.headImg = headImg;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFirstHead() {
        return firstHead;
    }

    public void setFirstHead(String firstHead) {
        this.firstHead = firstHead;
    }

    public Bitmap getHeadImg() {
        return headImg;
    }

    public void setHeadImg(Bitmap headImg) {
        this.headImg = headImg;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUName() {
        return userName;
    }

    public void setUName(String uName) {
        this.userName = uName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }


    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String  getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * These image URL accessors read and write only the imageUrlLow field.
     */
    public String getImageUrl() {return imageUrlLow;}

    public void setImageUrl(String imageUrl) {imageUrlLow = imageUrl;}

    /**
     * getPhotoId and setPhotoId both use the field photoId.
     */
    public Long getPhotoId() {
        return photoId;
    }

    public void setPhotoId(Long photoId) {
        this.photoId = photoId;
    }

    /**
     * contactId is a primitive int, so it reads 0 until it is set.
     */
    public int getContactId() {
        return contactId;
    }

    public void setContactId(int contactId) {
        this.contactId = contactId;
    }

}

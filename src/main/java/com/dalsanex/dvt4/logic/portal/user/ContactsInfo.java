/*
 * Keeps one process-wide copy of the phone address book and its friend relations, reached through
 * getInstance. Callers set the contact list, the phone number string and array, and the concern
 * and fans lists. getPhoneNumForPage splits the stored numbers into pages of MAX_REQ_NUM for
 * queries, and setAAAUserInfo and refreshFriendType write query results back into the matching
 * Contact objects. The add methods merge friend pages without repeating user names, and several
 * helpers join numbers or user names with underscores.
 */
package com.dalsanex.dvt4.logic.portal.user;

import com.dalsanex.dvt4.frame.log.SmLog;
import com.dalsanex.dvt4.frame.util.StringUtil;
import com.dalsanex.dvt4.logic.portal.user.bean.BeanAAAGetUserInfo;
import com.dalsanex.dvt4.logic.portal.user.bean.BeanFriend;

import java.util.ArrayList;
import java.util.List;

public class ContactsInfo {
    private static final String TAG = "ContactsInfo";
    /**
     * Double-checked locking: the volatile field makes the instance created inside the
     * synchronized block visible to threads that read it without the lock.
     */
    public static volatile ContactsInfo instance = null;
    private List<Contact> list;
    private String phoneNumList = "";
    private ArrayList<String> phoneNumArray = new ArrayList<>();
    /**
     * Page size used by getPhoneNumForPage.
     */
    public static final int MAX_REQ_NUM = 20; // 每次查询的号码上限

    private ArrayList<BeanFriend> concernList; //通讯录 - 关注列表
    private ArrayList<BeanFriend> fansList; //通讯录 - 粉丝列表

    private ContactsInfo() {

    }

    public static ContactsInfo getInstance() {
        if (instance == null) {
            synchronized (ContactsInfo.class) {
                if (instance == null) {
                    instance = new ContactsInfo();
                }
            }
        }
        return instance;
    }

    /*保存通讯录列表*/
    public void setContactsList(List<Contact> list) {
        this.list = list;
    }

    public List<Contact> getContactsList() {
        return list;
    }

    /*保存手机号列表（用下划线分割）*/
    public void setPhoneNumList(String phoneNumList){
        this.phoneNumList = phoneNumList;
    }

    public String getPhoneNumList(){
        return phoneNumList;
    }

    /*保存所有手机号*/
    public void setPhoneNumArray(ArrayList<String> phoneNumArray){this.phoneNumArray = phoneNumArray;}

    public ArrayList<String> getPhoneNumArray(){return phoneNumArray;}

    /*根据页码获取对应的手机号*/
    public String getPhoneNumForPage(int page){
        String phoneNum = "";
        int lastIndex;

        if (phoneNumArray == null || phoneNumArray.size() == 0){
            return phoneNum;
        }

        int totalLength = phoneNumArray.size();
        // The page starts past the last index: with 45 numbers, page 3 starts at 60 while the last
        // index is 44.
        if(totalLength - 1 < page * MAX_REQ_NUM){
            SmLog.d(TAG, "getPhoneNumForPage page: " + page + ", phoneNum: " + phoneNum);
            return phoneNum;
        } else if (totalLength - 1 <= (page + 1) * MAX_REQ_NUM - 1){
            lastIndex = totalLength - 1;
        } else{
            lastIndex = (page + 1) * MAX_REQ_NUM - 1;
        }
        SmLog.d(TAG, "getPhoneNumForPage totalLength: " + totalLength
                + ", lastIndex: " + lastIndex);

        for (int i = page * MAX_REQ_NUM; i <= lastIndex; i ++){
            // The first number has no separator in front of it; each later one is prefixed with
            // "_".
            if (StringUtil.isEmpty(phoneNum)){
                phoneNum = phoneNumArray.get(i);
            } else{
                phoneNum = phoneNum + "_" + phoneNumArray.get(i);
            }
        }
        SmLog.d(TAG, "getPhoneNumForPage page: " + page + ", phoneNum: " + phoneNum);
        return phoneNum;
    }

    /*根据查询匹配联系人信息*/
    public void setAAAUserInfo(ArrayList<BeanAAAGetUserInfo> arrayList){
        if (list == null || list.size() == 0 ){
            return;
        }
        if (arrayList == null || arrayList.size() == 0 ){
            return;
        }

        for (int i = 0; i < arrayList.size(); i ++) {
            BeanAAAGetUserInfo bean = arrayList.get(i);
            for (int j = 0; j < list.size(); j ++) {
                Contact contact = list.get(j);
                if (bean.phone.equals(contact.getPhoneNumber())) {
                    contact.setUName(bean.userName);
                    contact.setImageUrl(bean.imageUrlLow);
                    // A contact already marked CONCERNED keeps that type. Any other type,
                    // including NOT_CONCERN or FANS, is overwritten with REGISTERED.
                    if (!Contact.CONCERNED.equals(contact.getType())) {   //如果该用户没有关注，则标记为已注册
                        contact.setType(Contact.REGISTERED);
                    }
                    SmLog.d(TAG,"匹配的联系人 phone: " + bean.phone + " 名称: "+ bean.userName);
                    break;
                }
            }
        }
    }

    /**
     * Marks CONCERNED the first contact whose getUName equals each returned userName. It returns
     * early only when this object's own concern list is null or empty, not when the argument is.
     * Past that check, the contact list and the argument must both be non-null.
     */
    public void refreshFriendType(ArrayList<BeanAAAGetUserInfo> aaaUserInfoList){
        if (concernList == null || concernList.size() == 0) {
            return;
        }

        BeanAAAGetUserInfo aaaGetUserInfo;
        Contact contact;
        for (int i = 0; i < aaaUserInfoList.size(); i++){
            aaaGetUserInfo = aaaUserInfoList.get(i);
            for (int j = 0; j < list.size(); j ++){
                contact = list.get(j);
                if (aaaGetUserInfo.userName.equals(contact.getUName())){
                    contact.setType(Contact.CONCERNED);
                    break;
                }
            }
        }
    }

    //设置通讯录好友关注列表
    public void addConcernList(ArrayList<BeanFriend> arrayList){
        if( arrayList == null || arrayList.size() == 0){
            return;
        }
        if (concernList == null){
            concernList = new ArrayList<>();
        }

        ArrayList<BeanFriend> addList = new ArrayList<>();
        if (concernList.size() == 0){
            // With an empty concern list, the whole batch is added without comparison.
            addList = arrayList;
        }else{
            for (BeanFriend newFriend: arrayList){
                boolean dupli = false;
                for (BeanFriend oldFriend: concernList){
                    if (oldFriend.userName.equals(newFriend.userName)){
                        dupli = true;
                        break;
                    }
                }
                if (!dupli){
                    addList.add(newFriend);
                }
            }
        }

        concernList.addAll(addList);
    }

    /**
     * Replaces the list reference outright, unlike addConcernList, which merges.
     */
    public void setConcernList(ArrayList<BeanFriend> arrayList){
        concernList = arrayList;
    }
    /*获取好友关注列表*/
    public ArrayList<BeanFriend> getConcernList(){
        return concernList;
    }

    //设置通讯录好友粉丝列表
    public void addFansList(ArrayList<BeanFriend> arrayList){
        if( arrayList == null || arrayList.size() == 0){
            return;
        }
        if (fansList == null){
            fansList = new ArrayList<>();
        }

        ArrayList<BeanFriend> addList = new ArrayList<>();
        if (fansList.size() == 0){
            addList = arrayList;
        }else{
            for (BeanFriend newFriend: arrayList){
                boolean dupli = false;
                for (BeanFriend oldFriend: fansList){
                    if (oldFriend.userName.equals(newFriend.userName)){
                        dupli = true;
                        break;
                    }
                }
                if (!dupli){
                    addList.add(newFriend);
                }
            }
        }

        fansList.addAll(addList);
    }

    public void setFansList(ArrayList<BeanFriend> arrayList){
        fansList = arrayList;
    }
    /*获取好友粉丝列表*/
    public ArrayList<BeanFriend> getFansList(){
        return fansList;
    }

    //取通讯录好友列表中的电话号码值
    public String getPhoneNumString(ArrayList<Contact> contactsList){
        String phoneNum = "";

        if (contactsList == null || contactsList.size() <= 0){
            return phoneNum;
        }

        for (Contact contact: contactsList){
            if (StringUtil.isEmpty(phoneNum)){
                phoneNum += contact.getPhoneNumber();
            }else{
                phoneNum += ("_" + contact.getPhoneNumber());
            }
        }
        SmLog.d(TAG, "getPhoneNumString: phoneNum:" + phoneNum);

        return phoneNum;
    }
    //取通讯录好友中的userName值
    public String getUserNameStr(ArrayList<Contact> contactsList){
        String userName = "";

        if (contactsList == null || contactsList.size() <= 0){
            return userName;
        }

        for (Contact contact: contactsList){
            if (StringUtil.isEmpty(userName)){
                userName += contact.getUName();
            }else{
                userName += ("_" + contact.getUName());
            }
        }
        SmLog.d(TAG, "getUserNameString: userName:" + userName);

        return userName;
    }
    //取好朋友列表（关注或粉丝）中的userName值
    public String getUserNameString(ArrayList<BeanFriend> friendsList){
        String userName = "";
        if (friendsList == null || friendsList.size() <= 0){
            return userName;
        }

        for (BeanFriend friend: friendsList){
            if (StringUtil.isEmpty(userName)){
                userName += friend.userName;
            }else{
                userName += ("_" + friend.userName);
            }
        }
        SmLog.d(TAG, "getUserNameString: userName:" + userName);

        return userName;
    }
}

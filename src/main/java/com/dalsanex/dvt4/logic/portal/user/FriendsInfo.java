/*
 * Holds one process-wide copy of the user's friend counts and lists, the friend access value, user
 * name, nickname and tokens, reached through getInstance. The nickname and user name setters also
 * write the value to PreferenceService, while the getters only read the in-memory fields. When no
 * user name is set, getUserName falls back to "freeuser". getToken and getDrmToken then fall back
 * to the terminal serial number.
 */
package com.dalsanex.dvt4.logic.portal.user;

import android.text.TextUtils;

import com.dalsanex.dvt4.frame.log.SmLog;
import com.dalsanex.dvt4.frame.util.StringUtil;
import com.dalsanex.dvt4.logic.portal.info.TerminalInfo;
import com.dalsanex.dvt4.logic.portal.user.bean.BeanFriend;
import com.dalsanex.dvt4.system.PreferenceService;

import java.util.ArrayList;

public class FriendsInfo {
    /**
     * Same double-checked locking as ContactsInfo: volatile plus the synchronized second check
     * creates a single instance.
     */
    public static volatile FriendsInfo instance = null;
    /**
     * The counts are set separately from the lists and are not derived from their sizes.
     */
    protected int concernNum = 0; //关注人数
    protected ArrayList<BeanFriend> concernList; //关注列表
    protected int fansNum = 0; //粉丝人数
    protected ArrayList<BeanFriend> fansList; //粉丝列表

    protected String friendAccessOprate; //好友相关权限

    protected String defaultUserName = "freeuser"; //默认用户名：没有登录时使用
    protected String userName = null;
    protected String nickname = null;
    protected String token = null;
    protected String DRMtoken ="";  //DRM请求使用的token
    private String serialNo;

    private FriendsInfo(){

    }

    public static FriendsInfo getInstance(){
        if(instance == null){
            synchronized (FriendsInfo.class){
                if(instance == null){
                    instance = new FriendsInfo();
                }
            }
        }
        return instance;
    }

    public void setConcernNum(int num){
        concernNum = num;
    }

    public int getConcernNum(){
        return concernNum;
    }

    public void setConcernList(ArrayList<BeanFriend> arrayList){
        concernList = arrayList;
    }

    public ArrayList<BeanFriend> getConcernList(){
        return concernList;
    }

    public void setFansList(ArrayList<BeanFriend> arrayList){
        fansList = arrayList;
    }

    public ArrayList<BeanFriend> getFansList(){
        return fansList;
    }

    public void setFansNum(int num){
        fansNum = num;
    }

    public int getFansNum(){
        return fansNum;
    }

    public static final String MULTI = "multi"; //删除好友
    public static final String CONCERN = "concern"; //删除关注好友
    public static final String FAN = "fan"; //删除粉丝
    /*配置账号相关权限值*/
    public void setFriendAccess(String operate) {
        SmLog.d("friendAccess", "setFriendAccess " + operate);
        if (!StringUtil.isEmpty(operate)){
            friendAccessOprate = operate;
        }else{
            friendAccessOprate = "0";
        }
    }

    /*获取账号相关权限值*/
    public String getFriendAccess(){
        return friendAccessOprate;
    }

    public String getNickname(){
        return nickname;
    }

    public void setNickname(String nickname){
        this.nickname = nickname;
        PreferenceService.putString("nickname", nickname);
    }

    /*获取用户Name，未设置时返回默认用户名*/
    public String getUserName() {
        if (TextUtils.isEmpty(userName)) {
            userName = defaultUserName;
        }
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
        PreferenceService.putString("userName",userName);
    }

    /**
     * 获取token，未设置时使用SN
     */
    public String getToken() {
        // The serial number is stored into token, so later calls return it until setToken replaces
        // it. An empty stored value triggers another lookup on the next call.
        if (TextUtils.isEmpty(token)) {
            token = TerminalInfo.getSerialNo();
        }

        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * 获取DRM token
     */
    public String getDrmToken(){
        //在未登录的状态下，token应该为SN
        return getUserName().equals(defaultUserName)? TerminalInfo.getSerialNo():DRMtoken;
    }
    /**
     * The token stored here is returned by getDrmToken only while getUserName differs from the
     * default name.
     */
    public void setDrmToken(String token) {
        DRMtoken = token;
    }

    public String getSerialNo() {
        // Never returns null. This serialNo is a separate field from the TerminalInfo.getSerialNo
        // value that getToken uses.
        return serialNo==null?"":serialNo;
    }
    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }
}

/*
 * Holds the current user's profile in one process-wide object: identity, tokens, account and card
 * numbers, customer details and VIP flags. Several setters also write their value through
 * PreferenceService, so the value is stored as well as kept in memory. The literal "freeuser"
 * marks a guest: it is the fallback name, checkLogin treats it as logged out, and while userName
 * equals it many getters blank or null their field before returning. Some getters fill a null
 * field lazily, from preferences (card number, VIP data) or from TerminalInfo.getSerialNo (token).
 * The remaining methods map server status codes to localized strings, which are either shown as a
 * short Toast or returned.
 */
package com.dalsanex.dvt4.logic.portal.user;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.dalsanex.dvt4.logic.R;
import com.dalsanex.dvt4.logic.portal.discover.bean.BeanCustomerSD;
import com.dalsanex.dvt4.logic.portal.info.TerminalInfo;
import com.dalsanex.dvt4.system.PreferenceService;

import timber.log.Timber;

/**
 * 用户信息
 *
 */
public class UserInfo {

    /**
     * Double-checked locking: instance is volatile, so a thread that skips the lock never sees a
     * half-built object. Only creation is guarded; the fields below are read and written without
     * any lock.
     */
    public static UserInfo getInstance() {
        if (instance == null) {
            synchronized (UserInfo.class) {
                if (instance == null) {
                    instance = new UserInfo();
                }
            }
        }
        return instance;
    }

    private UserInfo() {}

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
        PreferenceService.putString("nickname", nickname);
    }

    /**
     * A null or empty name is replaced by "freeuser" and kept in the field, but it is not written
     * to preferences. After the first call userName stays non-empty until setUserName changes it.
     */
    public String getUserName() {
        if (TextUtils.isEmpty(userName)) {
            userName = defaultUserName;
        }
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
        PreferenceService.putString("userName", userName);
    }

    /**
     * 是否已登录 未登录返回 false
     */
    public boolean checkLogin() {
        // Reads the field directly, so null, empty and "freeuser" all count as logged out. The
        // result is therefore the same before and after getUserName has filled in the default.
        return !TextUtils.isEmpty(userName) && !userName.equals("freeuser");
    }

    /**
     * With no token set, the terminal serial number is cached as the token in memory only. Because
     * an empty string also triggers this, setToken("") is followed by a read that returns the
     * serial number.
     */
    public String getToken() {
        if (TextUtils.isEmpty(token)) {
            token = TerminalInfo.getSerialNo();
        }
        return token;
    }

    public void setToken(String token) {
        this.token = token;
        PreferenceService.setToken(token);
    }

    public String getDrmToken() {
        // Goes through getUserName, so a null name also counts as a guest here and gets the serial
        // number. DRMtoken defaults to "" and is never stored in preferences.
        if (getUserName().equals("freeuser")) {
            return TerminalInfo.getSerialNo();
        } else {
            return DRMtoken;
        }
    }

    public void setDrmToken(String token) {
        this.DRMtoken = token;
    }

    public String getSerialNo() {
        return serialNo != null ? serialNo : "";
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public String getAccountID() {
        return accountID != null ? accountID : "";
    }

    public void setAccountID(String accountID) {
        this.accountID = accountID;
        PreferenceService.putString("accountID", accountID);
    }

    public String getHeadUrl() {

        // For a guest the stored headUrl is overwritten with "" before returning, so a URL set
        // while the name is "freeuser" is lost on the next read.
        if ("freeuser".equals(userName)) {
            headUrl = "";
        }
        return headUrl != null ? headUrl : "";
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getUserCode() {
        // Unlike the other getters, which fall back to "", a null userCode falls back to the
        // default name "freeuser".
        return userCode != null ? userCode : defaultUserName;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
        // The code is saved under the "accountID" key, the same key setAccountID uses, so
        // whichever of the two setters ran last decides the stored value.
        PreferenceService.putString("accountID", userCode);
    }

    public boolean getIsNeedFilter() {
        return isNeedFilter;
    }

    public void setIsNeedFilter(boolean isNeedFilter) {
        this.isNeedFilter = isNeedFilter;
    }

    /**
     * 切换用户的时候，原有数据注销
     */
    public void logoutByLocal() {
        // Resets to guest state. The in-memory token becomes "" rather than null, so the next
        // getToken returns the terminal serial number.
        setUserName(defaultUserName);
        this.token = "";
        PreferenceService.putString("userName", defaultUserName);
        PreferenceService.setToken("");
        PreferenceService.setLoginType("");
        setNickname("");
        // Writes "freeuser" under the "accountID" preference key through setUserCode. Phone,
        // customer, card and VIP fields are not touched here, because their getters already return
        // blank or null while userName is "freeuser".
        getInstance().setUserCode(defaultUserName);
        PreferenceService.putString("scan_binded_cacard", "");
        setHeadUrl("");
    }

    /**
     * Maps a login status to a string resource and shows it as a short Toast. A null or unknown
     * status gets login_other. This method has no "0691" branch, so "0691" shows the generic text
     * here but a specific one in showLoginErrorByErrorMessage.
     */
    public void showLoginErrorByCode(Context context, String status) {
        String errorMessage;
        if ("0693".equals(status)) {
            errorMessage = context.getResources().getString(R.string.login_0693);
        } else if ("9984".equals(status)) {
            errorMessage = context.getResources().getString(R.string.login_9984);
        } else if ("0662".equals(status)) {
            errorMessage = context.getResources().getString(R.string.login_0662);
        } else if ("0669".equals(status)) {
            errorMessage = context.getResources().getString(R.string.login_0669);
        } else if ("0668".equals(status)) {
            errorMessage = context.getResources().getString(R.string.login_0668);
        } else {
            errorMessage = context.getResources().getString(R.string.login_other);
        }
        Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
    }

    /**
     * 登陆返回码对应的提示
     */
    public void showLoginErrorByErrorMessage(Context context, String status) {
        String errorMessage;
        if ("0691".equals(status)) {
            errorMessage = context.getResources().getString(R.string.login_0691);
        } else if ("0693".equals(status)) {
            errorMessage = context.getResources().getString(R.string.login_0693);
        } else if ("9984".equals(status)) {
            errorMessage = context.getResources().getString(R.string.login_9984);
        } else if ("0662".equals(status)) {
            errorMessage = context.getResources().getString(R.string.login_0662);
        } else if ("0669".equals(status)) {
            errorMessage = context.getResources().getString(R.string.login_0669);
        } else if ("0668".equals(status)) {
            errorMessage = context.getResources().getString(R.string.login_0668);
        } else {
            errorMessage = context.getResources().getString(R.string.login_other);
        }
        Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
    }

    /**
     * Same mapping as showLoginErrorByErrorMessage, but the text is returned instead of shown, and
     * it falls back to "" if the lookup yields null.
     */
    public String getLoginErrorByErrorMessage(Context context, String status) {
        String errorMessage;
        if ("0691".equals(status)) {
            errorMessage = context.getResources().getString(R.string.login_0691);
        } else if ("0693".equals(status)) {
            errorMessage = context.getResources().getString(R.string.login_0693);
        } else if ("9984".equals(status)) {
            errorMessage = context.getResources().getString(R.string.login_9984);
        } else if ("0662".equals(status)) {
            errorMessage = context.getResources().getString(R.string.login_0662);
        } else if ("0669".equals(status)) {
            errorMessage = context.getResources().getString(R.string.login_0669);
        } else if ("0668".equals(status)) {
            errorMessage = context.getResources().getString(R.string.login_0668);
        } else {
            errorMessage = context.getResources().getString(R.string.login_other);
        }
        return errorMessage != null ? errorMessage : "";
    }


    /**
     * Matches statuses "1" to "9" as exact strings, so "01" or " 1" falls through to
     * register_status_other.
     */
    public void showRegistErrorByStatus(Context context, String status) {
        String errorMessage;
        if ("1".equals(status)) {
            errorMessage = context.getResources().getString(R.string.register_status_1);
        } else if ("2".equals(status)) {
            errorMessage = context.getResources().getString(R.string.register_status_2);
        } else if ("3".equals(status)) {
            errorMessage = context.getResources().getString(R.string.register_status_3);
        } else if ("4".equals(status)) {
            errorMessage = context.getResources().getString(R.string.register_status_4);
        } else if ("5".equals(status)) {
            errorMessage = context.getResources().getString(R.string.register_status_5);
        } else if ("6".equals(status)) {
            errorMessage = context.getResources().getString(R.string.register_status_6);
        } else if ("7".equals(status)) {
            errorMessage = context.getResources().getString(R.string.register_status_7);
        } else if ("8".equals(status)) {
            errorMessage = context.getResources().getString(R.string.register_status_8);
        } else if ("9".equals(status)) {
            errorMessage = context.getResources().getString(R.string.register_status_9);
        } else {
            errorMessage = context.getResources().getString(R.string.register_status_other);
        }
        Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns the same text that showRegistErrorByStatus would toast, or "" if the lookup yields
     * null.
     */
    public String getRegistErrorByStatus(Context context, String status) {
        String errorMessage;
        if ("1".equals(status)) {
            errorMessage = context.getResources().getString(R.string.register_status_1);
        } else if ("2".equals(status)) {
            errorMessage = context.getResources().getString(R.string.register_status_2);
        } else if ("3".equals(status)) {
            errorMessage = context.getResources().getString(R.string.register_status_3);
        } else if ("4".equals(status)) {
            errorMessage = context.getResources().getString(R.string.register_status_4);
        } else if ("5".equals(status)) {
            errorMessage = context.getResources().getString(R.string.register_status_5);
        } else if ("6".equals(status)) {
            errorMessage = context.getResources().getString(R.string.register_status_6);
        } else if ("7".equals(status)) {
            errorMessage = context.getResources().getString(R.string.register_status_7);
        } else if ("8".equals(status)) {
            errorMessage = context.getResources().getString(R.string.register_status_8);
        } else if ("9".equals(status)) {
            errorMessage = context.getResources().getString(R.string.register_status_9);
        } else {
            errorMessage = context.getResources().getString(R.string.register_status_other);
        }
        return errorMessage != null ? errorMessage : "";
    }

    /**
     * 获取绑定板卡信息,如果是未登录,返回空字符串
     */
    public String getCardNumber() {
        // For a guest, both the field and the stored "cardNumber" preference are set to "" on
        // every read, which erases a card saved earlier.
        if ("freeuser".equals(userName)) {
            cardNumber = "";
            PreferenceService.putString("cardNumber", cardNumber);
            return cardNumber = "";
        }

        // Only null triggers the reload from preferences. An empty string is treated as already
        // loaded and is returned as is.
        if (cardNumber == null) {
            cardNumber = PreferenceService.getString("cardNumber");
        }
        return cardNumber;
    }

    /**
     * 设置用户绑定的板卡,如果传入参数为null,即cardNumber为""
     */
    public void setCardNumber(String cardNumber) {
        // Null is stored as "" so that getCardNumber will not go back to preferences for this
        // field afterwards.
        if (cardNumber != null) {
            this.cardNumber = cardNumber;
            PreferenceService.putString("cardNumber", cardNumber);
        } else {
            this.cardNumber = "";
            PreferenceService.putString("cardNumber", "");
        }
    }

    /**
     * 获取电话号码,如果是未登录,返回null
     */
    public String getPhoneNumber() {
        // A guest read sets the field to null for good, so the number must be set again after a
        // real login. The customer name, address and bean getters below follow the same rule.
        if ("freeuser".equals(userName)) {
            return phoneNumber = null;
        } else {
            return phoneNumber;
        }
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getCustomerName() {
        if ("freeuser".equals(userName)) {
            return customerName = null;
        } else {
            return customerName;
        }
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerAddress() {
        if ("freeuser".equals(userName)) {
            return customerAddress = null;
        } else {
            return customerAddress;
        }
    }

    public void setCustomerAddress(String customerAddress) {
        this.customerAddress = customerAddress;
    }

    public BeanCustomerSD getBeanCustomerSD() {

        if ("freeuser".equals(userName)) {
            return beanCustomerSD = null;
        } else {
            return beanCustomerSD;
        }
    }

    public void setBeanCustomerSD(BeanCustomerSD beanCustomerSD) {
        this.beanCustomerSD = beanCustomerSD;
    }

    /**
     * 获取用户名
     */
    @Deprecated
    public String getUsername() {
        // Backed by mUsername and the lowercase "username" key, which are separate from userName
        // and its "userName" key used by getUserName and checkLogin.
        return mUsername != null ? mUsername : "";
    }

    public void setUsername(String username) {
        if (username == null) {
            mUsername = "";
        } else {
            mUsername = username;
        }
        PreferenceService.putString("username", mUsername);
    }

    public String getUapuserid() {
        return uapuserid;
    }

    public void setUapuserid(String uapuserid) {
        this.uapuserid = uapuserid;
        // Stored through PreferenceService's own setter rather than a putString key.
        PreferenceService.setUapuserid(uapuserid);
    }

    /**
     * Fallback for userName and userCode, and the value logoutByLocal restores. Every guest check
     * in this class compares against the same literal.
     */
    protected String defaultUserName = "freeuser";
    protected volatile String userName = null;
    protected String nickname = "";
    protected String token = null;
    protected String DRMtoken = "";
    /**
     * Public and static, so code can read it directly and still see null if getInstance has not
     * run yet.
     */
    public static volatile UserInfo instance = null;
    private BeanCustomerSD beanCustomerSD;
    private boolean isNeedFilter = false;
    private String serialNo;
    private String accountID;
    private String headUrl;
    private String userCode;
    private String phoneNumber;
    private String customerName;
    private String customerAddress;
    /**
     * Null means the value has not been read from preferences yet, and "" means it was read or set
     * as empty.
     */
    private String cardNumber;

    public void setLocationName(String locationName) {
        mLocationName = locationName;
    }

    public String getLocationName() {
        return mLocationName;
    }

    private String mUsername;
    private String uapuserid;
    private String mLocationName;

    /**
     * 广电VIP信息
     */
    private String isVip;
    /**
     * As with cardNumber, null in isVip and vipTime means the value has not been loaded yet, and
     * their setters store "" in place of null.
     */
    private String vipTime;

    public void setIsVip(String isVip) {
        if (isVip != null) {
            this.isVip = isVip;
            PreferenceService.putString("isVip", isVip);
        } else {
            this.isVip = "";
            PreferenceService.putString("isVip", "");
        }
    }

    public void setVipTime(String vipTime) {
        if (vipTime != null) {
            this.vipTime = vipTime;
            PreferenceService.putString("vipTime", vipTime);
        } else {
            this.vipTime = "";
            PreferenceService.putString("vipTime", "");
        }
    }

    public String getIsVip() {
        // For a guest, both the field and the stored "isVip" value are cleared on each read.
        if ("freeuser".equals(userName)) {
            isVip = "";
            PreferenceService.putString("isVip", isVip);
            return isVip = "";
        }

        if (isVip == null) {
            isVip = PreferenceService.getString("isVip");
        }
        return isVip;
    }

    public String getVipTime() {
        if ("freeuser".equals(userName)) {
            vipTime = "";
            PreferenceService.putString("vipTime", vipTime);
            return vipTime = "";
        }

        if (vipTime == null) {
            vipTime = PreferenceService.getString("vipTime");
        }
        // Logs every read under the tag "UserVipLog", including reads that came from preferences.
        Timber.tag("UserVipLog").i("getVipTime():" + vipTime);
        return vipTime;
    }
}

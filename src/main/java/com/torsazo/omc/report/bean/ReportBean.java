/*
 * The crash report payload that ApiCrash sends when it is given a bean. It holds four error
 * strings plus a nested CrashClientInfo and a nested CrashServerInfo. toJSONObject serializes all
 * of them, creating empty nested objects when missing so both keys are always present. Setters for
 * the strings normalize through StringUtil.trans, but the three-argument constructor does not.
 * equals and hashCode include the nested objects through their own equals and hashCode.
 */
package com.torsazo.omc.report.bean;

import com.torsazo.omc.report.util.LogUtil;
import com.torsazo.omc.report.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：OMC上报信息实体
 */
public class ReportBean {

    /**
     * 错误发生时间
     */
    String time;
    /**
     * 访问的请求的URL，全路径
     */
    String errorReqUrl;
    /**
     * 错误类型 –OMC定义的错误类型
     */
    String errorType;
    /**
     * 直接返回的错误码
     */
    String networkError;
    /**
     * 崩溃上报，该bean包含终端网络信息
     */
    CrashClientInfo crashClientInfo;
    /**
     * 崩溃上报，该bean包含连接服务信息
     */
    CrashServerInfo crashServerInfo;

    /**
     * Leaves every field null until the setters run; toJSONObject can still serialize such a bean.
     */
    public ReportBean() {
    }

    /**
     * constructor
     */
    public ReportBean(String errorReqUrl, String errorType, String networkError) {
        this.errorReqUrl = errorReqUrl;
        this.errorType = errorType;
        this.networkError = networkError;
    }

    /**
     * format to json
     *
     * @return json
     */
    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("time", StringUtil.trans(time));
            jsonObject.put("errorReqUrl", StringUtil.trans(errorReqUrl));
            jsonObject.put("errorType", StringUtil.trans(errorType));
            jsonObject.put("networkError", StringUtil.trans(networkError));
            // Replaces a missing child on the bean itself, so after the first call
            // getCrashClientInfo is non-null and equals and hashCode can change.
            if (null == crashClientInfo) crashClientInfo = new CrashClientInfo();
            jsonObject.put("crashClientInfo", crashClientInfo.toJSONObject());
            // Same lazy fill for the server info: an empty CrashServerInfo still yields its four
            // "cServer" keys.
            if (null == crashServerInfo) crashServerInfo = new CrashServerInfo();
            jsonObject.put("crashServerInfo", crashServerInfo.toJSONObject());
        } catch (JSONException e) {
            // On failure the object is returned holding only the keys put before the exception.
            LogUtil.e("JSONException", "ReportBean parse fail!");
        }
        return jsonObject;
    }

    /**
     * set time
     */
    public void setTime(String time) {
        this.time = StringUtil.trans(time);
    }

    /**
     * set errorReqUrl
     */
    public void setErrorReqUrl(String errorReqUrl) {
        this.errorReqUrl = StringUtil.trans(errorReqUrl);
    }

    /**
     * set errorType
     */
    public void setErrorType(String errorType) {
        this.errorType = StringUtil.trans(errorType);
    }

    /**
     * set networkError
     */
    public void setNetworkError(String networkError) {
        this.networkError = StringUtil.trans(networkError);
    }

    public String getTime() {
        return time;
    }

    public String getErrorReqUrl() {
        return errorReqUrl;
    }

    public String getErrorType() {
        return errorType;
    }

    public String getNetworkError() {
        return networkError;
    }

    public CrashClientInfo getCrashClientInfo() {
        return crashClientInfo;
    }

    /**
     * Accepts null; toJSONObject later substitutes an empty instance.
     */
    public void setCrashClientInfo(CrashClientInfo crashClientInfo) {
        this.crashClientInfo = crashClientInfo;
    }

    public CrashServerInfo getCrashServerInfo() {
        return crashServerInfo;
    }

    public void setCrashServerInfo(CrashServerInfo crashServerInfo) {
        this.crashServerInfo = crashServerInfo;
    }

    @Override
    public String toString() {
        // Nested info is printed through each child's own toString.
        return "ReportBean{" +
                "time='" + time + '\'' +
                ", errorReqUrl='" + errorReqUrl + '\'' +
                ", errorType='" + errorType + '\'' +
                ", networkError='" + networkError + '\'' +
                ", crashClientInfo=" + crashClientInfo +
                ", crashServerInfo=" + crashServerInfo +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ReportBean that = (ReportBean) o;

        if (time != null ? !time.equals(that.time) : that.time != null) return false;
        if (errorReqUrl != null ? !errorReqUrl.equals(that.errorReqUrl) : that.errorReqUrl != null)
            return false;
        if (errorType != null ? !errorType.equals(that.errorType) : that.errorType != null)
            return false;
        if (networkError != null ? !networkError.equals(that.networkError) : that.networkError != null)
            return false;
        // Nested objects are compared with their own equals, so two beans match only if all four
        // fields of each child match.
        if (crashClientInfo != null ? !crashClientInfo.equals(that.crashClientInfo) : that.crashClientInfo != null)
            return false;
        return crashServerInfo != null ? crashServerInfo.equals(that.crashServerInfo) : that.crashServerInfo == null;

    }

    @Override
    public int hashCode() {
        // Combines the four strings and both children with multiplier 31, using the children's
        // hashCode, consistent with equals.
        int result = time != null ? time.hashCode() : 0;
        result = 31 * result + (errorReqUrl != null ? errorReqUrl.hashCode() : 0);
        result = 31 * result + (errorType != null ? errorType.hashCode() : 0);
        result = 31 * result + (networkError != null ? networkError.hashCode() : 0);
        result = 31 * result + (crashClientInfo != null ? crashClientInfo.hashCode() : 0);
        result = 31 * result + (crashServerInfo != null ? crashServerInfo.hashCode() : 0);
        return result;
    }
}

/*
 * Fetches notice records over HTTP from a host read from portal config, parses the JSON array
 * reply into BeanNoticeInfo beans, and hands them to one registered listener. A single lazily
 * created instance holds the shared state: the raw reply in result and the bean list in
 * noticeInfo. Both fetch paths write that state: getNotice runs the request in MyTask, and
 * getNoticeBySync runs it on the caller's thread. Each path builds a query string with getParams
 * and refills the same list through parse. Call registerListener before fetching to get the
 * callback; getNoticeInfo() then returns the list sorted by levelID.
 */
package com.dalsanex.dvt4.logic.portal.candy.data;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
import android.os.StrictMode;
import android.text.TextUtils;

import com.dalsanex.dvt4.frame.data.datastructure.json.JSONUtil;
import com.dalsanex.dvt4.frame.task.async.BaseAsyncTask;
import com.dalsanex.dvt4.frame.transfers.http.HttpClientConnector;
import com.dalsanex.dvt4.frame.util.StringUtil;
import com.dalsanex.dvt4.logic.portal.config.PortalConst;
import com.dalsanex.dvt4.logic.portal.system.PLSystemInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * 通告下载
 */
@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class NoticeManager {
    private final static String TAG = "NoticeManager";
    /**
     * Set in the constructor from config; when empty, both fetch paths treat it as "no notices"
     * and skip the request.
     */
    private static String NOTICEHOST = "";
    private HttpClientConnector mHttpClientConnector;
    private static NoticeManager instance = null;
    /**
     * Last raw response body, written by both getNoticeBySync and MyTask, and exposed by
     * getJsonNoticeInfo.
     */
    private String result = null;
    /**
     * The same list object is cleared and refilled by parse, so a list returned earlier or passed
     * to the listener changes on later fetches.
     */
    private List<BeanNoticeInfo> noticeInfo = new ArrayList<BeanNoticeInfo>();
    /**
     * Only one listener is kept; registering another replaces it.
     */
    NoticeGetCallBack mListener;

    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    private NoticeManager() {
        // The relaxed policy applies to the thread that first calls getInstance, so
        // getNoticeBySync can do network I/O there.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);

        }
        // Read once when the singleton is built, so later config changes are not picked up.
        NOTICEHOST = PLSystemInfo.getInstance().getConfigByCode(PortalConst.NOTICE_URL_CODE);
        mHttpClientConnector = new HttpClientConnector();
    }

    public static NoticeManager getInstance() {
        if (instance == null) {
            instance = new NoticeManager();
        }
        return instance;
    }

    public interface NoticeGetCallBack {
        public void initNotice(List<BeanNoticeInfo> noticeinfo);
    }

    public void registerListener(NoticeGetCallBack l) {
        mListener = l;
    }


    /**
     * 公共接口
     *
     * @param noticeType
     * @param platformType
     * @param positionId
     * @param userId
     */
    public void getNotice(String noticeType, String platformType, String positionId, String userId) {
        // noticeType, platformType and positionId are always put in the map; userId is left out
        // when empty.
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("noticeType", noticeType);
        paramsMap.put("platformType", platformType);
        paramsMap.put("positionId", positionId);

        if (StringUtil.isEmpty(userId) == false) {
            paramsMap.put("userId", userId);
        }

        getNotice(paramsMap);
    }

    /**
     * 异步处理，通过监听器回调
     *
     * @param paramsMap
     */
    public void getNotice(HashMap<String, String> paramsMap) {

        // With no host, the list is cleared and the listener is called at once on the calling
        // thread, with no request made.
        if (TextUtils.isEmpty(NOTICEHOST)) {
            // 从配置文件获取不到HOST，当成没有通告，清空列表
            noticeInfo.clear();
            if (mListener != null) { // callback返回
                mListener.initNotice(noticeInfo);
            }
        } else {
            String params = getParams(paramsMap);

            if (null != params) {
                // Example: a map holding only noticeType "a b" gives NOTICEHOST +
                // "?noticeType=a+b".
                String httpUrl = NOTICEHOST + "?" + getParams(paramsMap);

                // The reply is parsed and delivered to the listener in MyTask.onPostExecute, not
                // here.
                MyTask mt = new MyTask();
                mt.executeTask(new String[]{httpUrl});
            }

        }

    }

    /**
     * 同步操作，结果也会通过已注册的监听器返回
     *
     * @param paramsMap
     * @return List<BeanNoticeInfo>
     */
    public List<BeanNoticeInfo> getNoticeBySync(HashMap<String, String> paramsMap) {

        // Unlike the async path, an empty host returns the cleared list without calling the
        // listener.
        if (TextUtils.isEmpty(NOTICEHOST)) {
            // 从配置文件获取不到HOST，当成没有通告，返回空列表
            noticeInfo.clear();
            return noticeInfo;
        } else {
            String params = getParams(paramsMap);

            if (null != params) {
                String httpUrl = NOTICEHOST + "?" + getParams(paramsMap);
                // Blocking GET on the caller's thread; the body is also kept in result.
                result = mHttpClientConnector.httpGetMethod(httpUrl);
                noticeInfo = getNoticeInfo(result);
            }

            // The listener gets the same list that is returned, before this method returns.
            if (mListener != null) { // callback返回
                mListener.initNotice(noticeInfo);
            }

            return noticeInfo;

        }

    }

    /**
     * Unsorted helper that fills the shared list from a response body; the public no-argument
     * overload sorts it instead.
     */
    private List<BeanNoticeInfo> getNoticeInfo(String result) {
        parse(result);
        return noticeInfo;
    }

    /**
     * 解析通告json，解析失败时清空列表
     *
     * @param json
     */
    public void parse(String json) {
        // The list is cleared here only for non-empty input; an empty string fails to parse, and
        // the catch clears it instead.
        if (!StringUtil.isEmpty(json)) {
            if (noticeInfo != null) {
                noticeInfo.clear();
            }
        }

        /*
       针对此json解析
        [{"id":"1","levelID":"111","levelName":"111","noticeTitle":"title","noticeContent":"content","showNum":"5","startTime":"20120928081600","endTime":"20120928081700"}
            */
        JSONArray infoList;
        try {
            infoList = new JSONArray(json);
            // Beans keep the array order, and every field is copied as a string.
            for (int i = 0; i < infoList.length(); i++) {
                JSONObject Info = infoList.getJSONObject(i);
                BeanNoticeInfo bean = new BeanNoticeInfo();
                bean.setId(JSONUtil.getString(Info, "id"));
                bean.setLevelID(JSONUtil.getString(Info, "levelID"));
                bean.setLevelName(JSONUtil.getString(Info, "levelName"));
                bean.setNoticeContent(JSONUtil.getString(Info, "noticeContent"));
                bean.setNoticeTitle(JSONUtil.getString(Info, "noticeTitle"));
                bean.setShowNum(JSONUtil.getString(Info, "showNum"));
                bean.setStartTime(JSONUtil.getString(Info, "startTime"));
                bean.setEndTime(JSONUtil.getString(Info, "endTime"));

                noticeInfo.add(bean);
            }


        } catch (Exception e1) {
            Timber.tag("NoticeManager").e(e1, "Exception");
            if (noticeInfo != null) {
                noticeInfo.clear();
            }

        }

    }

    /**
     * 如果返回true，通告可用（过了开始时间小于结束时间），否则不可用
     *
     * @param b
     * @return
     */
    public boolean isNoticeAvailable(BeanNoticeInfo b) {

        // The fixed-width digit format makes string order match time order, and both bounds are
        // inclusive. For example, "20120928081630" lies between start "20120928081600" and end
        // "20120928081700", so the method returns true.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        Date curDate = new Date(System.currentTimeMillis());
        String str = formatter.format(curDate);

        return (str.compareToIgnoreCase(b.getStartTime()) >= 0) && (str.compareToIgnoreCase(b.getEndTime()) <= 0);
    }

    /**
     * Description：获取通告信息
     *
     * @return List<BeanNoticeInfo>
     */
    public List<BeanNoticeInfo> getNoticeInfo() {
        // 按照levelID从大到小排序
        if (noticeInfo != null) {
            // Sorting is in place, so anyone holding the shared list sees the new order.
            sortListBean(noticeInfo);
        }


        return noticeInfo;
    }

    /**
     * Description：获取返回的json串
     *
     * @return String
     */
    public String getJsonNoticeInfo() {
        return result;
    }

    private void sortListBean(List<BeanNoticeInfo> list) {
        Collections.sort(list, new Comparator<BeanNoticeInfo>() {
            @Override
            public int compare(BeanNoticeInfo arg0, BeanNoticeInfo arg1) {
                // Descending by string comparison of levelID, not by number: "9" sorts before "10"
                // because '9' > '1'.
                return arg1.getLevelID().compareTo(arg0.getLevelID());
            }
        });
    }

    /**
     * Builds "k1=v1&k2=v2" with each value URL-encoded as UTF-8, in HashMap iteration order; an
     * empty map gives "".
     */
    private String getParams(HashMap<String, String> paramsMap) {
        Set<String> k = paramsMap.keySet();
        Iterator<String> i = null;
        if (k != null) {
            i = k.iterator();
        }


        String s = "";
        String temp = "";

        // A single pair needs no separator; with more pairs, the first one is written bare and
        // each later one is prefixed with "&".
        if (k.size() == 1) { // if only one params in paramsMap
            temp = i.next();

            try {
                s = temp + "=" + URLEncoder.encode(paramsMap.get(temp), "utf-8");
            } catch (UnsupportedEncodingException e) {
                Timber.tag("NoticeManager").e(e, "UnsupportedEncodingException");
                // If the encoding fails, the raw value is used unencoded.
                s = temp + "=" + paramsMap.get(temp);
            }

        } else if (k.size() > 1) { // if more than one params inside

            StringBuffer sb = new StringBuffer();
            temp = i.next();
            try {
                sb.append(temp + "=" + URLEncoder.encode(paramsMap.get(temp), "utf-8"));
            } catch (UnsupportedEncodingException e) {
                Timber.tag("NoticeManager").e(e, "UnsupportedEncodingException");
                sb.append(temp + "=" + paramsMap.get(temp));
            }


            while (i.hasNext()) { // 从第二个循环到最后一个
                temp = i.next();
                try {
                    sb.append("&" + temp + "=" + URLEncoder.encode(paramsMap.get(temp), "utf-8"));
                } catch (UnsupportedEncodingException e) {
                    sb.append("&" + temp + "=" + paramsMap.get(temp));
                    Timber.tag("NoticeManager").e(e, "UnsupportedEncodingException");
                }
            }


            s = sb.toString();

        }
        return s;
    }

    /**
     * Fetches in doInBackground, then parses and calls back in onPostExecute with the value
     * doInBackground returned.
     */
    private class MyTask extends BaseAsyncTask<String, Integer, String> {

        @Override
        protected String doInBackground(String... params) {

            // Also stores the body in the shared result field, so getJsonNoticeInfo can return it.
            result = mHttpClientConnector.httpGetMethod(params[0]);


            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The parameter shadows the field, but it holds the same body that doInBackground
            // stored.
            noticeInfo = getNoticeInfo(result);
            if (mListener != null) { // callback返回
                mListener.initNotice(noticeInfo);
            }


        }
    }
}

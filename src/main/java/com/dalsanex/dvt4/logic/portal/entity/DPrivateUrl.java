/*
 * Holds the playback addresses of one item, grouped by bitrate key, and picks which list and which
 * single address to play. The JSON constructor splits each entry on "|", optionally appends the
 * playlist suffix, and orders each list by the recording time found in the address. It then files
 * the list under a bitrate key and chooses a default list. getDefaultUrl resolves a requested
 * bitrate through a chain of fallbacks, and getCurrentUrl and getCurrentIndex pick an entry by
 * comparing its recording time with a given time. The chosen key is kept in mCurrentUrlIndex,
 * which lookups overwrite; the map, default list, raw JSON and gateway flag travel through a
 * Parcel.
 */
package com.dalsanex.dvt4.logic.portal.entity;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.dalsanex.dvt4.data.BaseEntity;
import com.dalsanex.dvt4.frame.data.datastructure.json.JSONUtil;
import com.dalsanex.dvt4.frame.log.LogUtil;
import com.dalsanex.dvt4.frame.util.QuickSort;
import com.dalsanex.dvt4.logic.portal.system.PLSystemInfo;
import com.dalsanex.dvt4.logic.portal.system.bean.BeanResolution;
import com.dalsanex.dvt4.system.config.AppConfig;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * 处理url相关
 *
 */
@SuppressLint("ParcelCreator")
public class DPrivateUrl implements Parcelable {

    /**
     * Maps a bitrate key, as produced by getBitrate (or "0" for the array constructor), to its
     * ordered list of addresses.
     */
    private Map<String, String[]> url;
    private static final String TAG = "DPrivateUrl";
    /**
     * List chosen by selectDefaultUrl or given to the array constructor; getDefaultUrl falls back
     * to it before resorting to an arbitrary map entry.
     */
    private String[] defaultUrl;
    /**
     * Raw text of the JSON array given to the JSON constructor; stays null when that array is null
     * or parsing throws.
     */
    private String mStrUrl;
    /**
     * Public and changed as a side effect by getDefaultUrl and selectDefaultUrl. Parcelling does
     * not keep it, so it reads back as "0".
     */
    public String mCurrentUrlIndex = "0";
    /**
     * Only stored, read back and parcelled; it plays no part in address selection or in equals.
     */
    private boolean isSupportGateWayPlay = false;

    /**
     * Bitrate levels are used as map keys in the form of their decimal strings; AUTO (0) is also
     * the key of the default list, and getDefaultUrl treats 1 to SUPER as explicit requests.
     */
    public static final int BITRATE_AUTO = 0;
    public static final int BITRATE_SMOOTH = 1;
    public static final int BITRATE_SD = 2;
    public static final int BITRATE_HD = 3;
    public static final int BITRATE_SUPER = 4;

    /**
     * Each array element is an object whose keys are resolution ids and whose values are
     * "|"-separated address lists. With flag 2, every address that contains no ".m3u8" gets
     * LOOKING_BACK_SUFFIX appended; flag 1 later makes selectDefaultUrl take the first map entry
     * instead of the lowest bitrate. Ids that map to the same bitrate key overwrite earlier
     * entries. A JSONException leaves the map partly filled, with no default list and no mStrUrl.
     */
    public DPrivateUrl(BaseEntity thiz, JSONArray json, int flag) {
        url = new HashMap<>();
        if (json != null) {
            try {
                for (int i = 0; i < json.length(); i++) {
                    JSONObject tmp = json.getJSONObject(i);
                    for (Iterator<String> it = tmp.keys(); it.hasNext(); ) {
                        String key = it.next();
                        String uri = JSONUtil.getString(tmp, key);
                        if (uri != null) {
                            String[] urls = uri.split("\\|");
                            for (int j = 0; j < urls.length; j++) {
                                if (2 == flag && urls[j].indexOf(".m3u8") < 0) {
                                    urls[j] += LOOKING_BACK_SUFFIX;
                                }
                            }
                            sortUrls(urls);
                            url.put(getBitrate(key), urls);
                        }
                    }
                }
                // Runs only after the whole array is read, so the lowest bitrate is chosen among
                // all entries.
                selectDefaultUrl(thiz, flag);
                mStrUrl = json.toString();
            } catch (JSONException e) {
                Timber.tag(TAG).e(e, "JSONException");
                Timber.e(e);
            }
        }
    }

    /**
     * Wraps a single address list: it becomes both the default list and the entry under key "0",
     * so getDefaultUrl returns it whatever flag is asked for.
     */
    public DPrivateUrl(String[] url) {
        defaultUrl = url;
        if (this.url == null) {
            this.url = new HashMap<>();
        }
        this.url.put("0", url);
    }

    public void setSupportGateWayPlay(boolean isSupportGateWayPlay) {
        this.isSupportGateWayPlay = isSupportGateWayPlay;
    }

    public boolean isSupportGateWayPlay() {
        return isSupportGateWayPlay;
    }

    public void setCurrentUrlIndex(String currentIndex) {
        mCurrentUrlIndex = currentIndex;
    }

    /**
     * Sorts the array in place by the recording time parsed from each address; compare reports
     * true when the first address is later, and the resulting direction follows how QuickSort
     * applies compare. Addresses without a parseable time count as 0.
     */
    private void sortUrls(String[] urls) {
        QuickSort<String> sort = new QuickSort<String>(urls) {
            @Override
            public boolean compare(String urlA, String urlB) {
                return (getRecordTimeFromUrl(urlA) > getRecordTimeFromUrl(urlB));
            }
        };
        sort.quick();
    }

    @SuppressLint("SimpleDateFormat")
    public static long getRecordTimeFromUrl(String url) {
        long rt = 0;
        if (url != null && url.length() != 0) {
            int tIndex = url.indexOf(".mp4");
            try {
                if (tIndex >= 14 && url.length() >= 14) {
                    String rtStr = url.substring(tIndex - 14, tIndex);
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
                    rt = sdf.parse(rtStr).getTime();
                }
            } catch (Exception e) {
                Timber.tag(TAG).e(e, "Exception");
                Timber.e(e);
            }
        }
        return rt;
    }

    public String getStrUrl() {
        return mStrUrl;
    }

    /**
     * Turns a resolution id into a map key. It uses the bitrate of the matching PLSystemInfo
     * resolution if one exists. Otherwise it keeps the id when it is a substring of "012345" (for
     * example "3"), and in every other case it uses "0".
     */
    private String getBitrate(String resolutionId) {
        BeanResolution resolution = PLSystemInfo.getInstance().getResolutionById(resolutionId);
        if (resolution != null) {
            resolutionId = resolution.bitrate;
        } else {
            if (!"012345".contains(resolutionId)) {
                resolutionId = "0";
            }
        }
        return resolutionId;
    }

    // 先取指定码率，再取默认码率，再按isFromMin从最小或最大码率依次查找 flag见getCurrentUrl参数说明
    public String[] getDefaultUrl(boolean isFromMin, int flag) {
        // mCurrentUrlIndex follows each attempt, so it names the returned key when a key lookup
        // succeeds. If every key lookup fails, it is left at "1" after the descending scan or "4"
        // after the ascending one while defaultUrl or an arbitrary entry is returned. Example:
        // with keys {"2","3"}, flag 0 and isFromMin false, "0" misses, the scan tries 4 and then
        // 3, and it returns key "3" with the index at "3".
        String[] urlT = null;
        if (flag > 0 && flag <= BITRATE_SUPER && url != null) {
            urlT = url.get("" + flag);
            mCurrentUrlIndex = "" + flag;
        }
        if (urlT == null) {
            if (url != null) {
                urlT = url.get("0");
            }
            mCurrentUrlIndex = "0";
            if (urlT == null) {
                // 优先取最大带宽
                if (!isFromMin) {
                    // Stops at the first key present, so the highest available bitrate wins.
                    for (int i = BITRATE_SUPER; i > 0; i--) {
                        urlT = url.get("" + i);
                        mCurrentUrlIndex = "" + i;
                        if (urlT != null) {
                            break;
                        }
                    }
                }
                // 优先取最小带宽
                else {
                    // Stops at the first key present, so the lowest available bitrate wins.
                    for (int i = 1; i < BITRATE_SUPER + 1; i++) {
                        if (url != null) {
                            urlT = url.get("" + i);
                            mCurrentUrlIndex = "" + i;
                            if (urlT != null) {
                                break;
                            }
                        }
                    }
                }

            }
            if (urlT == null) {
                if (defaultUrl != null) {
                    urlT = defaultUrl;
                } else if (url != null && url.size() > 0) {
                    // Last resort: the first key in HashMap iteration order, which has no relation
                    // to bitrate.
                    urlT = url.get(url.keySet().iterator().next());
                }
            }
        }

        return urlT;
    }

    // 与getDefaultUrl相同，但不修改mCurrentUrlIndex
    public String[] getCacheDefaultUrl(boolean isFromMin, int flag) {
        // Uses the same fallback steps as getDefaultUrl, so it returns the same list for the same
        // arguments and map contents.
        String[] urlT = null;
        if (flag > 0 && flag <= BITRATE_SUPER && url != null) {
            urlT = url.get("" + flag);
        }
        if (urlT == null) {
            if (url != null) {
                urlT = url.get("0");
            }
            if (urlT == null) {
                // 优先取最大带宽
                if (!isFromMin) {
                    for (int i = BITRATE_SUPER; i > 0; i--) {
                        urlT = url.get("" + i);
                        if (urlT != null) {
                            break;
                        }
                    }
                }
                // 优先取最小带宽
                else {
                    for (int i = 1; i < BITRATE_SUPER + 1; i++) {
                        if (url != null) {
                            urlT = url.get("" + i);
                            if (urlT != null) {
                                break;
                            }
                        }
                    }
                }

            }
            if (urlT == null) {
                if (defaultUrl != null) {
                    urlT = defaultUrl;
                } else if (url != null && url.size() > 0) {
                    urlT = url.get(url.keySet().iterator().next());
                }
            }
        }

        return urlT;
    }

    public static final String LOOKING_BACK_SUFFIX = "/playlist.m3u8";

    // 选取默认的url
    private String[] selectDefaultUrl(BaseEntity thiz, int flag) {
        String cbitrate = null;
        String[] lowestUrls = null;
        try {
            int bitrate = Integer.MIN_VALUE;
            for (String key : url.keySet()) {
                if (1 == flag) {
                    defaultUrl = url.get(key);
                    mCurrentUrlIndex = key;
                    return defaultUrl;
                }
                int tmpbitrate = Integer.valueOf(key);
                if (lowestUrls == null) {
                    bitrate = tmpbitrate;
                    lowestUrls = url.get(key);
                    cbitrate = key;
                } else if (tmpbitrate < bitrate) {
                    bitrate = tmpbitrate;
                    lowestUrls = url.get(key);
                    cbitrate = key;
                }
            }

        } catch (Exception e) {
            Timber.tag(TAG).e(e, "Exception");
            return null;
        }
        mCurrentUrlIndex = cbitrate;
        defaultUrl = lowestUrls;
        return defaultUrl;
    }

    public String[] getDefaultUrl() {
        return defaultUrl;
    }

    public Map<String, String[]> getAllUrl() {
        return url;
    }

    /**
     * Direct lookup by bitrate key string with no fallback; null when the key is absent.
     */
    public String[] getUrlById(String id) {
        return url.get(id);
    }

    /**
     * @param isFromMin 若获取不到url时是否从最小码率获取
     * @param flag      自定 数值对应获取的码率
     */
    public String getCurrentUrl(boolean isFromMin, int flag, long time) {
        String urlRet = null;
        String[] urlQue = getDefaultUrl(isFromMin, flag);
        if (urlQue == null || urlQue.length == 0) {
            LogUtil.i("DPrivateUrl-urlQue is empty");
            return urlRet;
        }

        for (int i = urlQue.length; i > 0; i--) {
            long recTime = getRecordTimeFromUrl(urlQue[i - 1]);
            if (recTime < time) {
                LogUtil.i("DPrivateUrl-url matched.");
                urlRet = urlQue[i - 1];
                break;
            }
        }
        if (TextUtils.isEmpty(urlRet)) {
            LogUtil.i("DPrivateUrl-return first url.");
            urlRet = urlQue[0];
        }

        return urlRet;
    }

    /**
     * @param urlType 自定 数值对应获取的码率
     */
    public int getCurrentIndex(int urlType, long time) {
        String[] urlQue = getDefaultUrl(AppConfig.isDefaultUrlFromMin, urlType);
        int idx = -1;
        if (urlQue == null || urlQue.length == 0) {
            LogUtil.i("DPrivateUrl-urlQue is empty");
            return idx;
        }

        for (int i = urlQue.length; i > 0; i--) {
            long recTime = getRecordTimeFromUrl(urlQue[i - 1]);
            if (recTime <= 0 || recTime <= time) {
                LogUtil.i("DPrivateUrl-url matched.");
                idx = i - 1;
                break;
            }
        }
        return idx;
    }

    /**
     * Lists every key that parses as an int, in HashMap iteration order; non-numeric keys are
     * logged and skipped. Returns null, not an empty list, when there is no map or no numeric key.
     */
    public ArrayList<Integer> getBitrares() {
        ArrayList<Integer> list = null;

        if (url != null && url.keySet() != null && url.keySet().iterator() != null) {
            Iterator<String> iterator = url.keySet().iterator();
            list = new ArrayList<>();
            while (iterator.hasNext()) {
                try {
                    list.add(Integer.parseInt(iterator.next()));
                } catch (NumberFormatException e) {
                    Timber.tag(TAG).e(e, "NumberFormatException");
                }
            }
            if (list.size() == 0) {
                list = null;
            }
        }
        return list;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int arg1) {
        dest.writeMap(url);
        if (defaultUrl == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(defaultUrl.length);
            dest.writeStringArray(defaultUrl);
        }
        dest.writeString(mStrUrl);
        dest.writeInt(isSupportGateWayPlay ? 1 : 0);
    }

    public static final Parcelable.Creator<DPrivateUrl> CREATOR = new Parcelable.Creator<DPrivateUrl>() {

        @Override
        public DPrivateUrl[] newArray(int size) {
            return new DPrivateUrl[size];
        }

        @Override
        public DPrivateUrl createFromParcel(Parcel source) {
            return new DPrivateUrl(source);
        }
    };

    @SuppressWarnings("unchecked")
    public DPrivateUrl(Parcel source) {
        // Reads the fields in the order writeToParcel wrote them; a length of 0 leaves defaultUrl
        // null.
        url = source.readHashMap(Map.class.getClassLoader());
        int len = source.readInt();
        if (len != 0) {
            defaultUrl = new String[len];
            source.readStringArray(defaultUrl);
        }
        mStrUrl = source.readString();
        isSupportGateWayPlay = source.readInt() != 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DPrivateUrl that = (DPrivateUrl) o;

        if (mCurrentUrlIndex != null ? !mCurrentUrlIndex.equals(that.mCurrentUrlIndex) : that.mCurrentUrlIndex != null)
            return false;
        if (url != null ? !url.equals(that.url) : that.url != null) return false;
        if (!Arrays.equals(defaultUrl, that.defaultUrl)) return false;
        return mStrUrl != null ? mStrUrl.equals(that.mStrUrl) : that.mStrUrl == null;

    }

    @Override
    public int hashCode() {
        int result = mCurrentUrlIndex != null ? mCurrentUrlIndex.hashCode() : 0;
        result = 31 * result + (url != null ? url.hashCode() : 0);
        result = 31 * result + Arrays.hashCode(defaultUrl);
        result = 31 * result + (mStrUrl != null ? mStrUrl.hashCode() : 0);
        return result;
    }
}

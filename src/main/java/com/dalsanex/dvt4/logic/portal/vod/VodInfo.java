/*
 * Holds VOD portal data in memory for the process through a lazily created singleton: the column
 * list, categories per column ID, filter lists per ID, three welcome lists and the last program
 * ID. The raw column JSON and the last program ID are also written to PreferenceService, so
 * getColumnListByLocal and getLastProgramId can rebuild them once the memory copy is gone. Column
 * rebuilding parses the stored string through the AbsColumnInfoList entity of the current Vod from
 * VodFactory.
 */
package com.dalsanex.dvt4.logic.portal.vod;

import android.text.TextUtils;

import com.dalsanex.dvt4.frame.log.LogUtil;
import com.dalsanex.dvt4.frame.util.StringUtil;
import com.dalsanex.dvt4.logic.portal.bean.BeanCategory;
import com.dalsanex.dvt4.logic.portal.vod.abs.AbsColumnInfoList;
import com.dalsanex.dvt4.logic.portal.vod.bean.BeanColumn;
import com.dalsanex.dvt4.logic.portal.vod.bean.BeanFilterList;
import com.dalsanex.dvt4.logic.portal.vod.bean.BeanWelcomeListByHot;
import com.dalsanex.dvt4.logic.portal.vod.bean.BeanWelcomeListInfos;
import com.dalsanex.dvt4.logic.portal.vod.bean.BeanWelcomeListInfosGD;
import com.dalsanex.dvt4.logic.portal.vod.obj.VodFactory;
import com.dalsanex.dvt4.system.PreferenceService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class VodInfo {
    protected ArrayList<BeanColumn> mColumnList = null; // 栏目列表值
    /**
     * Raw column JSON, kept so getColumnListByLocal can parse it again without a fresh request.
     */
    protected String mColumnListString; // 栏目列表String
    private ArrayList<BeanWelcomeListByHot> mWelcomeListByHot;
    private ArrayList<BeanWelcomeListInfos> mWelcomeListInfo;
    private ArrayList<BeanWelcomeListInfosGD> mWelcomeListInfoGD;
    private String mLastProgramId;
    public static VodInfo instance = null;
    public static final String VOD_ALL_COLUMN_STRING = "AllColumnString";

    /**
     * Public map keyed by whatever id setFilterList receives; get returns null for an unknown id.
     */
    public HashMap<String, BeanFilterList> filterListMapByID = new HashMap<String, BeanFilterList>();

    /** columnID 和 BeanCategory列表 */
    private HashMap<String, ArrayList<BeanCategory>> categoryByColumnID = new HashMap<String, ArrayList<BeanCategory>>();

    /*** 获得VodInfo单例对象 */
    public static VodInfo getInstance() {
        if (instance == null) {
            instance = new VodInfo();
        }
        return instance;
    }

    /** 构造函数 */
    private VodInfo() {
    }

    public void setColumnListString(String columnString) {
        // A null or empty string is ignored, so a blank value never overwrites the memory or
        // stored copy.
        if (!TextUtils.isEmpty(columnString)) {
            mColumnListString = columnString;
            PreferenceService.putString(VOD_ALL_COLUMN_STRING, columnString);
        }
    }

    public void setColumnList(ArrayList<BeanColumn> columnList) {
        mColumnList = columnList;
    }

    public ArrayList<BeanColumn> getColumnListByLocal() {
        // Rebuilds only when the list is null or empty; a filled list is returned as is, even if a
        // newer string was set later.
        if (mColumnList == null || mColumnList.size() < 1) {
            // 1. 获取本地的 string 并存储到 mColumnListString
            if (TextUtils.isEmpty(mColumnListString)) {
                // The memory string wins; preferences are read only when it is empty.
                mColumnListString = PreferenceService
                        .getString(VOD_ALL_COLUMN_STRING);
            }
            // 2. 转换为jsonObject并update mColumnList
            try {
                // Any JSONException or NullPointerException from parsing the string, looking up
                // the entity or reading its bean ends the method with null rather than an empty
                // list.
                JSONObject columnJson = new JSONObject(mColumnListString);
                Vod mVod = VodFactory.getVod();
                AbsColumnInfoList mAbsColumn = (AbsColumnInfoList) mVod.getRelEntity(AbsColumnInfoList.class);
                mAbsColumn.parse(columnJson);
                setColumnList(mAbsColumn.getBean());
            } catch (JSONException e) {
                LogUtil.e("VodInfo getColumnList:" + e.getMessage());
                return null;
            } catch (NullPointerException e) {
                LogUtil.e("VodInfo getColumnList:" + e.getMessage());
                return null;
            }
        }
        return mColumnList;
    }

    public ArrayList<BeanColumn> getColumnList() {
        return mColumnList;
    }

    public BeanColumn getColumnByColumnId(String columnId) {
        // Scans mColumnList only and returns the first column whose columnId matches. It does not
        // load from preferences, so it returns null until the list has been set or rebuilt.
        if (StringUtil.isEmpty(columnId)) {
            return null;
        }
        if (mColumnList != null && mColumnList.size() > 0) {
            for (BeanColumn column : mColumnList) {
                if (column.columnId != null && column.columnId.equals(columnId)) {
                    return column;
                }
            }
        }
        return null;
    }

    public void setCategoryList(String mColumnID,
            ArrayList<BeanCategory> mBeanCategorys) {
        // Replaces any list already stored for the same column ID.
        categoryByColumnID.put(mColumnID, mBeanCategorys);
    }

    /*** 根据columnId 获取CategoryList */
    public ArrayList<BeanCategory> getCategoriesByID(String mColumnID) {
        return categoryByColumnID.get(mColumnID);
    }

    public void setFilterList(String id, BeanFilterList filterList) {
        filterListMapByID.put(id, filterList);
    }

    public BeanFilterList getFilterList(String id) {
        return filterListMapByID.get(id);
    }

    public void setWelcomeListInfo(
            ArrayList<BeanWelcomeListInfos> list_VoD_WelecomeList) {
        this.mWelcomeListInfo = list_VoD_WelecomeList;
    }

    public ArrayList<BeanWelcomeListInfosGD> getmWelcomeListInfoGD() {
        return mWelcomeListInfoGD;
    }

    public void setmWelcomeListInfoGD(
            ArrayList<BeanWelcomeListInfosGD> mWelcomeListInfoGD) {
        this.mWelcomeListInfoGD = mWelcomeListInfoGD;
    }

    public ArrayList<BeanWelcomeListInfos> getWelcomeListInfo() {
        return mWelcomeListInfo;
    }

    public void setWelcomeListByHot(
            ArrayList<BeanWelcomeListByHot> list_VoD_WelecomeListByHot) {
        this.mWelcomeListByHot = list_VoD_WelecomeListByHot;
    }

    public ArrayList<BeanWelcomeListByHot> getWelcomeListByHot() {
        return mWelcomeListByHot;
    }

    /**
     * 更新 mLastProgramId to memory and SP
     *
     * @param newId
     *            new lastProgramId
     */
    public void setLastProgramId(String newId) {
        // Empty IDs are ignored; a valid one is kept in memory and under the preference key
        // "vod.last.id.sd".
        if (!TextUtils.isEmpty(newId)) {
            mLastProgramId = newId;
            PreferenceService.putString("vod.last.id.sd", mLastProgramId);
        }
    }

    /**
     * [获取最后一个栏目的lastProId] lastProgramId 存在两个地方，SP 和 Memory<br/>
     *
     * 1. 当lastProgramId 为空时，尝试从SP中读取
     *
     * 2. 当备份值获取不成功时，赋值给""，避免null
     *
     * @return
     */
    public String getLastProgramId() {
        if (TextUtils.isEmpty(mLastProgramId)) {
            mLastProgramId = PreferenceService.getString("vod.last.id.sd");
            // Because "" still counts as empty, every later call reads preferences again until
            // setLastProgramId stores a value.
            if (null == mLastProgramId) {
                mLastProgramId = "";
            }
        }
        return mLastProgramId;
    }
}

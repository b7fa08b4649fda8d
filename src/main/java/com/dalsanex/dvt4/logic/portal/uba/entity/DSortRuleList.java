/*
 * Parses the "sortRuleList" response into BeanSortRule items holding id, name and description, and
 * returns a list of their clones. Each parse replaces the previous result. A missing array gives
 * an empty list, and an element that is not an object is logged and skipped.
 */
package com.dalsanex.dvt4.logic.portal.uba.entity;

import com.dalsanex.dvt4.data.BaseEntity;
import com.dalsanex.dvt4.frame.data.datastructure.json.JSONUtil;
import com.dalsanex.dvt4.frame.log.LogUtil;
import com.dalsanex.dvt4.logic.portal.uba.bean.BeanSortRule;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 排序规则列表数据实体
 */
public class DSortRuleList extends BaseEntity {

	/**webservice方法名*/
	public static final String METHOD = "getSortRuleList";
	
	/**参数集合*/
	private ArrayList<BeanSortRule> mBean;
	
	/**
	 * 解析json数据
	 */
	@Override
	public void parse(JSONObject json) {
		if (mBean == null) {
			mBean = new ArrayList<BeanSortRule>();
		}
		mBean.clear();
		JSONArray array = null;
		try{
			array = json.getJSONArray("sortRuleList");
		} catch (JSONException e){
			LogUtil.e("DSortRuleList:" + e.getMessage());
		}
		if (null != array) {
			JSONObject tmpsub = null;
			BeanSortRule tmp = null;
			for (int i=0; i<array.length(); i++){
				try{
	            	tmp = new BeanSortRule();
	            	tmpsub = array.getJSONObject(i);
	            	tmp.sortRuleId = JSONUtil.getString(tmpsub, "sortRuleId");
	                tmp.sortRuleName = JSONUtil.getString(tmpsub, "sortRuleName");
	                tmp.sortRuleDes = JSONUtil.getString(tmpsub, "sortRuleDes");
	                mBean.add(tmp);
	            } catch (JSONException e) {
	            	LogUtil.e("DSortRuleList:" + e.getMessage());
	            }
			}
		}
	}

	/**
	 * 返回查询结果
	 */
	@Override
	public ArrayList<BeanSortRule> getBean() {
		// Returns null only before the first parse; otherwise it returns a new list with clone()
		// of each rule.
		ArrayList<BeanSortRule> temList = null;
		if (null != mBean) {
			temList = new ArrayList<BeanSortRule>(mBean.size());
			for (int i=0; i<mBean.size(); i++) {
				temList.add((BeanSortRule)mBean.get(i).clone());
			}
		}
        return temList;
	}

}

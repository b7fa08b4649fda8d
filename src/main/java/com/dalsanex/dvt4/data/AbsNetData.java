package com.dalsanex.dvt4.data;

import com.dalsanex.dvt4.frame.data.net.BaseNetData;

import org.json.JSONObject;

/**
 * 网络数据实体基类: BaseNetData 加上由 setBaseResult 调用的数据解析.
 */
public abstract class AbsNetData extends BaseNetData {

	/**
	 * 解析返回结果中的数据对象
	 * @param json
	 */
	public abstract void parse(JSONObject json);
}

package com.dalsanex.dvt4.logic.advertisement;

import com.dalsanex.dvt4.logic.advertisement.data.AdvData;

/**
 * 广告数据获取监听, id 为 广告位 + 客户端编号
 */
public interface OnReceivedAdvDataListener {

	void OnReceivedAdvData(String id, AdvData data);

	void OnFailure(String id);
}

package com.dalsanex.dvt4.logic.datacollection.collectionparam;

/**
 * 数据采集接口
 *
 **/

public interface CollectionParam {

}

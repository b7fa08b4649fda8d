/*
 * Plain holder for one live-channel favourite row. Unlike the history and on-demand beans, it
 * defines no Parcel constructor or CREATOR.
 */
package com.dalsanex.dvt4.logic.portal.bean;

/**
 * 直播频道收藏表bean
 * 
 */
public class BeanTblLiveFavQuery extends BaseBean {
    
	public String channelId;// 频道id
    public String channelName;// 频道名称
    public String imageUrl;
    public String userId;
    
    public String createTime;
    public String updateTime;
    public String status;
    
    public String localModifyTime;
    public String serverModifyTime;

    public BeanTblLiveFavQuery(){
    
    }
}

/*
 * Declares the VOD portal requests that a concrete VOD entity must provide. VodManager gets a
 * subclass from VodFactory, gives it a PortalCallBackManager through setCallBack and forwards
 * every call to it, while VodInfo asks it for an AbsColumnInfoList through getRelEntity to parse
 * stored columns. Apart from checkVod, every method returns void, so no result comes back from
 * these calls directly.
 */
package com.dalsanex.dvt4.logic.portal.vod;

import com.dalsanex.dvt4.logic.portal.inter.BasePortalObj;

public abstract class Vod extends BasePortalObj {

    public abstract boolean checkVod();

    public abstract void initVod();

    public abstract void getColumnInfoList();

    public abstract void getCategoryInfoList(String columnInfoID);

    public abstract void getProgramInfoList(String params);

    public abstract void getProgramInfoItem(String params);

    public abstract void getProgramPrevue(String params);

    /**
     * Keys arrive as a varargs array, which VodManager passes on unchanged.
     */
    public abstract void getProgramInfo(String url, String... keys);

    public abstract void getProgramCount(String columnInfoID, String categoryInfoID);

    public abstract void getAllProgramLabel();

    public abstract void getFilterList(String columnInfoID);
    
    public abstract void getWelcomeInfos();

	public abstract void getWelcomeByHot();

	public abstract void getProgramStatus(String programID, String columnID);

	public abstract void getVodVoiceKeyWords(String version);

	public abstract void getVodColumnShanDong(String categoryId, String categoryType);

	public abstract void getVodCategoryFilter(int visionTag, String categoryId);

    public abstract void getProgramInfoListSD(int visionTag, String params, String categoryId, String tag);
    
	public abstract void getWelcomeInfosforGD();
	
	public abstract void getTopicItemSD(String topicId);
	
	public abstract void getWorldCupProgramList(String columnId, String... key);
	
	public abstract void getWorldCupComment(String columnId, String... key);
	
	public abstract void submitWorldCupComment(String programID , String... key);
}

/*
 * Exposes VOD requests through a singleton that forwards each call to a Vod entity. getInstance
 * creates whatever is missing in this order: the instance, then the inherited mCallbackManager,
 * then the entity from VodFactory, which it hands the callback manager through setCallBack.
 * Callers must go through getInstance, because the private constructor leaves mEntity null. The
 * forwarded requests are void, so no results are returned here.
 */
package com.dalsanex.dvt4.logic.portal.vod;

import com.dalsanex.dvt4.logic.portal.IPortalManamger;
import com.dalsanex.dvt4.logic.portal.PortalCallBackManager;
import com.dalsanex.dvt4.logic.portal.vod.obj.VodFactory;

public class VodManager extends IPortalManamger {
    private static VodManager instance;
    /**
     * Set only inside getInstance; every method below dereferences it.
     */
    private Vod mEntity;

    public static VodManager getInstance() {
        if (instance == null) {
            instance = new VodManager();
        }
        // Checked on each getInstance call, not only when the singleton is first made.
        if (instance.mCallbackManager == null) {
            instance.mCallbackManager = new PortalCallBackManager();
        }
        // Runs after the callback manager exists, so setCallBack receives a non-null manager;
        // setCallBack is called only when the entity itself is created.
        if (instance.mEntity == null) {
            instance.mEntity = VodFactory.getVod();
            instance.mEntity.setCallBack(instance.mCallbackManager);
        }
        return instance;
    }

    private VodManager() {
    }

    public boolean checkVod() {
        return this.mEntity.checkVod();
    }

    public void initVod() {
        this.mEntity.initVod();
    }

    /**
     * Protected, while getColumnInfoListSD below is public and makes the identical call.
     */
    protected void getColumnInfoList() {
        this.mEntity.getColumnInfoList();
    }
    
    public void getColumnInfoListSD() {
        this.mEntity.getColumnInfoList();
    }

    public void getCategoryInfoList(String params) {
        this.mEntity.getCategoryInfoList(params);
    }

    public void getProgramInfoList(String params) {
        this.mEntity.getProgramInfoList(params);
    }

    public void getProgramInfoItem(String params) {
        this.mEntity.getProgramInfoItem(params);
    }

    /**
     * keys is forwarded as the same varargs array.
     */
    public void getProgramInfo(String params, String... keys) {
        this.mEntity.getProgramInfo(params, keys);
    }

    @Override
    public void getProgramCount(String columnInfoID, String categoryInfoID) {
        this.mEntity.getProgramCount(columnInfoID, categoryInfoID);

    }

    public void getProgramPrevue(String params) {
        this.mEntity.getProgramPrevue(params);
    }

    @Override
    public void getAllProgramLabel() {
        this.mEntity.getAllProgramLabel();

    }

    @Override
    public void getFilterList(String params) {
        this.mEntity.getFilterList(params);
    }

    @Override
    public void getWelcomeInfos() {
        this.mEntity.getWelcomeInfos();
    }

    @Override
    public void getWelcomeByHot() {
        this.mEntity.getWelcomeByHot();
    }

    @Override
    public void getProgramStatus(String programId, String columnId) {
        this.mEntity.getProgramStatus(programId, columnId);
    }

    @Override
    public void getVodVoiceKeyWords(String version) {
        this.mEntity.getVodVoiceKeyWords(version);
    }

    @Override
    public void getVodColumnShanDong(String categoryId, String categoryType) {
        this.mEntity.getVodColumnShanDong(categoryId, categoryType);
    }

    @Override
    public void getVodCategoryFilter(int visionTag, String categoryId) {
        this.mEntity.getVodCategoryFilter(visionTag, categoryId);
    }

	@Override
	public void getProgramInfoListSD(int visionTag, String params, String categoryId, String tag) {
		this.mEntity.getProgramInfoListSD(visionTag, params, categoryId, tag);
	}
	
	@Override
	public void getWelcomeInfosforGD() {
		this.mEntity.getWelcomeInfosforGD();
	}

	@Override
	public void getTopicItemSD(String topicID) {
		this.mEntity.getTopicItemSD(topicID);		
	}

	@Override
	public void getWorldCupProgramList(String columnId, String... key) {
		// columnId and the key array reach the entity unchanged; the comment calls below work the
		// same way.
		this.mEntity.getWorldCupProgramList(columnId, key);
	}

	@Override
	public void getWorldCupComment(String columnId, String... key) {
		this.mEntity.getWorldCupComment(columnId,key);
	
	}

	@Override
	public void submitWorldCupComment(String programID, String... key) {
		this.mEntity.submitWorldCupComment(programID, key);
	}


}

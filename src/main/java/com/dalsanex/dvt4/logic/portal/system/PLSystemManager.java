/*
 * Forwards each portal request to a single PLSystem implementation obtained from PLSystemFactory.
 * getInstance lazily creates the singleton, its PortalCallBackManager and the entity, and hands
 * the callback manager to the entity when the entity is created. Except for checkSystemInfo, every
 * method returns nothing, so results must arrive through that shared callback manager. Several
 * delegates are protected, so only subclasses or classes in this package can reach them.
 */
package com.dalsanex.dvt4.logic.portal.system;

import com.dalsanex.dvt4.logic.portal.IPortalManamger;
import com.dalsanex.dvt4.logic.portal.PortalCallBackManager;
import com.dalsanex.dvt4.logic.portal.system.obj.PLSystemFactory;

import org.json.JSONObject;

/**
 * Portal系统管理类
 */
public class PLSystemManager extends IPortalManamger {

	private static PLSystemManager instance = null;
	
	private PLSystem mEntity = null;  


	/**
	 * Each call re-checks the callback manager and the entity, so a null field is rebuilt, but the
	 * callback is attached only when the entity itself is created.
	 */
	public static PLSystemManager getInstance(){
		if(instance == null){
			instance = new PLSystemManager();
		}
		if(instance.mCallbackManager == null){
			instance.mCallbackManager = new PortalCallBackManager();
		}

		if(instance.mEntity == null){
			instance.mEntity = PLSystemFactory.getPLSystem();
			// Must run after mCallbackManager exists; the entity gets its callback target here.
			instance.mEntity.setCallBack(instance.mCallbackManager);
		}
		return instance;
	}

	private PLSystemManager(){

	}

	/**
	 * 初始化门户系统
	 */
	public void initPLSystem() {
		this.mEntity.initPLSystem();
	}

	/**
	 * 初始化门户系统并保存城市和地市
	 * @param provinces
	 * @param county
     */
	public void initPLSystem(String provinces, String county) { this.mEntity.initPLSystem(provinces, county); }

	/**
	 * 验证系统合理性
	 * @return
     */
	public boolean checkSystemInfo() {
		// The only delegate that returns a value, passing back the entity's answer directly.
		return this.mEntity.checkedPLSystem();
	}

	/**
	 * 选择地市信息
	 */
	public void onChooseLocal() {
		this.mEntity.onChooseLocal();
	}

	/**
	 * 用户反馈
	 * @param comment
	 */
	public void feedback(String comment) {
		this.mEntity.feedback(comment);
	}

	
	/**
	 * 获取配置
	 * @param what
	 */
	public void getConfig(String what){
		
		this.mEntity.getConfig(what);
	}

	/**
	 * 获取V1版本的配置
	 * @param what
     */
	public void getConfigV1(String what){

		this.mEntity.getConfigV1(what);
	}
	
	/**
	 * 获取升级信息
	 */
	protected void getUpdateInfo(){
		this.mEntity.getUpdateInfo();
	}
	
	/**
	 * 获取终端配置
	 * @param what
	 */
	public void getTerminalConfig(String what){
		this.mEntity.getTerminalConfig(what);
	}

	/**
	 * 获取点赞状态
	 * @param what
     */
	public void getLikeOrNotScore(String what){

		mEntity.getLikeOrNotScore(what);
	}


	/**
	 * 获取评论
	 *
	 * @param id
	 */
	public void getCommentList(final String id) {
		mEntity.getCommentList(id);
	}

	/**
	 * @param mJSONObject 评论对象Json化
	 */
	public void appendComment(JSONObject mJSONObject) {
		mEntity.appendComment(mJSONObject);
	}

	public void appendComment(String comment) {
		mEntity.appendComment(comment);
	}

	/**
	 * 获取位置信息
	 * @param what
	 */
	protected  void getLocation(String what) {
		mEntity.getLocation(what);
	}
	
	/**
	 * 获取服务器时间
	 * @param what
	 */
	protected void getServerTime(String what){
		mEntity.getServerTime(what);
		
	}
	
	/**
	 * 获取门户服务器地址
	 */
	protected void getPortalServerIP(){
		mEntity.getPortalServerIP();
		
	}

	/**
	 * 获取门户系统SessionID
	 */
	protected void getSessionId() {
		mEntity.getSessionId();
	}
	
	/**
	 * 获取分辨率
	 */
	protected void getResolution() {
		mEntity.getResolution();
	}
	
	/**
	 * 上传设备与机顶盒信息
	 * @param macAddress
	 */
	protected void uploadDeviceAndSTBInfo(String macAddress) {
		
		mEntity.uploadDeviceAndSTBInfo(macAddress);
		
	}


	/**
	 * 新版本获取广告促销信息
	 */
	public void getPromotionBySeria() {

		mEntity.getPromotionBySeria();
	}

	/**
	 * 获取底部导航条
	 */
	public void getBottomBar() {
		mEntity.getBottomBar();
	}

}

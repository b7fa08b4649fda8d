/*
 * Holds process-wide portal state in one lazily created instance: host URL, session ID, server
 * clock offset, location, county, configuration, themes, bottom-bar items, resolutions and
 * wireless SSID. Several getters fall back to values saved through PreferenceService when the
 * in-memory field is empty, and the matching setters write to those same keys, so that state
 * survives a restart. The host comes from a server-supplied bean or from explicit parts, which are
 * saved under "backdoor" keys, with PortalConfig defaults as the last resort. The server time
 * offset is kept in a static field and copied to DateUtil, so other code can use it without this
 * instance.
 */
package com.dalsanex.dvt4.logic.portal.system;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.dalsanex.dvt4.frame.util.DateUtil;
import com.dalsanex.dvt4.frame.util.StringUtil;
import com.dalsanex.dvt4.logic.portal.bean.BeanStyle;
import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.discover.bean.BeanDiscoverInfo4FuZhou;
import com.dalsanex.dvt4.logic.portal.system.bean.BeanBottomBar;
import com.dalsanex.dvt4.logic.portal.system.bean.BeanConfig;
import com.dalsanex.dvt4.logic.portal.system.bean.BeanConfigV1;
import com.dalsanex.dvt4.logic.portal.system.bean.BeanLocation;
import com.dalsanex.dvt4.logic.portal.system.bean.BeanPortalServerIP;
import com.dalsanex.dvt4.logic.portal.system.bean.BeanPromotionBySeria;
import com.dalsanex.dvt4.logic.portal.system.bean.BeanResolution;
import com.dalsanex.dvt4.system.PreferenceService;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import timber.log.Timber;

public class PLSystemInfo {

	/**
	 * Volatile so that the double-checked locking in getInstance publishes a fully built instance
	 * to other threads.
	 */
	private static volatile PLSystemInfo instance = null;
	/**
	 * Full base URL joined from host, port and vars; set by setHost and rebuilt on demand by
	 * getHost.
	 */
	private String mHost = null;
	private String mSessionID = null;
	public static final String LAST_CHANNELID = "LastChannelID";
	private Map<String, BeanStyle> styleMap;
	private Map<String, BeanBottomBar> bottomBarMap;
	/**
	 * Last format passed to setServiceTime, saved alongside the offset.
	 */
	private String mTimeStyle = "yyyyMMddHHmmss";
	/**
	 * Milliseconds to add to the device clock to get server time; getServiceTime treats zero as
	 * not yet known.
	 */
	public static long serviceTimeOffset = 0L;
	private String aaaAdress="";
	private String xaAddress="";
	/** 推荐系统 **/
	private String recommendAddress="";
	
	private  String countyName;
	/** 当前地址信息 **/
	private BeanLocation curLocation;
	/** 移动设备当前分辨率 **/
	private BeanResolution curResolution;
	/** 移动设备分辨率集合 **/
	public ArrayList<BeanResolution> mResolutionsList;
	public HashMap<String, BeanResolution> mResolutionsMap;

	private String ssId;
	private BeanPromotionBySeria beanPromotionBySeria;

	/**
	 * The outer unsynchronized test skips the lock once the instance exists; the inner test stops
	 * two racing threads from both constructing one.
	 */
	public static PLSystemInfo getInstance(){
		if(instance == null)
		{
			synchronized(PLSystemInfo.class)
			{
				if(instance == null)
				{
					instance = new PLSystemInfo();
				}
			}
		}
		return instance;
	}


	private PLSystemInfo(){

	}

	/**
	 * 设置主机的Host、port和vars
	 * @param host 主机名
	 * @param port 端口号
	 * @param vars 请求信息
     */
	public void setHost(String host, String port, String vars) {
		// All three parts are required; if any is empty, both mHost and the saved parts stay as
		// they were.
		if(TextUtils.isEmpty(host) || TextUtils.isEmpty(port) || TextUtils.isEmpty(vars)) return;
		
		// The parts are saved before the URL is built so that getHost can rebuild mHost after a
		// restart.
		PreferenceService.putString("backdoor.host",  host);
		PreferenceService.putString("backdoor.port",  port);
		PreferenceService.putString("backdoor.vars", vars);
		if(host.substring(0, 4).equals("http"))
			this.mHost = host+":"+port+vars;
		else
			this.mHost = "http://"+ host + ":" + port + vars;
	}

	/**
	 * 设置主机变量
	 * @param data 包含IP信息的实例变量
	 */
	public void setHost(BeanPortalServerIP data){
		
		if(data != null){
			
			// Only a persistent address is split into parts and saved; a non-persistent, non-empty
			// one replaces mHost for this run only.
			if("true".equals(data.isPersistent))
			{
				String portalIp = data.portalServerIP;
				
				if(portalIp.substring(0,7).equals("http://"))
				{
					portalIp = portalIp.substring(7);
				}
				//解析服务器IP、端口和变量
				if(portalIp.indexOf(":") < 0 || portalIp.indexOf("/") < portalIp.indexOf(":"))
				{
					mHost = data.portalServerIP;
					return;
				}
				// Example: "srv:8080/portal" splits into host "srv", port "8080" and vars
				// "/portal", which the three-part setHost then saves and rejoins.
				String host = portalIp.substring(0,portalIp.indexOf(":"));
				String port = portalIp.substring(portalIp.indexOf(":")+1, portalIp.indexOf("/"));
				String vars = portalIp.substring(portalIp.indexOf("/"));

				
				this.setHost(host, port, vars);
			}
			else  if(!TextUtils.isEmpty(data.portalServerIP))
				mHost = data.portalServerIP;
		}
		
	}

	/**
	 * 获取主机地址信息
	 * @return
	 */
	public String getHost() {

		// When no host has been set in this run, it is rebuilt from the saved backdoor parts, and
		// each empty part falls back to its PortalConfig default.
		if(TextUtils.isEmpty(mHost))
		{
			String host = PreferenceService.getString("backdoor.host");
			String port = PreferenceService.getString("backdoor.port");
			String vars = PreferenceService.getString("backdoor.vars");
			if(TextUtils.isEmpty(host))
				host = PortalConfig.portalIP;
			if(TextUtils.isEmpty(port))
				port = PortalConfig.portalPort;
			if(TextUtils.isEmpty(vars))
				vars = PortalConfig.portalVar;
			
			setHost(host, port, vars);
		}
		return mHost;
	}


	/**
	 * 设置地址信息
	 * @param location 当前地址实例化
     */
	public void setLocation(BeanLocation location){
		// Null clears the in-memory location but leaves the saved name and ID untouched.
		curLocation = location;
		if(curLocation != null){
			PreferenceService.setLocationName(curLocation.name);
			PreferenceService.setLocationId(curLocation.code);
		}
	}

	/**
	 * 获取地址信息
	 * @return
	 */
	public BeanLocation getLocation(){
		// Always builds a fresh bean from the saved ID and name, so the result reflects
		// preferences, not the object passed to setLocation.
		curLocation = new BeanLocation();
		curLocation.code = PreferenceService.getLocationId();
		curLocation.name = PreferenceService.getLocationName();
		return curLocation;
	}

	/**
	 * 获取sessionID
	 * @return 返回sessionID字符串
     */
	public String getSessionID() {
		
		
		// A null or empty ID falls back to the saved session ID.
		if(TextUtils.isEmpty(mSessionID))
		{
			mSessionID = PreferenceService.getString("sessionid");
		}
		
		
		return this.mSessionID;
	}


	/**
	 *
	 * @param mSessionID 会话ID
     */
	public void setSessionID(String mSessionID) {
		// A null or empty ID becomes "" in memory and leaves the old saved ID in place, which
		// getSessionID then reloads because "" counts as empty.
		this.mSessionID = mSessionID;
		if(!TextUtils.isEmpty(mSessionID))
			PreferenceService.putString("sessionid", this.mSessionID);
		else
			this.mSessionID = "";
	}

	/**
	 * 保存配置地址
	 */
	public void saveConfig() {
		// Copies every entry of the shared BeanConfig map into preferences under the same key, so
		// getConfigByCode can still answer from preferences when the map lacks a value.
		HashMap<String,String> mConfigMAP = BeanConfig.configMAP;

		Iterator<String> iter = null;
		String key = null;
		if(mConfigMAP != null)
		{
			iter = mConfigMAP.keySet().iterator();
			if(iter != null)
			{
				while(iter.hasNext())
				{
					key = iter.next();
					PreferenceService.putString(key,mConfigMAP.get(key));
				}
			}
		}
	}

	/**
	 * 通过自带的Code获取地址信息
	 * @param code
	 * @return
     */
	public String getConfigByCode(String code) {

		String value;
		// The in-memory map wins; a missing or empty entry falls back to the value saved by
		// saveConfig.
		value = BeanConfig.configMAP.get(code);
		if(TextUtils.isEmpty(value))
			value = PreferenceService.getString(code);
		return value;
	}

	private BeanConfigV1 beanConfigV1;

	/**
	 * 设置配置文件
	 */
	public void setConfigV1(BeanConfigV1 config){

		// The bean is stored even when null, and themes are only added, never cleared, so entries
		// from earlier configs stay in styleMap.
		beanConfigV1 = config;
		if (beanConfigV1 != null) Timber.tag("-----").e("setConfigV1成功！");

		if(styleMap == null) styleMap = new HashMap<String, BeanStyle>();

		if(config != null && config.theme != null){
			for (int i = 0; i < config.theme.size(); i++) {

				BeanStyle beanStyle = config.theme.get(i);
				String str = beanStyle.platform;//String => int

				// A missing, non-numeric or negative platform value becomes 0, which fails the bit
				// test below.
				int platform = 0;
				try{
					platform = Integer.parseInt(str);
					if(platform<0) platform = 0;
				}catch (Exception e){
					Timber.tag("platform").e("不合法的平台标志");
				}

				// Bit value 2 selects the theme: platform "3" or "6" is kept, while "1" or "4" is
				// skipped. A later theme of the same type replaces an earlier one.
				if((platform&2)>0){//0x02选用
				styleMap.put(beanStyle.type, beanStyle);
				}
			}

		}

	}

	/**
	 * 获取配置文件
	 */
	public BeanConfigV1 getConfigV1(){

		return beanConfigV1;
	}

	public BeanDiscoverInfo4FuZhou getDiscoverInfo4FuZhou(){

		// Null until a config has been set.
		return beanConfigV1!=null?beanConfigV1.discoverInfo4FuZhou:null;
	}
	/**
	 * 获取主题的map
	 * @return
	 */
	public Map<String,BeanStyle> getTheme(){

		// Created on demand so callers always get a map, which is empty before any config arrives.
		if(styleMap == null)  styleMap = new HashMap<String, BeanStyle>();


		return styleMap;
	}

	public void setBottomBar(ArrayList<BeanBottomBar> bottomBar){

		// The existing map is reused and cleared, so each call replaces all items, and a null list
		// leaves it empty.
		if(bottomBarMap == null){
			bottomBarMap = new HashMap<String, BeanBottomBar>();
		}else {
			bottomBarMap.clear();
		}

		if(bottomBar != null){
			for (BeanBottomBar beanBottomBar : bottomBar) {

				// Items are keyed by barItemIndex; when indexes repeat, the last item in list
				// order wins.
				bottomBarMap.put(beanBottomBar.barItemIndex,beanBottomBar);
			}
		}

	}

	public Map<String, BeanBottomBar> getBottomBar(){
		if(bottomBarMap == null){
			bottomBarMap = new HashMap<String, BeanBottomBar>();
		}
		return bottomBarMap;
	}


	/**
	 * 设置分辨率列表
	 * @param list
	 */
	public void setResolutionArray(ArrayList<BeanResolution> list){
		// A null list keeps the previous map, so getResolutionById goes on answering from the old
		// entries.
		mResolutionsList = list;
		if(mResolutionsList != null) {
			// Keyed by resolutionId; when an ID repeats, the later entry wins.
			mResolutionsMap = new HashMap<String, BeanResolution>(mResolutionsList.size());

			for(int i = 0;i < mResolutionsList.size();i ++)
			{
				mResolutionsMap.put(mResolutionsList.get(i).resolutionId, mResolutionsList.get(i));
			}
		}
	}

	/**
	 * 获取分辨率
	 * @param id 分辨率ID
	 * @return
     */
	public BeanResolution getResolutionById(String id){
		
		BeanResolution resolution = null;
		if(null == id)
			return resolution;
		// With no map built, falls back to a linear scan of the list and returns the first match;
		// no match gives null.
		if(null == mResolutionsMap)
		{
			if(null != mResolutionsList)
			{
				for(int i = 0;i != mResolutionsList.size();i ++)
				{
					resolution = mResolutionsList.get(i);
					if(id.equals(resolution.resolutionId))
						return resolution;
				}
			}
			resolution = null;
		}
		else
		{
			resolution = mResolutionsMap.get(id); 
		}
		return resolution;
	}

	/**
	 *
	 * 新版本数据结构
	 * 移动设备根据自身分辨率向门户获取的分辨率及其ID信息
	  */
	public void  setResolution(String reID){

		// An unknown ID leaves the current resolution unchanged.
		BeanResolution it=mResolutionsMap.get(reID);

		if (it!=null){

			curResolution= it;
		}


	}


	/**
	 * 获取当前的分辨率
	 * @return
     */
	public BeanResolution getCurResolution(){
		return curResolution;
	}

	/**
	 * 设置服务器时间
	 * @param time 服务器返回的时间字符串
	 * @param format 服务器返回的时间格式
     */
	@SuppressLint("SimpleDateFormat")
	public void setServiceTime(String time, String format){

		// A null time leaves the offset and preferences untouched; an empty format defaults to
		// yyyyMMddHHmmss.
		if(null != time){
			
			if(TextUtils.isEmpty(format)){
				format = "yyyyMMddHHmmss";
			}
			
			mTimeStyle = format;
			
			SimpleDateFormat dateFormat = new SimpleDateFormat(format);
			
			Date dateTemp = null;
	    	try {
	    		dateTemp = dateFormat.parse(time);
			} catch (ParseException e) {
			}
			if(dateTemp != null){
				// Offset = parsed server time − device time + timeZoneOffset hours in ms. Example:
				// server 1000 ms ahead with timeZoneOffset 1 gives 1000 + 3600000 = 3601000. A
				// time that cannot be parsed resets the offset to 0.
				serviceTimeOffset = dateTemp.getTime() - System.currentTimeMillis() + PortalConfig.timeZoneOffset*3600L*1000L;
			}else{
				serviceTimeOffset = 0;
			}
			Timber.tag("timeOffset").i("与服务器时差"+serviceTimeOffset);
			// Also saved as text, so getServiceTime can restore the offset when the static field
			// reads 0.
			DateUtil.timeOffset = serviceTimeOffset;
			
			PreferenceService.putString("servicetimeoffset",""+serviceTimeOffset);
			PreferenceService.putString("servicetimestyle",mTimeStyle);
		}
	}

	/**
	 * 获取服务器时间
	 * @return 返回日期对象
     */
	@SuppressLint("SimpleDateFormat")
	public Date getServiceTime(){
		
		// Zero means unknown, so the offset is reloaded from preferences; a missing or unparsable
		// saved value leaves it at 0, and plain device time is returned.
		if(serviceTimeOffset == 0)
		{
			String mServiceTimeOffset = PreferenceService.getString("servicetimeoffset");
			try
			{
				serviceTimeOffset = Long.parseLong(mServiceTimeOffset);
			}
			catch (NumberFormatException e) 
			{
				serviceTimeOffset = 0;
			}
		}
		return new Date(System.currentTimeMillis() + serviceTimeOffset);
	}

	/**
	 * 获取服务器时间字符串
	 * @param dateFormat 服务器时间格式字符串
	 * @return 字符串结果
     */
	@SuppressLint("SimpleDateFormat")
	public String getServiceTime(String dateFormat){
		// The pattern is built outside the try, so an invalid pattern throws to the caller; only
		// formatting errors yield null.
		SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
		Date serviceTime = getServiceTime();
		String date = null;
	
		if(null != serviceTime)
		{
			try
			{
				date = sdf.format(serviceTime);
			}
			catch (Exception e)
			{ 
				date = null;
			}
		}
		return date;
	}


	public void setAaaAdress( String aaaAdress){

		this.aaaAdress=aaaAdress;
	}

	private String getAaaAdress(){

		return aaaAdress;
	}

	public void setXaAddress( String xaAddress){

		this.xaAddress=xaAddress;
	}

	private String getXaAddress(){

		return xaAddress;
	}
	/** 推荐系统**/
	public String getRecommendAddress() {
		return recommendAddress;
	}

	public void setRecommendAddress(String recommendAddress) {
		this.recommendAddress = recommendAddress;
	}


	public String getCountyName(){

		// When empty, the name is reloaded from preferences, and a missing saved value becomes "".
		if (StringUtil.isEmpty(countyName)){

			countyName=PreferenceService.getString("local.countyName");
			if (countyName==null) countyName="";

		}
		return countyName;
	}

	public void setCountyName(String countyName){

		// Null and "" are both stored as "" in memory and in preferences.
		if (countyName==null||countyName.equals("")){

			this.countyName="";

			PreferenceService.putString("local.countyName","");

		}else{

			this.countyName=countyName;

			PreferenceService.putString("local.countyName",countyName);

		}
	}

	/**
	 * 设置无线网SSID
	 * @param Id
	 */
	public void  setSsId(String Id){

		// Only a value wrapped in double quotes is accepted, with the quotes removed; any other
		// value, including null, keeps the old SSID.
		if (Id!=null&&Id.startsWith("\"")&&Id.endsWith("\"")){

			ssId=Id.substring(1,Id.length()-1);
		}
	}

	/**
	 * 获取无线网ID
	 * @return
	 */
	public String getSsid(){

		// Returns "" rather than null until a quoted SSID has been set.
		if (ssId==null) ssId="";

		return   ssId;
	}



	public BeanPromotionBySeria getBeanPromotionBySeria() {
		return beanPromotionBySeria;
	}

	public void setBeanPromotionBySeria(BeanPromotionBySeria beanPromotionBySeria) {
		this.beanPromotionBySeria = beanPromotionBySeria;
	}
}

/*
 * Opens with a channelId and a remindTime (epoch milliseconds as a string) and decides how to play
 * that moment. Within 60 seconds of now it plays live, and within the configured time-shift window
 * it plays time-shifted. Otherwise it requests that day's EPG and plays the matching look-back
 * program from onCallBack. Each path stores a play DTO in PlayDTOManager, then startRemindPlay
 * closes open player screens and opens LiveDetailActivity after a short delay. onCreate calls
 * finish in every path, so the look-back case depends on the EPG callback arriving after the
 * activity has begun finishing.
 */
package com.torsazo.sanping.master.fujian.aijiatv.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dalsanex.dvt4.common.SanpingToast;
import com.dalsanex.dvt4.frame.util.DateUtil;
import com.dalsanex.dvt4.frame.util.StringUtil;
import com.dalsanex.dvt4.logic.portal.config.PortalConst;
import com.dalsanex.dvt4.logic.portal.inter.OnPortalCallBackListener;
import com.dalsanex.dvt4.logic.portal.live.LiveInfo;
import com.dalsanex.dvt4.logic.portal.live.LiveManager;
import com.dalsanex.dvt4.logic.portal.live.abs.AbsEPGInfo;
import com.dalsanex.dvt4.logic.portal.live.bean.BeanChannelList;
import com.dalsanex.dvt4.logic.portal.live.bean.BeanEPGInfoList;
import com.dalsanex.dvt4.logic.portal.system.PLSystemInfo;
import com.dalsanex.dvt4.logic.portal.system.bean.BeanConfig;
import com.dalsanex.dvt4.logic.video.PlayDTOManager;
import com.dalsanex.dvt4.logic.video.dto.entity.LiveDTO;
import com.dalsanex.dvt4.logic.video.dto.entity.LookBackDTO;
import com.dalsanex.dvt4.logic.video.dto.entity.TimeShiftDTO;
import com.dalsanex.dvt4.system.PreferenceService;
import com.dalsanex.dvt4.system.config.AppConfig;
import com.torsazo.sanping.master.fujian.aijiatv.MyApplication;
import com.torsazo.sanping.master.fujian.aijiatv.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * 跳转到指定回看时段的空页面
 * AppConfig.isOpenOuterGate        外门户模式
 * AppConfig.isForceMatch           绑定模式
 * */
public class SanpingActivity extends Activity implements OnPortalCallBackListener {

	//时移的最大时长(毫秒)，超过则按回看处理
	private long maxShiftTime = 14440000L;
	
	private Context mContext;
	private String channelId;
	private String remindTime;
	private long absTime;
	private LiveInfo mLiveInfo;
	private BeanChannelList channel;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.addActivity(this);
		setContentView(R.layout.blank);
		mContext = this;
		
    	channelId = getIntent().getStringExtra("channelId");
    	remindTime = getIntent().getStringExtra("remindTime");
    	// A missing or non-numeric remindTime extra makes Long.valueOf throw NumberFormatException
    	// here, before any checks run.
    	absTime = Long.valueOf(remindTime);
    	
    	// The configured value is in seconds, e.g. "7200" becomes 7,200,000 ms (two hours); an
    	// empty value or no config map leaves the 14,440,000 ms default, just over four hours.
    	if(BeanConfig.configMAP!=null){
    		String maxShift = BeanConfig.configMAP.get(PortalConst.MAX_TIMESHIFT_CODE);
    		if(StringUtil.isEmpty(maxShift)){
    			maxShiftTime = 14440000L;
    		}else{
    			maxShiftTime = Long.valueOf(maxShift)*1000;
    		}
    	}
    	
    	mLiveInfo = LiveInfo.getInstance();
    	channel = mLiveInfo.getChannelByID(channelId);
    	// An unknown channel plays nothing; the activity just falls through to finish.
    	if(channel!=null){
    		//首先判断绑定模式
    		if(AppConfig.isOpenOuterGate&&AppConfig.isForceMatch){
    			boolean isBinded = PreferenceService.getBoolean("hasmatched");
	    	    if(!isBinded){
	    	    	SanpingToast.show(getResources().getString(R.string.please_match_first));
	    	    	finish();
	    	    	return;
	    	    }
	        }
    		
    		//判断是否在直播
        	long currentTime = System.currentTimeMillis();
        	// Elapsed time picks the mode: 30 s ago plays live, 1 h ago time-shifts under the
        	// default window, and 5 h ago goes to look-back; a reminder in the future gives a
        	// negative difference and also plays live.
        	if(currentTime-absTime<60*1000){
        		startLive();
        	//判断时移
        	}else if(currentTime-absTime<maxShiftTime){
        		startShift();
        	}else{
        		//判断回看
        		String date = DateUtil.parseTime(absTime, "yyyyMMdd");
        		// The listener is added before the request so the EPG reply reaches onCallBack,
        		// which removes it again; the request uses the reminder's own day as yyyyMMdd.
        		LiveManager.getInstance().addListener(this);
        		LiveManager.getInstance().getEPGInfoList(channelId, date);
        	}
    	}
    	finish();
    }
	
	private void startLive(){
		Intent intent = new Intent(mContext, LiveDetailActivity.class);
		LiveDTO dto = new LiveDTO(channel);
		PlayDTOManager.getInstance().setDto(dto);
		startRemindPlay(intent);
	}
	
	private void startShift() {
		Intent intent = new Intent(mContext, LiveDetailActivity.class);
		//计算真实的时移时间(用当前的服务器时间-提醒时间)
		long absTimeShift = PLSystemInfo.getInstance().getServiceTime().getTime()-(new Date(System.currentTimeMillis()).getTime()-absTime);
		TimeShiftDTO dto = new TimeShiftDTO(channel, absTimeShift);
		PlayDTOManager.getInstance().setDto(dto);
		startRemindPlay(intent);
	}
	
	/**时间戳在回看范围内的播放**/
	private void startLookBack(HashMap<String, ArrayList<BeanEPGInfoList>> mEPGMap, BeanChannelList beanLive){
		//查找EPG,取提醒时间所在日期，格式为yyyyMMdd
		String dateTime = DateUtil.getFormatTime(
				DateUtil.getDate(
						DateUtil.parseTime(absTime, "yyyyMMddHHmmss"), 
						"yyyyMMddHHmmss"), 
				"yyyyMMdd");
		
		ArrayList<BeanEPGInfoList>epgList = mEPGMap.get(dateTime);
        if (epgList != null) {
            for (int i = 0; i < epgList.size(); i++) {
                BeanEPGInfoList beanEpg = epgList.get(i);
                String time = DateUtil.parseTime(absTime, "yyyyMMddHHmmss");
                // Only a program whose start time equals the reminder to the second is played;
                // without an exact match nothing starts.
                if (time.equals(beanEpg.startTime)) {
                    LookBackDTO dto = new LookBackDTO(beanLive, beanEpg);
                    PlayDTOManager.getInstance().setDto(dto);
                    Intent intent = new Intent(this, LiveDetailActivity.class);
                    Calendar calst = Calendar.getInstance();
                    Calendar caled = Calendar.getInstance();
                    calst.setTime(DateUtil.getDate(beanEpg.startTime, "yyyyMMddHHmmss"));
                    caled.setTime(new Date(System.currentTimeMillis()));
                    calst.set(Calendar.HOUR_OF_DAY, 0);
                    calst.set(Calendar.MINUTE, 0);
                    calst.set(Calendar.SECOND, 0);
                    caled.set(Calendar.HOUR_OF_DAY, 0);
                    caled.set(Calendar.MINUTE, 0);
                    caled.set(Calendar.SECOND, 0);
                    // Both dates are cut to midnight, so the result is whole days from today, e.g.
                    // a program two days ago gives -172800 s / 3600 / 24 = -2.
                    int offset = (int) (calst.getTime().getTime() / 1000 - caled.getTime().getTime() / 1000) / 3600 / 24;
                    intent.putExtra("offset", offset);
                    intent.putExtra("isLookBack", true);
                    startRemindPlay(intent);
                    break;
                }
            }
        }
	}
	
	@Override
	public void onCallBack(Class<?> cls, int msgCode, Bundle data, String... keys) {
		// Other portal callbacks are ignored; only EPG-info results trigger look-back, and the
		// listener is detached on the first one.
		if (cls.getName().equals(AbsEPGInfo.class.getName())) {
            LiveManager.getInstance().removeListener(this);
            HashMap<String, ArrayList<BeanEPGInfoList>> mEPGMap = LiveInfo.getInstance().getEPGMapByChannelID(channelId);
            if (mEPGMap != null && channel!=null) {
                startLookBack(mEPGMap,channel);
            }
		}
	}
	
/**
 * Finishes any open VOD, live or news player through their static instances, then starts the
 * prepared intent from a background thread after an 800 ms sleep; an interrupt skips the start.
 */
private void startRemindPlay(final Intent intent){
		
    	//关闭点播、直播和新闻播放的界面
	    if(VodDetailActivity.instance != null){
	    	VodDetailActivity.instance.finish();
	    }
	    if(LiveDetailActivity.instance != null){
	    	LiveDetailActivity.instance.finish();
	    }
	    if(NewsPlayerActivity.instance != null){
	    	NewsPlayerActivity.instance.finish();
	    }
	    
		//跳转
		SanpingToast.show("正在为您跳转精彩节目！");
		Thread thread = new Thread(new Runnable(){

			@Override
			public void run() {
				try {
					Thread.sleep(800);
					startActivity(intent);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			
		});
		thread.start();
	}

@Override
protected void onDestroy() {
    super.onDestroy();
    // Pairs with addActivity in onCreate so the app-wide registry drops this finished activity.
    MyApplication.removeActivity(this);
}
}

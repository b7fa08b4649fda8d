/*
 * Shows the user's reminders as grid items with program, channel, date and time, and sorts each
 * into one of three states by how far its remind time lies in the past: not started yet, within
 * the time-shift window, or beyond it. onItemClick is called from outside with an item view and
 * reads that state back from which label is visible. It then places a time-shift, look-back or
 * live DTO in PlayDTOManager and opens LiveDetailActivity. Look-back takes two steps: the adapter
 * registers with LiveManager and requests that day's EPG, and onCallBack later finds the matching
 * program and starts playback. The bean field keeps the clicked item between those steps.
 * bindActivity must be called before any delete icon is tapped, because deletion goes through the
 * bound activity.
 */
package com.torsazo.sanping.master.fujian.aijiatv.activity.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalsanex.dvt4.frame.util.DateUtil;
import com.dalsanex.dvt4.logic.portal.SyncManager;
import com.dalsanex.dvt4.logic.portal.bean.BeanTblRemindQuery;
import com.dalsanex.dvt4.logic.portal.config.PortalConst;
import com.dalsanex.dvt4.logic.portal.inter.OnPortalCallBackListener;
import com.dalsanex.dvt4.logic.portal.live.LiveInfo;
import com.dalsanex.dvt4.logic.portal.live.LiveManager;
import com.dalsanex.dvt4.logic.portal.live.abs.AbsEPGInfo;
import com.dalsanex.dvt4.logic.portal.live.bean.BeanChannelList;
import com.dalsanex.dvt4.logic.portal.live.bean.BeanEPGInfoList;
import com.dalsanex.dvt4.logic.portal.system.PLSystemInfo;
import com.dalsanex.dvt4.logic.video.PlayDTOManager;
import com.dalsanex.dvt4.logic.video.dto.entity.LiveDTO;
import com.dalsanex.dvt4.logic.video.dto.entity.LookBackDTO;
import com.dalsanex.dvt4.logic.video.dto.entity.TimeShiftDTO;
import com.dalsanex.dvt4.system.PreferenceService;
import com.dalsanex.dvt4.system.config.AppConfig;
import com.torsazo.sanping.master.fujian.aijiatv.R;
import com.torsazo.sanping.master.fujian.aijiatv.activity.LiveDetailActivity;
import com.torsazo.sanping.master.fujian.aijiatv.activity.usercenter.MyRemindActivity;
import com.torsazo.sanping.master.fujian.aijiatv.toastutils.SanpingToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * @title 预约适配器
 *
 */
public class LiveRemindAdpter extends BaseAdapter implements OnPortalCallBackListener{
	private Context context;
	/**
	 * The item from the most recent click, read again by onCallBack and startLookBack after the
	 * EPG reply arrives.
	 */
	private BeanTblRemindQuery bean; 
	private MyRemindActivity mActivity;
	/**
	 * The time-shift window in milliseconds, recomputed on every getView.
	 */
	private long maxShiftTime;
	public boolean mRemindFlag=true;
	
	public LiveRemindAdpter(Context context,ArrayList<BeanTblRemindQuery> list){
		this.context=context;
		mInflater = LayoutInflater.from(context);
		mBeanList=list;
	}
	public void bindActivity(MyRemindActivity activity){
		mActivity=activity;
	}

	private static final class ViewHolder{
		TextView programName;
		TextView channelName;
		TextView time;
		TextView date;
		ImageView deleteIcon;
		TextView expired;
		TextView shift;
		TextView lookback;
		/**
		 * Lets onItemClick map a tapped view back to its list entry.
		 */
		int index;//位置
	}

	@Override 
	public int getCount() {
		return mBeanList.size();
	}
	@Override
	public Object getItem(int position) {
		return mBeanList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private LayoutInflater mInflater;
	private ArrayList<BeanTblRemindQuery> mBeanList;


	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		final ViewHolder holder;
		if (convertView == null)
		{
			convertView = mInflater.inflate(
					R.layout.grid_item_remind_horizental, null);
			holder = new ViewHolder();

			holder.programName = (TextView) convertView
					.findViewById(R.id.tv_remind_epgname);
			holder.channelName = (TextView) convertView
					.findViewById(R.id.tv_remind_channelname);
			holder.time = (TextView) convertView.findViewById(R.id.tv_remind_time);
			holder.date = (TextView) convertView.findViewById(R.id.tv_remind_date);
			holder.deleteIcon = (ImageView) convertView
					.findViewById(R.id.iv_remind_delete);
			holder.expired=(TextView) convertView.findViewById(R.id.tv_remind_expired);
			holder.shift=(TextView) convertView.findViewById(R.id.tv_remind_shift);
			holder.lookback=(TextView) convertView.findViewById(R.id.tv_remind_lookback);
			
			convertView.setTag(holder);
		} else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		holder.index=position;
		BeanTblRemindQuery item=mBeanList.get(position);
		holder.programName.setText(item.programName);
		holder.channelName.setText(item.channelName);
		long currentTime=new Date().getTime();
		// remindTime is an epoch-millisecond string, so a positive offset means the reminded
		// program has already started.
		long offset=currentTime-Long.valueOf(item.remindTime);
		try {
			// The config value is in seconds; a non-numeric value falls back to 240 minutes, which
			// is 14,400,000 ms.
			maxShiftTime = Long.parseLong(PLSystemInfo.getInstance().getConfigByCode(PortalConst.MAX_TIMESHIFT_CODE)) * 1000;
		} catch (NumberFormatException e) {
			// 避免获取为空
			maxShiftTime = 240 * 60 * 1000; // 默认4小时
		}
		// Labels are cleared first so a recycled view does not keep the previous item's state.
		holder.expired.setVisibility(View.GONE);
		holder.shift.setVisibility(View.GONE);
		holder.lookback.setVisibility(View.GONE);
		// With the default window, a remind time 30 minutes ago gives 1,800,000 < 14,400,000 and
		// shows the shift label, while 5 hours ago gives 18,000,000 and shows lookback.
		if (offset>0) {
			holder.expired.setVisibility(View.VISIBLE);
			if(offset<maxShiftTime){
				holder.shift.setVisibility(View.VISIBLE);
			}else{
				holder.lookback.setVisibility(View.VISIBLE);
			}
		}
		// Formatting as "MM-dd HH:mm" and splitting on the space yields the date part and the time
		// part.
		String[] str=DateUtil.parseTime(Long.parseLong(item.remindTime), "MM-dd HH:mm").split(" ");
		holder.date.setText(str[0]);
		holder.time.setText(str[1]);
		final int index=position;
		// The edit mode flag is static on the activity, so every item follows it.
		if(MyRemindActivity.isEditable){
			holder.deleteIcon.setVisibility(View.VISIBLE);
		}else{
			holder.deleteIcon.setVisibility(View.INVISIBLE);
		}
		holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				// Deletes on the server by channel id and a "yyyyMMddHHmmss" time, removes the
				// entry locally, then refreshes this list and the activity's count and UI.
				SyncManager manager = SyncManager.getInstance(mActivity, mActivity.mHandler);
				String time=DateUtil.parseTime(Long.parseLong(mBeanList.get(index).remindTime), "yyyyMMddHHmmss");
				manager.delRemind(mBeanList.get(index).channelId,time);
				mBeanList.remove(index);
				notifyDataSetChanged();
				mActivity.totalNum--;
				mActivity.initUI();
			}
		});
		return convertView;
	}
	
	public void onItemClick(View v) {
		ViewHolder holder=(ViewHolder)v.getTag();
		// Clicks are ignored when the view has no holder tag or when the screen is in edit mode.
		if(holder==null||MyRemindActivity.isEditable){
			return;
		}
		int i=holder.index;
		bean=mBeanList.get(i);
		long remindTime=Long.valueOf(bean.remindTime);
		if(holder.shift.getVisibility()==View.VISIBLE){
			// When the outer gate and forced matching are both enabled and no match has been
			// stored, playback is blocked and a prompt is shown.
			if(AppConfig.isOpenOuterGate&&AppConfig.isForceMatch&&!PreferenceService.getBoolean("hasmatched")){
				SanpingToast.show(context.getResources().getString(R.string.please_match_first));
				return;
			}else{
				BeanChannelList beanLive=getChannel(bean.channelId);
				if(beanLive==null){
					SanpingToast.show("直播信息未初始化");
				}else{
					// Shifts the device-clock remind time onto the server clock by adding the
					// difference between them; if the server is 5000 ms ahead, absTime is
					// remindTime + 5000.
					long absTime=(PLSystemInfo.getInstance()).getServiceTime().getTime()-(new Date(System.currentTimeMillis())).getTime()+remindTime;
					TimeShiftDTO dto=new TimeShiftDTO(beanLive,absTime);
					PlayDTOManager.getInstance().setDto(dto);
					Intent intent=new Intent(context,LiveDetailActivity.class);
					context.startActivity(intent);
				}
			}
		}else if(holder.lookback.getVisibility()==View.VISIBLE){
			if(AppConfig.isOpenOuterGate&&AppConfig.isForceMatch&&!PreferenceService.getBoolean("hasmatched")){
				SanpingToast.show(context.getResources().getString(R.string.please_match_first));
				return;
			}else{
				String date=DateUtil.parseTime(Long.parseLong(bean.remindTime), "yyyyMMdd");
				// 注册监听
				LiveManager.getInstance().addListener(this);
				LiveManager.getInstance().getEPGInfoList(bean.channelId, date);
			}
		}else{
			// A program that has not started yet is played live on its channel after a toast.
			SanpingToast.show(context.getResources().getString(R.string.remind_to_live));
			BeanChannelList beanLive=getChannel(bean.channelId);
			LiveDTO dto=new LiveDTO(beanLive);
			PlayDTOManager.getInstance().setDto(dto);
			Intent intent=new Intent(context,LiveDetailActivity.class);
			context.startActivity(intent);
		}
	}

	/**
	 * A linear search of the locally cached channels; returns null for a null id, a missing list
	 * or no match.
	 */
	public BeanChannelList getChannel(String chanelID)
	{
		if (chanelID != null)
		{
			ArrayList<BeanChannelList> list = LiveInfo.getInstance().getAllChannelByLocal();
			if (list != null)
			{
				for (int i = 0; i < list.size(); i++)
				{
					BeanChannelList channel = list.get(i);
					if (channel != null && chanelID.equals(channel.channelID))
					{
						return channel;
					}
				}
			}
		}
		return null;
	}
	private void startLookBack(HashMap<String, ArrayList<BeanEPGInfoList>> mEPGMap, BeanChannelList beanLive) {
		// Converts the remind time to a "yyyyMMdd" key, because the EPG map groups programs by
		// day.
		String dateTime = DateUtil.getFormatTime(DateUtil.getDate(DateUtil.parseTime(Long.parseLong(bean.remindTime), "yyyyMMddHHmmss"), "yyyyMMddHHmmss"), "yyyyMMdd");
		ArrayList<BeanEPGInfoList> epgList = mEPGMap.get(dateTime);
		
		if (epgList != null)
		{
			for(int i=0;i<epgList.size();i++){
				BeanEPGInfoList beanEpg=epgList.get(i);
				String time=DateUtil.parseTime(Long.parseLong(bean.remindTime), "yyyyMMddHHmmss");
				// A program matches by id or by an exact start-time string, and the first match
				// launches playback.
				if(bean.programId.equals(beanEpg.epgId)||time.equals(beanEpg.startTime)){
					LookBackDTO dto=new LookBackDTO(beanLive, beanEpg);
					PlayDTOManager.getInstance().setDto(dto);
					Intent intent=new Intent(context,LiveDetailActivity.class);
					Calendar calst = Calendar.getInstance();
					Calendar caled = Calendar.getInstance();
					calst.setTime(DateUtil.getDate(beanEpg.startTime, "yyyyMMddHHmmss"));
					caled.setTime(new Date(System.currentTimeMillis()));
					// 设置时间为0时
					calst.set(Calendar.HOUR_OF_DAY, 0);
					calst.set(Calendar.MINUTE, 0);
					calst.set(Calendar.SECOND, 0);
					caled.set(Calendar.HOUR_OF_DAY, 0);
					caled.set(Calendar.MINUTE, 0);
					caled.set(Calendar.SECOND, 0);
					// 得到两个日期相差的天数
					int offset = ((int) (calst.getTime().getTime() / 1000) - (int) (caled.getTime().getTime() / 1000)) / 3600 / 24;
					intent.putExtra("offset", offset);
					intent.putExtra("isLookBack", true);
					context.startActivity(intent);
					return;
				}
			}   
		}
	}
	public ArrayList<BeanTblRemindQuery> getBeanList(){
		return mBeanList;
	}
	
	@Override
	public void onCallBack(Class<?> reqClass, int msgCode, Bundle bundle,String... strKeys) {
		// Only EPG replies are handled, and the listener is removed at once so later EPG replies
		// do not start playback again.
		if(reqClass.getName().equals(AbsEPGInfo.class.getName())){
			LiveManager.getInstance().removeListener(this);
			BeanChannelList beanLive=getChannel(bean.channelId);
			HashMap<String, ArrayList<BeanEPGInfoList>> mEPGMap = LiveInfo.getInstance().getEPGMapByChannelID(bean.channelId);
			// Playback is skipped when the channel or its EPG map is not available locally.
			if(mEPGMap!=null&&beanLive!=null){
				startLookBack(mEPGMap,beanLive);
			}
		}
	}
}

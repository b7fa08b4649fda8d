/*
 * Builds friend-picker rows by crossing the friend list passed to setData with the online presence
 * entries from PresenceUserManager, giving one row per matching entry. setData must come before
 * setPresenceList, which rebuilds mListPresence and notifies the list. getView and getUser then
 * index that rebuilt list. A regular expression pulls the device type from each presence entry,
 * and it selects both the row icon and the device name shown after the friend's user name.
 */
package com.torsazo.sanping.master.fujian.aijiatv.dialog.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalsanex.dvt4.logic.portal.xmpp.bean.BeanFriendsByGroupId;
import com.dalsanex.dvt4.logic.portal.xmpp.config.XMPPConfig;
import com.dalsanex.dvt4.system.AndroidSystem;
import com.dalsanex.dvt4.system.DeviceTypeMap;
import com.dalsanex.dvt4.system.config.AppConfig;
import com.torsazo.sanping.master.fujian.aijiatv.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jivesoftware.smack.util.PresenceUserManager;

public class DlgShareScreenFriendsAdapter extends BaseAdapter {

	private Context mCtx;
	private LayoutInflater mInflater;
	List<BeanFriendsByGroupId> mList;
	List<String> mPresenceList;	
	List<BeanFriendsByGroupIdEx> mListPresence;
	/**
	 * Captures the shortest text after the first "/" up to the next "_". For example,
	 * "bob@host/3_abc" yields "3".
	 */
	private Pattern mPattern;

	public DlgShareScreenFriendsAdapter(Context ctx) {
		this.mCtx = ctx;
		mInflater = (LayoutInflater) mCtx
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mListPresence = new ArrayList<BeanFriendsByGroupIdEx>();
		mPattern = Pattern.compile("/(.+?)_");
	}
	
	public void setData(List<BeanFriendsByGroupId> mlist) {
		mList = mlist;
	}
	
	public void setPresenceList() {
		// Cleared first, so repeated calls rebuild the rows rather than append duplicates.
		mListPresence.clear();
		mPresenceList = PresenceUserManager.getInstance().getPresenceList();		
		Log.d("xmpp", "xmpp在线好友数-->" + mPresenceList.size());
		
		String xmppUserName =  XMPPConfig.xmppUser;
		String xmppName =  XMPPConfig.xmppName;		
		String deviceID = AndroidSystem.getDeviceID(mCtx);
		
		// presence entry of this device, excluded from the list
		String strUserName = xmppUserName + "@" + xmppName + "/" + AppConfig.PLATFORM_TYPE + "_" + deviceID;				
		// A friend matches every presence entry starting with "name@server", so one friend signed in
		// on several devices yields one row per device.
		for (BeanFriendsByGroupId bean : mList) {
			for (int i=0; i<mPresenceList.size(); i++) {
				// Exact equality against this device's own entry drops only this device; the same
				// account signed in elsewhere still gets rows.
				if (mPresenceList.get(i).startsWith(bean.getUserName()+"@"+xmppName) &&
					!mPresenceList.get(i).equals(strUserName)) {
					BeanFriendsByGroupIdEx mBean = new BeanFriendsByGroupIdEx();
					mBean.bean = bean;
					mBean.userNameEx = mPresenceList.get(i);
					mListPresence.add(mBean);
				}
			}			
		}
		
		notifyDataSetChanged();
	}
	
	/**
	 * Returns the full presence entry of the row, resource included, not the bare friend name.
	 */
	public String getUser(int position) {
		return mListPresence.get(position).userNameEx;
	}
	
	/**
	 * Pairs a friend with one of its presence entries; one friend can appear in several of these.
	 */
	private class BeanFriendsByGroupIdEx {
		BeanFriendsByGroupId bean;
		String userNameEx;
	}
	
	static class ViewHolder {
		BeanFriendsByGroupIdEx beanEx;
		TextView mName;
		ImageView mIcon;
	}
	
	@Override
	public int getCount() {
		// mListPresence is created in the constructor, so the count is 0 until the first
		// setPresenceList.
		return (mListPresence == null ? 0 : mListPresence.size());
	}

	@Override
	public Object getItem(int position) {
		return mListPresence.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Uses the same type-to-icon table as DlgSTBGateAdapter.setIcon: unparsable input gives the
	 * launcher icon, and numbers outside 0–8 leave the image unchanged.
	 */
	public void setIcon(ImageView mIcon, String sPhoneType) {
		int iPhoneType = 0;

		try {
			iPhoneType = Integer.valueOf(sPhoneType);
		} catch (NumberFormatException ex) { 
		}

		switch (iPhoneType) {
		case 0:
			mIcon.setImageResource(R.drawable.ic_launcher);
			break;
		case 1:
			mIcon.setImageResource(R.drawable.personal_family_pullscreen_icon_phone_1);
			break;
		case 2:
			mIcon.setImageResource(R.drawable.personal_family_pullscreen_icon_pad_1);
			break;
		case 3:
			mIcon.setImageResource(R.drawable.personal_family_pullscreen_icon_phone_1);
			break;
		case 4:
			mIcon.setImageResource(R.drawable.personal_family_pullscreen_icon_pad_1);
			break;
		case 5:
			mIcon.setImageResource(R.drawable.personal_family_pullscreen_icon_pc_1);
			break;
		case 6:
			mIcon.setImageResource(R.drawable.personal_family_pullscreen_icon_phone_1);
			break;
		case 7:
			mIcon.setImageResource(R.drawable.personal_family_pullscreen_icon_pc_1);
			break;
		case 8:
			mIcon.setImageResource(R.drawable.personal_family_pullscreen_icon_tv_1);
			break;
		default:
			break;
		} 

	}	

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.dlg_lst_family_member,							
					null);

			holder = new ViewHolder();
			holder.mName = (TextView) convertView
					.findViewById(R.id.tv_family_member);
			holder.mIcon = (ImageView) convertView
					.findViewById(R.id.img_icon);
			convertView.setTag(holder);			
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		BeanFriendsByGroupIdEx item = mListPresence.get(position);
		holder.beanEx = item;
		
		// device type sits between "/" and "_" of the presence resource
		Matcher mata = mPattern.matcher(item.userNameEx);
		// When an entry has no "/…_" part, the row keeps whatever text and icon a recycled view
		// last held.
		if (mata.find()) {
			String str = mata.group(1);
			setIcon(holder.mIcon, str);
			// The label is the friend's user name, then the connecting_words string, then the
			// DeviceTypeMap name for the captured type.
			holder.mName.setText(item.bean.getUserName() +  mCtx.getString(R.string.connecting_words) + DeviceTypeMap.getDeviceName(str));
			holder.mName.setTextColor(mCtx.getResources().getColor(R.color.choose_box_color));
		}
		return convertView;
	}
}

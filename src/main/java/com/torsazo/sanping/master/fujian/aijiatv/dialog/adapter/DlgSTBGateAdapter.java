/*
 * Lists the devices held by the shared DlnaDeviceManager, one row per entry, showing the device
 * name and an icon chosen from its type string. The adapter keeps the list reference it fetched in
 * the constructor. refreshData fetches it again but does not call notifyDataSetChanged, so the
 * caller must do that for the view to update. getView reuses row views through a ViewHolder stored
 * in each row's tag.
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

import com.dalsanex.dvt4.stb.DlnaDeviceInfo;
import com.dalsanex.dvt4.stb.DlnaDeviceManager;
import com.torsazo.sanping.master.fujian.aijiatv.R;

import java.util.List;

public class DlgSTBGateAdapter extends BaseAdapter {

	private Context mContext;
	private List<DlnaDeviceInfo> mList;
	private LayoutInflater mInflater;

	public DlgSTBGateAdapter(Context context) {
		this.mContext = context;
		mList = DlnaDeviceManager.getInstance().getmList();
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	public void refreshData() {
		mList = DlnaDeviceManager.getInstance().getmList();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Position doubles as id, so ids do not stay with a device across refreshes.
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Inflates only for fresh rows; recycled rows bring their holder in the tag.
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.dlg_lst_gate_member, null);

			holder = new ViewHolder();
			holder.mName = (TextView) convertView
					.findViewById(R.id.tv_family_member);
			holder.mIcon = (ImageView) convertView
					.findViewById(R.id.img_icon);
			convertView.setTag(holder);			
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Name, colour and icon are set on every bind, so no value from a recycled row lingers
		// except an icon left by an unmapped type.
		DlnaDeviceInfo item = mList.get(position);
        holder.mName.setTextColor(mContext.getResources().getColor(R.color.choose_box_color));
        holder.mName.setText(item.getDeviceName());
        Log.d("stb_gate",item.getDeviceName());
        setIcon(holder.mIcon,item.getDeviceType());
		return convertView;
	}
	
	static class ViewHolder {		
		TextView mName;
		ImageView mIcon;
	}
    
    /**
     * A non-numeric or null type string leaves 0 and so gives the launcher icon; "8" gives the TV
     * icon, for example. Types 1, 3 and 6 map to phone, 2 and 4 to pad, 5 and 7 to pc. Any number
     * outside 0–8 leaves the image unchanged.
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
    

}

/*
 * Lists the channels of one category, with a logo and a name per cell. setCategory must be called
 * first: it fetches that category's channels from the LiveInfo singleton and tells the view to
 * refresh. Until then the list is null and getCount reports zero. getView picks a tablet or phone
 * cell layout when it inflates a new view and fills it from the list entry.
 */
package com.torsazo.ivideoremotecontrol.remote.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalsanex.dvt4.frame.data.image.ImageManager;
import com.dalsanex.dvt4.logic.portal.bean.BeanCategory;
import com.dalsanex.dvt4.logic.portal.live.LiveInfo;
import com.dalsanex.dvt4.logic.portal.live.bean.BeanChannelList;
import com.torsazo.ivideoremotecontrol.R;
import com.torsazo.ivideoremotecontrol.remote.RemoteBaseActivity;

import java.util.ArrayList;

public class RemoteCurrentAPGAdapter extends BaseAdapter {
	public static int mWidthPixels = 0;
	private Context mCtx;
	private LayoutInflater mInflater;
	private LiveInfo mLiveInfo;
	private ArrayList<BeanChannelList> list;
	private BeanCategory mCategory;
	private ImageManager mManager;


	public RemoteCurrentAPGAdapter(Context context) {
		mCtx = context;
		mInflater = LayoutInflater.from(mCtx);
		//频道信息单例
		mLiveInfo = LiveInfo.getInstance();
		mManager = ImageManager.getInstance(mCtx);
	}


	public void setCategory(BeanCategory category) {
		mCategory = category;
		// The category must be non-null. The list is replaced by LiveInfo's result for its ID and
		// is not filtered further here.
		list = mLiveInfo.getChannelListByCategoryID(mCategory.categoryId);
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list, either before setCategory or returned by LiveInfo, shows an empty grid.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// The layout is chosen only when a new view is inflated. A recycled view keeps the
			// layout it was built with.
			if (RemoteBaseActivity.isTablet(mCtx)) {
				convertView = mInflater.inflate(R.layout.item_remote_channel, null);
			}else {
				convertView = mInflater.inflate(R.layout.phone_item_remote_channel, null);
			}

			holder = new ViewHolder();
			holder.mImgChannelLogo = (ImageView) convertView.findViewById(R.id.img_channel_logo);

			holder.mTVChannelName = (TextView) convertView.findViewById(R.id.tv_channel_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// This has no range check; positions come from getCount.
		BeanChannelList data = list.get(position);


		// For a null entry nothing is set, so a recycled row keeps the logo and name it last
		// showed.
		if (data != null){

			//列表有数据，对每个数据进行设置

			//频道logo的网络加载   海报
			String[] logoUrls = data.imageUrl.getDefaultUrl();
			if (logoUrls != null && logoUrls.length > 0) {
				//频道logo显示
				mManager.displayImage(logoUrls[0], holder.mImgChannelLogo, R.drawable.common_body_bg, 100, 150,null);
			} else {
				// With no logo URL, the loader is still called with a null URL and the same
				// placeholder and size.
				mManager.displayImage(null, holder.mImgChannelLogo, R.drawable.common_body_bg, 100, 150,null);
			}

			//赋值
			holder.mTVChannelName.setText(data.channelName);


		}


		return convertView;
	}

	private final class ViewHolder {
		ImageView mImgChannelLogo;
		TextView mTVChannelName;
	}

}

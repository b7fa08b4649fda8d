/*
 * Grid adapter for VOD search results, each showing a poster and the programme name. The list is
 * supplied through setVodProgramList. Posters are sized from the window width and the proportion
 * in MyConfig, and images load through the Universal Image Loader singleton.
 */
package com.torsazo.sanping.master.fujian.aijiatv.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalsanex.dvt4.frame.util.UITool;
import com.dalsanex.dvt4.logic.portal.uba.bean.BeanRecommendProgram;
import com.torsazo.sanping.master.fujian.aijiatv.MyApplication;
import com.torsazo.sanping.master.fujian.aijiatv.MyConfig;
import com.torsazo.sanping.master.fujian.aijiatv.R;

import java.util.ArrayList;

public class SearchVodResultAdapter extends BaseAdapter {
	
	private ArrayList<BeanRecommendProgram> mVodList;
	private Context mContext;
	
	public void setVodProgramList(ArrayList<BeanRecommendProgram> mVodList) {
		this.mVodList = mVodList;
	}
	
	public SearchVodResultAdapter(Context mContext) {
		super();
		this.mContext = mContext;
	}

	@Override
	public int getCount() {
		
		// Both a null list and a list of exactly one item give zero rows; two or more items show
		// all of them.
		if(mVodList!=null && mVodList.size()!=1){
			return mVodList.size();
		}else{
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {

		return mVodList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder mViewHolder;
		
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_search_vod_result, parent, false);
			mViewHolder = new ViewHolder();
			mViewHolder.searchVodResultTV = (TextView) convertView.findViewById(R.id.search_vod_result_tv);
			mViewHolder.searchVodResultIV = (ImageView) convertView.findViewById(R.id.search_vod_result_iv);
			convertView.setTag(mViewHolder);
		}else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		
		if(mVodList!=null){
			
			// getDefaultUrl() may return null; in that case null is passed to the loader instead
			// of skipping the call.
			String[] url=mVodList.get(position).imageUrl.getDefaultUrl();

			if(url!=null){

				ImageLoader.getInstance().displayImage(url[0], mViewHolder.searchVodResultIV);
			}else{
				ImageLoader.getInstance().displayImage(null, mViewHolder.searchVodResultIV);
			}
	
		mViewHolder.searchVodResultTV.setText(mVodList.get(position).name);
		}
		
		// Width is a third of the window minus a 10 dp gap. Height is width*WEIGHT_H/WEIGHT_W,
		// multiplying first so integer division truncates only once.
		int gridViewGap = UITool.dip2px(mContext, 10);
		int width = MyApplication.getWndWidthPixcels()/3 - gridViewGap;
		mViewHolder.searchVodResultIV.getLayoutParams().width = width;
		mViewHolder.searchVodResultIV.getLayoutParams().height = MyConfig.WEIGHT_H*width / MyConfig.WEIGHT_W;

		return convertView;
	}
	
	
	class ViewHolder{
		TextView searchVodResultTV;
		ImageView searchVodResultIV;
	}
	
}

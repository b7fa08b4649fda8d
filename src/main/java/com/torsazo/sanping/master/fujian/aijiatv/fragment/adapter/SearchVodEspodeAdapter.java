/*
 * Shows a VOD programme's episodes as a grid capped at SearchVodResultFragment.numCol*2 cells. The
 * last cell shown reads "更多" instead of an episode name. The list is set through setVodEspodeList,
 * and a null list gives an empty grid.
 */
package com.torsazo.sanping.master.fujian.aijiatv.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalsanex.dvt4.logic.portal.vod.bean.BeanProgramItem;
import com.torsazo.sanping.master.fujian.aijiatv.R;
import com.torsazo.sanping.master.fujian.aijiatv.fragment.SearchVodResultFragment;
import com.umeng.socialize.utils.Log;

import java.util.ArrayList;

public class SearchVodEspodeAdapter extends BaseAdapter {
	
	private ArrayList<BeanProgramItem> mEspodeList;
	private Context mContext;
	private final static String TAG = "SearchVodEspodeAdapter";
	
	public void setVodEspodeList(ArrayList<BeanProgramItem> mEspodetList) {
		this.mEspodeList = mEspodetList;
	}
	
	public SearchVodEspodeAdapter(Context mContext) {
		super();
		this.mContext = mContext;
	}

	@Override
	public int getCount() {
		
		if(mEspodeList!=null){
			
			// Example: with numCol 4 the cap is 8, so 5 episodes give 5 cells and 12 episodes give
			// 8.
			if(mEspodeList.size()<=SearchVodResultFragment.numCol*2){
				return mEspodeList.size();
			}else{
				return SearchVodResultFragment.numCol*2;
			}

		}else{
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {

		return mEspodeList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder mViewHolder;
		
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_search_vod_espode, parent, false);
			mViewHolder = new ViewHolder();
			mViewHolder.searchEspodeTV = (TextView) convertView.findViewById(R.id.search_vod_result_tv);
			convertView.setTag(mViewHolder);
		}else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		
		if(mEspodeList!=null){
			// Logs the list size on every bind.
			Log.e(TAG,"mEspodeList size is"+mEspodeList.size());
		if(mEspodeList.size()<=SearchVodResultFragment.numCol*2){
			
			// When the whole list fits, its final episode's name is replaced by "更多". Example:
			// with 5 episodes, position 4 shows "更多".
			if(position==mEspodeList.size()-1){
				mViewHolder.searchEspodeTV.setText("更多");
			}else{
				mViewHolder.searchEspodeTV.setText(mEspodeList.get(position).episodeName);
			}
		}else{
			
			// When the list is cut to the cap, the last capped cell shows "更多". Example: with
			// numCol 4, position 7 shows it.
			if(position==SearchVodResultFragment.numCol*2-1){
				mViewHolder.searchEspodeTV.setText("更多");
			}else{
				mViewHolder.searchEspodeTV.setText(mEspodeList.get(position).episodeName);
			}
		}
		
		}
		return convertView;
	}
	
	class ViewHolder{
		TextView searchEspodeTV;
	}
	
}

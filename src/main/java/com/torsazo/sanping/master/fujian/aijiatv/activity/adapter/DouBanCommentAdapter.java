/*
 * Lists review comments, each row showing an avatar loaded through ImageManager plus name, date
 * and text. A holder cached in the view tag lets recycled rows skip findViewById. setData only
 * replaces the list reference, and a null list yields zero rows.
 */
package com.torsazo.sanping.master.fujian.aijiatv.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalsanex.dvt4.frame.data.image.ImageManager;
import com.dalsanex.dvt4.logic.portal.bean.BeanDouBanComment;
import com.torsazo.sanping.master.fujian.aijiatv.R;

import java.util.List;

public class DouBanCommentAdapter extends BaseAdapter{
	
	private List<BeanDouBanComment> mListDouBanComment;
	private Context mContext;
	private LayoutInflater mInflater;
	
	public DouBanCommentAdapter(Context ctx) {
		super();
		this.mContext = ctx;
		mInflater = LayoutInflater.from(mContext);
	}
	
	public void setData(List<BeanDouBanComment> lst) {
		this.mListDouBanComment = lst;
	}
	
	@Override
	public int getCount() {
		return mListDouBanComment == null ? 0 : mListDouBanComment.size();
	}

	@Override
	public Object getItem(int pos) {
		return mListDouBanComment.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}
	
	@Override
	public View getView(int poition, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView==null)
		{
			holder  = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_lst_doubancomment, null);
			holder.mImg = (ImageView)convertView.findViewById(R.id.img_user);
			holder.mName = (TextView)convertView.findViewById(R.id.tv_username);
			holder.mDate = (TextView)convertView.findViewById(R.id.tv_time);
			holder.mContent = (TextView)convertView.findViewById(R.id.tv_comment);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder)convertView.getTag();
		}
		// Any exception while binding is swallowed, and a null item skips binding; in both cases a
		// recycled row keeps the values it showed before.
		try {
			BeanDouBanComment item = mListDouBanComment.get(poition);
			if(item != null){
				// Avatar loading is handed to ImageManager together with the row's ImageView to
				// fill.
				ImageManager.getInstance(mContext)
						.displayImage(item.getDouBanCommentUrl(),holder.mImg,R.drawable.common_body_bg,60,60,null);
				holder.mName.setText(item.getDouBanCommentName());
				holder.mDate.setText(item.getDouBanCommentDate());
				holder.mContent.setText(item.getDouBanCommentContent());
			}
		} catch (Exception e) {
		
		}
		return convertView;
	}
	
	static class ViewHolder{
		ImageView mImg;
		TextView  mName;
		TextView  mDate;
		TextView  mContent;
	}
	
}

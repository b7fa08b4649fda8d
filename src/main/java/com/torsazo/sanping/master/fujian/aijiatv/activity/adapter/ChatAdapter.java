/*
 * Lists chat comments, showing the current user's messages with the right-hand layout and everyone
 * else's with the left-hand one. getItemViewType picks the type per row by passing the comment's
 * userName to isMyself. getViewTypeCount reports two types, so recycled views come back only to
 * rows of the same type; this is what lets getView cast the tag to the matching holder. setData
 * only replaces the list reference, so a refresh needs notifyDataSetChanged.
 */
package com.torsazo.sanping.master.fujian.aijiatv.activity.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalsanex.dvt4.logic.portal.info.TerminalInfo;
import com.dalsanex.dvt4.logic.portal.system.bean.BeanComment;
import com.dalsanex.dvt4.logic.portal.user.UserInfo;
import com.torsazo.sanping.master.fujian.aijiatv.R;

import java.util.ArrayList;

public class ChatAdapter extends BaseAdapter{
	public static final String KEY = "key";  
    public static final String VALUE = "value";  
  
  
    /**
     * These two values are the view types and must stay within 0..getViewTypeCount() - 1.
     */
    public static final int VALUE_LEFT_TEXT = 0;  
  
    public static final int VALUE_RIGHT_TEXT = 1; 
    public static final String TAG = "ChatAdapter" ;
    
    private ArrayList<BeanComment> commentList ;
	private Context mContext;
	private LayoutInflater mInflater;
	
	public ChatAdapter(Context context) {
		super();
		this.mContext = context;
		mInflater = LayoutInflater.from(mContext);
	}
	
	public void setData(ArrayList<BeanComment> lst) {
		this.commentList = lst;
	}
	
	@Override
	public int getCount() {
		// A null list yields zero rows, so the adapter can be attached before setData; getItem and
		// getView assume a non-null list.
		return commentList == null ? 0 : commentList.size();
	}

	@Override
	public Object getItem(int pos) {
		return commentList.get(pos);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		BeanComment item = commentList.get(i);
		int TYPE = getItemViewType(i);
		Log.e("chatAdapter", "TYPE"+TYPE);  
		// A new view is inflated for the row's type and its two TextViews are cached in a holder;
		// a recycled view reuses its holder and only the text is rebound.
		if(view == null ){
			switch (TYPE) {
			case VALUE_LEFT_TEXT:
				ViewHolderLeft  vhLeft = new ViewHolderLeft();
				
				view = mInflater.inflate(R.layout.item_chat_left, null);
				vhLeft.itemL = (TextView) view.findViewById(R.id.item_content);
				vhLeft.itemL.setText(item.content);
				
				vhLeft.subitemL = (TextView) view.findViewById(R.id.item_userName);
				vhLeft.subitemL.setText(item.userName);
				
				view.setTag(vhLeft);
				Log.e("VALUE_LEFT_TEXT", "VALUE_LEFT_TEXT");  
				break;
			case VALUE_RIGHT_TEXT:
				ViewHolderRight  vhRight = new ViewHolderRight();
				
				view = mInflater.inflate(R.layout.item_chat_right, null);
				vhRight.itemR = (TextView) view.findViewById(R.id.item_content);
				vhRight.itemR.setText(item.content);
				
				vhRight.subitemR = (TextView) view.findViewById(R.id.item_userName);
				vhRight.subitemR.setText(item.userName);
				
				view.setTag(vhRight);
				Log.e("VALUE_RIGHT_TEXT", "VALUE_RIGHT_TEXT");  
				break;
			default:
				break;
			}
		}else{
			switch (TYPE) {
			case VALUE_LEFT_TEXT:
				ViewHolderLeft  vhLeft = (ViewHolderLeft) view.getTag();
				vhLeft.itemL.setText(item.content);
				vhLeft.subitemL.setText(item.userName);
				Log.e("VALUE_LEFT_TEXT", "VALUE_LEFT_TEXT");  
				break;
			case VALUE_RIGHT_TEXT:
				ViewHolderRight  vhRight = (ViewHolderRight) view.getTag();
				vhRight.itemR.setText(item.content);
				vhRight.subitemR.setText(item.userName);
				Log.e("VALUE_RIGHT_TEXT", "VALUE_RIGHT_TEXT");  
				break;
			default:
				break;
			}
		}
		return view;
		
	}
	
	@Override
	public int getItemViewType(int i) {  
		BeanComment item = commentList.get(i);
		String userNo = item.userName;
		if(isMyself(userNo)) {  
			return VALUE_RIGHT_TEXT; 
		}else { 
			return VALUE_LEFT_TEXT;  
		}  
	}  
	@Override  
	public int getViewTypeCount() {  
		// Must equal the number of type constants returned by getItemViewType.
		return 2;  
	}  
	
	static class ViewHolderLeft { 
		private TextView itemL;
		private TextView subitemL;
	}
	
	static class ViewHolderRight { 
		private TextView itemR;
		private TextView subitemR; 
	} 
	
	/**
	 * For "freeuser" the identity becomes "UID-" plus the last 8 characters of the terminal
	 * serial: "0123456789AB" gives "UID-456789AB". The serial must have at least 8 characters or
	 * substring throws.
	 */
	public boolean isMyself(String userName ){
		String userNo = UserInfo.getInstance().getUserName();
		if(userNo.equals("freeuser")) {
			String serialNo =  TerminalInfo.getSerialNo();
			userNo = "UID-" +serialNo.substring(serialNo.length()-8, serialNo.length());
		}
		return userNo.equals(userName);
	}

}

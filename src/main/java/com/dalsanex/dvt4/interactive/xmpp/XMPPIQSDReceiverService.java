/*
 * Runs as an Android service that links local broadcasts and an XMPP connection for screen-share
 * data. On create it registers a receiver for the "xmppshareresponse" action, and each broadcast
 * is passed to doShareScreen, which builds a ShareScreen IQ from the extras and sends it on a
 * background thread. If the connection is down, doShareScreen first fetches one from
 * ConnectionUtils and attaches the listeners. On start, addConnection attaches an IQ listener that
 * turns incoming IQs carrying a base64Value element into "dvt.action.receiver" broadcasts with the
 * decoded bytes. mConnection and myListener are shared by these paths and are detached in
 * onDestroy.
 */
package com.dalsanex.dvt4.interactive.xmpp;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.dalsanex.dvt4.frame.log.SmLog;
import com.dalsanex.dvt4.frame.util.StringUtil;
import com.dalsanex.dvt4.interactive.config.CommandConfig;
import com.dalsanex.dvt4.system.config.AppConfig;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.AndFilter;
import org.jivesoftware.smack.filter.PacketFilter;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.ShareScreen;
import org.kobjects.base64.Base64;

import timber.log.Timber;

/** Xmpp固定IQ 
 * 
 */
public class XMPPIQSDReceiverService extends Service {
    /**
     * Shared by the main thread and background tasks; null until addConnection or doShareScreen
     * obtains a connection from ConnectionUtils.
     */
    private XMPPConnection mConnection = null;
    private Context mContext;
    private static final String TAG = "xmppSD";
    private static final int MSG_XMPP_LOGIN_STATUS = 0x12;
    
    private String mRetIQ = null;
    private String strXmppUserName = "";
	/**
	 * Id of the last packet handled by myListener; starting as "" means the first packet with a
	 * non-empty id is always processed.
	 */
	private String mXmppPackageId = "";
	private ShareScreen mShareScreen;//分享协议
	/**
	 * Set only after registration succeeds, so onDestroy never unregisters a receiver that failed
	 * to register.
	 */
	private boolean mIsShareReceiver = false;// xmpp onCreate register

	@Override
	public IBinder onBind(Intent arg0) {
		// Binding is not supported, so the service is driven only through start commands.
		return null;
	}

	@Override
	public void onCreate() {
		mContext = this;
		SmLog.d(TAG, "onCreate");
		try{
			IntentFilter sharefilter = new IntentFilter();
			sharefilter.addAction("xmppshareresponse");
			// The flag argument exists from API 33 and keeps other apps from delivering this
			// action; older versions use the two-argument form.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				mContext.registerReceiver(mShareReceiver, sharefilter, Context.RECEIVER_NOT_EXPORTED);
			} else {
				mContext.registerReceiver(mShareReceiver, sharefilter);
			}
			mIsShareReceiver = true;
		}catch(Exception e){
			Timber.tag(TAG).e(e,"Exception");
		}
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		SmLog.d(TAG, "onStart");
		addConnection();
		// Friend status is fetched on its own thread so onStart does not block the main thread; a
		// failure to start the thread is only logged.
		if(!AppConfig.isOpenOuterGate){ // 如果是内网环境，获取好友状态
			Thread thread = new Thread(new Runnable(){
				@Override
				public void run() {
					XmppUtils.getFriendStatus(1000);
				}
			});	
			try{
				thread.start();
			}catch (Exception e) {
				Timber.tag(TAG).e(e,"Exception");
			}
		}
	}
	
	/**
	 * Clears the logging-in flag in XmppUtils when a MSG_XMPP_LOGIN_STATUS message arrives; other
	 * message codes are ignored.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_XMPP_LOGIN_STATUS:
				XmppUtils.setmIsXmppLogining(false);
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * Created lazily in addConnection and reused, so onDestroy removes the same instance that was
	 * added.
	 */
	private PacketListener myListener;

	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			// The receiver is unregistered first so no new share request arrives while listeners
			// are being removed; the connection itself is not closed here.
			if (mIsShareReceiver) {
				mContext.unregisterReceiver(mShareReceiver);
				mIsShareReceiver = false;
			}
			if (mConnection != null) {
				mConnection.removePacketListener(myListener);
				XmppListener.getInstance().removeListtener(mConnection);// 移除监听
			}
		} catch (Exception e) {
			Timber.tag(TAG).e(e,"Exception");
		}
		SmLog.i(TAG, "onDestroy");
	}
	
	/**
     * 
     * @param from     自己的XMPPname
     * @param to       对方的XMPPname
     * @param b64Data  base64数据
     * @param packetID 报文id
     */
    private void doShareScreen(final String from ,final String to , final String b64Data,final String packetID) {
    	// Network work must stay off the main thread; THREAD_POOL_EXECUTOR lets sends run in
    	// parallel instead of queuing behind other AsyncTasks.
    	new AsyncTask<Void, Void, Void>() {
    		
    		@Override
    		protected Void doInBackground(Void... arg0) {
    			try{
	    				// Listeners are attached before anything is sent so a reply to this IQ can
	    				// reach myListener.
	    				if(mConnection == null || !mConnection.isConnected()){
		    				   mConnection = ConnectionUtils.getConnection(true);
		    				    if(mConnection!=null){
		    				         PacketFilter filter = new AndFilter(new PacketTypeFilter(IQ.class));
		    				         mConnection.addPacketListener(myListener, filter);  
			    					 XmppListener.getInstance().getRosterListener(mConnection);
			    					 XmppListener.getInstance().getChatManagerListener(mConnection);// 增加 chatmanagerlistener 监听，监听收到的离线消息
		    				    }
	    				}
    			}catch(java.lang.IllegalThreadStateException e){
    				Timber.tag(TAG).e(e,"IllegalThreadStateException");
    				return null;
    			}catch(NullPointerException e){
    				Timber.tag(TAG).e(e,"NullPointerException");
    				return null;
    			}
    			ShareScreen shareScreen = new ShareScreen();
    			shareScreen.setType(IQ.Type.GET);
    			shareScreen.setFrom(from);       
    			shareScreen.setTo(to);
				// A caller-supplied id is kept so the other side's reply can be matched; otherwise
				// the id the new ShareScreen already reports is kept.
				if(!StringUtil.isEmpty(packetID)){
					shareScreen.setPacketID(packetID);
				}else {
					shareScreen.setPacketID(shareScreen.getPacketID());
				}
				shareScreen.setBase64String(b64Data);
				// Checked again because the first block may still leave no live connection; in
				// that case another connection is fetched, and if none comes back the share is
				// dropped silently.
				if(mConnection!=null && mConnection.isConnected()){
					SmLog.i(TAG, "doShareScreen  from  "+from+"\n  to  "+to+"\n  id  "+packetID);
					mConnection.sendPacket(shareScreen);
				}else{
					mConnection = ConnectionUtils.getConnection(true);
					if(mConnection==null){
						return null;
					}
					PacketFilter filter = new AndFilter(new PacketTypeFilter(IQ.class));
					mConnection.addPacketListener(myListener, filter);// 增加 监听
					XmppListener.getInstance().getRosterListener(mConnection);// 事件监听器
					XmppListener.getInstance().getChatManagerListener(mConnection);// 增加 chatmanagerlistener 监听，监听收到的离线消息
					mConnection.sendPacket(shareScreen);
					SmLog.i(TAG, "doShareScreen  from  "+from+"\n  to  "+to+"\n  id  "+packetID);
				}
    			return null;
    		}
    	}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
    
    BroadcastReceiver mShareReceiver = new BroadcastReceiver(){
		@Override
		public void onReceive(Context context, Intent intent) {// 监听分享请求
			// Missing extras arrive as null and are passed through as-is.
			String pFrom = intent.getStringExtra("From");
			String pTo = intent.getStringExtra("To");
			String packetID = intent.getStringExtra("PackageID");
			String b64Data = intent.getStringExtra("Base64Value");
			doShareScreen(pFrom,pTo,b64Data,packetID);
		}
	};
    
    private void addConnection(){
    	SmLog.d(TAG, "addConnection");
		// Matches IQ packets of any type; the AndFilter wraps that single filter.
		PacketFilter filter = new AndFilter(new PacketTypeFilter(IQ.class));
		if (null == myListener) {
			myListener = new PacketListener() {
				
				@Override
				public void processPacket(Packet packet) {
					try {
						SmLog.d(TAG, "Packet received, id = " + packet.getPacketID());
						// Only the last id is remembered, so ids "a","a" process one packet, but
						// "a","b","a" process all three.
						if(mXmppPackageId == null
								|| !packet.getPacketID().equals(mXmppPackageId)){//过滤两次相同的packageId的报文
							mXmppPackageId  = packet.getPacketID();
							mRetIQ = packet.toXML();
							// Share data is recognised by substring; a packet that contains the
							// tag but is not a ShareScreen throws on the cast and is logged below.
							if(mRetIQ != null && mRetIQ.contains("<base64Value>")){// contains <base64Value> 说明是xmpp数据分享
								mShareScreen = (ShareScreen) packet;
								Intent it = new Intent("dvt.action.receiver");
								it.addCategory(AppConfig.appCategory);
								// Restricting the package keeps the broadcast inside this app.
								it.setPackage(mContext.getApplicationContext().getPackageName());
								SmLog.d(TAG,"get iq  "+mShareScreen.getFrom()+"  "+mShareScreen.getTo());
								byte[] recvBuf = Base64.decode(mShareScreen.getBase64String());// 解码base64
								it.putExtra("recvBuf", recvBuf);
								it.putExtra("from", mShareScreen.getFrom());
								it.putExtra("to", mShareScreen.getTo());
								it.putExtra("way",CommandConfig.WAY_BY_XMPP);// xmpp分享
								it.putExtra("packageId",mShareScreen.getPacketID());
								mContext.sendBroadcast(it);
							}
						}
					} catch (Exception e) {
						Timber.tag(TAG).e(e,"Exception");
					}
				}
			};
		}
		// A live connection gets its listeners attached at once on the calling thread.
		if (null != mConnection && mConnection.isConnected() ) {
			Timber.tag(TAG).d("mConnection != null ");
			if (null != myListener) {
				mConnection.addPacketListener(myListener, filter);
			}
			XmppListener.getInstance()
					.getRosterListener(mConnection);// 事件监听器
			XmppListener.getInstance().getChatManagerListener(
					mConnection);// 增加 chatmanagerlistener
									// 监听，监听收到的离线消息
		}else{
			// Otherwise a connection is fetched and connected off the main thread; connect errors
			// are ignored, so true means a connection object exists, not that it is connected.
			new AsyncTask<Void,Void,Boolean>(){
				@Override
				protected Boolean doInBackground(Void... arg0) {
					mConnection =  ConnectionUtils.getConnection(true);
					if(mConnection != null && !mConnection.isConnected()){
						try{
							mConnection.connect();
						}catch (Exception e){

						}
					}
					return mConnection==null?false:true;
				}
				@Override
				protected void onPostExecute(Boolean boo) {
			    	super.onPostExecute(boo);
					// onPostExecute runs on the main thread, and listeners are attached only when
					// a connection was obtained.
					if(boo){
						if (null != myListener) {
							mConnection.addPacketListener(myListener, filter);// 增加 监听
						}
							XmppListener.getInstance()
									.getRosterListener(mConnection);// 事件监听器
							XmppListener.getInstance().getChatManagerListener(
										mConnection);// 增加 chatmanagerlistener
														// 监听，监听收到的离线消息
					}
				}
			}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
	
	}
    
}

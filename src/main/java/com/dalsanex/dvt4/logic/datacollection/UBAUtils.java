/*
 * Builds one pipe-separated record from the client fields, a time value and the appData items,
 * then posts it as a UTF-8 body to the static UBA_URL on a new thread, so the caller returns at
 * once. The two overloads differ only in the time field (current epoch millis or the caller's
 * createTime) and in what they log. Each thread makes its own HttpClient with 3-second connect and
 * read timeouts and shuts its connection manager down when done. Results and exceptions are only
 * logged, never returned.
 */
package com.dalsanex.dvt4.logic.datacollection;

import com.dalsanex.dvt4.frame.log.SmLog;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

import timber.log.Timber;

/**
 * UBA 数据采集服务类
 * 内部使用线程传递数据 无需放到子线程执行
 */

public class UBAUtils {

	/**
	 * Each worker thread reads this when it builds its HttpPost, so a setUbaUrl call also affects
	 * any post whose thread has not reached that point yet.
	 */
	private static String UBA_URL = "http://203.0.113.10:8080";//uba地址
	private static final String TAG = "UBAUtils";
	/**
	 * 数据上报方法
	 * @param clientType	客户端类型
	 * @param clientId		客户端唯一标识
	 * @param regionCode	地区代码
	 * @param serviceType	服务类型
	 * @param appData		数据
	 */
	public static void postUBACollection(String clientType, String clientId, String regionCode,
			String serviceType, String[] appData) {
		StringBuffer sbf = new StringBuffer();
		// String concatenation turns a null field into the text "null". Example: "A","1","R","S"
		// with appData {"x","y"} gives "A|1|R|S|<millis>|x^y\r\n". With null or empty appData the
		// record ends at the "|" after the time, with no CRLF.
		sbf.append(clientType +"|");
		sbf.append(clientId + "|");
		sbf.append(regionCode + "|");
		sbf.append(serviceType + "|");
		sbf.append(System.currentTimeMillis() + "|");
		if(appData != null && appData.length > 0) {
			for(int i = 0; i < appData.length;i++) {
				if(i == appData.length - 1) {
					sbf.append(appData[i] + "\r\n");
				}else {
					sbf.append(appData[i] +"^");
				}
			}
		}
		final String collectData = sbf.toString();
		Thread thread = new Thread(new Runnable() {
			
			@Override
			public void run() {
				HttpClient client = null;
				try {
					BasicHttpParams param = new BasicHttpParams();
					HttpConnectionParams.setConnectionTimeout(param, 3000);
					HttpConnectionParams.setSoTimeout(param, 3000);
					
					client = new DefaultHttpClient(param);
					HttpPost httppost = new HttpPost(UBA_URL);


					// =========通过Post方式向服务器上提交数据 ====================//
					httppost.setEntity(new StringEntity(collectData,"UTF-8"));

					HttpResponse response = client.execute(httppost);
					// Only status 200 counts as success; any other code, including other 2xx ones,
					// is logged as a failure.
					if (response.getStatusLine().getStatusCode() == 200) {
						SmLog.i(TAG,"data collect success  ");
					}else {
						SmLog.i(TAG,"data collect fail  ");
					}
					if(collectData != null) {
						SmLog.d(TAG,collectData.toString());
					}
				} catch (Exception e) {
					Timber.tag(TAG).e(e,"Exception");
				} finally {
					// This runs in finally, so the connection manager is shut down even when
					// execute throws.
					if (client != null) {
						client.getConnectionManager().shutdown();
					}
				}
			}
		});
		thread.start();
	}
	
	/**
	 * 数据上报方法
	 * @param clientType 		客户端类型
	 * @param clientId			客户端唯一标识
	 * @param regionCode		地区代码
	 * @param serviceType		服务类型
	 * @param createTime 	数据创建时间
	 * @param appData 	数据
	 */
	public static void postUBACollection(String clientType, String clientId, String regionCode,
			String serviceType,String createTime, String[] appData) {
		StringBuffer sbf = new StringBuffer();
		sbf.append(clientType +"|");
		sbf.append(clientId + "|");
		sbf.append(regionCode + "|");
		sbf.append(serviceType + "|");
		// createTime is written as given, so the caller decides its format.
		sbf.append(createTime + "|");
		if(appData != null && appData.length > 0) {
			for(int i = 0; i < appData.length;i++) {
				if(i == appData.length - 1) {
					sbf.append(appData[i] + "\r\n");
				}else {
					sbf.append(appData[i] +"^");
				}
			}
		}
		final String collectData = sbf.toString();
		Thread thread = new Thread(new Runnable() {
			
			@Override
			public void run() {
				HttpClient client = null;
				try {
					BasicHttpParams param = new BasicHttpParams();
					HttpConnectionParams.setConnectionTimeout(param, 3000);
					HttpConnectionParams.setSoTimeout(param, 3000);
					
					client = new DefaultHttpClient(param);
					HttpPost httppost = new HttpPost(UBA_URL);


					// =========通过Post方式向服务器上提交数据 ====================//
					httppost.setEntity(new StringEntity(collectData,"UTF-8"));

					HttpResponse response = client.execute(httppost);
					if (response.getStatusLine().getStatusCode() == 200) {
						Timber.tag("lu").i("data collect success");
					}else {
						Timber.tag("lu").i("data collect fail");
					}
				} catch (Exception e) {
					Timber.tag(TAG).e(e,"Exception");
				} finally {
					if (client != null) {
						client.getConnectionManager().shutdown();
					}
				}
			}
		});
		thread.start();
	}
	
	public static void setUbaUrl(String ubaUrl) {
		UBA_URL = ubaUrl;
	}
}

/*
 * Sends user-behavior statistics records to a server. ubaStatistic joins a header (client type,
 * serial number, region code, network id fixed at -1, UTC creation time) with a caller-supplied
 * business string, such as the caret-joined output of the UBAData classes' getStatisticData, and a
 * CRLF separator, then posts it on a new thread. The HTTP helpers create a fresh client per
 * request with a 3 s connect and 10 s read timeout, shut it down afterwards, and return the body
 * only for status 200, otherwise null.
 */
package com.dalsanex.dvt4.statistic;

import com.dalsanex.dvt4.frame.util.DateUtil;
import com.dalsanex.dvt4.logic.portal.config.PortalConfig;
import com.dalsanex.dvt4.logic.portal.info.TerminalInfo;
import com.dalsanex.dvt4.logic.portal.system.PLSystemInfo;
import com.dalsanex.dvt4.system.config.AppConfig;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;
import java.util.Date;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;

import timber.log.Timber;

public class UBAStatistics
{
	//连接超时时间
	private static final int REQUEST_TIMEOUT = 3 * 1000;
	//读取超时时间
	private static final int SO_TIMEOUT = 10 * 1000;
	
	/**
	 * Read once when the class initializes, so later changes to PortalConfig.daUrl are not seen
	 * here.
	 */
	private static String ServerUrl = PortalConfig.daUrl;
	/**
	 * Terminates every record, so the server can split several records sent in one body.
	 */
	public static String DataSplit = "\r\n";

	/**
	 * isExit prefixes the header with "exit@". Returns at once after starting one thread per call;
	 * the response and any failure never reach the caller.
	 */
	public static void ubaStatistic(boolean isExit, String businessData)
	{
		// 记录 = 头部 + 业务数据 + 分隔符, 在子线程中上报
		final String record = getHeader(isExit) + businessData + DataSplit;
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				httpPostMethod(ServerUrl, record);
			}
		}).start();
	}

	private static String getHeader(boolean isExit)
	{
		// Client type
		String CLIENT_TYPE = AppConfig.PLATFORM_TYPE;
		// Client ID
		String CLIENT_ID = TerminalInfo.getSerialNo();
		// RegionCode
		String REGION_CODE = PLSystemInfo.getInstance().getLocation().code;
		// NETWORK_ID
		String NETWORK_ID = "-1";
		// Create time in UTC
		Calendar cal = Calendar.getInstance();
		int zoneOffset = cal.get(Calendar.ZONE_OFFSET);
		int dstOffset = cal.get(Calendar.DST_OFFSET);
		// Moves the calendar back by zone plus DST offset so its fields read as UTC; e.g. at UTC+8
		// without DST, 18:30 local becomes 10:30.
		cal.add(Calendar.MILLISECOND, -(zoneOffset + dstOffset));
		long time = cal.getTimeInMillis();
		String ymd = DateUtil.getFormatTime(new Date(time), "yyyy-MM-dd");
		String hms = DateUtil.getFormatTime(new Date(time), "HH:mm:ss");
		// Joined as date, "T", time and "Z", giving the shape yyyy-MM-ddTHH:mm:ssZ.
		String CREATE_TIME = ymd + "T" + hms + "Z";

		// Header fields are pipe-separated, in the order type|serial|region|network|time, and the
		// business data is appended directly after the time.
		String ret = CLIENT_TYPE + "|" + CLIENT_ID + "|" + REGION_CODE + "|" + NETWORK_ID + "|" + CREATE_TIME;

		if (isExit)
		{
			ret = "exit@" + ret;
		}

		return ret;
	}

	// -------------------------------------------------------------------------------------------
	// Post
	// -------------------------------------------------------------------------------------------
	private static String httpPostMethod(String httpUrl, String params)
	{

		HttpPost httpRequest;
		HttpClient httpclient = null;
		String result = null;
		try
		{
			// 建立HttpPost对象,参数是请求地址
			httpRequest = new HttpPost(httpUrl);
			// 添加post数据
			StringEntity sEntity = new StringEntity(params, "UTF-8");
			// The record is sent as the raw request body, encoded as UTF-8.
			httpRequest.setEntity(sEntity);
			httpclient = new DefaultHttpClient();
			// 设置连接超时和读取超时
			httpclient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, REQUEST_TIMEOUT);
			httpclient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, SO_TIMEOUT);
			// 发送请求，并得到响应对象
			HttpResponse httpResponse = httpclient.execute(httpRequest);

			// Any status other than 200 leaves result null, the same as a failed request.
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK)
			{
				// 获得响应的消息
				HttpEntity r = httpResponse.getEntity();
				if (null != r)
				{
					result = EntityUtils.toString(r, "utf-8"); // 将输入流转换为字符串
				}
			}
		}
		// 编码错误异常
		catch (UnsupportedEncodingException e1)
		{
		}
		// 客户协议异常
		catch (ClientProtocolException e)
		{
		}
		// 剖析异常
		catch (ParseException e)
		{
		}
		// IO流异常
		catch (IOException e)
		{
			Timber.e(e);
		}
		// 非法的状态异常
		catch (IllegalStateException e)
		{
		}
		finally
		{
			// Shutting down the connection manager in finally releases its connections whether the
			// request succeeded or threw.
			if (httpclient != null)
			{
				httpclient.getConnectionManager().shutdown();
			}
		}
		return result;
	}

	private static String httpGetMethod(String httpUrl)
	{
		HttpGet request = null;
		HttpResponse httpResponse = null;
		HttpClient client = null;
		String result = null;

		try
		{
			request = new HttpGet(httpUrl);
			client = new DefaultHttpClient();
			client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, REQUEST_TIMEOUT);
			client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, SO_TIMEOUT);

			httpResponse = client.execute(request);
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK)
			{
				// 获得响应的消息
				HttpEntity r = httpResponse.getEntity();
				if (null != r)
				{
					// Without a charset argument, EntityUtils uses the entity's declared charset,
					// falling back to ISO-8859-1, unlike the UTF-8 used for POST responses.
					result = EntityUtils.toString(r); // 将输入流转换为字符串
				}
			}
		}
		// 编码错误异常
		catch (UnsupportedEncodingException e1)
		{
		}
		// 客户协议异常
		catch (ClientProtocolException e)
		{
		}
		// 剖析异常
		catch (ParseException e)
		{
		}
		// IO流异常
		catch (IOException e)
		{
		}
		finally
		{
			if (client != null)
			{
				client.getConnectionManager().shutdown();
			}
		}
		return result;
	}

	// httpserver request
	private static String httpGet(String strUrl)
	{
		String result = null;
		HttpURLConnection connection = null;
		try
		{
			URL url = new URL(strUrl);
			connection = (HttpURLConnection) url.openConnection();
			if (connection == null)
			{
				return result;
			}
		}
		catch (Exception e)
		{
			Timber.e(e);
			return result;
		}
		finally
		{
			if (connection != null)
			{
				connection.disconnect();
			}
		}
		return result;
	}

}

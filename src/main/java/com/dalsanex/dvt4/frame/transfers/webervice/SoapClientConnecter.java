/*
 * Sends one SOAP 1.0 request built from SoapParams through ksoap2's HttpTransportSE and returns
 * the response's "return" property as text, or null. Each failed attempt closes the connection and
 * may retry by recursion on the same params object. Failures are reported by setErrorMsg, which
 * always records the error in BaseError and notifies the listener only after both
 * setNetDataListener and setData have supplied a listener and a class. The connection and the
 * cancel flag are instance fields, so cancel() from another thread can close an attempt that is
 * running and stop any further retries.
 */
package com.dalsanex.dvt4.frame.transfers.webervice;

import com.dalsanex.dvt4.frame.data.net.BaseNetParams;
import com.dalsanex.dvt4.frame.data.net.OnNetDataListener;
import com.dalsanex.dvt4.frame.data.net.OnResultListener;
import com.dalsanex.dvt4.frame.error.BaseError;
import com.dalsanex.dvt4.frame.error.ErrorCode;
import com.dalsanex.dvt4.frame.log.LogUtil;
import com.dalsanex.dvt4.frame.transfers.BaseClientConnector;

import java.io.IOException;

import org.ksoap2.SoapFault;
import org.ksoap2.serialization.MarshalBase64;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.ksoap2.transport.ServiceConnection;
import org.xmlpull.v1.XmlPullParserException;

/**
 * webservice基础请求类(使用ksoap2得到数据、不提供单独开启的线程)
 */
public class SoapClientConnecter extends BaseClientConnector {
	/**
	 * Prefix for log lines, also passed to BaseError as the error source.
	 */
	private static final String Tag = "SoapClientConnecter";

	/**网络数据回调**/
	protected OnNetDataListener mListener;
	/**动态注入**/
	protected Class<?> mCls;
	/**结果回调**/
	protected OnResultListener rListener;
	/**一个Key**/
	protected String[] keys;

	/**
	 * Connection of the latest attempt, replaced on each call and closed by disconnect() and
	 * cancel().
	 */
	private ServiceConnection connection;
	/**
	 * Volatile so that cancel() on another thread is seen by the retry checks; no method in this
	 * class sets it back to false, so retries on this instance stay off after a cancel.
	 */
	private volatile boolean mCancelled;

	/**
	 * Returns null for null params, a missing host, namespace or method, a SOAP fault, a null
	 * body, or any failure once retries run out.
	 */
	public String doRequest(SoapParams params) {

		String result = null;

		if (params == null) {
			return result;
		}
		
		LogUtil.d(Tag+"-"+params.property0);
		
		if (params.mHost == null || params.mNamespace == null
				|| params.mMethod == null) {
			setErrorMsg(ErrorCode.ERR_NET_PARAMS_ERROR,"params error!");
			return result;
		}

		SoapObject rpc = new SoapObject(params.mNamespace, params.mMethod);
		HttpTransportSE ht = new HttpTransportSE(params.mHost,params.mTimeOut);
		// The whole request payload is this one argument, named arg0.
		rpc.addProperty("arg0", params.property0);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER10);
		envelope.bodyOut = rpc;
		envelope.dotNet = false;
		// 把SoapObject对象设置为SoapSerializationEnvelope对象的传出SOAP消息
		envelope.setOutputSoapObject(rpc);
		envelope.encodingStyle = "UTF-8";
		// 实例化MarshalBase64对象
		MarshalBase64 marshal = new MarshalBase64();
		// 将序列化对象注册到SoapSerializationEnvelope对象
		marshal.register(envelope);

		ht.debug = false;

		// Stored before the call so that cancel() can close a request that is still in flight.
		connection = ht.getConnection();
		
		try {
			// The SOAP action is namespace and method joined with no separator, e.g. "ns/" and
			// "query" give "ns/query".
			ht.call(params.mNamespace + params.mMethod,envelope);

		}catch (IOException e) {
			// Each failure disconnects first, then retries by recursion unless cancel() was called.
			// retryCount is decremented on the shared params object, so one call makes at most
			// retryCount + 1 attempts, and a reused params object keeps the reduced count.
			disconnect();
			if (params.isRetry && params.retryCount > 0 && !mCancelled) {
				params.retryCount--;
				return doRequest(params);
			}
			setErrorMsg(ErrorCode.ERR_NET_IO, e.getMessage());
			return result;
		} catch (XmlPullParserException e) {
			disconnect();
			if (params.isRetry && params.retryCount > 0 && !mCancelled) {
				params.retryCount--;
				return doRequest(params);
			}
			setErrorMsg(ErrorCode.ERR_PARSE, e.getMessage());
			return result;
		} catch (Exception e) {
			disconnect();
			if (params.isRetry && params.retryCount > 0 && !mCancelled) {
				params.retryCount--;
				return doRequest(params);
			}
			setErrorMsg(ErrorCode.ERR_NET,e.getMessage());
			return result;
		}

		// A fault body closes the connection and returns null, with no retry and no error report.
		if (envelope.bodyIn instanceof SoapFault) {
			disconnect();
		} else {
			// Any body that is not a fault is taken to be a SoapObject.
			SoapObject soapObject = (SoapObject) envelope.bodyIn;
			if (soapObject != null) {
				disconnect();
				LogUtil.d(Tag+"-"+soapObject.getProperty("return").toString());
				 result = soapObject.getProperty("return").toString();
			}else{
				disconnect();
				// A null body is handled as a failed attempt and takes the same retry path as an
				// exception.
				if (params.isRetry && params.retryCount > 0 && !mCancelled) {
					params.retryCount--;
					return doRequest(params);
				}
				setErrorMsg(ErrorCode.ERR_NET_PARAMS_ERROR,"soap result null!");
			}
		}
		
		return result;
	}

	/**
	 * 取消正在进行中的请求。
	 */
	@Override
	protected void cancel() {
		mCancelled = true;
		disconnect();
	}

	/**
	 * A close error is reported as ERR_NET_IO instead of being thrown, so the catch blocks that
	 * call this still reach their retry or return.
	 */
	private void disconnect() {
			if (connection != null) {
				try {
					connection.disconnect();
					LogUtil.d(Tag+"- disconnect!");
				} catch (IOException e) {
					setErrorMsg(ErrorCode.ERR_NET_IO,e.getMessage());
				}
			}
	}

	@Override
	protected String doRequest(BaseNetParams params) {
		// Any other parameter type yields null and reports no error.
		if (params instanceof SoapParams) {
			return doRequest((SoapParams) params);
		}
		return null;
	}
	
	//动态单例的参数传递
	@Override
	protected void setData(Class<?> cls,String... key){
		mCls = cls;
		keys = key;
	}
	
	@Override
	protected void setNetDataListener(OnNetDataListener l,OnResultListener resultListener){
		mListener = l;
		rListener = resultListener;
	}
	
	/**
	 * Every error reaches BaseError; the listener is skipped while mListener or mCls is null.
	 */
	private void setErrorMsg(int errorCode,String msg){
		if (mListener != null && mCls != null) {
			mListener.onError(mCls, null, ""+errorCode, msg, rListener, keys);
		}
		BaseError.setErrorMsg(Tag, errorCode, msg);
	}
}

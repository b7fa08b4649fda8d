/*
 * Optionally replaces a play URL's host with one named in a load-balancer reply; while isHunan is
 * false the URL is returned untouched.
 */
package com.dalsanex.dvt4.logic.drm.util;

import android.text.TextUtils;

import com.dalsanex.dvt4.frame.transfers.http.HttpClientHelper;

public class Loadblancer {
	static boolean isHunan =false;
	public static String getPlayUrl(String url){
		if(isHunan){
			String url_result = url;
				StringBuffer real =new  StringBuffer();
				if(TextUtils.isEmpty(url_result))
					return null;
				else{
					int index = url.indexOf("/",10);
					String loadBalance = url.substring(0, index)+"/loadbalancer";
					String result = HttpClientHelper.httpPostData("", loadBalance);
					if(!TextUtils.isEmpty(result)){
						int in = result.lastIndexOf("redirect=");
						if(in != -1){						
							real.append("http://").append(result.substring(in + 9, result.length())).append(url.substring(url.indexOf(":",10)));
							
							url_result = real.toString();
						}
					}
				}
			return url_result;
		}else{
			return url;
		}
	}
}

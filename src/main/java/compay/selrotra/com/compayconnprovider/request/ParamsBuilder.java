/*
 * Turns a parameter map into form pairs and appends a macValue pair, which is computed from the
 * map, the given secret and the MAC key that ProviderCenter holds.
 */
package compay.selrotra.com.compayconnprovider.request;

import android.content.Context;

import com.selrotra.library.log.LogUtil;
import com.selrotra.security.MacUtil;
import compay.selrotra.com.compayconnprovider.data.ProviderCenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 请求参数构建
 */
public final class ParamsBuilder {

	/**
	 * 构建参数
	 */
	public static List<NameValuePair> buildParams(Context context,
			HashMap<String, Object> params, String secretKey) {
		List<NameValuePair> listparams = new ArrayList<NameValuePair>();
		// Entries with null values are left out of the form, but createMac still receives the
		// whole map, including those entries.
		for (Map.Entry<String, Object> entry : params.entrySet()) {
			if (entry.getValue() == null) {
				continue;
			}
			listparams.add(new BasicNameValuePair(entry.getKey(), entry
					.getValue().toString()));
		}

		// secret is null for the unsigned calls that PaymentApi.post makes.
		String macValue = MacUtil.createMac(params, secretKey,
				ProviderCenter.getInstance().getMacKey(context));
		LogUtil.log("compay", "macValue : " + macValue);
		listparams.add(new BasicNameValuePair("macValue", macValue));

		return listparams;
	}
}

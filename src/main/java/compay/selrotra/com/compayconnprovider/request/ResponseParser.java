package compay.selrotra.com.compayconnprovider.request;

import android.util.Base64;

import com.selrotra.library.json.JsonUtil;
import com.selrotra.library.log.LogUtil;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 解析响应结果
 */
public final class ResponseParser {
	/**
	 * Parse the response.
	 * 
	 * @param <T>
	 *            the type of the response type
	 * @param body
	 *            the response body
	 * @param callback
	 *            the callback
	 * @return the response object
	 */
	public static <T> Object parse(byte[] body, Callback2<T> callback) {
		Object result = null;
		if (body != null && body.length > 0) {
			try {
				String response = new String(Base64.decode(body, 0), "GBK");
				LogUtil.log("compay", "response : " + response);
				result = JsonUtil.fromJson(response, resolveType(callback));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Reslove the parameterized type.
	 * 
	 * @param <T>
	 *            the parameterized type
	 * @param callback
	 *            the callback
	 * @return the resloved type
	 */
	private static <T> Type resolveType(Callback2<T> callback) {
		Type[] types = callback.getClass().getGenericInterfaces();
		Type type = null;
		for (int i = 0; i < types.length; i++) {
			if (Callback2.class
					.isAssignableFrom(JsonUtil.TypeHelper.getRawType(types[i]))) {
				type = ((ParameterizedType) types[i])
						.getActualTypeArguments()[0];
				break;
			}
		}
		return type;
	}
}

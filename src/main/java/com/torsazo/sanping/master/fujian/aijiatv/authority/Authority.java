/*
 * Loads pay-information JSON from the raw resource payinfo4fuzhou when constructed and exposes its
 * fields as strings. readFromRaw reads the whole resource through readTextFromSDcard, takes the
 * value under key "payinfo4fuzhou" and parses that text again as its own JSON object. parse copies
 * five keys from that inner object into the str fields. getTYPE reruns parse on each call before
 * returning strTYPE.
 */
package com.torsazo.sanping.master.fujian.aijiatv.authority;

import android.content.Context;
import android.util.Log;

import com.torsazo.sanping.master.fujian.aijiatv.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class Authority {

	public ArrayList<String> arrTYPE = new ArrayList<String>();
	public ArrayList<String> arrCategory_1 = new ArrayList<String>();
	public ArrayList<String> arrCategory_2 = new ArrayList<String>();
	public ArrayList<String> arrValidDate = new ArrayList<String>();
	public ArrayList<String> arrAmount = new ArrayList<String>();
	
	public String strTYPE;
	public String strCategory_1;
	public String strCategory_2;
	public String strValidDate;
	public String strAmount;
	Context context;
	public static final String TAG = "Authority";
	public JSONObject jsonPayInfo4FuZhou;

	public Authority(Context context) {
		this.context = context;
		// 需在context赋值后读取
		jsonPayInfo4FuZhou = readFromRaw();
		}

	public String getTYPE() {
		parse();
		return strTYPE;
	}

	// 对json数据进行解析
	public void parse()  {
			// Keys are read in order, so a missing key throws at that point: fields read before it
			// already hold new values, and later ones keep their previous values.
			try {
				strTYPE = jsonPayInfo4FuZhou.getString("TYPE");
				strCategory_1 = jsonPayInfo4FuZhou.getString("Category_1");
				strCategory_2 = jsonPayInfo4FuZhou.getString("Category_2");
				strValidDate = jsonPayInfo4FuZhou.getString("ValidDate");
				strAmount = jsonPayInfo4FuZhou.getString("Amount");
				Log.e(TAG, "strTYPE: "+strTYPE);
			} catch (JSONException e) {
				e.printStackTrace();
			}			
	}
	
	private JSONObject readFromRaw() {
		// Stays null if the resource cannot be read or either JSON level fails to parse; the
		// exception is printed and swallowed.
		JSONObject json2 = null;
		String jsonlist;
		try {
			InputStream islist = context.getResources().openRawResource(R.raw.payinfo4fuzhou);
			jsonlist = readTextFromSDcard(islist);
			// 获取json中第一层的key值
			JSONObject jsonObj = new JSONObject(jsonlist);
			String str = jsonObj.getString("payinfo4fuzhou");
			json2 = new JSONObject(str);
		} catch (Exception e) {
			e.printStackTrace();

		}
		return json2;
	}
	
	/**
	 * Joins all lines with a newline after each, so the result ends with "\n" even when the input
	 * did not. Bytes are decoded with the platform default charset, and the reader is closed in
	 * the finally block.
	 */
	public String readTextFromSDcard(InputStream is) throws Exception {
		InputStreamReader reader = new InputStreamReader(is);
		BufferedReader bufferedReader = new BufferedReader(reader);
		StringBuffer buffer = new StringBuffer("");
		String str;
		try {
			while ((str = bufferedReader.readLine()) != null) {
				buffer.append(str);
				buffer.append("\n");
			}
		} finally {
			bufferedReader.close();
		}
		return buffer.toString();
	}
	
	
	
	
}

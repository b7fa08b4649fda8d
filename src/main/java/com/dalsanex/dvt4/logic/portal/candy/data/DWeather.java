/*
 * Parses the reply's "weather" object into one Weather bean, which is created on the first parse
 * and reused after that.
 */
package com.dalsanex.dvt4.logic.portal.candy.data;

import com.dalsanex.dvt4.data.BaseEntity;

import org.json.JSONObject;

/**
 * 天气发布接口
 * 
 */
public class DWeather extends BaseEntity{
	public static final String METHOD = "getWeatherInfo";
	private Weather bean;
	@Override
	public void parse(JSONObject json) {
		if(bean ==null){
		   bean = new Weather();
		}
		JSONObject weather = json.optJSONObject("weather");
		// Without a "weather" object the previous values stay, and getBean is null before any
		// parse.
		if(weather != null){
		    bean.setCode(weather.optString("code"));
		    bean.setHigh(weather.optString("high"));
		    bean.setLow(weather.optString("low"));
		    bean.setText(weather.optString("text"));
		}
	}
	
	@Override
	public Weather getBean() {
		return bean;
	}

}

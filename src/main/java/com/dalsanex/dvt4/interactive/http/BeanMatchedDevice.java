/*
 * Describes a device matched to the session and turns it into percent-separated text; identity
 * rests on caNum alone.
 */
package com.dalsanex.dvt4.interactive.http;

import com.dalsanex.dvt4.frame.util.StringUtil;

/**
 * @Description: 会话匹配的设备信息
 */
public class BeanMatchedDevice {

	public String caNum;		// 用户名
	public String key;			// 秘钥
	public String name;			// 设备名称

	public boolean isOnline = false; // 设备是否在线

	@Override
	public String toString() {
		// 数据格式：用户名%秘钥%设备名称
		// 注意：设备状态可能变化，而用户名具有唯一标识Hashcode和Equal特性
		if (StringUtil.isEmpty(name.trim())) name = "客厅";
		return (
				caNum + "%" +
						key + "%" +
						name

		);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		BeanMatchedDevice device = (BeanMatchedDevice) o;

		// Only caNum is compared, which matches hashCode; key, name and isOnline do not affect
		// equality.
		return caNum.equals(device.caNum);
	}

	@Override
	public int hashCode() {
		return caNum.hashCode();
	}
}

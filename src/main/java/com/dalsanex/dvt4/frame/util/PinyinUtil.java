/*
 * Gets the initial letter of a string's first character from its first pinyin reading. For
 * example, a reading of "zhong1" gives "z".
 */
package com.dalsanex.dvt4.frame.util;

import net.sourceforge.pinyin4j.PinyinHelper;

/**
 * 汉字拼音工具 (拼音数据来自 pinyin4j)
 */
public class PinyinUtil {

	/**
	 * 取字符串首字的拼音首字母(小写)；首字不是汉字时返回该字本身，空串返回 ""
	 */
	public static String cnInitToPy(String str) {
		if (StringUtil.isEmpty(str)) {
			return "";
		}
		char first = str.charAt(0);
		String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(first);
		if (pinyins == null || pinyins.length == 0) {
			return String.valueOf(first);
		}
		return pinyins[0].substring(0, 1);
	}
}

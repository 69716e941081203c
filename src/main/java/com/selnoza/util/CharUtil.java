/*
 * Tells whether a string contains at least one Chinese character.
 */
package com.selnoza.util;

import java.util.regex.Pattern;

public class CharUtil {

	private static final Pattern CHINESE = Pattern.compile("[\u4e00-\u9fa5]");

	/**
	 * 是否含有汉字
	 */
	public static boolean isContainChinese(String str) {
		// find stops at the first character in the ideograph range, so a single one is enough.
		return CHINESE.matcher(str).find();
	}
}

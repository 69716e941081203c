/*
 * Wraps one shared Gson instance to turn JSON text into an instance of a given class.
 */
package com.torneno.util;

import com.google.gson.Gson;

/**
 * JSON转对象（Gson，字段名即JSON的键）
 */
public class JsonUtils {

	private static final Gson gson = new Gson();

	/**
	 * 解析失败时抛出Gson的JsonSyntaxException
	 */
	public static <T> T object(String json, Class<T> clazz) {
		return gson.fromJson(json, clazz);
	}
}

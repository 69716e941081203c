/*
 * Deserialises a JSON string into the given class by delegating entirely to JsonUtils.object.
 */
package com.selnoza.util;

import com.torneno.util.JsonUtils;

/**
 * Gson反序列化，与JsonUtils.object是同一件事
 */
public class GsonUtil {

	public static <T> T deser(String json, Class<T> clazz) {
		return JsonUtils.object(json, clazz);
	}
}

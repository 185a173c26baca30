/*
 * Static fastjson wrappers that turn a JSON string into one object of a given class or into a
 * typed list.
 */
package com.support.util;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * fastjson 解析
 */
public class FastJSONParser {

	@SuppressWarnings("unchecked")
	public static <T> T getBean(String json, Class<?> cls) {
		// T is inferred from the caller's assignment, not from cls, so a mismatch between the two
		// surfaces there as a ClassCastException.
		return (T) JSON.parseObject(json, cls);
	}

	public static <T> List<T> getBeanList(String json, Class<T> cls) {
		return JSON.parseArray(json, cls);
	}
}

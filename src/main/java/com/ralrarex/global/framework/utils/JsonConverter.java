/*
 * Converts Java objects to org.json values recursively: toJson picks a converter by runtime type,
 * and the map, set, list, array and bean converters call toJson again on each element, so nested
 * structures come out as nested JSONObject and JSONArray values.
 */
package com.ralrarex.global.framework.utils;

import java.lang.reflect.Array;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonConverter {

	/**
	 * Checks run in order, so a HashMap or collection never reaches the bean path, and any
	 * unmatched type falls through to beanToJson. The argument must be non-null, since getClass is
	 * called on it.
	 */
	public static Object toJson(Object object) {
		if(object instanceof HashMap) {
			return mapToJson((HashMap<String, Object>)object);
		}
		if(object instanceof Set) {
			return setToJson((Set<?>)object);
		}
		if(object instanceof List) {
			return listToJson((List<?>)object);
		}
		if(object.getClass().isArray()) {
			return arrayToJson(object);
		}
		if(isSimpleType(object.getClass())) {
			return object;
		}
		if(object instanceof Date) {
			return dateToJson((Date) object);
		}
		if(object instanceof JSONObject) {
			return object;
		}
		if(object instanceof JSONArray) {
			return object;
		}
		return beanToJson(object);
	}

	public static JSONObject dateToJson(Date date) {
		try {
			JSONObject object = new JSONObject();
			// A Date becomes an object holding its epoch milliseconds under the key "$date".
			object.put("$date", date.getTime());
			return object;
		} catch(JSONException e) {
			throw new RuntimeException(e);
		}
	}

	public static JSONObject mapToJson(HashMap<String, Object> object) {
		try {
			JSONObject root = new JSONObject();
			for(String key : object.keySet()) {
				root.put(key, toJson(object.get(key)));
			}
			return root;
		} catch(JSONException e) {
			throw new RuntimeException(e);
		}

	}

	public static JSONArray setToJson(Set<?> object) {
		JSONArray root = new JSONArray();
		for(Object item : object) {
			root.put(toJson(item));
		}
		return root;
	}

	public static <T> JSONArray listToJson(List<T> object) {
		JSONArray root = new JSONArray();
		for(int i=0, len=object.size();i<len;i++) {
			root.put(toJson(object.get(i)));
		}
		return root;
	}

	public static JSONArray arrayToJson(Object object) {
		JSONArray root = new JSONArray();
		for(int i=0, len=Array.getLength(object);i<len;++i) {
			root.put(toJson(Array.get(object, i)));
		}
		return root;
	}

	public static JSONObject beanToJson(Object object) {
		try {
			JSONObject root = new JSONObject();
			// Bean properties are read through BeanMapper, which omits null ones, and each value
			// is converted in turn.
			HashMap<String, Object> map = BeanMapper.toMap(object);
			for(String key : map.keySet()) {
				root.put(key, toJson(map.get(key)));
			}
			return root;
		} catch(JSONException e) {
			throw new RuntimeException(e);
		}
	}

	public static boolean isSimpleType(Class<?> type) {
		// Only these boxed types pass through unchanged; others, such as Short or Character, go to
		// beanToJson.
		return (type == Integer.class) || (type == Long.class)
				|| (type == Float.class) || (type == Double.class)
				|| (type == String.class) || (type == Boolean.class);
	}

}

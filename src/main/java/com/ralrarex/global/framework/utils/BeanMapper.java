/*
 * Turns a Java bean into a map by calling its public no-argument getters reflectively and keying
 * each result by a property name derived from the getter's name; properties whose value is null
 * are left out.
 */
package com.ralrarex.global.framework.utils;

import java.lang.reflect.Method;
import java.util.HashMap;

public class BeanMapper {

	public static HashMap<String, Object> toMap(Object bean) {
		return toMap(bean, false);
	}

	/**
	 * Keeps no-argument methods named get or is followed by an uppercase ASCII letter or
	 * underscore, so getName and isActive pass while getter, get and getClass do not; the result
	 * array is trimmed to the number kept.
	 */
	private static Method[] filterGetters(Method[] methods) {
		Method[] filtedMethods = new Method[methods.length];
		int index = 0;
		for(Method method : methods) {
			if(method.getParameterTypes().length != 0) {
				continue;
			}
			if(method.getName().startsWith("get") && method.getName().length() > "get".length()) {
				char ch = method.getName().charAt("get".length());
				if(((ch > '@' && ch < '[') || ch == '_') && !"getClass".equals(method.getName())) {
					filtedMethods[index++] = method;
				}
			} else if(method.getName().startsWith("is") && method.getName().length() > "is".length()) {
				char ch = method.getName().charAt("is".length());
				if(((ch > '@' && ch < '[') || ch == '_') && !"getClass".equals(method.getName())) {
					filtedMethods[index++] = method;
				}
			}
		}
		Method[] methodsResult = new Method[index];
		System.arraycopy(filtedMethods, 0, methodsResult, 0, index);
		return methodsResult;
	}

	private static HashMap<String, Object> toMap(Object bean, boolean keepNullValue) {

		if(bean == null) {
			throw new IllegalArgumentException();
		}

		try {
			HashMap<String, Object> config = new HashMap<String, Object>();
			// getMethods includes inherited public methods, and any invoke failure is rethrown
			// wrapped in a RuntimeException.
			for(Method method : filterGetters(bean.getClass().getMethods())) {
				Object value = method.invoke(bean);
				if(value != null || keepNullValue) {
					String fieldName = toFieldName(method.getName());
					config.put(fieldName, value);
				}
			}
			return config;

		} catch(Exception e) {
			throw new RuntimeException(e);
		}
	}

	private static String toFieldName(String methodName) {
		// Lowercases only the first character after the prefix, so getUserName becomes userName
		// and isOk becomes ok.
		int startIndex = methodName.indexOf("is") == 0 ? "is".length() : "get".length();
		return methodName.substring(startIndex, startIndex + 1).toLowerCase()
				+ (methodName.length() > startIndex + 1 ? methodName.substring(startIndex + 1) : "");
	}

}

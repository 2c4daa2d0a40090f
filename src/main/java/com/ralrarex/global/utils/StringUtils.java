/*
 * Null-safe string checks: isBlank also treats whitespace-only text such as "  " as blank, while
 * isEmpty does not.
 */
package com.ralrarex.global.utils;

public class StringUtils {

	/*
	 * "blank"的定义： string为null或string.trim()后为空,满足这几个条件之一, 便不通过
	 */
	public static boolean isBlank(String str)
	{
		return ( ( str == null ) || ( str.trim().length() == 0 ) );
	}

	/*
	 * "empty"的定义： string为null或长度为0,满足这几个条件之一, 便不通过
	 */
	public static boolean isEmpty(String str)
	{
		return ( ( str == null ) || ( str.length() == 0 ) );
	}
}

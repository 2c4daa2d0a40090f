/*
 * Throws an IllegalArgumentException whose message is format filled in with args.
 */
package com.ralrarex.global.framework.okhttputils.helper;

public class Checks {

	public static void fail(String format, Object... args) {
		throw new IllegalArgumentException(String.format(format,args));
	}

}

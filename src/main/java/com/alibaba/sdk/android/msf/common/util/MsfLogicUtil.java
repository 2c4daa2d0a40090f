/*
 * A lazily created singleton that checks locally stored user data for login, plus a static helper
 * that joins a string array with a separator character.
 */
package com.alibaba.sdk.android.msf.common.util;

import android.content.Context;

import com.alibaba.sdk.android.msf.common.db.PreHandler;

public class MsfLogicUtil {
	private static MsfLogicUtil instance;

	private MsfLogicUtil() {
	}

	public static MsfLogicUtil getInstance() {
		// Creation is not synchronized, so the first call should happen on one thread.
		if (instance == null) {
			instance = new MsfLogicUtil();
		}
		return instance;
	}
	/**
	 * 检查本地保存的用户信息是否包含必需参数
	 */
	public boolean checkLogin(Context mcontext) {
		// Relies on PreHandler.getUserDTO returning a non-null object, since its result is
		// dereferenced directly.
		return PreHandler.getUserDTO(mcontext).containMustPrarm();
	}
	/**
	 * A null array gives null and an empty array gives "". A null element becomes an empty slot,
	 * so {"a", null, "b"} with ',' gives "a,,b".
	 */
	public static String stringJoin(String[] pieces, char splitchas) {
		String result = null;
		if (pieces == null) {
			result = null;
		} else {
			int count = pieces.length;

			int capacity = 0;
			if (count == 0) {
				capacity = 0;
			} else {
				final int firstLen = pieces[0] == null ? 16 : pieces[0]
						.toString().length();
				// This is only a size hint based on the first piece: "abc" with 3 pieces gives (3
				// + 1) * 3 = 12. A null first piece counts as 16.
				capacity = (firstLen + 1) * count;
			}

			StringBuffer buf = new StringBuffer(capacity);
			for (int i = 0; i < count; i++) {
				if (i > 0) {
					buf.append(splitchas);
				}
				if (pieces[i] != null) {
					buf.append(pieces[i]);
				}
			}
			result = buf.toString();
		}
		return result;
	}
}

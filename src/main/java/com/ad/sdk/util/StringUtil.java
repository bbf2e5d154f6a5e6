package com.ad.sdk.util;

import java.util.UUID;

public class StringUtil {
	public static boolean isNullOrEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/**
	 * A random id, different on every call.
	 */
	public static String generateUniqueID() {
		return UUID.randomUUID().toString().replace("-", "");
	}
}

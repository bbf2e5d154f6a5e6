/*
 * Declares an empty class with no fields or methods.
 */
package com.ad.sdk.util;

public class JsonUtil {
}

package com.ad.sdk.http;

/**
 * The reply: its text, or its bytes for a request that asks for bytes, and the parsed result. A
 * failed request answers with all three null.
 */
public class Response {
	String data;
	byte[] byteData;
	Object obj;

	public String getData() {
		return data;
	}

	public byte[] getByteData() {
		return byteData;
	}

	public Object getObj() {
		return obj;
	}
}

/*
 * Holds the four values HttpManager.send computes for one action, which its worker thread then
 * reads.
 */
package com.ad.sdk.http;

/**
 * One request as HttpManager sends it.
 */
public class Request {
	public enum RequestMethod {
		GET, POST
	}

	String url;
	RequestMethod method;
	String body;
	boolean needByte;

	Request(String url, RequestMethod method, String body, boolean needByte) {
		this.url = url;
		this.method = method;
		this.body = body;
		this.needByte = needByte;
	}
}

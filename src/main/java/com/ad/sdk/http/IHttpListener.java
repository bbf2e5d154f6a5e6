package com.ad.sdk.http;

/**
 * Implemented by callers of AdHttpManager's public methods, which pass it through to send.
 */
public interface IHttpListener {

	/*
	  *	@ 通知SendThread是否正在发送网络请求
	  * isProgress:
	  *             true: 正在发送网络请求
	  *             false: 停止发送网络请求
	  */
	void onProgress(boolean isProgress);

	/*
	  *	@ 网络请求发送结束后，将其发送处理结果通知到调用层
	  * ACTION：
	  *             对应发送网络请求时的请求类型
	  * response：
	  *             网络请求回复的回复数据集，具体情况见 Response 说明
	  */
	void onResult(int ACTION, Response response);

}

/*
 * Gathers the SDK's shared keys: the log tag, the SharedPreferences file and key names, the
 * service intent extras and operation names, and the ad report types.
 */
package com.ad.sdk.util;

public class Constant {
	public static final int BASE=1;

	/**
	 * 上报类型
	 */
	public enum ReportType {
		/**
		 * Declared order fixes each constant's ordinal, so inserting a value shifts the ordinals
		 * of all values after it.
		 */
		Default,
		Display, //展示
		Touch, //点击
		Installed, //安装
		DownLoaded, //下载
		Clicked
	}
	
	
	/**
	 * 本地数据存储
	 */
	public static final String LOG_TAG="AdSDKLog";
	public static final String SHARED_PREFERENCE_AD_NAME="HiAd";

	public static final String SHARED_PREFERENCE_CLIENTID="clientid";
	public static final String SHARED_PREFERENCE_AD_KEY_ONE  ="ad1";
	public static final String SHARED_PREFERENCE_AD_KEY_TWO  ="ad2";
	public static final String SHARED_PREFERENCE_AD_KEY_THREE="ad3";
	public static final String SHARED_PREFERENCE_AD_KEY_FOUR="ad4";
	
	/**
	 * SDK参数定义
	 */	
	public static final String SERVICE_EXTRA_FILENAME = "adfilename";
	public static final String SERVICE_EXTRA_APPKEY = "appkey";
	
	public static final String SERVICE_EXTRA_ADID = "adid";
	public static final String SERVICE_EXTRA_URL = "downloadurl";
	
	/**
	 * SDK服务方法定义
	 */
	public static final String SERVICE_ACTION_OPPR = "operation";
	/**
	 * Holds the same string as GTQ_SERVICE_OPPR_DOWNLOADAPK, so an equals test treats the two as
	 * one value.
	 */
	public static final String SERVICE_ACTION_DOWNLOAD_APK = "downloadapk";	
	
	/**
	 * SDK启动服务
	 */
	public static final String GTQ_SERVICE_ACTION = "com.ad.AdSDKService";
	public static final String GTQ_SERVICE_OPPR_SDKINIT = "sdkinit";
	public static final String GTQ_SERVICE_OPPR_UPDATEAD = "updatead";
	public static final String GTQ_SERVICE_OPPR_DOWNLOADAPK = "downloadapk";
}

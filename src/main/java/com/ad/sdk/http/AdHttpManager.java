/*
 * Issues the ad server requests and shapes each one by an integer action code. The public methods
 * put their inputs into a string-keyed map and pass it to the inherited send together with an
 * action code. The overridden hooks then turn that code and map into a URL, a request method, an
 * optional JSON body, a choice between text and byte replies, and a result object. The report
 * action is the only one that uses POST and builds a body. The resource action is the only one
 * that reads the reply as bytes.
 */
package com.ad.sdk.http;

import com.ad.sdk.util.JsonParse;
import com.ad.sdk.util.log.Logger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AdHttpManager extends HttpManager {
	private static final String TAG = "AdSDKLog-AdHttpManager";
	
	// 服务器地址
	private static final String APP_INFO_URL = "appInfoUrl";
	/**
	 * AD_URL is the map key for a caller-supplied full URL, used as-is for the upload and resource
	 * actions instead of a server path.
	 */
	private static final String AD_INFO_URL = "adInfoUrl";
	private static final String AD_URL = "adUrl";
	// The server is the system property adsdk.server when it is set.
	private static final String AD_SERVER = "http://203.0.113.10:8080";
	private static final String REPORT_USER_OPPR_URL = "/ad/adserver/report";
	private static final String ADS_INFO_LIST_URL = "/ad/adserver/list";
	/**
	 * The appKey is appended straight after "=", so the switch query URL is built by string
	 * concatenation alone.
	 */
	private static final String GET_AD_SWITCH_URL = "/ad/adserver/appInfo?appKey=";//get switch of ads (appKey)
	
	
	/**********************************************************************************/
    /**********************************************************************************/
    /**                              for request param                              **/
    /**********************************************************************************/
    /**********************************************************************************/
	// ACTION 定义
	private static final int ACTION_UPLOAD_APP_INFO = 0;		// 上传应用信息
	private static final int ACTION_LOAD_AD_RES = 1;			// 获取广告资源
	private static final int ACTION_LOAD_AD_INFO = 2;			// 获取广告信息
	private static final int ACTION_REPORT_USER_OPERATION = 3;
	private static final int ACTION_GET_AD_SWITCH = 4;			// 获取广告开关
	
	// 上传应用信息接口参数：
	private static final String APP_INFO_APPKEY = "appKey";
	private static final String APP_INFO_DEVICEID = "deviceId";
	
	// report user operation interface params
	private static final String AD_INFO_ADID = "adId";
	private static final String USER_OPPR_TYPE = "type";
	private static final String IS_DOWNLOAD = "isDownload";
	private static final String OPER_COUNT = "count";
	
	/**
	 * Chooses a URL per action; an unknown code falls through to null. For example,
	 * ACTION_LOAD_AD_INFO with adsdk.server unset gives AD_SERVER + "/ad/adserver/list".
	 */
	@Override
	protected String getUrl(int action, Map<String, Object> sendData) {
		switch (action) {
	        case ACTION_UPLOAD_APP_INFO:
	        	// No public method here sends ACTION_UPLOAD_APP_INFO, so a caller of this branch
	        	// must supply AD_URL in the map.
	        	return (String) sendData.get(AD_URL);
	        case ACTION_LOAD_AD_INFO:
	        {
	        	String adInfoUrl = server() + ADS_INFO_LIST_URL;
	        	Logger.i(TAG, "ACTION_LOAD_AD_INFO adInfoUrl: " + adInfoUrl);
	        	return adInfoUrl;
	        }
	        case ACTION_LOAD_AD_RES:
	        	return (String) sendData.get(AD_URL);
	        case ACTION_REPORT_USER_OPERATION:
	        	return server() + REPORT_USER_OPPR_URL;
	        case ACTION_GET_AD_SWITCH:
	        {
	        	// This branch reads from sendData, so it expects a non-null map holding the appKey
	        	// that getAdSwitch puts there.
	        	String appKey = (String) sendData.get(APP_INFO_APPKEY);
        		Logger.i(TAG, "ACTION_GET_AD_SWITCH get switch url: " + server() + GET_AD_SWITCH_URL + appKey);
        		return server() + GET_AD_SWITCH_URL + appKey;
	        }
		}
		
		return null;
    }

    /**
     * The property is read on every call, so a change to adsdk.server takes effect on the next
     * request.
     */
    private static String server() {
    	return System.getProperty("adsdk.server", AD_SERVER);
    }

    @Override
    protected Request.RequestMethod getRequestMethod(int action) {
        // Only the report action uses POST, matching getBody, which builds a body only for that
        // action.
        if (ACTION_REPORT_USER_OPERATION == action) {
            return Request.RequestMethod.POST;
        } else {
            return Request.RequestMethod.GET;
        }
    }

    @Override
    protected boolean isNeedByte(int action) {
        // Only the resource load wants raw bytes, and handleData then returns getByteData for it.
        if (ACTION_LOAD_AD_RES == action) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected String getBody(int action, Map<String, Object> sendData) {
    	// A null map gives no body for any action, including the report action.
    	if (null == sendData) {
    		Logger.i(TAG, "[getBody()] input parameter(sendData) is null");
    		return null;
    	}
    	
    	String result = null;
    	switch (action) {
	        case ACTION_UPLOAD_APP_INFO:
	        case ACTION_LOAD_AD_INFO:
	        case ACTION_LOAD_AD_RES:
	        case ACTION_GET_AD_SWITCH:
		        // The GET actions carry no body and return before the log line below.
		        return null;
	        case ACTION_REPORT_USER_OPERATION:
		        result = getReportRequestParam(sendData);
		        break;
	        default:
				result = null;
				Logger.e(TAG, "[getBody()] request's action is invalid!");
				break;
    	}
    	Logger.i(TAG, "getBody: " + result);
    	return result;
    }

    
    /**
     * Unboxes six entries, so each must be present and of the cast type; a missing Integer throws
     * NullPointerException. reportUserOppr always fills all six, and with adId 7 and type 2 the
     * output holds "adId":7 and "type":2 alongside the other four fields.
     */
    private String getReportRequestParam(Map<String, Object> sendData) {
    	int adId = (Integer)sendData.get(AD_INFO_ADID);
    	String appKey = (String)sendData.get(APP_INFO_APPKEY);
    	String deviceId = (String)sendData.get(APP_INFO_DEVICEID);
    	int clickType = (Integer)sendData.get(USER_OPPR_TYPE);
    	int isDownload = (Integer)sendData.get(IS_DOWNLOAD);
    	int count = (Integer)sendData.get(OPER_COUNT);
    	
    	JSONObject reportObj = new JSONObject();
    	// Exceptions from put are only printed, so the string returned may lack the fields after
    	// the one that failed.
    	try {
    		reportObj.put(AD_INFO_ADID, adId);
    		reportObj.put(APP_INFO_APPKEY, appKey);
    		reportObj.put(APP_INFO_DEVICEID, deviceId);
    		reportObj.put(USER_OPPR_TYPE, clickType);
    		reportObj.put(IS_DOWNLOAD, isDownload);
    		reportObj.put(OPER_COUNT, count);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
    	return reportObj.toString();
    }
    
	@Override
	protected Object handleData(int action, Map<String, Object> sendData, Response response) {
		Object res;
		// Ad info replies are parsed into an object by JsonParse, resource replies come back as a
		// byte array, and every other action gets the raw response text.
		if (ACTION_LOAD_AD_INFO == action) {
			Logger.i(TAG, "response.getData() == " + response.getData());
			JsonParse jsonP = new JsonParse();
			res = jsonP.parseAdInfoResP(response.getData());
		} else if (ACTION_LOAD_AD_RES == action) {
			Logger.i(TAG, "response.getByteData() == " + (response.getByteData() != null));
			res = response.getByteData();
		} else {
			Logger.i(TAG, "getData() = " + response.getData());
			res = response.getData();
		}
		
		return res;
	}
	
	 /**
	 *	向服务器端发送"获取广告信息"请求
	 *  @param appKey
	 *  @param deviceId
	 *  @param httpListener
	 */
	public void getAdInfo(String appKey, String deviceId, IHttpListener httpListener) {
		Logger.i(TAG, "appKey:" + appKey + " deviceId: " + deviceId);
		// A null appKey returns without sending, so the listener gets no callback; deviceId may
		// still be null here.
		if (null == appKey) {
			Logger.e(TAG, "appKey is null!");
			return;
		}
		
		HashMap<String, Object> sendData = new HashMap<String, Object>();
		sendData.put(APP_INFO_APPKEY, appKey);
		sendData.put(APP_INFO_DEVICEID, deviceId);
		super.send(ACTION_LOAD_AD_INFO, sendData, httpListener);
	}
	
	/**
	 *	向服务器端发送加载图片，视频地址请求
	 *  @param adUrl
	 *  @param httpListener
	 */
	public void loadAdResource(String adUrl, IHttpListener httpListener) {
		Logger.i(TAG, "loadAdResource adUrl:" + adUrl);
		if (null == adUrl) {
			Logger.e(TAG, "adUrl is null");
			return;
		}

		HashMap<String, Object> sendData = new HashMap<String, Object>();
		sendData.put(AD_URL, adUrl);
		super.send(ACTION_LOAD_AD_RES, sendData, httpListener);
	}
	
	/**
	 *	向服务器端发送上报用户操作信息的请求
	 *  @param adId
	 *  @param appkey
	 *  @param deviceId
	 *  @param type (1统计下载类广告点击,2所有广告点击)
	 *  @param download (1为广告可下载, 0为不可下载)
	 *  @param count
	 *  @param httpListener
	 */
	public void reportUserOppr(int adId, String appkey, String deviceId, int type, int download, int count, IHttpListener httpListener) {
		Logger.i(TAG, "reportUserOppr adId: " + adId + "appId:" + appkey + " deviceId: " + deviceId
				+ " type: " + type + " download: " + download);
		// The request is skipped, with no listener callback, unless both strings are present;
		// adId, type, download and count are passed through unchecked.
		if (null == appkey || null == deviceId) {
			Logger.e(TAG, "appkey or deviceId is null");
		} else {
			HashMap<String, Object> sendData = new HashMap<String, Object>();
			sendData.put(AD_INFO_ADID, adId);
			sendData.put(APP_INFO_APPKEY, appkey);
			sendData.put(APP_INFO_DEVICEID, deviceId);
			sendData.put(USER_OPPR_TYPE, type);
			sendData.put(IS_DOWNLOAD, download);
			sendData.put(OPER_COUNT, count);
			
			super.send(ACTION_REPORT_USER_OPERATION, sendData, httpListener);
		}
	}
	
	/**
	 * 向服务器发送当前app的广告开关的查询请求
	 *  @param appKey
	 *  @param httpListener
	 **/
	public void getAdSwitch(String appKey, IHttpListener httpListener) {
		Logger.i(TAG, " getAdSwitch appkey:" + appKey);
		// As with getAdInfo, a null appKey only logs, and no request or callback follows.
		if (null == appKey) {
			Logger.e(TAG, "appkey is null");
		} else {
			HashMap<String, Object> sendData = new HashMap<String, Object>();
			sendData.put(APP_INFO_APPKEY, appKey);
			
			super.send(ACTION_GET_AD_SWITCH, sendData, httpListener);
		}
	}
}

/*
 * Turns JSON response text into an AdInfoRespBean whose list holds one AdInfoBean per ADInfos
 * element. Null input, unparsable text or a missing ADInfos key give null. Errors while reading
 * elements are logged, and the list keeps the entries built before the failure.
 */
package com.ad.sdk.util;

import com.ad.sdk.model.AdInfoBean;
import com.ad.sdk.model.AdInfoRespBean;
import com.ad.sdk.util.log.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParse {
	private static final String TAG = Constant.LOG_TAG+"-JsonParse";
	
	public AdInfoRespBean parseAdInfoResP(String strJson) {
		AdInfoRespBean adInfoRespBean = null;
        if (strJson == null)
        	return adInfoRespBean;
        
        Logger.i(TAG, "parseAdInfoResP:"+strJson);
        try {
            // A JSONException here is caught below before the bean exists, so invalid text returns
            // null.
            JSONObject jsonObject = new JSONObject(strJson);
            adInfoRespBean = new AdInfoRespBean();       
            List<AdInfoBean> adInfoList = null;
            // This inner catch keeps partial results. For {"ADInfos":[{"adId":5},{"adId":"x"}]},
            // getInt fails on "x", so the list holds only the first ad. An ADInfos value that is
            // not an array leaves the list empty.
            try{
	            if (!jsonObject.has("ADInfos"))
	            	return null;
            	adInfoList = new ArrayList<AdInfoBean>();
	            JSONArray jsonArr = jsonObject.getJSONArray("ADInfos");
	            if (jsonArr == null)
	            	return null;
	            for (int i =0; i < jsonArr.length(); i++){   	
            		AdInfoBean adInfo = new AdInfoBean();
            		JSONObject jsonTemp = jsonArr.getJSONObject(i);
	            	// Each key is checked with has, so a missing key leaves the bean's default
	            	// instead of throwing; adCreateDate is never read.
	            	if (jsonTemp.has("adId")){
	            	    adInfo.setAdId(jsonTemp.getInt("adId"));
	                }
	                if (jsonTemp.has("adName")) {
	                	adInfo.setAdName(jsonTemp.getString("adName"));
	                }
	                if (jsonTemp.has("adType")) {
	                	adInfo.setAdType(jsonTemp.getInt("adType"));
	                }
	                if (jsonTemp.has("adIconURL")) {
	                	adInfo.setAdIconURL(jsonTemp.getString("adIconURL"));
	                }
	                if (jsonTemp.has("adContentHTML")) {
	                	adInfo.setAdContentHTML(jsonTemp.getString("adContentHTML"));
	                }
	                if (jsonTemp.has("adItemImageURL")) {
	                	adInfo.setAdItemImageURL(jsonTemp.getString("adItemImageURL"));
	                }
	                if (jsonTemp.has("adFullImageURL")) {
	                	adInfo.setAdFullImageURL(jsonTemp.getString("adFullImageURL"));
	                }
	                if (jsonTemp.has("adDescription")) {
	                	adInfo.setAdDescription(jsonTemp.getString("adDescription"));
	                }
	                if (jsonTemp.has("adAction")) {
	                	adInfo.setAdAction(jsonTemp.getString("adAction"));
	                }
	                adInfoList.add(adInfo);
	            }      
            }catch(Exception e){
            	Logger.w(TAG, "parseAdInfoResP Exception", e);
            }
            // Runs after either a full loop or an inner exception, so the returned bean may carry
            // an empty or shortened list.
            adInfoRespBean.setAdList(adInfoList);
        } catch (JSONException e) {
            Logger.w(TAG, "parseAdInfoResP JSONException", e);
    		e.printStackTrace();
        }
        return adInfoRespBean;
	}
}

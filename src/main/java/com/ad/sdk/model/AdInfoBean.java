/*
 * Holds one ad's description as a mutable, serializable set of fields, read and written through
 * matching getters and setters, with no checks or logic of its own. JsonParse fills it from each
 * object of an ADInfos array and sets only the fields whose keys are present. Absent fields keep
 * their defaults: 0 for the ints and null for the rest.
 */
package com.ad.sdk.model;

import java.io.Serializable;

public class AdInfoBean implements Serializable {		
   	/**
   	 * Stays 0 when the JSON object has no adId key.
   	 */
   	private int adId;

   	private String adName;
     
    private int adType;
    
    private String adIconURL;//广告Icon的图片url
    
    private String adContentHTML;//广告HTML
    
    private String adItemImageURL;//广告条目图片url
    
    private String adFullImageURL;//广告条目全屏图片url
    
    private String adDescription;//广告描述文本
    
    /**
     * Boxed Long, so it is null until set. JsonParse never sets it, and unboxing a null getter
     * result into a long throws NullPointerException.
     */
    private Long adCreateDate;//广告创建日期 
    
    private String adAction;
        
    /**
     * Neither local path is read from JSON; both stay null until their setters are called.
     */
    private String adPicLocalFileName;// 广告图片本地路径
    
    private String adFullPicLocalFileName;//广告全屏图片本地路径

	public int getAdId() {
		return adId;
	}

	public void setAdId(int adId) {
		this.adId = adId;
	}

	public String getAdName() {
		return adName;
	}

	public void setAdName(String adName) {
		this.adName = adName;
	}

	public int getAdType() {
		return adType;
	}

	public void setAdType(int adType) {
		this.adType = adType;
	}

	public String getAdIconURL() {
		return adIconURL;
	}

	public void setAdIconURL(String adIconURL) {
		this.adIconURL = adIconURL;
	}

	public String getAdContentHTML() {
		return adContentHTML;
	}

	public void setAdContentHTML(String adContentHTML) {
		this.adContentHTML = adContentHTML;
	}

	public String getAdItemImageURL() {
		return adItemImageURL;
	}

	public void setAdItemImageURL(String adItemImageURL) {
		this.adItemImageURL = adItemImageURL;
	}

	public String getAdFullImageURL() {
		return adFullImageURL;
	}

	public void setAdFullImageURL(String adFullImageURL) {
		this.adFullImageURL = adFullImageURL;
	}

	public String getAdDescription() {
		return adDescription;
	}

	public void setAdDescription(String adDescription) {
		this.adDescription = adDescription;
	}

	public Long getAdCreateDate() {
		return adCreateDate;
	}

	public void setAdCreateDate(Long adCreateDate) {
		this.adCreateDate = adCreateDate;
	}

	public String getAdAction() {
		return adAction;
	}

	public void setAdAction(String adAction) {
		this.adAction = adAction;
	}	

	public String getAdPicLocalFileName() {
		return adPicLocalFileName;
	}

	public void setAdPicLocalFileName(String adPicLocalFileName) {
		this.adPicLocalFileName = adPicLocalFileName;
	}

	public String getAdFullPicLocalFileName() {
		return adFullPicLocalFileName;
	}

	public void setAdFullPicLocalFileName(String adFullPicLocalFileName) {
		this.adFullPicLocalFileName = adFullPicLocalFileName;
	}   
}

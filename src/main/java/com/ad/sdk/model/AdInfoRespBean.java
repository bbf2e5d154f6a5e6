/*
 * Wraps the parsed ADInfos list, exposed as getAdList; the list may be null.
 */
package com.ad.sdk.model;

import java.util.List;

public class AdInfoRespBean {
	private List<AdInfoBean> ADInfos;

	public List<AdInfoBean> getAdList() {
		return ADInfos;
	}

	public void setAdList(List<AdInfoBean> adList) {
		this.ADInfos = adList;
	}
}

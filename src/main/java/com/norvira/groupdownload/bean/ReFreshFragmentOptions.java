/*
 * Carries the settings for refreshing a list: a request type code, an adapter type code, the data
 * URL and a ParamsBase request-parameter object, all set and read through plain accessors with no
 * checks.
 */
package com.norvira.groupdownload.bean;

import com.norvira.groupdownload.http.execute.ParamsBase;

public class ReFreshFragmentOptions {
	
	
	//请求的类型
	private int httpType;
	
	public int getHttpType() {
		return httpType;
	}

	public void setHttpType(int httpType) {
		this.httpType = httpType;
	}

	/**
	 * 适配器类型
	 */
	private int adapterType;

	public int getAdapterType() {
		return adapterType;
	}

	public void setAdapterType(int adapterType) {
		this.adapterType = adapterType;
	}

	/**
	 * data url
	 */
	private String dataUrl;

	public String getDataUrl() {
		return dataUrl;
	}

	public void setDataUrl(String dataUrl) {
		this.dataUrl = dataUrl;
	}

	/**
	 * The setter stores the caller's ParamsBase reference, so later changes to that object show up
	 * here.
	 */
	private ParamsBase paramsBase;

	public ParamsBase getParamsBase() {
		return paramsBase;
	}

	public void setParamsBase(ParamsBase paramsBase) {
		this.paramsBase = paramsBase;
	}

}

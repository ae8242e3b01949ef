/*
 * Holds the outcome of one request. It is built with the parser that reads the reply and a request
 * code, and its setters take the parsed status, message, data and paging figures. Subclasses
 * override doBusiness to act on them. Until a setter runs, success is false, the numbers are 0 and
 * the objects are null.
 */
package com.norvira.groupdownload.http.requestresult;

import com.norvira.groupdownload.http.response.AbstractResponseResult;

/**
 * 
 * @ClassName: RequestResult
 * @Description: 请求结果基类: RequestResultExecute fills in the parsed reply, then calls doBusiness
 * 
 */
public abstract class RequestResult {

	/**
	 * Protected so that subclasses can reach the parser directly.
	 */
	protected AbstractResponseResult httpResponseResult;

	/**
	 * This has no setter, so it stays what the constructor received for the whole life of the
	 * object.
	 */
	private int requestCode;

	/**
	 * Typed as Object, so callers must cast it to the type their request's parser produces.
	 */
	private Object responseData;

	/**
	 * Also an untyped Object, kept apart from responseData for list replies.
	 */
	private Object listData;

	private int status;

	private String message;

	/**
	 * Page figures are filled only for replies that carry them; other replies leave them at 0.
	 */
	private int pages;

	private int total;

	private int errorCode;

	private boolean success;

	public RequestResult(AbstractResponseResult httpResponseResult, int requestCode) {
		this.httpResponseResult = httpResponseResult;
		this.requestCode = requestCode;
	}

	/**
	 * 下一步业务逻辑, for subclasses to extend
	 */
	public void doBusiness() {
	}

	public AbstractResponseResult getHttpResponseResult() {
		return httpResponseResult;
	}

	public int getRequestCode() {
		return requestCode;
	}

	public Object getResponseData() {
		return responseData;
	}

	public void setResponseData(Object responseData) {
		this.responseData = responseData;
	}

	public Object getListData() {
		return listData;
	}

	public void setListData(Object listData) {
		this.listData = listData;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public int getPages() {
		return pages;
	}

	public void setPages(int pages) {
		this.pages = pages;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}
}

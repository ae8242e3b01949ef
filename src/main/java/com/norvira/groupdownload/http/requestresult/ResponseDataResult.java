package com.norvira.groupdownload.http.requestresult;

import com.norvira.groupdownload.http.response.AbstractResponseResult;

/**
 * 
 * @ClassName: ResponseDataResult
 * @Description: TODO(统一处理json类型数据返回结果)
 * 
 */
public class ResponseDataResult extends RequestResult {

	public ResponseDataResult(AbstractResponseResult httpResponseResult,
			int requestCode) {
		super(httpResponseResult, requestCode);
	}

	@Override
	public void doBusiness() {
		super.doBusiness();
		// Success hands the raw response data to the callback; failure passes the server message
		// with code -1.
		if (super.isSuccess()) {
			if (httpResponseResult != null) {
				httpResponseResult
						.executeSuccess(super.getResponseData(), super.getRequestCode());
			}
			return;
		}
		if (httpResponseResult != null) {
			httpResponseResult.executeError(super.getMessage(), -1, super.getRequestCode());
		}

	}

}

/*
 * Reports a response that has no payload: success calls executeSuccess with null, and failure
 * calls executeError with the server message and code -1; with a null callback nothing is
 * reported.
 */
package com.norvira.groupdownload.http.requestresult;

import com.norvira.groupdownload.http.response.AbstractResponseResult;

/**
 * 
 * @ClassName: CommonResult
 * @Description: TODO(统一处理json格式的返回结果请求结果类，无参数)
 * 
 */
public class CommonResult extends RequestResult {

	public CommonResult(AbstractResponseResult httpResponseResult,
			int requestCode) {
		super(httpResponseResult, requestCode);
	}

	@Override
	public void doBusiness() {
		super.doBusiness();
		if (super.isSuccess()) {
			if (httpResponseResult != null) {
				httpResponseResult.executeSuccess(null,super.getRequestCode());
			}
		} else {
			if (httpResponseResult != null) {
				httpResponseResult.executeError(super.getMessage(),-1,super.getRequestCode());
			}
		}
	}

}

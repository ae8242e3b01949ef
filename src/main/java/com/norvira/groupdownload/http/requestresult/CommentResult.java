/*
 * Handles a comment request's response. A failed response reports the server message with code -1.
 * A successful one reports success with no payload, unless its error code is 30013.
 */
package com.norvira.groupdownload.http.requestresult;

import com.norvira.groupdownload.NeoApplication;
import com.norvira.groupdownload.R;
import com.norvira.groupdownload.http.response.AbstractResponseResult;

/**
 * 
 * @ClassName: CommentResult
 * @Description: TODO(获取评论数据)
 * 
 */
public class CommentResult extends RequestResult {

	public 	CommentResult(AbstractResponseResult httpCallback, int requestCode) {
		super(httpCallback, requestCode);
	}



	@Override
	public void doBusiness() {
		super.doBusiness();
		if (super.isSuccess()) {
			// This check runs only on responses already marked successful, and its error carries
			// the token_fails string with code -1.
			if (super.getErrorCode() == 30013 ) {
				// token失效
				if (httpResponseResult != null) {
					httpResponseResult.executeError(NeoApplication.getApplication().getResources().getString(R.string.token_fails),-1,super.getRequestCode());
				}
			} else {
				if (httpResponseResult != null) {
					httpResponseResult.executeSuccess(null,super.getRequestCode());
				}
			}
		} else {
			if (httpResponseResult != null) {
				httpResponseResult.executeError(super.getMessage(),-1,super.getRequestCode());
			}
		}
	}

}

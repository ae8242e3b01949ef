/*
 * Entry point for the app's HTTP calls, built on a Context held by AbstractOperations. doPost
 * first checks connectivity through NetworkUtils. When offline, it reports a localized network
 * error straight to the caller's response handler and sends nothing. When online, it adds the
 * device language parameter and hands the path and parameters to a new HttpRequestExecute, which
 * builds the full URL and picks the transport. doGet skips both the connectivity check and the
 * language step, and setToken adds a token only when getToken yields one.
 */
package com.norvira.groupdownload.http;

import android.content.Context;
import android.util.Log;

import com.norvira.groupdownload.R;
import com.norvira.groupdownload.exception.ArgumentsException;
import com.norvira.groupdownload.exception.RequestException;
import com.norvira.groupdownload.http.execute.HttpRequestExecute;
import com.norvira.groupdownload.http.execute.ParamsBase;
import com.norvira.groupdownload.http.operations.AbstractOperations;
import com.norvira.groupdownload.http.operations.ProductOperationsInterface;
import com.norvira.groupdownload.http.requestresult.RequestResult;
import com.norvira.groupdownload.utils.DeviceUtil;
import com.norvira.groupdownload.utils.NetworkUtils;

public class HttpRequest extends AbstractOperations implements
		ProductOperationsInterface {

	public HttpRequest(Context context) {
		super(context);
	}

	/**
	 * 设置请求的token
	 */
	@Override
	public void setToken(ParamsBase params) {
		String token = getToken();
		Log.i("INFO", "token:" + token);
		// In this class getToken returns null, so nothing is added unless a subclass overrides it.
		if (token != null && params != null) {
			params.put("token", token);
		}
	}

	@Override
	public void setlanguage(ParamsBase params) {
		String lg = getlanguage();
		if (lg != null) {
			params.put("lg_lang", lg);
		}
		Log.i("INFO", "params:" + params);
	}

	@Override
	public String getlanguage() {
		return DeviceUtil.getLonguageParamsValue(
				super.getContext().getResources());
	}

	@Override
	public String getToken() {
		return null;
	}

	@Override
	public void doPost(RequestResult requestResult, String businessUrl,
					   ParamsBase paramsBase) throws RequestException, ArgumentsException {
		if (!NetworkUtils.checkingNetStatus(context)) {
			if (requestResult != null) {
				// The error code is -1 and the request code comes from requestResult; a null
				// requestResult means the offline case is dropped without any callback.
				requestResult.getHttpResponseResult().HttpError(
						context.getResources().getString(
								R.string.net_exception), -1,
						requestResult.getRequestCode());
			}
		} else {
			setlanguage(paramsBase);
			HttpRequestExecute httpExecute = new HttpRequestExecute(
					requestResult);
			httpExecute.doPost(businessUrl, paramsBase);
		}
	}

	@Override
	public void doGet(RequestResult requestResult, String businessUrl)
			throws RequestException, ArgumentsException {
		// Unlike doPost, an offline GET still reaches the executor, and no language parameter is
		// added.
		HttpRequestExecute httpExecute = new HttpRequestExecute(
				requestResult);
		httpExecute.doGet(businessUrl);
	}

}

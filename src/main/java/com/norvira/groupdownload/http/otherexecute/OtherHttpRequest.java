/*
 * Sends requests to the other server. doPost first checks the network and reports an offline state
 * through the callback's HttpError. Otherwise it adds a language parameter and passes the URL and
 * parameters to a new OtherHttpRequestExecute. doGet delegates directly, with no network check and
 * no language parameter. The constructor's context is used for the network check, the error text
 * and the language lookup, so it must not be null.
 */
package com.norvira.groupdownload.http.otherexecute;

import android.content.Context;
import android.util.Log;

import com.norvira.groupdownload.R;
import com.norvira.groupdownload.exception.ArgumentsException;
import com.norvira.groupdownload.exception.RequestException;
import com.norvira.groupdownload.http.execute.ParamsBase;
import com.norvira.groupdownload.http.operations.AbstractOperations;
import com.norvira.groupdownload.http.operations.ProductOperationsInterface;
import com.norvira.groupdownload.http.requestresult.RequestResult;
import com.norvira.groupdownload.utils.DeviceUtil;
import com.norvira.groupdownload.utils.NetworkUtils;

public class OtherHttpRequest extends AbstractOperations implements ProductOperationsInterface {
	public OtherHttpRequest(Context context) {
		super(context);
	}


	@Override
	public void setToken(ParamsBase params) {
		// getToken() here returns null, so no token parameter is added.
		String token=getToken();
		Log.i("INFO","token:"+token);
		if (token != null && params != null) {
			params.put("token", token);
		}
	}

	@Override
	public void setlanguage(ParamsBase params){

		// The value comes from the device resources via getlanguage; when it is null, no lg_lang
		// entry is added.
		String lanuage_type= getlanguage();
		if(lanuage_type != null) {
				params.put("lg_lang",lanuage_type);
		}

		Log.i("INFO","params:"+params);
	}

	@Override
	public String getlanguage(){
		return DeviceUtil.getLonguageParamsValue(super.getContext().getResources());
	}
	@Override
	public String getToken() {
		return null;
	}

	@Override
	public void doPost(RequestResult requestResult, String url,
					   ParamsBase params) throws RequestException, ArgumentsException {
		// Offline requests never reach the executor; the callback gets the net_exception text with
		// code -1 and the request's own code.
		if (!NetworkUtils.checkingNetStatus(context)) {
			if (requestResult != null) {
				requestResult.getHttpResponseResult().HttpError(
						context.getResources().getString(R.string.net_exception),
						-1,
						requestResult.getRequestCode());
			}
		} else {

			setlanguage(params);
			OtherHttpRequestExecute util = new OtherHttpRequestExecute(requestResult);
			util.doPost(url, params);
		}
	}

	@Override
	public void doGet(RequestResult requestResult, String url)
			throws RequestException, ArgumentsException{
			OtherHttpRequestExecute util = new OtherHttpRequestExecute(requestResult);
			util.doGet(url);

	}
}

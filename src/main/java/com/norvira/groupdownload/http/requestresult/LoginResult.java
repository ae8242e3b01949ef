/*
 * Extracts the login token from the first element of the response array and reports it to the
 * callback as the success payload. Failure responses fall back to CommonResult, which reports the
 * server message with code -1.
 */
package com.norvira.groupdownload.http.requestresult;

import android.content.Context;

import com.norvira.groupdownload.NeoApplication;
import com.norvira.groupdownload.R;
import com.norvira.groupdownload.http.operations.UserOperationsInterface;
import com.norvira.groupdownload.http.response.AbstractResponseResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @ClassName: LoginResult
 * @Description: TODO(用户登录时候返回结果)
 * 
 */
public class LoginResult extends CommonResult implements
		UserOperationsInterface {

	public LoginResult(AbstractResponseResult httpResponseResult,
			int requestCode) {
		super(httpResponseResult, requestCode);
	}

	private Context context;

	@Override
	public void doBusiness() {
		// Success is reported once, with the token; a failure goes through CommonResult.
		if (super.isSuccess()) {
			JSONArray jsonArray = (JSONArray) super.getResponseData();
			dataParse(jsonArray);
		} else {
			super.doBusiness();
		}
	}

	private void dataParse(JSONArray jsonArray) {
		String accessToken = null;
		// A null array or a null first element skips parsing, so success is still reported, with a
		// null token.
		if (jsonArray != null && !jsonArray.isNull(0)) {
			try {
				JSONObject json = jsonArray.getJSONObject(0);
				// A missing token key leaves the token null rather than throwing.
				accessToken = json.has("token") ? json.getString("token")
						: null;
				
				//用户userType初始化
				String userType = json.has("userType") ? json
						.getString("userType") : "0";
				Integer.parseInt(userType);
				setToken(accessToken);
			} catch (JSONException e) {
				e.printStackTrace();
				if (httpResponseResult != null) {
					// No success follows it.
					httpResponseResult.executeError(NeoApplication.getApplication().getResources()
							.getString(R.string.login_fail),
							AbstractResponseResult.RESPONSE_DATA_FORMAT_ERROR,
							super.getRequestCode());
				}
				return;
			}
		}

		if (httpResponseResult != null) {
			httpResponseResult
					.executeSuccess(accessToken, super.getRequestCode());
		}

	}

	@Override
	public void setToken(String token) {
	}
}

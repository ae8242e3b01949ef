/*
 * Sits between a transport and the caller's handler. On success it parses the body as JSON, stores
 * the object and the fields read from it in the RequestResult, then calls doBusiness. Parse errors
 * and transport errors go to the wrapped handler with localized messages from the application's
 * resources. The RequestResult is shared with the caller, which reads the parsed fields from it
 * when doBusiness runs.
 */
package com.norvira.groupdownload.http.execute;

import com.norvira.groupdownload.NeoApplication;
import com.norvira.groupdownload.R;
import com.norvira.groupdownload.http.requestresult.RequestResult;
import com.norvira.groupdownload.http.response.AbstractResponseResult;
import com.norvira.groupdownload.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestResultExecute implements AbstractResponseResult {

    private AbstractResponseResult httpResponseResult;

    private RequestResult result;

    public RequestResultExecute(AbstractResponseResult httpResponseResult, RequestResult result) {
        this.httpResponseResult = httpResponseResult;
        this.result = result;
    }

    @Override
    public void executeSuccess(Object object, int type) {
        // doBusiness runs only after parsing succeeds. A parse failure reports
        // RESPONSE_DATA_FORMAT_ERROR with the data-exception message.
        try {
            parseSuccessResult(object.toString());
            result.doBusiness();/*下一步业务逻辑*/
        } catch (JSONException e) {
            e.printStackTrace();
            httpResponseResult.executeError(NeoApplication.getApplication().getResources().getString(R.string.data_exception), RESPONSE_DATA_FORMAT_ERROR, result.getRequestCode());
        }
    }

    /**
     * 客户端数据错误处理暂时未使用
     */
    @Override
    public void executeError(String message, int errorCode, int requestCode) {

    }

    @Override
    public void HttpError(String errorMsg, int errorCode, int requestCode) {
        // The incoming message and codes are discarded: the handler gets the connect_server_fail
        // string, code -1 and the request code from result, so the -1 request code passed by the
        // xUtils callbacks never reaches it.
        httpResponseResult.HttpError(NeoApplication.getApplication().getResources().getString(R.string.connect_server_fail), -1, result.getRequestCode());
    }

    protected void parseSuccessResult(String response) throws JSONException {
        LogUtil.i("INFO", "parseSuccessResult:" + response);
        JSONObject json = new JSONObject(response);
        if (json != null) {
            result.setResponseData(json);
            parseResponse(result.getResponseData());
        }
    }

    protected void parseResponse(Object object) throws JSONException {
        if (object != null) {
            JSONObject json = (JSONObject) object;
            if (json != null) {
                // Missing fields get defaults: no "list", or a list whose text is "null" or empty,
                // gives null; status defaults to 1, msg to "", totalpage to 1, count to 0 and
                // ErrorCode to 200. A "list" that is not an array, or a non-numeric status, throws
                // JSONException, which executeSuccess reports as a format error.
                result.setListData((json.has("list") && !json.get("list").toString().equals("null") && !json.get("list").toString().equals("")) ? json.getJSONArray("list") : null);
                result.setStatus((json.has("status")) ? json.getInt("status") : 1);
                result.setMessage((json.has("msg") && json.get("msg") != null) ? json.getString("msg") : "");
                result.setPages((json.has("totalpage")) ? json.getInt("totalpage") : 1);
                result.setTotal((json.has("count")) ? json.getInt("count") : 0);
                result.setErrorCode((json.has("ErrorCode")) ? json.getInt("ErrorCode") : 200);
                // Both 1 and 200 mean success; for example {"status":0,"msg":"x"} gives success
                // false, message "x", pages 1 and total 0.
                if (result.getStatus() == 1 || result.getStatus() == 200) {
                    result.setSuccess(true);
                } else {
                    result.setSuccess(false);
                }
            }
        }
    }
}

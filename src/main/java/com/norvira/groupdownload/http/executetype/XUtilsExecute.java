/*
 * Sends requests through the xUtils HTTP client and routes its asynchronous callbacks into
 * executeResult. A response body goes to executeSuccess for JSON parsing, and any error goes to
 * HttpError. Cancellation and completion are ignored, so a cancelled request produces no callback
 * to the caller.
 */
package com.norvira.groupdownload.http.executetype;

import android.util.Log;

import com.norvira.groupdownload.http.execute.HttpExecuteAbstract;
import com.norvira.groupdownload.http.execute.ParamsBase;
import com.norvira.groupdownload.http.requestresult.RequestResult;
import com.norvira.groupdownload.utils.LogUtil;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class XUtilsExecute extends HttpExecuteAbstract {

    public XUtilsExecute(RequestResult result) {
        super(result);
    }

    @Override
    public void doPost(String businessUrl, ParamsBase paramsBase) {
        // paramsBase must be an xUtils RequestParams such as XUtilsParams, or this cast throws
        // ClassCastException. The request goes to the URI that requestParams carries, while
        // businessUrl only appears in the log.
        RequestParams requestParams = (RequestParams) paramsBase;
        Log.i("INFO", "Url: " + businessUrl + "   params: " + requestParams);
        x.http().post(requestParams, new Callback.CommonCallback<String>() {

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.i("INFO", "ex: " + ex + "   isOnCallback: " + isOnCallback);
                // Null message and -1 codes are accepted here because
                // RequestResultExecute.HttpError replaces them with its own message and the
                // request code.
                executeResult.HttpError(null, -1, -1);
            }

            @Override
            public void onSuccess(final String result) {
                Log.i("INFO", "result: " + result);
                executeResult.executeSuccess(result, -1);
            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    public void doGet(String businessUrl) {
        // The GET carries no separate parameters, so everything must already be in the URL.
        XUtilsParams params = new XUtilsParams(businessUrl);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtil.i("INFO", ex + "");
                executeResult.HttpError(null, -1, -1);
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onSuccess(String result) {
                executeResult.executeSuccess(result, -1);
            }
        });
    }

}

/*
 * Sends a POST or GET through one AsyncHttpClient and routes the outcome to the RequestResult
 * given to the constructor, which the base class keeps as executeResult. The reply reaches
 * executeResult through the shared handler below, either as a body with its status or as an error.
 */
package com.norvira.groupdownload.http.executetype;

import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;
import com.norvira.groupdownload.http.execute.HttpExecuteAbstract;
import com.norvira.groupdownload.http.execute.ParamsBase;
import com.norvira.groupdownload.http.requestresult.RequestResult;

import cz.msebera.android.httpclient.Header;

public class AsyncExecute extends HttpExecuteAbstract {

    /**
     * Static, so every AsyncExecute shares one client and its settings.
     */
    private static final AsyncHttpClient client = new AsyncHttpClient();

    public AsyncExecute(RequestResult result) {
        super(result);
    }

    @Override
    public void doPost(String businessUrl, ParamsBase paramsBase) {
        // paramsBase must be the AsyncParams that ParamsFactory builds for this backend.
        Log.i("INFO", "Url: " + businessUrl + "   params: " + paramsBase);
        client.post(businessUrl, (AsyncParams) paramsBase, responseHandler);
    }

    @Override
    public void doGet(String businessUrl) {
        // A GET sends no parameters; anything the request needs must already be in businessUrl.
        client.get(businessUrl, responseHandler);
    }

    /**
     * The raw body goes on unparsed, and RequestResultExecute parses it; every failure is reported
     * with -1 codes.
     */
    private final TextHttpResponseHandler responseHandler = new TextHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            // The HTTP status is passed on with the body, so the parsing side can still act on it.
            executeResult.executeSuccess(responseString, statusCode);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            Log.i("INFO", "status: " + statusCode + "   ex: " + throwable);
            // Only the status and the exception are logged. The status code and any error body the
            // server sent are dropped before reaching executeResult.
            executeResult.HttpError(null, -1, -1);
        }
    };
}

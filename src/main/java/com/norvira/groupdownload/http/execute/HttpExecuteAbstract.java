/*
 * Base for transport implementations. Each subclass sends a POST or GET to an already complete URL
 * and reports back through executeResult, which parses the body into the shared RequestResult
 * before calling the caller's handler. The two type constants select a subclass in ExexuteFactory
 * and a parameter class in ParamsFactory.
 */
package com.norvira.groupdownload.http.execute;

import com.norvira.groupdownload.exception.ArgumentsException;
import com.norvira.groupdownload.exception.RequestException;
import com.norvira.groupdownload.http.requestresult.RequestResult;
import com.norvira.groupdownload.http.response.AbstractResponseResult;

public abstract class HttpExecuteAbstract {
    public static final int EXECUTE_TYPE_XUTILS = 1;
    public static final int EXECUTE_TYPE_ASYNC_HTTP = 2;

    protected RequestResult result = null;
    protected RequestResultExecute executeResult = null;
    /**
     * The caller's handler, taken from result; executeResult forwards errors to it.
     */
    protected AbstractResponseResult httpResponseResult;

    /**
     * result must be non-null. Its response handler is wrapped by executeResult, which subclasses
     * call from their callbacks.
     */
    public HttpExecuteAbstract(RequestResult result) {
        this.result = result;
        this.httpResponseResult = result.getHttpResponseResult();
        this.executeResult = new RequestResultExecute(httpResponseResult, result);
    }

    public abstract void doPost(String businessUrl, ParamsBase paramsBase)
            throws RequestException, ArgumentsException;

    public abstract void doGet(String businessUrl) throws RequestException,
            ArgumentsException;

}

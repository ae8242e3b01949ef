/*
 * Chooses the transport implementation for one request and binds it to that request's
 * RequestResult.
 */
package com.norvira.groupdownload.http.execute;

import com.norvira.groupdownload.http.executetype.AsyncExecute;
import com.norvira.groupdownload.http.executetype.XUtilsExecute;
import com.norvira.groupdownload.http.requestresult.RequestResult;

public class ExexuteFactory {

    protected RequestResult result = null;

    public ExexuteFactory(RequestResult requestResult) {
        this.result = requestResult;
    }

    public HttpExecuteAbstract getExecute() {
        HttpExecuteAbstract mHttpExecute = null;
        // The switch tests a constant, so it always creates an AsyncExecute; changing it means
        // changing the matching switch in ParamsFactory too, so the parameter objects fit the
        // executor.
        switch (HttpExecuteAbstract.EXECUTE_TYPE_ASYNC_HTTP) {
            case HttpExecuteAbstract.EXECUTE_TYPE_ASYNC_HTTP:
                mHttpExecute = new AsyncExecute(result);
                break;

            case HttpExecuteAbstract.EXECUTE_TYPE_XUTILS:
                mHttpExecute = new XUtilsExecute(result);
                break;

            default:
                break;
        }
        return mHttpExecute;
    }

}

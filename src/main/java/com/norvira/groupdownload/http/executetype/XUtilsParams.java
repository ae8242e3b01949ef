/*
 * Adapts xUtils RequestParams to ParamsBase; put adds each pair as a query-string parameter and
 * needs a String key and value, otherwise a cast throws ClassCastException.
 */
package com.norvira.groupdownload.http.executetype;

import com.norvira.groupdownload.http.execute.ParamsBase;

import org.xutils.http.RequestParams;

public class XUtilsParams extends RequestParams implements ParamsBase {
    public XUtilsParams() {
    }

    public XUtilsParams(String uri) {
        super(uri);
    }

    @Override
    public <T> void put(T key, T value) {
        super.addQueryStringParameter((String) key, (String) value);
    }
}

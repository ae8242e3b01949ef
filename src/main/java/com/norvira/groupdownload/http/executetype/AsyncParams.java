/*
 * Adapts loopj RequestParams to ParamsBase; put needs a String key, or the cast throws
 * ClassCastException.
 */
package com.norvira.groupdownload.http.executetype;

import com.loopj.android.http.RequestParams;
import com.norvira.groupdownload.http.execute.ParamsBase;

public class AsyncParams extends RequestParams implements ParamsBase {

	public AsyncParams() {
		super();
	}

    @Override
    public <T> void put(T key, T value) {
        super.put((String)key, value);
    }
}

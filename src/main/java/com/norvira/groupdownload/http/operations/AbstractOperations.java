/*
 * Base for request classes that keeps an Android context and token strings for subclasses to read.
 */
package com.norvira.groupdownload.http.operations;

import android.content.Context;

/**
 *
 * @ClassName: AbstractOperations
 * @Description: TODO(执行产品相关数据请求基类)
 */
public abstract class AbstractOperations {

	protected String accessToken;
	protected Context context;
	protected String token;

	protected AbstractOperations() {

	}

	protected AbstractOperations(Context context) {
		this.context = context;
	}

	public AbstractOperations(String accessToken) {
		// Chains to the no-argument constructor, so context stays null here.
		this();
		this.accessToken = accessToken;

	}

	public Context getContext() {
		return this.context;
	}

}

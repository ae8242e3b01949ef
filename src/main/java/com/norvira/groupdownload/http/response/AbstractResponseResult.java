/*
 * Callback contract for request results. executeError carries failures found in a response,
 * HttpError carries transport failures such as the offline case in OtherHttpRequest, and
 * executeSuccess carries the parsed payload. Each method also receives the caller's request code;
 * the shown callers pass it even to executeSuccess's parameter named type.
 */
package com.norvira.groupdownload.http.response;

/**
 *
 * @ClassName: AbstractResponseResult
 * @Description: TODO(返回结果回调接口)
 *
 */
public interface AbstractResponseResult {


	public static final int APP_LOGIN_OK_RESULT_TYPE = 100;
	public static final int APP_LOGIN_ERROE_RESULT_TYPE = 101;
	public static final int APP_LOGIN_OUT_OK_RESULT_TYPE = 200;
	public static final int APP_LOGIN_OUT_ERROR_RESULT_TYPE = 201;

	// -------------------返回结果错误返回结果类型------------------
	public static final int SERVER_FAILURE_LOGIN_FAILURE = 1;// 服务器表示失败

	public static final int RESPONSE_FAILURE = 2;// 异常类型为已将数据请求成功，服务器返回未知错误

	/**
	 * Sent by ListDataResult and LoginResult when the response data cannot be parsed.
	 */
	public static final int RESPONSE_DATA_FORMAT_ERROR = 3;// 返回数据格式错误

	public static final int APP_TOKEN_OUT_RESET = 500;//服务器过期或失效,需要app重新登录

	public static final int APP_ACCOUNT_IS_NULL = 904;// 账号为空


	/**
	 * @ClassName: executeError
	 * @Description: TODO(请求错误返回结果)
	 *
	 */
	public abstract void executeError(String message, int errorCode,
									  int requstCode);

	/**
	 * @ClassName: HttpError
	 * @Description: TODO(http请求类型错误返回错误结果)
	 *
	 */
	public abstract void HttpError(String message, int errorCode,
								   int requstCode);

	// --------请求结果成功类型返回-----------

	/**
	 * @ClassName: executeSuccess
	 * @Description: TODO(请求结果成功)
	 *
	 */
	public abstract void executeSuccess(Object obj, int type);
}

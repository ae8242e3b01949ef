/*
 * Turns an operation name into a full URL under a shared base address and forwards the request to
 * an executor that ExexuteFactory builds from the result callback. Each public call checks the
 * operation name first, so a null or empty name raises ArgumentsException before anything is sent.
 */
package com.norvira.groupdownload.http.otherexecute;

import com.norvira.groupdownload.constant.ConstantsServerUrl;
import com.norvira.groupdownload.exception.ArgumentsException;
import com.norvira.groupdownload.exception.RequestException;
import com.norvira.groupdownload.http.execute.ExexuteFactory;
import com.norvira.groupdownload.http.execute.HttpExecuteAbstract;
import com.norvira.groupdownload.http.execute.ParamsBase;
import com.norvira.groupdownload.http.requestresult.RequestResult;

/**
 * @ClassName: OtherHttpRequestExecute
 * @Description: TODO(其他类型请求入口)
 *
 */
public class OtherHttpRequestExecute {

	protected RequestResult result;
	private HttpExecuteAbstract httpExecute;

	/**
	 * Static and public, so a change affects every instance and every later getFullUrl call.
	 */
	public  static String baseUrl = ConstantsServerUrl.otherServer;//其他类型请求基础url
	public static boolean useSSL=false;

	/**
	 * @Description: TODO(初始化)
	 * @param requestResult
	 *            请求结果回调接口
	 */
	public OtherHttpRequestExecute(RequestResult requestResult) {
		this.result = requestResult;
		// One executor per instance, bound to this request's callback.
		httpExecute = new ExexuteFactory(result).getExecute();
	}

	/**
	 * @throws ArgumentsException
	 * @Description: TODO(交互类型：post)
	 * @param operationsUrl
	 *            操作的url,例如checksession,login...
	 * @param params
	 *            操作的参数
	 */
	public void doPost(String operationsUrl, ParamsBase params)
			throws RequestException, ArgumentsException {
		checkBusinessUrl(operationsUrl);
		httpExecute.doPost(getFullUrl(operationsUrl), params);
	}


	/**
	 * @throws ArgumentsException
	 * @Description: TODO(交互类型：get)
	 * @param operationsUrl
	 *            操作的url
	 */
	public void doGet(String operationsUrl) throws RequestException,
			ArgumentsException {
		checkBusinessUrl(operationsUrl);
		httpExecute.doGet(getFullUrl(operationsUrl));
	}

	protected static String getFullUrl(String productUrl) {
		// For example, the operation "login" becomes baseUrl + "/login"; no slash is trimmed, so a
		// base ending in "/" gives a double slash.
		return baseUrl + "/" + productUrl;
	}

	// 检查business url
	protected void checkBusinessUrl(String productUrl)
			throws ArgumentsException {
		if (productUrl == null || "".equals(productUrl)) {
			throw new ArgumentsException("String businessUrl is null or empty");
		}
	}
}

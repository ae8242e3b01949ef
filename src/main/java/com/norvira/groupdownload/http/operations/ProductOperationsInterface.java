package com.norvira.groupdownload.http.operations;

import com.norvira.groupdownload.exception.ArgumentsException;
import com.norvira.groupdownload.exception.RequestException;
import com.norvira.groupdownload.http.execute.ParamsBase;
import com.norvira.groupdownload.http.requestresult.RequestResult;

/**
 *
 * @ClassName: ProductOperationsInterface
 * @Description: TODO(与服务器交互项)
 * 
 */
public interface ProductOperationsInterface {
	/**
	 * Page size kept as a string, ready to put straight into request params.
	 */
	public final static String PAGE_SIZE = "10";

	public  String getToken();

	/**
	 * Implementations add the token to the given params, changing that object in place.
	 */
	public  void setToken(ParamsBase params);
	/**
	 * Adds the language value to params in place; callers pass the same params they later send.
	 */
	public  void setlanguage(ParamsBase params);
	public  String getlanguage();
	/**
	 * @throws RequestException
	 * @throws ArgumentsException
	 * 
	 * @Description: TODO(Post与服务器进行操作)
	 * @param requestResult
	 *            请求结果回调接口
	 * @param url
	 *            请求地址
	 * @param params
	 *            请求参数
	 */
	public  void doPost(RequestResult requestResult, String url,
			ParamsBase params) throws RequestException, ArgumentsException ;

	/**
	 * @throws RequestException
	 * @throws ArgumentsException
	 * 
	 * @Description: TODO(get与服务器进行操作)
	 * @param requestResult
	 *            请求结果回调接口
	 * @param url
	 *            请求地址
	 */
	public  void doGet(RequestResult requestResult, String url)
			throws RequestException, ArgumentsException;

}

package com.norvira.groupdownload.http.operations;

/**
 *
 * @ClassName: UserOperationsInterface
 * @Description: TODO(与服务器交互项)
 *
 */
public interface UserOperationsInterface {

	/**
	 *
	 * @Description: TODO(需要用户本地信息的继承该类)
	 * @param token
	 *            用户token
	 */
	public void setToken(String token);
}

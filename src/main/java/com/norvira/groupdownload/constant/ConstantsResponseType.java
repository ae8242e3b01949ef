/*
 * Integer identifiers for response kinds: common get, login, list and details requests.
 */
package com.norvira.groupdownload.constant;

public class ConstantsResponseType {

	public static final int RESPONSE_TYPE_GET_COMMOM = 300;
	public static final int RESPONSE_TYPE_LOGIN = 301;
	public static final int RESPONSE_TYPE_GET_LIST = 302;
	
	public static final int RESPONSE_TYPE_GET_DETIALS = 401;
}

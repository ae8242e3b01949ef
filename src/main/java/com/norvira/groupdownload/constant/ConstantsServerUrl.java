/*
 * Holds mutable server base addresses and the fixed "api.php" path that getApiUrl returns.
 */
package com.norvira.groupdownload.constant;

public class ConstantsServerUrl {
	public static String server = "http://customize.sample.example:9032/";
	public static String otherServer = "http://customize.sample.example:9032/";
	
	public static String getApiUrl(){
		return "api.php";
	}
	
	
}

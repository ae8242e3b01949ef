/*
 * Checked exception for request failures, with or without a message, declared by the request
 * methods here.
 */
package com.norvira.groupdownload.exception;

@SuppressWarnings("serial")
public class RequestException extends Exception {

	private static final long serialVersionUID = 1L;

	public RequestException() {

	}

	public RequestException(String msg) {
		super(msg);
	}

}

/*
 * Checked exception with a message, thrown when a request argument such as the business URL is
 * invalid.
 */
package com.norvira.groupdownload.exception;

@SuppressWarnings("serial")
public class ArgumentsException extends Exception {

	private static final long serialVersionUID = 1L;

	public ArgumentsException(String msg) {
		super(msg);
	}
}

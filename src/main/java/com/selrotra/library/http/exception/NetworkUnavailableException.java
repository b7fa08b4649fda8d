/*
 * HttpException subtype with a message only, which callers can catch apart from other request
 * failures.
 */
package com.selrotra.library.http.exception;

/**
 * 没有可用的网络连接。
 */
public class NetworkUnavailableException extends HttpException {

	public NetworkUnavailableException(String message) {
		super(message);
	}
}

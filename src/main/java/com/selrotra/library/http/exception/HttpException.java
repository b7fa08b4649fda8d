/*
 * Checked exception holding only a message; the request and network-unavailable exceptions extend
 * it.
 */
package com.selrotra.library.http.exception;

/**
 * HTTP 请求失败的基类。
 */
public class HttpException extends Exception {

	public HttpException(String message) {
		super(message);
	}
}

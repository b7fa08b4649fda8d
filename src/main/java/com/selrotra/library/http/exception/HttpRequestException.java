/*
 * HttpException subtype that just passes its message up.
 */
package com.selrotra.library.http.exception;

/**
 * 请求未能完成。
 */
public class HttpRequestException extends HttpException {

	public HttpRequestException(String message) {
		super(message);
	}
}

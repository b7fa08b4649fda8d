/*
 * Holds a response filled in by HttpRequester.execute: the status code, each response header as a
 * name/value pair, and the body bytes, which are only set when the status is 200.
 */
package com.selrotra.library.http;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

public class HttpResult {
	protected List<Header> headers;

	protected int statusCode;

	protected byte[] body;

	public final void addHeader(String name, String value) {
		// headers stays null until the first addHeader call, so a response without headers leaves
		// it null.
		if (headers == null) {
			headers = new LinkedList<Header>();
		}
		headers.add(new BasicHeader(name, value));
	}

	public final void setBody(byte[] body) {
		this.body = body;
	}

	public final byte[] getBody() {
		return body;
	}
	
    public final int getStatusCode()
    {
        return statusCode;
    }
    
    public final void setStatusCode(int statusCode)
    {
        this.statusCode = statusCode;
    }
}

/*
 * Input to HttpRequester: headers that are copied onto the request, and an entity that is sent as
 * the POST body.
 */
package com.selrotra.library.http;

import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

public final class RequestParams2 {
	

	protected List<Header> headers;
	
	/**
	 * Left null, HttpRequester sends the POST without a body.
	 */
	protected HttpEntity entity;
	
	   public final List<Header> getHeaders()
	    {
	        return headers;
	    }

    public final void setEntity(HttpEntity entity) {
        this.entity = entity;
    }

    public final HttpEntity getEntity() {
        return entity;
    }
}

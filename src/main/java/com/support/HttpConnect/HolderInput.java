/*
 * Carries the request for MyAsyncRequest, which casts it to HttpUriRequest before executing it.
 */
package com.support.HttpConnect;

import org.apache.http.HttpRequest;

public class HolderInput {
	private HttpRequest request;

	public HolderInput(HttpRequest request) {
		this.request = request;
	}

	public HttpRequest getRequest() {
		return request;
	}

}

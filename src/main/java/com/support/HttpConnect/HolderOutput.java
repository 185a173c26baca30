/*
 * Result of one background request. Each constructor sets exactly one of the three fields and
 * leaves the others null. Callers pick the outcome by checking which one is non-null.
 */
package com.support.HttpConnect;

import org.apache.http.HttpEntity;

public class HolderOutput
{
	private HttpEntity response;
	private Throwable exception;
	private String result;

	public HolderOutput(String result)
	{
		this.result = result;
	}

	public HolderOutput(Throwable exception)
	{
		this.exception = exception;
	}

	public HolderOutput(HttpEntity response)
	{
		this.response = response;
	}

	public HttpEntity getResponse()
	{
		return response;
	}

	public Throwable getException()
	{
		return exception;
	}

	public String getResult()
	{
		return result;
	}
}

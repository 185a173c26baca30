/*
 * Volley string listener that carries one arbitrary object; onResponse does nothing, so subclasses
 * override it and read the object through getArgs.
 */
package com.support.interfaces;

import com.android.volley.Response;

public class MyResponseListener implements Response.Listener<String> {
	private Object args;

	public MyResponseListener(Object args) {
		this.args = args;
	}

	@Override
	public void onResponse(String response) {

	}

	public Object getArgs() {
		return args;
	}

	public void setArgs(Object args) {
		this.args = args;
	}

}

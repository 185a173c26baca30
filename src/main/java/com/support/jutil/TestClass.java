/*
 * Android test that sends one GET request three times through AsyncHttpClient, each time with a
 * different listener type: one typed to Contacts, one receiving the body as a stream, one as a
 * string. A null first argument is passed to each call, and every success and failure callback is
 * empty, so the test only runs the requests without asserting on any result.
 */
package com.support.jutil;

import android.test.AndroidTestCase;

import com.support.HttpConnect.AsyncHttpClient;
import com.support.HttpConnect.BaseHttpListener;
import com.support.HttpConnect.JSONHttpListener;
import com.support.result.Contacts;

import java.io.InputStream;

import org.apache.http.HttpRequest;
import org.apache.http.client.methods.HttpGet;

public class TestClass extends AndroidTestCase {
	public void test() {
		HttpRequest request = new HttpGet(
				"http://:9090/plugins/friends/friendsservice?secret=YOUR_SECRET&type=getFriends&umobile=user3");
		// Contacts.class gives the listener the type that its onSuccess receives.
		AsyncHttpClient.sendRequest(null, request, new JSONHttpListener<Contacts>(Contacts.class) {

			@Override
			public void onPre() {
				super.onPre();
			}

			@Override
			public void onPost() {
				super.onPost();
			}

			@Override
			protected void onSuccess(Contacts response) {

			}

			@Override
			protected void onFailure(String result, String code) {
			}

			@Override
			protected void onFailure(Throwable e) {
			}
		});

		// The stream type hands the body over as an InputStream.
		AsyncHttpClient.sendRequest(null, request, new BaseHttpListener(BaseHttpListener.RESPONSE_TYPE_STREAM) {
			@Override
			protected void onSuccess(InputStream response) {

			}
		});

		// The string type hands the body over as a String.
		AsyncHttpClient.sendRequest(null, request, new BaseHttpListener(BaseHttpListener.RESPONSE_TYPE_STRING) {

			@Override
			protected void onSuccess(String response) {

			}
		});

	}

}

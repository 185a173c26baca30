/*
 * Upload outcome callbacks: a token error, or failure or success with the key, Qiniu ResponseInfo
 * and JSON reply.
 */
package com.support.interfaces;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

public interface UploadSuccessCallback {
	void onErrorToken();

	void onFail(String key, ResponseInfo info, JSONObject response);

	void onSuccess(String key, ResponseInfo info, JSONObject response);
}

/*
 * Sends tagged GET requests through the application's Volley request queue, using a lazily created
 * shared instance. The first BaseApplication passed to getInstance is the one kept, and later
 * arguments are ignored.
 */
package com.support.util;

import android.os.Handler;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.support.BaseApplication;
import com.support.HttpConnect.AsyncHttpClient;

import java.util.Map;

public class VolleyHelper {
    private BaseApplication mApplication;
    private Handler mHandler = new Handler();

    private static VolleyHelper instance;
    public static VolleyHelper getInstance(BaseApplication mApplication){
        if (null == instance) {
            instance = new VolleyHelper(mApplication);
        }

        return instance;
    }

    public  VolleyHelper(BaseApplication mApplication) {
        this.mApplication = mApplication;
    }

    /**
     * The tag lets callers cancel pending requests as a group with the queue's cancelAll(tag). The
     * URL sent is the string AsyncHttpClient.getUrlWithParams builds from url and mapParams.
     */
    public void startGetRequest(String url, Map<String,Object> mapParams,String tag) {
        url = AsyncHttpClient.getUrlWithParams(url, mapParams);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                    }

                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
            }

        });
                stringRequest.setTag(tag);
        mApplication.queue.add(stringRequest);

    }
}

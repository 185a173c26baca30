/*
 * Volley request whose body is decoded to a string and, on delivery, first signals an optional
 * Handler and then checks the JSON "result" field. A "1" goes to the success listener. Any other
 * value becomes a what=99 Handler message carrying the numeric code, plus a toast of the "msg"
 * field posted to the Handler's thread.
 */
package com.android.volley.toolbox;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;

import java.io.UnsupportedEncodingException;

/**
 * 请求json数据的基类，接收方要解析成json string,回调时会弹出相应的Toast
 */
public class JsonToastRequest extends Request<String> {

    private final Response.Listener<String> mListener;
    /**
     * Optional; when null, a non-"1" result is dropped with no message and no toast.
     */
    private Handler mHandler;
    private int resultOK;
    private Context mContext;

    public JsonToastRequest(int method, String url,Handler handler,int resultOK,Context context,Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        mListener=listener;
        mHandler=handler;
        mContext=context;
        this.resultOK=resultOK;
    }

    @Override
    protected void deliverResponse(String response) {
        // Sent before any parsing, so the Handler gets resultOK even for an empty body, malformed
        // JSON or a failed result.
        if(mHandler!=null)
            mHandler.sendEmptyMessage(resultOK);
        // An empty or null body ends delivery here, so the listener is never called.
        if (!TextUtils.isEmpty(response)) {
            final JSONObject object;
            try {
                object = JSONObject.parseObject(response);
            } catch (RuntimeException e) {
                // A body that is not a JSON object goes to the error listener.
                deliverError(new ParseError(e));
                return;
            }
            String result=object.getString("result");
            if("1".equals(result)){
                mListener.onResponse(response);
            }else{
                // Without a Handler there is no thread to post the toast to, so nothing more is
                // done.
                if(mHandler==null) return;
                Message message=mHandler.obtainMessage();
                message.what=99;
                try {
                    // A missing or non-numeric result, e.g. null or "abc", throws
                    // NumberFormatException and leaves arg1 as 0.
                    message.arg1=Integer.parseInt(result);
                } catch (NumberFormatException e) {
                    message.arg1=0;
                }
                mHandler.sendMessage(message);
                // Posted after the 99 message on the same Handler, so the toast runs after that
                // message is handled.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        String msg=object.getString("msg");
                        if(!TextUtils.isEmpty(msg)){
                           Toast.makeText(mContext,msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            parsed = new String(response.data, "utf-8");
        } catch (UnsupportedEncodingException e) {
            parsed = new String(response.data);
        }
        // Cache headers from the response let Volley's cache store and reuse this string.
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }
}

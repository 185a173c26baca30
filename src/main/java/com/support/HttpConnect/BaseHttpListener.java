/*
 * Turns a successful HTTP entity into either a UTF-8 string or its content stream, chosen by the
 * response type fixed at construction. It passes the result to the matching onSuccess overload,
 * which subclasses override. A failure while reading the body, or one thrown from inside
 * onSuccess, goes to onFailure.
 */
package com.support.HttpConnect;

import java.io.InputStream;

import org.apache.http.entity.HttpEntityWrapper;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;

public class BaseHttpListener extends AsyncListener
{
    public static final int RESPONSE_TYPE_STRING = 1;
    /**
     * Evaluates to 2, so the two types never collide.
     */
    public static final int RESPONSE_TYPE_STREAM = RESPONSE_TYPE_STRING << 1;

    /**
     * The no-argument constructor keeps this default, so the body arrives as a string.
     */
    private int responseType = RESPONSE_TYPE_STRING;

    public BaseHttpListener()
    {
    }

    public BaseHttpListener(int responseType)
    {
        this.responseType = responseType;
    }

    @Override
    public void onResponseReceived(HttpEntityWrapper response)
    {
        try
        {
            String responseBody;
            // A responseType other than 1 or 2 reads nothing and calls neither onSuccess nor
            // onFailure.
            switch (responseType)
            {
                case RESPONSE_TYPE_STRING:
                    responseBody = EntityUtils.toString(response, "UTF-8");
                    onSuccess(responseBody);
                    break;
                case RESPONSE_TYPE_STREAM:
                    onSuccess(response.getContent());
                    break;
                default:
                    break;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            onFailure(e);
        }
    }

    /**
     * String results, such as those from the download request, skip entity decoding and go
     * straight to onSuccess.
     */
    @Override
    public void onResponseReceived(String response)
    {
        onSuccess(response);
    }

    protected void onSuccess(String response)
    {

    }

    protected void onSuccess(InputStream response)
    {

    }

    protected void onFailure(Throwable e)
    {
        if (e.getClass().isInstance(JSONException.class))
        {

        }
    }
}

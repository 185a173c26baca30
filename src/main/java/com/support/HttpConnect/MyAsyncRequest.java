/*
 * AsyncTask that runs one HTTP request on a background thread with the client from
 * AsyncHttpClient.getClient(). It reports to the listener on the UI thread. onPreExecute calls
 * onPre. doInBackground packs the buffered entity or an exception into a HolderOutput.
 * onPostExecute hands that to onResponseReceived and then onPost. A cancelled task calls only
 * cancel.
 */
package com.support.HttpConnect;

import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpResponseException;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.entity.HttpEntityWrapper;
import org.apache.http.util.EntityUtils;

public class MyAsyncRequest extends AsyncTask<HolderInput, Integer, HolderOutput> {

	private AsyncListener mListener;

	public MyAsyncRequest(AsyncListener listener) {

		this.mListener = listener;
	}

	public AsyncListener getmListener() {
		return mListener;
	}

	/**
	 * Replacing the listener before execute or onPostExecute runs changes who gets the callbacks;
	 * a null listener silences them all.
	 */
	public void setmListener(AsyncListener mListener) {
		this.mListener = mListener;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (mListener != null)
			mListener.onPre();
	}

	@Override
	protected HolderOutput doInBackground(HolderInput... params) {
		// Only the first input is used; any further params are ignored.
		HolderInput input = params[0];
		HttpUriRequest request = (HttpUriRequest) input.getRequest();
		HttpEntity ent;
		try {
			HttpResponse response = AsyncHttpClient.getClient().execute(request);
			StatusLine status = response.getStatusLine();
			// Returning here after cancellation makes AsyncTask call onCancelled(result) instead
			// of onPostExecute.
			if (isCancelled())
				return null;
			// Statuses of 300 or above become HttpResponseException carrying the code and reason
			// phrase; their body is consumed so the connection goes back to the pool.
			if (status.getStatusCode() < 300) {
				ent = response.getEntity();
				if (ent != null)
					try {
						// Buffering reads the body here, on the background thread; a failure is
						// reported as the request's error.
						ent = new BufferedHttpEntity(ent);
					} catch (Exception e) {
						return new HolderOutput(e);
					}
			} else {
				EntityUtils.consume(response.getEntity());
				return new HolderOutput(new HttpResponseException(status.getStatusCode(), status.getReasonPhrase()));
			}
		} catch (ClientProtocolException e) {
			return new HolderOutput(e);
		} catch (IOException e) {
			return new HolderOutput(e);
		}
		// Reached only for statuses below 300. A null entity gives a HolderOutput with neither
		// entity nor exception, so onPostExecute passes a null Throwable to the listener.
		return new HolderOutput(ent);
	}

	@Override
	protected void onCancelled(HolderOutput result) {
		super.onCancelled(result);
		Log.i("tongsheng", "onCancel");
		if (mListener != null)
			mListener.cancel();
	}

	protected void onCancelled() {
		super.onCancelled();
	};

	protected void onPostExecute(HolderOutput result) {
		super.onPostExecute(result);
		// Guards the case where cancellation lands after doInBackground returned but before this
		// ran.
		if (isCancelled()) {
			Log.i("tongsheng", "onPostCancel");
			if (mListener != null)
				mListener.cancel();
			return;
		}
		// 请求完成或出错
		HttpEntityWrapper response = (HttpEntityWrapper) result.getResponse();
		Throwable exception = result.getException();
		if (response != null) {
			if (mListener != null) {
				mListener.onResponseReceived(response);
			}
		} else {
			if (mListener != null) {
				mListener.onResponseReceived(exception);
			}
		}
		// onPost follows both success and error, but not cancellation.
		if (mListener != null)
			mListener.onPost();
	}
}

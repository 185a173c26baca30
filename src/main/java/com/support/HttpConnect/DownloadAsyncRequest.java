package com.support.HttpConnect;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpResponseException;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.util.EntityUtils;

/*
 * 下载文件存储路径，下载文件
 */
public class DownloadAsyncRequest extends MyAsyncRequest
{
	private AsyncListener mListener;
	private String storeagePath;
	private String url;

	public DownloadAsyncRequest(AsyncListener listener)
	{
		super(listener);
		this.mListener = listener;
	}

	@Override
	protected void onPreExecute()
	{
		// MyAsyncRequest.onPreExecute already calls the listener's onPre.
		super.onPreExecute();
	}

	@Override
	protected HolderOutput doInBackground(HolderInput... params)
	{
		// Only the first HolderInput is used; the request must be an HttpUriRequest or the cast
		// throws.
		HolderInput input = params[0];
		HttpUriRequest request = (HttpUriRequest) input.getRequest();

		try
		{
			File dir = new File(storeagePath);
			if (!dir.exists())
				dir.mkdirs();

			// The file name is the URL's last path segment including its slash, so storeagePath
			// should not end with a separator. Example: "/sd/a" plus ".../x.png" gives
			// "/sd/a/x.png".
			String path = storeagePath + url.substring(url.lastIndexOf("/"));

			File f = new File(path);
			// An existing file is returned as downloaded without any request; a failed transfer
			// leaves none behind.
			if (!f.exists())
			{
				HttpResponse response = AsyncHttpClient.getClient().execute(request);
				StatusLine status = response.getStatusLine();

				// Any status below 300 counts as success, including 1xx codes.
				if (status.getStatusCode() < 300)
				{
					InputStream inputStream = response.getEntity().getContent();
					FileOutputStream outputStream = new FileOutputStream(f);
					try
					{
						byte[] b = new byte[1024];
						int len = 0;
						while ((len = inputStream.read(b)) != -1)
						{
							outputStream.write(b, 0, len);
						}
						outputStream.flush();
					} catch (IOException e)
					{
						// A transfer cut off leaves no partial file for later calls to reuse.
						f.delete();
						throw e;
					} finally
					{
						outputStream.close();
						inputStream.close();
					}
					return new HolderOutput(path);
				} else
				{
					EntityUtils.consume(response.getEntity());
					return new HolderOutput(new HttpResponseException(status.getStatusCode(), status.getReasonPhrase()));
				}
			} else
				return new HolderOutput(path);

		}
		catch (ClientProtocolException e)
		{
			return new HolderOutput(e);
		}
		catch (IOException e)
		{
			return new HolderOutput(e);
		}
	}

	/**
	 * mListener is dereferenced here without the null check used for onPost, so a null listener
	 * fails on cancel or completion.
	 */
	protected void onPostExecute(HolderOutput result)
	{
		// Not MyAsyncRequest.onPostExecute: it knows only entity results, and would report a
		// download first as an error with no exception and call onPost twice.
		if (isCancelled())
		{
			mListener.cancel();
			return;
		}
		// 请求完成或出错
		String response = result.getResult();
		Throwable exception = result.getException();
		// A successful path goes to the String callback; the entity callback is never used by
		// downloads.
		if (response != null)
		{
			mListener.onResponseReceived(response);
		} else
		{
			mListener.onResponseReceived(exception);
		}
		if (mListener != null)
		{
			mListener.onPost();
		}
	}

	protected void onCancelled()
	{
		super.onCancelled();
	};

	/**
	 * Despite its name this sets the source URL; it must be called before execute.
	 */
	public void setDownloadPath(String url)
	{
		this.url = url;
	}

	public void setStoreagePath(String StoreagePath)
	{
		this.storeagePath = StoreagePath;
	}

}

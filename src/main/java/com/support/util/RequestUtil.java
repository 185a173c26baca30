/*
 * Sends HTTP requests and returns the response body as one string, or null on failure. post sends
 * the map as a UTF-8 form body through a new Apache HttpClient and accepts only status 200.
 * requestApi issues a GET through HttpURLConnection, asks for gzip and unwraps it when the server
 * uses it. Both read the body line by line and join the lines with no separator, so line breaks
 * are lost. encode URL-encodes a single value as UTF-8.
 */
package com.support.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

public class RequestUtil {
	public static String post(String httpUrl, Map<String, String> parMap,
			Context context) {
		System.out.println("post:" + httpUrl);
		StringBuffer result = null;
		InputStream is = null;
		InputStreamReader isr = null;
		BufferedReader br = null;
		HttpClient httpClient = new DefaultHttpClient();
		try {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			// A null or empty map still sends a POST, with an empty form body.
			if (parMap != null && !parMap.isEmpty()) {
				Iterator<String> it = parMap.keySet().iterator();
				while (it.hasNext()) {
					String key = it.next();
					params.add(new BasicNameValuePair(key, parMap.get(key)));
				}
			}
			HttpPost httpPost = new HttpPost(httpUrl);
			// Keys and values are percent-encoded as UTF-8, e.g. name=张 is sent as name=%E5%BC%A0.
			HttpEntity he = new UrlEncodedFormEntity(params, HTTP.UTF_8);
			httpPost.setEntity(he);
			HttpResponse response = httpClient.execute(httpPost);
			int postCode = response.getStatusLine().getStatusCode();
			System.out.println("postCode= " + postCode);
			// Any other status, including other 2xx codes, returns null without reading the body.
			if (postCode == 200) {
				is = response.getEntity().getContent();
				// No charset is given, so the body is decoded with the platform default charset.
				isr = new InputStreamReader(is);
				br = new BufferedReader(isr, 10240);
				String line = "";
				result = new StringBuffer();
				while ((line = br.readLine()) != null) {
					result.append(line);
				}
			} else {
				return null;
			}
		} catch (Exception e) {
			System.out.println("HttpClient post 数据异常");
			e.printStackTrace();
			return null;
		} finally {
			try {
				if (br != null)
					br.close();
				if (isr != null)
					isr.close();
				if (is != null)
					is.close();
			} catch (Exception e) {
			}
			// Each call has its own client: shutting it down releases its connection.
			httpClient.getConnectionManager().shutdown();
		}
		// result is non-null here because every path that leaves it null has already returned.
		System.out.println("PostData:" + result.toString());
		return result.toString();
	}

	public static String encode(String chinese) {
		String result = "";
		try {
			// On failure result keeps its empty-string start value, so callers get an empty string
			// rather than null.
			result = URLEncoder.encode(chinese, "UTF-8");
		} catch (Exception e) {
		}
		return result;
	}

	public static String requestApi(String url, Context context) {
		String result = null;
		InputStream is = null;
		StringBuffer sb = null;
		GZIPInputStream gis = null;
		BufferedReader br = null;
		InputStreamReader isr = null;
		HttpURLConnection conn = null;
		try {
			System.out.println(url);
			// Only spaces are escaped; other characters must already be encoded, e.g. "a b"
			// becomes "a%20b".
			url = url.replaceAll(" ", "%20");
			URL urls = new URL(url);
			conn = (HttpURLConnection) urls.openConnection();
			// Connect and read each time out after 15 seconds; a timeout throws and the method
			// returns null.
			conn.setConnectTimeout(15 * 1000);
			conn.setReadTimeout(15 * 1000);
			conn.setRequestProperty("Accept-Encoding", "gzip");
			conn.setRequestMethod("GET");
			conn.connect();
			is = conn.getInputStream();
			String ContentEncoding = conn.getContentEncoding();
			// Only "gzip" is advertised, and unwrapped.
			if (null != ContentEncoding
					&& ContentEncoding.equals("gzip")) {
				gis = new GZIPInputStream(is);
				isr = new InputStreamReader(gis, "UTF-8");
			} else {
				isr = new InputStreamReader(is);
			}
			br = new BufferedReader(isr, 10240);
			String line = "";
			sb = new StringBuffer();
			while ((line = br.readLine()) != null) {
				sb.append(line);
			}
			result = sb.toString();
			System.out.println("data:" + result);
		} catch (Exception e) {
			System.out.println("HttpClient requestApi 数据异常");
			e.printStackTrace();
			// Error statuses such as 404 make getInputStream throw, so they also end here with
			// null.
			return null;
		} finally {
			try {
				if (br != null)
					br.close();
				if (isr != null)
					isr.close();
				if (gis != null)
					gis.close();
				if (is != null)
					is.close();
				if (conn != null)
					conn.disconnect();
			} catch (Exception e) {
			}
		}
		return result;
	}
}

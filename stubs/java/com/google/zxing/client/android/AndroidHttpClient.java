/*
 * Stand-in for the outside AndroidHttpClient that HttpProcessor uses, which no registry serves in
 * this form. It hands on to httpclient's DefaultHttpClient, set with the user agent, both timeouts
 * and the socket buffer size.
 */
package com.google.zxing.client.android;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public final class AndroidHttpClient
{
	public static HttpClient newInstance(String userAgent, int connectionTimeout, int socketTimeout, int socketBufferSize)
	{
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, connectionTimeout);
		HttpConnectionParams.setSoTimeout(params, socketTimeout);
		HttpConnectionParams.setSocketBufferSize(params, socketBufferSize);
		HttpProtocolParams.setUserAgent(params, userAgent);
		return new DefaultHttpClient(params);
	}
}

/*
 * Holds one HTTP request before it is sent: a method code, URL, text encoding, optional ready-made
 * entity, proxy flag, and three name-keyed maps for headers, text fields and local file paths.
 * Callers fill it through the add and set methods. The sender then lists each map through its
 * names array and looks each value up by name.
 */
package com.valdafen.jkit.network.http;

import java.util.LinkedHashMap;

import org.apache.http.HttpEntity;

/**
 * 설명 : HTTP 요청 메세지. 헤더, 텍스트 필드, 파일 필드(로컬 파일 경로)를 이름으로 담는다.
 */
public class RequestHttpMessage
{
	/**
	 * 0 은 GET, 1 은 POST.
	 */
	private int method = 0;
	private String requestUrl = null;
	private String textEncoding = "UTF-8";
	private HttpEntity httpEntity = null;
	private boolean isProxy = false;

	/**
	 * Insertion-ordered, so names come back in the order first added; adding a name again replaces
	 * its value but keeps its place.
	 */
	private LinkedHashMap<String, String> headers = new LinkedHashMap<String, String>();
	private LinkedHashMap<String, String> texts = new LinkedHashMap<String, String>();
	private LinkedHashMap<String, String> files = new LinkedHashMap<String, String>();

	public RequestHttpMessage(int method, String requestUrl)
	{
		this.method = method;
		this.requestUrl = requestUrl;
	}

	public int getMethod()
	{
		return method;
	}

	public String getRequestUrl()
	{
		return requestUrl;
	}

	public void addHeader(String name, String value)
	{
		headers.put(name, value);
	}

	public String[] getHeadersNames()
	{
		return getNames(headers);
	}

	public String getHeaderValue(String name)
	{
		return headers.get(name);
	}

	public void addText(String name, String value)
	{
		texts.put(name, value);
	}

	public String[] getTextNames()
	{
		return getNames(texts);
	}

	public String getTextValue(String name)
	{
		return texts.get(name);
	}

	public void addFile(String name, String filePath)
	{
		files.put(name, filePath);
	}

	public String[] getFileNames()
	{
		return getNames(files);
	}

	public String getFileValue(String name)
	{
		return files.get(name);
	}

	public String getTextEncoding()
	{
		return textEncoding;
	}

	public void setTextEncoding(String textEncoding)
	{
		this.textEncoding = textEncoding;
	}

	public HttpEntity getHttpEntity()
	{
		return httpEntity;
	}

	public void setHttpEntity(HttpEntity httpEntity)
	{
		this.httpEntity = httpEntity;
	}

	public boolean isProxy()
	{
		return isProxy;
	}

	public void setProxy(boolean isProxy)
	{
		this.isProxy = isProxy;
	}

	/**
	 * 항목이 없으면 null.
	 */
	private String[] getNames(LinkedHashMap<String, String> fields)
	{
		// Gives null instead of an empty array, so callers must check for null before looping.
		if(fields.isEmpty())
			return null;
		// Builds a fresh array on each call, so changing it leaves the map alone.
		return fields.keySet().toArray(new String[fields.size()]);
	}

	public String toString()
	{
		// Any method code other than 1 prints as GET.
		return (method == 1 ? "POST " : "GET ") + requestUrl + " headers=" + headers + " texts=" + texts + " files=" + files;
	}
}

/*
 * Carries one HTTP result as a status code string and raw body bytes, with direction and content
 * type codes set alongside.
 */
package com.valdafen.jkit.network.http;

import java.nio.charset.Charset;

/**
 * 설명 : HTTP 응답 메세지.
 */
public class ResponseHttpMessage
{
	private int direction = 0;
	private int contentType = 0;
	private String statusCode = null;
	private byte[] rawData = null;

	public void setDirection(int direction)
	{
		this.direction = direction;
	}

	public void setContentType(int contentType)
	{
		this.contentType = contentType;
	}

	public String getStatusCode()
	{
		return statusCode;
	}

	public void setStatusCode(String statusCode)
	{
		this.statusCode = statusCode;
	}

	public byte[] getRawData()
	{
		return rawData;
	}

	public void setRawData(byte[] rawData)
	{
		this.rawData = rawData;
	}

	/**
	 * 설명 : 수신 데이타를 UTF-8 문자열로 반환한다. 데이타가 없으면 null.
	 */
	public String getContentString()
	{
		if(rawData == null)
			return null;
		// Always decodes as UTF-8, whatever charset the server named; bytes that are not valid
		// UTF-8 become replacement characters.
		return new String(rawData, Charset.forName("UTF-8"));
	}
}

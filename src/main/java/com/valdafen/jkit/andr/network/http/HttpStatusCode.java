/*
 * Maps status-code strings to readable messages. A static initializer fills one shared table when
 * the class loads. It pairs this class's own codes, and the network codes inherited from
 * INetworkStatusCode, with their messages. getDescription then looks a code up in that table.
 */
package com.valdafen.jkit.andr.network.http;

import com.valdafen.jkit.andr.network.INetworkStatusCode;

import java.util.HashMap;

public class HttpStatusCode implements INetworkStatusCode {
	
	public static final String NOT_DEFINED					= "-1";
	public static final String NOT_DEFINED_DESC				= "정의되어 있지 않은 상태입니다.";
	
	public static final String SUCCESS						= "200";
	public static final String SUCCESS_DESC					= "성공";

	public static final String RESPONSE_CRASH_VALUE			= "-9999";
	public static final String RESPONSE_CRASH_VALUE_DESC	= "서버로부터 비정상 메세지가 수신되었습니다.";

	public static final String URL_NOT_FOUND				= "404";
	public static final String URL_NOT_FOUND_DESC			= "존재하지 않는 URL입니다.";

	/**
	 * Filled once by the static block. It is public and non-final, so entries put from elsewhere
	 * are also seen by getDescription.
	 */
	public static HashMap<String, String> statusCodeTable = null;
	
	static {
		
		statusCodeTable = new HashMap<String, String>();
		
		statusCodeTable.put(NOT_DEFINED,				NOT_DEFINED_DESC);
		statusCodeTable.put(SUCCESS,					SUCCESS_DESC);
		
		// These keys come from INetworkStatusCode. If one equals an earlier key, the later put
		// replaces its message.
		statusCodeTable.put(NETWORK_SOCKET_TIMEOUT,		NETWORK_SOCKET_TIMEOUT_DESC);
		statusCodeTable.put(NETWORK_CONNECTION_TIMEOUT,	NETWORK_CONNECTION_TIMEOUT_DESC);
		statusCodeTable.put(NETWORK_DISCONNECTED,		NETWORK_DISCONNECTED_DESC);
		statusCodeTable.put(RESPONSE_CRASH_VALUE,		RESPONSE_CRASH_VALUE_DESC);
		statusCodeTable.put(NETWORK_UNREACHABLE,		NETWORK_UNREACHABLE_DESC);
		statusCodeTable.put(URL_NOT_FOUND,				URL_NOT_FOUND_DESC);
		statusCodeTable.put(NETWORK_CHANGED_WIFI_TO_3G,	NETWORK_CHANGED_WIFI_TO_3G_DESC);
		statusCodeTable.put(NETWORK_CHANGED_3G_TO_WIFI,	NETWORK_CHANGED_3G_TO_WIFI_DESC);
		statusCodeTable.put(NETWORK_ONLY_3G_SERVICE,	NETWORK_ONLY_3G_SERVICE_DESC);
		statusCodeTable.put(NETWORK_UNKNOWN_HOST,		NETWORK_UNKNOWN_HOST_DESC);
		statusCodeTable.put(NETWORK_NO_ROUTE_TO_HOST,	NETWORK_NO_ROUTE_TO_HOST_DESC);
		
	}

	public static String getDescription(String statusCode) {
		
		if( statusCodeTable.containsKey(statusCode) ) {
			
			// Example: "200" gives SUCCESS_DESC followed by "(200)".
			return new StringBuffer(statusCodeTable.get(statusCode)).append("(").append(statusCode).append(")").toString();
			
		} else {

			// The code is not appended here. A null code also ends here, since no null key is
			// stored.
			return "메시지가 정의되어 있지 않습니다.";
			
		}
		
	}
	
}

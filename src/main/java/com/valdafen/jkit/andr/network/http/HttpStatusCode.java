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
	 * Filled once in the static block below. Keys are codes as strings, so a lookup must match
	 * exactly: "200" is found, " 200" is not.
	 */
	public static HashMap<String, String> statusCodeTable = null;
	
	static {
		
		statusCodeTable = new HashMap<String, String>();
		
		statusCodeTable.put(NOT_DEFINED,				NOT_DEFINED_DESC);
		statusCodeTable.put(SUCCESS,					SUCCESS_DESC);
		
		statusCodeTable.put("-2003",					"네트워크 접속 시간이 지났습니다.");
		statusCodeTable.put("-2002",					"서버 응답 대기 시간이 초과하였습니다.");
		statusCodeTable.put("-2001",					"네트워크 연결이 끊겼습니다.");
		statusCodeTable.put(RESPONSE_CRASH_VALUE,		RESPONSE_CRASH_VALUE_DESC);
		statusCodeTable.put("-2004",					"네트워크를 사용할 수 없습니다.");
		statusCodeTable.put(URL_NOT_FOUND,				URL_NOT_FOUND_DESC);
		statusCodeTable.put("-2005",					"네트워크 모드가 WIFI에서 3G로 변경되었습니다.");
		statusCodeTable.put("-2006",					"네트워크 모드가 3G에서 WIFI로 변경되었습니다.");
		statusCodeTable.put("-2007",					"해당 내용은 3G에서 확인 가능합니다.");
		statusCodeTable.put("-2008",					"알 수 없는 호스트 접속입니다.");
		statusCodeTable.put("-2009",					"호스트를 찾을 수 없습니다.");
		
	}

	public static String getDescription(String statusCode) {
		
		if( statusCodeTable.containsKey(statusCode) == true ) {
			
			// A known code yields its message with the code appended, e.g. SUCCESS gives
			// "성공(200)". Unknown codes, null included, get the fixed fallback message.
			return new StringBuffer(statusCodeTable.get(statusCode)).append("(").append(statusCode).append(")").toString();
			
		} else {

			return "메시지가 정의되어 있지 않습니다.";
			
		}
		
	}
	
}

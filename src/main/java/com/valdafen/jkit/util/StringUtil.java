/*
 * Plain substring replacement with no regular expressions.
 */
package com.valdafen.jkit.util;

public class StringUtil
{
	/**
	 * 설명 : src 안의 모든 from 을 to 로 바꾼다.
	 */
	public static String replace(String src, String from, String to)
	{
		StringBuffer sbRet = new StringBuffer();
		int start = 0;
		int found = 0;

		while((found = src.indexOf(from, start)) != -1)
		{
			sbRet.append(src, start, found).append(to);
			// Searching resumes after the inserted match, so replaced text is never rescanned;
			// from must not be empty, because an empty string is found at start every time.
			start = found + from.length();
		}
		return sbRet.append(src.substring(start)).toString();
	}
}

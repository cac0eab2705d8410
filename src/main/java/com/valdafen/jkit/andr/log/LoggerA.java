/*
 * Static wrappers that pass each tag and message straight to the matching android.util.Log level:
 * verbose, debug, info or error.
 */
package com.valdafen.jkit.andr.log;

import android.util.Log;

/**
 * 설명 : android.util.Log 로 로그를 남긴다.
 */
public class LoggerA
{
	public static void v(String tag, String msg)
	{
		Log.v(tag, msg);
	}

	public static void d(String tag, String msg)
	{
		Log.d(tag, msg);
	}

	public static void i(String tag, String msg)
	{
		Log.i(tag, msg);
	}

	public static void e(String tag, String msg)
	{
		Log.e(tag, msg);
	}
}

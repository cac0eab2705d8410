/*
 * Copies an input stream to an output stream through one reused buffer, which is 8192 bytes unless
 * the caller gives a size.
 */
package com.valdafen.jkit.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class IOUtil
{
	public static final int DEFAULT_BUFFER = 8192;

	/**
	 * 설명 : 입력 스트림의 끝까지 출력 스트림에 쓰고 flush 한다.
	 */
	public static void writeData(InputStream is, OutputStream os, int bufferSize) throws IOException
	{
		// bufferSize must be at least 1: with zero, each read returns 0 and the loop never ends.
		byte[] buffer = new byte[bufferSize];
		int read = 0;

		while((read = is.read(buffer)) != -1)
		{
			os.write(buffer, 0, read);
		}
		// Neither stream is closed here; the caller still owns both.
		os.flush();
	}

	public static void writeData(InputStream is, OutputStream os) throws IOException
	{
		writeData(is, os, DEFAULT_BUFFER);
	}
}

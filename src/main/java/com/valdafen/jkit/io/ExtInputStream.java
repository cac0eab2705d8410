/*
 * Wraps a stream and passes every read, skip and close on to it, adding no behaviour of its own.
 */
package com.valdafen.jkit.io;

import java.io.FilterInputStream;
import java.io.InputStream;

/**
 * 설명 : 주어진 InputStream 을 읽는다. close() 는 그 스트림을 닫는다.
 */
public class ExtInputStream extends FilterInputStream
{
	public ExtInputStream(InputStream is)
	{
		super(is);
	}
}

/*
 * Runs LogcatReader and NativeOutputReader as threads over an outside command. The first test
 * writes four log lines, adds two filters, starts the reader and polls until lines arrive. It then
 * halts and joins the reader and checks that only the lines the filters pass reached the listener,
 * in order. The second test gives a command that cannot start and checks that the thread ends
 * without throwing anything to its uncaught handler.
 */
package com.valdafen.jkit.andr.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.valdafen.jkit.andr.util.NativeOutputReader;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs stubs/logcat, which surefire puts first on PATH, over the file named by LOGCAT_FILE.
 */
@RunWith(RobolectricTestRunner.class)
public class LogcatReaderTest
{
	@Test
	public void filtersReachLogcatAndLinesReachTheListener() throws Exception
	{
		Files.write(new File(System.getenv("LOGCAT_FILE")).toPath(), Arrays.asList(
			"I/ActivityManager(  100): Start proc",
			"D/ActivityManager(  100): debug line",
			"E/OtherTag(  200): other error",
			"W/ActivityManager(  100): warning"));
		// CopyOnWriteArrayList because the listener adds from the reader thread while this thread
		// reads size.
		List<String> lines = new CopyOnWriteArrayList<String>();
		LogcatReader reader = new LogcatReader("logcat", line -> lines.add(line));
		reader.addFilter("ActivityManager:I");
		reader.addFilter("*:S");
		// Each filter is followed by one space, the last one included.
		assertEquals("ActivityManager:I *:S ", reader.getFilterString());

		reader.start();
		// Polls up to 100 times at 50 ms, about five seconds, and stops early once two lines are
		// in.
		for(int i = 0; i < 100 && lines.size() < 2; i++)
			Thread.sleep(50);
		// Extra wait so that a wrongly passed third line would arrive before the assertions.
		Thread.sleep(200);
		reader.halt();
		reader.join(5000);

		assertEquals(Arrays.asList("I/ActivityManager(  100): Start proc", "W/ActivityManager(  100): warning"), lines);
		assertEquals(2, reader.getReadLineCounter());
		assertFalse(reader.isAlive());
	}

	@Test
	public void commandThatCannotStartEndsTheThreadQuietly() throws Exception
	{
		List<Throwable> uncaught = new CopyOnWriteArrayList<Throwable>();
		NativeOutputReader reader = new NativeOutputReader("missing");
		reader.setCommands(new String[] { "no-such-command" });
		reader.setUncaughtExceptionHandler((thread, e) -> uncaught.add(e));

		reader.start();
		reader.join(5000);

		assertFalse(reader.isAlive());
		assertEquals(Collections.emptyList(), uncaught);
	}
}

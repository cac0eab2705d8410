/*
 * Runs logcat through NativeOutputReader and builds its argument list from filters collected
 * before run() starts; the two-argument constructor stores its listener in the inherited
 * readLinelistener field.
 */
package com.valdafen.jkit.andr.log;

import com.valdafen.jkit.andr.util.NativeOutputReader;

import java.util.ArrayList;

public class LogcatReader extends NativeOutputReader {
	private static final String TAG = LogcatReader.class.getSimpleName();
		
	private ArrayList<String> filters = new ArrayList<String>();
	
	public LogcatReader(String threadName) {
		super(threadName);
	}	
	public LogcatReader(String threadName, IReadLineListener readLinelistener) {
		this(threadName);
		this.readLinelistener = readLinelistener;
	}
	
	public void addFilter(String filter) {
		this.filters.add(filter);
	}
	public void clearFilters() {
		this.filters.clear();
	}
	
	/**
	 * Each filter is followed by one space, so filters a and b give "a b " and an empty list gives
	 * an empty string.
	 */
	public String getFilterString() {
		StringBuffer sbRet = new StringBuffer();
		for(String filter:filters) {
			sbRet.append(filter).append(" ");
		}
		return sbRet.toString();
	}
	
	public void run() {
		// The command is rebuilt from the current filters on each run: logcat -v brief, then each
		// filter in insertion order, so two filters give five arguments; filters added later do
		// not change a command already started.
		String[] saFilters = new String[this.filters.size()];
		this.filters.toArray(saFilters);
		commands = new String[saFilters.length+3];
		commands[0] = "logcat";
		commands[1] = "-v";
		commands[2] = "brief";
		System.arraycopy(saFilters, 0, commands, 3, saFilters.length);
		
		super.run();		
	}
}

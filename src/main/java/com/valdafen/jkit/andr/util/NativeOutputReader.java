/*
 * Runs the held command array as a child process on a dedicated HandlerThread and hands each line
 * of its standard output to the listener. Callers set the commands and the listener before
 * starting the thread. run returns at once if the commands are null or exec fails. halt, called
 * from another thread, clears the running flag and destroys the process.
 */
package com.valdafen.jkit.andr.util;

import android.os.HandlerThread;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Runs on its own thread and passes each line that its commands print (logcat brief format, for
 * LogcatReader) to the listener until halted or the stream ends.
 */
public class NativeOutputReader extends HandlerThread {

    private static final String TAG = NativeOutputReader.class.getSimpleName();

    public static final int READ_BUFFER = 1024;

    protected String[] commands;
    protected Process process;
    /**
     * Counts only lines that reach a listener; lines read while no listener is set are dropped and
     * not counted.
     */
    protected int lineCounter;
    protected boolean isRunning;
    protected IReadLineListener readLinelistener;

    /**
     * onReadLine runs on this reader thread, once per line with the line terminator stripped, so
     * slow work in it delays reading the next line.
     */
    public interface IReadLineListener {
        public void onReadLine(String line);
    }

    public NativeOutputReader(String name) {
        super(name);
        commands = null;
        process = null;
        lineCounter = 0;
        isRunning = false;

        readLinelistener = null;
    }

    public String[] getCommands() {
        return this.commands;
    }

    public void setCommands(String[] commands) {
        this.commands = commands;
    }

    public IReadLineListener getReadLinelistener() {
        return readLinelistener;
    }

    public void setReadLinelistener(IReadLineListener readLinelistener) {
        this.readLinelistener = readLinelistener;
    }

    @Override
    public void run() {

        if (commands == null) {
            System.out.println("A native command NOT exist: " + commands);
            return;
        }

        try {
            // runs the commands it holds, e.g. "logcat", "-v", "brief" and the filters
            synchronized (commands) {
                process = Runtime.getRuntime().exec(commands);
            }
        } catch (IOException ie) {
            // a command that cannot start ends the thread, as missing commands do
            ie.printStackTrace();
            return;
        }

        BufferedReader br = null;
        br = new BufferedReader(new InputStreamReader(process.getInputStream()), READ_BUFFER);
        String readLine;
        try {

            this.isRunning = true;

            // The flag is checked before each read, so after halt the loop stops at the next line
            // even if the stream still has data.
            while (isRunning && (readLine = br.readLine()) != null) {
                if (readLinelistener != null) {
                    readLinelistener.onReadLine(readLine);
                    lineCounter++;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                br = null;
            }
        }
    }

    /**
     * Destroying the process ends its output, so a readLine blocked in run returns or throws and
     * the finally block closes the reader.
     */
    public void halt() {
        this.isRunning = false;
        if (process != null) {
            process.destroy();
            process = null;
        }
    }

    public int getReadLineCounter() {
        return lineCounter;
    }

}

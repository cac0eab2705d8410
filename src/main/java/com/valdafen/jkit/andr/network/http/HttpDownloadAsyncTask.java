/*
 * An AsyncTask with raw types whose background step returns null and whose progress hook only
 * calls the superclass.
 */
package com.valdafen.jkit.andr.network.http;

import android.os.AsyncTask;

public class HttpDownloadAsyncTask extends AsyncTask{
	private static final String TAG =HttpDownloadAsyncTask.class.getSimpleName();

	@Override
	protected Object doInBackground(Object... params) {
		return null;
	}

	@Override
	protected void onProgressUpdate(Object... values) {
		super.onProgressUpdate(values);
	}
	
}

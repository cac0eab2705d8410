/*
 * Reads a video's byte size from the MediaStore through an Activity-managed query, and returns 0
 * when no size can be read.
 */
package com.valdafen.jkit.andr.graphics;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class VideoUtil {
	/**
	 * 비디오의 사이즈를 반환한다.
	 */
	public static long getVideoSize(Activity activity, Uri uri)
	{
		// Any failure leaves videoSize at 0, whether the cursor is null or empty or the query
		// throws, because the empty catch swallows every exception.
		Cursor videoCursor = null;
		long videoSize = 0;
		final String[] videoColumns = { MediaStore.Video.Media._ID,
		                                MediaStore.Video.Media.DATA,
		                                MediaStore.Video.Media.DISPLAY_NAME,
		                                MediaStore.Video.Media.SIZE };
		try
		{
			videoCursor =  activity.managedQuery(uri, videoColumns, null, null, null);
			if(videoCursor!=null && videoCursor.moveToFirst())
			{
				// Only the first row's SIZE column is read, even if the uri matches several rows.
				int videoSizeColumn = videoCursor.getColumnIndex(MediaStore.Video.Media.SIZE);
				videoSize = videoCursor.getLong(videoSizeColumn);
			}
			videoCursor.close();
		}catch(Exception e)
		{}
		finally
		{
			if (videoCursor != null)	{
				// closed here, so the activity must not requery it
				activity.stopManagingCursor(videoCursor);
				videoCursor.close();
				videoCursor = null;
			}
		}
		return videoSize;
	}
	
}

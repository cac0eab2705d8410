/*
 * Static helpers for Android UI and media code: they convert between density-independent pixels
 * and pixels using the display density, and read the file path or size column for a content URI
 * from MediaStore through an activity-managed query. The query helpers catch exceptions and return
 * a fallback value, null for the path and 0 for the size.
 */
package com.valdafen.jkit.andr.util;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.valdafen.jkit.andr.log.LoggerA;

public class ResourceUtil {

	public static int toPixelFromDip(Context context, double dipValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		LoggerA.d("Scale", "scale : "+scale);
		// Adding 0.5 before the int cast rounds to the nearest pixel for non-negative input, e.g.
		// 3 dip at density 1.5 gives 4.5 + 0.5 = 5.0, so 5 pixels.
		int valuePixels = (int) (dipValue * scale + 0.5);

		return valuePixels;
	}

	public static float toDipFromPixel(Context context, int pixelValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// No rounding here: 5 pixels at density 1.5 gives about 3.33 dip.
		float dip = pixelValue / scale;

		return dip;
	}

    public static String getRealPathFromURI(Activity activity, Uri contentUri) {
        String retRealPath = null;

        if (contentUri == null) {
            return null;
        }

        String[] proj = { MediaStore.Images.Media.DATA };
        Cursor cursor = null;
        try {
            // A missing DATA column makes getColumnIndexOrThrow throw; the catch logs it and null
            // is returned, as it is for an empty cursor.
            cursor = activity.managedQuery(contentUri, proj, null, null, null);
            if (cursor != null) {

                int column_index = cursor
                        .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);

                if (cursor.moveToFirst()) {
                    retRealPath = cursor.getString(column_index);
                }
            }
            // the managed cursor is left to the activity on success
            cursor = null;
            proj = null;
        } catch (Exception e) {
            LoggerA.e("ResourceUtil", "getRealPathFromURI ==> " + e);
        } finally {
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
        }

        return retRealPath;
    }

    /**
     * Gets real file size.
     *
     * @param activity the activity
     * @param contentUri the content uri
     * @return size
     */
    public static long getFileSize(Activity activity, Uri contentUri) {

        String[] proj = { MediaStore.Images.Media.SIZE };
        Cursor cursor = null;
        // Stays 0 when the query fails or returns a null cursor, because the resulting exception
        // is caught, so a result of 0 cannot be told apart from an empty file.
        long size = 0;
        try {
            cursor = activity.managedQuery(contentUri, proj, null, null, null);
            int column_index = cursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.SIZE);

            // With no rows, getLong throws and the catch leaves size at 0.
            cursor.moveToFirst();
            size = cursor.getLong(column_index);

        } catch (Exception e) {
            e.printStackTrace();

        } finally {

            if (cursor != null) {
                // closed here, so the activity must not requery it
                activity.stopManagingCursor(cursor);
                cursor.close();
                cursor = null;
            }

            proj = null;
        }

        return size;
    }

}

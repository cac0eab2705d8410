/*
 * Checks ResourceUtil's dip-to-pixel conversion at hdpi, and its media lookups together with
 * VideoUtil's size lookup, against MediaProvider, an in-memory SQLite content provider registered
 * under a test authority. The media test looks up one content Uri that has a row and one that has
 * none. It then checks that no cursor managed by the activity was closed.
 */
package com.valdafen.jkit.andr.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;

import com.valdafen.jkit.andr.graphics.VideoUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class ResourceUtilTest
{
	private static final String AUTHORITY = "com.valdafen.jkit.andr.test.media";

	/**
	 * Answers like the media provider, from SQLite: one row for /1, none for any other path.
	 */
	public static class MediaProvider extends ContentProvider
	{
		private SQLiteDatabase db;

		public boolean onCreate()
		{
			// create(null) gives an in-memory database that lives only as long as this provider.
			db = SQLiteDatabase.create(null);
			db.execSQL("CREATE TABLE media (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT, _size INTEGER)");
			// 3000000000 is beyond the int range, so the size checks prove the value is carried as
			// a long.
			db.execSQL("INSERT INTO media VALUES (1, '/sdcard/DCIM/clip.mp4', 'clip.mp4', 3000000000)");
			return true;
		}

		public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
		{
			// The caller's selection and arguments are ignored; the row is picked by the Uri's
			// last segment, so /1 finds it and /2 finds nothing.
			return db.query("media", projection, "_id = ?", new String[] { uri.getLastPathSegment() }, null, null, null);
		}

		public String getType(Uri uri)
		{
			return null;
		}

		public Uri insert(Uri uri, ContentValues values)
		{
			return null;
		}

		public int delete(Uri uri, String selection, String[] selectionArgs)
		{
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
		{
			return 0;
		}
	}

	@Test
	@Config(qualifiers = "hdpi")
	public void dipAndPixelAtDensityOneAndAHalf()
	{
		// hdpi density is 1.5: 3 dip times 1.5 is 4.5, which comes back as 5, so the result is
		// rounded rather than truncated.
		assertEquals(5, ResourceUtil.toPixelFromDip(RuntimeEnvironment.getApplication(), 3));
		// 5 px divided by 1.5 gives 3.333 dip, checked to within 0.001.
		assertEquals(3.333f, ResourceUtil.toDipFromPixel(RuntimeEnvironment.getApplication(), 5), 0.001f);
	}

	@Test
	public void mediaPathAndSizesFromTheProvider()
	{
		// Registers the provider so that content Uris with AUTHORITY reach it through the
		// activity's resolver.
		Robolectric.setupContentProvider(MediaProvider.class, AUTHORITY);
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Uri found = Uri.parse("content://" + AUTHORITY + "/1");
		Uri missing = Uri.parse("content://" + AUTHORITY + "/2");

		assertEquals("/sdcard/DCIM/clip.mp4", ResourceUtil.getRealPathFromURI(activity, found));
		assertEquals(3000000000L, ResourceUtil.getFileSize(activity, found));
		assertEquals(3000000000L, VideoUtil.getVideoSize(activity, found));

		// A null Uri or a Uri with no row gives a null path, and a size of 0 when no row is found.
		assertNull(ResourceUtil.getRealPathFromURI(activity, null));
		assertNull(ResourceUtil.getRealPathFromURI(activity, missing));
		assertEquals(0, ResourceUtil.getFileSize(activity, missing));
		assertEquals(0, VideoUtil.getVideoSize(activity, missing));

		// the activity requeries its managed cursors on restart, so none may be closed
		for(Cursor cursor : shadowOf(activity).getManagedCursors())
			assertFalse(cursor.isClosed());
	}
}

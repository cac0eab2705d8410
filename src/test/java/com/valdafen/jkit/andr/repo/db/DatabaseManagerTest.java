package com.valdafen.jkit.andr.repo.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class DatabaseManagerTest
{
	private Context context;

	private static class Info extends ADatabaseInfo
	{
		private final int version;
		private final String initSql;

		Info(int version, String initSql)
		{
			this.version = version;
			this.initSql = initSql;
		}

		public String getFileName()
		{
			return "jkit-test.db";
		}

		public int getVersion()
		{
			return version;
		}

		public String getInitSql()
		{
			return initSql;
		}

		public String getUpgradeSql()
		{
			return "DROP TABLE memo";
		}
	}

	@Before
	public void setUp()
	{
		context = RuntimeEnvironment.getApplication();
		DatabaseManager.dbManager = null;
	}

	@After
	public void tearDown()
	{
		if(DatabaseManager.dbManager != null)
			DatabaseManager.dbManager.close();
		DatabaseManager.dbManager = null;
	}

	private long countMemos()
	{
		Cursor cursor = DatabaseManager.dbManager.getReadableDatabase().rawQuery("SELECT COUNT(*) FROM memo", null);
		cursor.moveToFirst();
		long count = cursor.getLong(0);
		cursor.close();
		return count;
	}

	@Test
	public void createsThenUpgrades()
	{
		String initSql = "CREATE TABLE memo (_id INTEGER PRIMARY KEY, body TEXT)";
		DatabaseManager manager = DatabaseManager.getInstance(context, new Info(1, initSql));
		assertTrue(context.getDatabasePath("jkit-test.db").exists());
		manager.getWritableDatabase().execSQL("INSERT INTO memo (body) VALUES (?)", new Object[] { "first" });
		assertEquals(1, countMemos());
		manager.close();

		DatabaseManager.dbManager = null;
		DatabaseManager upgraded = DatabaseManager.getInstance(context, new Info(2, initSql));
		assertEquals(2, upgraded.getReadableDatabase().getVersion());
		assertEquals(0, countMemos());
	}

	@Test
	public void refusedInitSqlIsLoggedAndInstanceReturned()
	{
		assertNotNull(DatabaseManager.getInstance(context, new Info(1, "CREATE TABLE")));
		assertTrue(ShadowLog.getLogsForTag("DatabaseManager").stream().anyMatch(log -> log.type == android.util.Log.ERROR));
	}
}

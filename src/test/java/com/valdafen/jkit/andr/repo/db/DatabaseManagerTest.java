/*
 * Checks DatabaseManager, a singleton held in the static dbManager field, against a file database
 * named and versioned by Info, with TagTable added as an extra table. setUp and tearDown clear
 * dbManager, so each test opens its own manager. The first test opens version 1, writes a row into
 * memo and into tag, closes, then reopens at version 2 and expects both tables to exist and be
 * empty. The second test gives SQL that SQLite refuses and expects an error log under the
 * DatabaseManager tag, yet still an instance.
 */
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

	/**
	 * Version and init SQL vary per test, but the file name is fixed, so both opens in
	 * createsThenUpgrades use the same file.
	 */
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

	private static class TagTable extends ATable
	{
		public String getName()
		{
			return "tag";
		}

		public String getSqlCreateTable()
		{
			return "CREATE TABLE tag (_id INTEGER PRIMARY KEY, label TEXT)";
		}

		public String getSqlDropTable()
		{
			return "DROP TABLE tag";
		}

		public String getPrimaryKeyName()
		{
			return _ID;
		}

		public String[] getColumnNames()
		{
			return new String[] { _ID, "label" };
		}
	}

	@Before
	public void setUp()
	{
		context = RuntimeEnvironment.getApplication();
		// Cleared so that no manager left by another test is reused.
		DatabaseManager.dbManager = null;
	}

	@After
	public void tearDown()
	{
		if(DatabaseManager.dbManager != null)
			DatabaseManager.dbManager.close();
		DatabaseManager.dbManager = null;
	}

	private static Info info(int version, String initSql)
	{
		Info info = new Info(version, initSql);
		// Registering TagTable is what makes a tag table exist beside the init SQL's memo.
		info.addTable(new TagTable());
		return info;
	}

	private long count(String table)
	{
		// Uses the static dbManager, so it reads from whichever manager getInstance stored last.
		Cursor cursor = DatabaseManager.dbManager.getReadableDatabase().rawQuery("SELECT COUNT(*) FROM " + table, null);
		cursor.moveToFirst();
		long count = cursor.getLong(0);
		cursor.close();
		return count;
	}

	@Test
	public void createsThenUpgrades()
	{
		String initSql = "CREATE TABLE memo (_id INTEGER PRIMARY KEY, body TEXT)";
		DatabaseManager manager = DatabaseManager.getInstance(context, info(1, initSql));
		assertTrue(context.getDatabasePath("jkit-test.db").exists());
		manager.getWritableDatabase().execSQL("INSERT INTO memo (body) VALUES (?)", new Object[] { "first" });
		manager.getWritableDatabase().execSQL("INSERT INTO tag (label) VALUES (?)", new Object[] { "work" });
		assertEquals(1, count("memo"));
		assertEquals(1, count("tag"));
		manager.close();

		// Cleared so that the next getInstance builds a new manager that sees version 2.
		DatabaseManager.dbManager = null;
		DatabaseManager upgraded = DatabaseManager.getInstance(context, info(2, initSql));
		// getVersion reads SQLite's user_version, now raised from 1 to 2.
		assertEquals(2, upgraded.getReadableDatabase().getVersion());
		// Both counts succeeding at zero shows that the upgrade dropped memo and tag and then
		// created them again.
		assertEquals(0, count("memo"));
		assertEquals(0, count("tag"));
	}

	@Test
	public void refusedInitSqlIsLoggedAndInstanceReturned()
	{
		// "CREATE TABLE" alone is a syntax error.
		assertNotNull(DatabaseManager.getInstance(context, new Info(1, "CREATE TABLE")));
		assertTrue(ShadowLog.getLogsForTag("DatabaseManager").stream().anyMatch(log -> log.type == android.util.Log.ERROR));
	}
}

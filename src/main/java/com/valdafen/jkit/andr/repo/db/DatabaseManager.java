package com.valdafen.jkit.andr.repo.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.valdafen.jkit.andr.log.LoggerA;

/*
 * A simple helper class to manage database creation and version management.
 */

public class DatabaseManager extends DatabaseHelper{
	private static final String LOG_TAG = DatabaseManager.class.getSimpleName();
	public static DatabaseManager dbManager = null;

	/**
	 * The first call fixes the context and database info for the process. Later calls return that
	 * instance and ignore both arguments.
	 */
	public static DatabaseManager getInstance(Context context, ADatabaseInfo databaseInfo) {
		if(dbManager == null)
		{
			// init Database
			dbManager = new DatabaseManager(context, databaseInfo);		
			// init DB
			try{
				// Opening the writable database runs onCreate or onUpgrade when needed. On
				// SQLiteException the error is only logged, and the instance is still returned.
				db = dbManager.getWritableDatabase();
			}catch(SQLiteException e){
				LoggerA.e(LOG_TAG, e.getMessage());
			}	
		}
		return dbManager;
	}

	//Private constructor to avoid creating multi instance of this class.
	private DatabaseManager(Context context, ADatabaseInfo databaseInfo){
		super(context, databaseInfo);
	}

	/**
	 * Called when the database is created for the first time. This is where the
	 * creation of tables and the initial population of the tables should happen.
	 * @param db The database.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// The registered tables are created, then the init SQL runs. execSQL runs only the first
		// statement of a string, so getInitSql holds a single statement.
		LoggerA.v(LOG_TAG, LOG_TAG + ".onCreate() in.");
		for(ATable table : databaseInfo.tables)
			db.execSQL(table.getSqlCreateTable());
		// Run the initial SQL of the database info
		db.execSQL(databaseInfo.getInitSql());
	}

	/**
	 * Called when the database needs to be upgraded. The implementation
	 * should use this method to drop tables, add tables, or do anything else it
	 * needs to upgrade to the new schema version.
	 *
	 * <p>
	 * The SQLite ALTER TABLE documentation can be found
	 * <a href="http://sqlite.org/lang_altertable.html">here</a>. If you add new columns
	 * you can use ALTER TABLE to insert them into a live table. If you rename or remove columns
	 * you can use ALTER TABLE to rename the old table, then create the new table and then
	 * populate the new table with the contents of the old table.
	 * </p><p>
	 * This method executes within a transaction.  If an exception is thrown, all changes
	 * will automatically be rolled back.
	 * </p>
	 * @param db The database.
	 * @param oldVersion The old database version.
	 * @param newVersion The new database version.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		LoggerA.v(LOG_TAG, LOG_TAG + ".onUpgrade() Version mismatch: " + oldVersion + " to " + newVersion);
		// Run the upgrade SQL, then recreate
		db.execSQL(databaseInfo.getUpgradeSql());
		for(ATable table : databaseInfo.tables)
			db.execSQL(table.getSqlDropTable());
		// Upgrade SQL runs first and the registered tables are dropped, then onCreate rebuilds the
		// schema. The version numbers are only logged, so every upgrade takes the same path.
		onCreate(db);			
	}
}

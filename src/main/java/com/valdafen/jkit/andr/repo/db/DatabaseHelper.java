/*
 * Base SQLiteOpenHelper that takes its database file name and schema version from an ADatabaseInfo
 * and keeps that info for subclasses.
 */
package com.valdafen.jkit.andr.repo.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 설명 : ADatabaseInfo 의 파일과 버전으로 데이타베이스를 연다.
 */
public abstract class DatabaseHelper extends SQLiteOpenHelper
{
	/**
	 * Static, so one handle is shared by every instance of every subclass; it starts as null.
	 */
	protected static SQLiteDatabase db = null;

	protected ADatabaseInfo databaseInfo = null;

	public DatabaseHelper(Context context, ADatabaseInfo databaseInfo)
	{
		super(context, databaseInfo.getFileName(), null, databaseInfo.getVersion());

		this.databaseInfo = databaseInfo;
	}
}

/*
 * Base for one table's schema description: subclasses supply its name, create/drop SQL, key and
 * columns.
 */
package com.valdafen.jkit.andr.repo.db;

import android.provider.BaseColumns;

/**
 * Android database 테이블 정보를 정의한다.<br/>
 */

public abstract class ATable implements BaseColumns{
	private int version = 1;

	public abstract String getName();
	public abstract String getSqlCreateTable();
	public abstract String getSqlDropTable();
	public abstract String getPrimaryKeyName();
	public abstract String[] getColumnNames();
}

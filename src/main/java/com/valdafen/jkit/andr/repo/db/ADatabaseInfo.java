package com.valdafen.jkit.andr.repo.db;

import java.util.Vector;

/**
 * Android database 파일, 버전, 생성/업그레이드 SQL 및 테이블 정보를 정의한다.<br/>
 */
public abstract class ADatabaseInfo {
	/**
	 * Filled through addTable. Nothing here checks for duplicates, so the same table can be added
	 * twice.
	 */
	protected Vector<ATable> tables = new Vector<ATable>();
	
	public abstract String getFileName();
	public abstract int getVersion();

	public abstract String getInitSql();
	public abstract String getUpgradeSql();

	public void addTable(ATable table){
		tables.add(table);
	}
}

/*
 * Ordered list of ResultRow objects with a cursor index, which setRowIndex and its helpers move
 * and getCurrentResultRow reads.
 */
package com.valdafen.jkit.andr.repo.db;

import java.util.Vector;

public class ResultSet {

	public Vector<ResultRow> rows = new Vector<ResultRow>();

	private int rowSize = 0;
	/**
	 * Starts at -1, so getCurrentResultRow throws until an index is set.
	 */
	private int currentRowIndex = -1;

	public ResultSet() {
	}

	public int getRowSize() {
		return rows.size();
	}
	
	public int getCurrentRowIndex(){
		return currentRowIndex;
	}
	
	public ResultRow getCurrentResultRow(){
		return rows.elementAt(currentRowIndex);
	}


	public ResultRow getResultRow(int idx) {
		return rows.elementAt(idx);
	}

	/**
	 * No range check is made, so a bad index fails only at the next read.
	 */
	public void setRowIndex(int rowIdx) {
		currentRowIndex = rowIdx;
	}

	public void setRowToFirst() {
		setRowIndex(0);
	}

	public void setRowToLast() {
		// On an empty set this sets -1.
		setRowIndex(getRowSize()-1);
	}

	public void addResultRow(ResultRow record) {
		rows.add(record);
	}

	public String getResultRowElement(int rowIdx, String key) {
		ResultRow record = getResultRow(rowIdx);
		return record.get(key);
	}
}

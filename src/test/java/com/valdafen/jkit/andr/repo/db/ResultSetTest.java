/*
 * Walks a ResultSet of three one-column rows by cursor position, and by row index plus column key.
 */
package com.valdafen.jkit.andr.repo.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class ResultSetTest
{
	private static ResultRow row(String name)
	{
		ResultRow row = new ResultRow();
		row.add("name", name);
		return row;
	}

	@Test
	public void rowsAreWalkedByIndexAndKey()
	{
		ResultSet resultSet = new ResultSet();
		// On an empty set, setRowToLast leaves the current index at -1.
		resultSet.setRowToLast();
		assertEquals(-1, resultSet.getCurrentRowIndex());

		resultSet.addResultRow(row("kim"));
		resultSet.addResultRow(row("lee"));
		resultSet.addResultRow(row("park"));
		assertEquals(3, resultSet.getRowSize());

		resultSet.setRowToFirst();
		assertEquals("kim", resultSet.getCurrentResultRow().get("name"));
		resultSet.setRowToLast();
		assertEquals("park", resultSet.getCurrentResultRow().get("name"));
		// Index 1 is the second row added, lee.
		assertEquals("lee", resultSet.getResultRowElement(1, "name"));
		// A key the row does not hold gives null, not an exception.
		assertNull(resultSet.getResultRowElement(1, "age"));
	}
}

/*
 * Holds one result row as column-name to string-value pairs.
 */
package com.valdafen.jkit.andr.repo.db;

import java.util.Hashtable;

public class ResultRow{
	
	Hashtable<String, String> resultRow = new Hashtable<String,String>(); 

	public ResultRow() 
	{

	}
	
	public void add(String key, String value)
	{
		// A repeated key replaces its value. Hashtable throws on a null key or value.
		resultRow.put(key, value);
	}	
	
	public String get(String key)
	{
		// A missing key returns null.
		String value = resultRow.get(key);
		
		return value;
	}
	
}

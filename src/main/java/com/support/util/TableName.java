/*
 * Holds the message table name as a shared constant.
 */
package com.support.util;

public class TableName {
	public static final String MESSAGE_TABLE_NAME = "message";
}

/*
 * Stand-in for the JFLT log levels, which can't be had here: only the levels that LogUtil uses.
 */
package com.ibm.tivoli.logging.jflt;

/**
 * Log levels, from the most to the least severe.
 */
public enum LogLevel
{
	/** Errors */
	ERROR,
	/** Medium detail debugging */
	DEBUG_MID,
	/** Maximum detail debugging */
	DEBUG_MAX
} // LogLevel

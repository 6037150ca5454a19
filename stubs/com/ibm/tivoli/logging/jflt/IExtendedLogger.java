/*
 * Stand-in for the JFLT extended logger interface, which can't be had here: only the members
 * that LogUtil calls.
 */
package com.ibm.tivoli.logging.jflt;

/**
 * A logger that writes records at a level.
 */
public interface IExtendedLogger
{
	/**
	 * Tell whether records of a level are written.
	 *
	 * @param level the level
	 * @return true if records of the level are written
	 */
	boolean isLogging(LogLevel level);

	/**
	 * Log a text, or the message of the logger's bundle that it names.
	 *
	 * @param level the level
	 * @param className the class logging
	 * @param methodName the method logging
	 * @param text the text or message key
	 */
	void log(LogLevel level, String className, String methodName, String text);

	/**
	 * Log the entry into a method.
	 *
	 * @param level the level
	 * @param className the class entered
	 * @param methodName the method entered
	 * @param parms the parameters of the method
	 */
	void entry(LogLevel level, String className, String methodName, Object[] parms);

	/**
	 * Log the exit from a method.
	 *
	 * @param level the level
	 * @param className the class exited
	 * @param methodName the method exited
	 * @param result the result of the method
	 */
	void exit(LogLevel level, String className, String methodName, Object result);

	/**
	 * Log an exception with its stack trace.
	 *
	 * @param level the level
	 * @param className the class logging
	 * @param methodName the method logging
	 * @param t the exception
	 */
	void exception(LogLevel level, String className, String methodName, Throwable t);

} // IExtendedLogger

/*
 * Stand-in for the JFLT log manager provider of JLog 3, which can't be had here: only the members
 * that LogUtil calls. Its JMS data store is a plain stand-in that talks to no broker.
 */
package com.ibm.tivoli.logging.jflt.provider.jlog3;

import com.ibm.log.FileHandler;
import com.ibm.tivoli.logging.jflt.IExtendedLogManager;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Log manager whose loggers write through the handlers of a JLog log manager.
 */
public class JlogManager extends com.tivoli.jflt.LogManager implements IExtendedLogManager
{
	/** Name under which the JMS data store is registered with the log manager */
	public static final String JMS_DATA_STORE = "jlog.datastore.jms";

	/** The log manager holding the configured objects */
	private final com.ibm.log.mgr.LogManager logMgr = new com.ibm.log.mgr.LogManager();

	/**
	 * Get the JLog log manager holding the configured objects.
	 *
	 * @return the <code>com.ibm.log.mgr.LogManager</code>
	 */
	public Object getLogManagerImpl()
	{
		return logMgr;
	} // getLogManagerImpl

	/**
	 * Create a logger writing through the configured handler at the configured level.
	 *
	 * @param organization the organization name
	 * @param product the product name
	 * @param component the component name
	 * @param subcomponent the subcomponent name
	 * @param msgCatalog the name of the message bundle, or null for none
	 * @return the logger created
	 * @throws java.util.MissingResourceException if the message bundle can't be found
	 */
	public Object createLogger(String organization, String product, String component,
		String subcomponent, String msgCatalog)
	{
		ResourceBundle bundle = null;
		if (msgCatalog != null)
		{
			ClassLoader classLoader = com.ibm.log.util.LogUtil.getClassLoaderForResource(msgCatalog);
			if (classLoader == null)
			{
				classLoader = JlogManager.class.getClassLoader();
			} // if
			bundle = ResourceBundle.getBundle(msgCatalog, Locale.getDefault(), classLoader);
		} // if
		return new Logger(component, bundle,
			LogLevel.valueOf(logMgr.getProperty("logger.level")),
			(FileHandler) logMgr.getObject(logMgr.getProperty("logger.handler")));
	} // createLogger

	/**
	 * Register a JMS data store with the log manager, in place of any earlier one.
	 */
	public void registerJMSDataStore()
	{
		logMgr.addObject(JMS_DATA_STORE, new JMSDataStore());
	} // registerJMSDataStore

	/**
	 * Stand-in for the data store that would announce log records over JMS.
	 */
	public static final class JMSDataStore
	{
	} // JMSDataStore

	/**
	 * Logger writing one line a record: time, level, component, class, method, text.
	 */
	private static final class Logger implements IExtendedLogger
	{
		private final String component;
		private final ResourceBundle bundle;
		private final LogLevel level;
		private final FileHandler handler;

		Logger(String component, ResourceBundle bundle, LogLevel level, FileHandler handler)
		{
			this.component = component;
			this.bundle = bundle;
			this.level = level;
			this.handler = handler;
		} // Logger

		public boolean isLogging(LogLevel recordLevel)
		{
			return recordLevel.compareTo(level) <= 0;
		} // isLogging

		public void log(LogLevel recordLevel, String className, String methodName, String text)
		{
			if (bundle != null && text != null && bundle.containsKey(text))
			{
				text = bundle.getString(text);
			} // if
			write(recordLevel, className, methodName, text);
		} // log

		public void entry(LogLevel recordLevel, String className, String methodName, Object[] parms)
		{
			write(recordLevel, className, methodName, "ENTRY " + Arrays.asList(parms));
		} // entry

		public void exit(LogLevel recordLevel, String className, String methodName, Object result)
		{
			write(recordLevel, className, methodName, "EXIT " + result);
		} // exit

		public void exception(LogLevel recordLevel, String className, String methodName, Throwable t)
		{
			StringWriter trace = new StringWriter();
			t.printStackTrace(new PrintWriter(trace));
			write(recordLevel, className, methodName, trace.toString());
		} // exception

		private void write(LogLevel recordLevel, String className, String methodName, String text)
		{
			if (isLogging(recordLevel))
			{
				try
				{
					handler.write(new Date() + " " + recordLevel + " " + component + " " +
						className + " " + methodName + " " + text);
				} // try
				catch (IOException e)
				{
					e.printStackTrace(System.err);
				} // catch
			} // if
		} // write
	} // Logger

} // JlogManager

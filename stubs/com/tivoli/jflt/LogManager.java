/*
 * Stand-in for the JFLT log manager of the Log Foundation Toolkit, which can't be had here:
 * only the members that LogUtil calls.
 */
package com.tivoli.jflt;

/**
 * Base of the log managers; holds the one that is installed.
 */
public abstract class LogManager
{
	/** The installed log manager */
	private static LogManager manager;

	/**
	 * Install a log manager.
	 *
	 * @param newManager the log manager to install
	 * @param configuration the manager's configuration; not read by this stand-in
	 */
	public static synchronized void setManager(LogManager newManager, Object configuration)
	{
		manager = newManager;
	} // setManager

	/**
	 * Get the installed log manager.
	 *
	 * @return the installed log manager, or null when none is installed
	 */
	public static synchronized LogManager getManager()
	{
		return manager;
	} // getManager

	/**
	 * Create a logger.
	 *
	 * @param organization the organization name
	 * @param product the product name
	 * @param component the component name
	 * @param subcomponent the subcomponent name
	 * @param msgCatalog the name of the message bundle, or null for none
	 * @return the logger created
	 */
	public abstract Object createLogger(String organization, String product, String component,
		String subcomponent, String msgCatalog);

} // LogManager

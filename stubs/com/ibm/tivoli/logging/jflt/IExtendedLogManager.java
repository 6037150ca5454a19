/*
 * Stand-in for the JFLT extended log manager interface, which can't be had here: only the
 * members that LogUtil calls.
 */
package com.ibm.tivoli.logging.jflt;

/**
 * A log manager that gives access to the log manager implementing it.
 */
public interface IExtendedLogManager
{
	/**
	 * Get the log manager that implements this one and holds its configured objects.
	 *
	 * @return the implementing log manager
	 */
	Object getLogManagerImpl();

} // IExtendedLogManager

/*
 * Gives the common directory on which LogUtil's log, FFDC and snap paths are built: the value of a
 * system property, or else a fixed default.
 */
package com.ibm.tivoli.transperf.logging.util;

/**
 * TivoliCommonDir
 * 
 * Locates the common directory under which the log and FFDC directories are built
 */
public final class TivoliCommonDir
{
	/** Name of system property specifying the common directory */
	public static final String SYS_PROP_COMMON_DIR = "com.ibm.tivoli.transperf.logging.commonDir";

	/** Common directory used when the system property is not set */
	public static final String DEFAULT_COMMON_DIR = "/var/ibm/tivoli/common";

	private TivoliCommonDir()
	{
	}

	/**
	 * Get the current common directory, without a trailing separator.
	 *
	 * @return the value of the system property, else the default common directory
	 */
	public static String getCurrent()
	{
		// This reads the property on every call instead of caching it, so a value set later takes
		// effect. Callers append "/BWM/..." directly, so the result carries no trailing separator.
		return System.getProperty(SYS_PROP_COMMON_DIR, DEFAULT_COMMON_DIR);
	} // getCurrent

} // TivoliCommonDir

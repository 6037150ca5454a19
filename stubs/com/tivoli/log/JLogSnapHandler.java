/*
 * Stand-in for the FFDC snap handler, which can't be had here: only the members that LogUtil
 * calls, and a getter. It takes no snaps and holds nothing open.
 */
package com.tivoli.log;

/**
 * Snap handler with the base directory of its FFDC snaps.
 */
public class JLogSnapHandler
{
	private String baseDir;

	/**
	 * Set the base directory of the snaps.
	 *
	 * @param baseDir the base directory
	 */
	public synchronized void setBaseDir(String baseDir)
	{
		this.baseDir = baseDir;
	} // setBaseDir

	/**
	 * Get the base directory of the snaps.
	 *
	 * @return the base directory
	 */
	public synchronized String getBaseDir()
	{
		return baseDir;
	} // getBaseDir

	/**
	 * Close the handler; this stand-in has nothing open.
	 */
	public void close()
	{
	} // close

} // JLogSnapHandler

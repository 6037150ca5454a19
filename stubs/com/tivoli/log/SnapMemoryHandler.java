/*
 * Stand-in for the memory snap handler, which can't be had here: only the members that LogUtil
 * calls, and a getter. It takes no snaps and holds nothing open.
 */
package com.tivoli.log;

/**
 * Memory snap handler with the directory of its user snaps.
 */
public class SnapMemoryHandler
{
	private String userSnapDir;

	/**
	 * Set the directory of the user snaps.
	 *
	 * @param userSnapDir the directory
	 */
	public synchronized void setUserSnapDir(String userSnapDir)
	{
		this.userSnapDir = userSnapDir;
	} // setUserSnapDir

	/**
	 * Get the directory of the user snaps.
	 *
	 * @return the directory
	 */
	public synchronized String getUserSnapDir()
	{
		return userSnapDir;
	} // getUserSnapDir

	/**
	 * Close the handler; this stand-in has nothing open.
	 */
	public void close()
	{
	} // close

} // SnapMemoryHandler

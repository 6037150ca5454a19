/*
 * Stand-in for the JLog utilities, which can't be had here: only the members that LogUtil and
 * the JlogManager stand-in call.
 */
package com.ibm.log.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Records the class loaders through which resources are loaded.
 */
public final class LogUtil
{
	/** Class loaders by resource name */
	private static final Map<String, ClassLoader> CLASS_LOADERS = new ConcurrentHashMap<>();

	private LogUtil()
	{
	}

	/**
	 * Load a resource through a class loader rather than the default one.
	 *
	 * @param classLoader the class loader
	 * @param resource the name of the resource
	 */
	public static void setClassLoaderForResource(ClassLoader classLoader, String resource)
	{
		CLASS_LOADERS.put(resource, classLoader);
	} // setClassLoaderForResource

	/**
	 * Get the class loader recorded for a resource.
	 *
	 * @param resource the name of the resource
	 * @return the class loader, or null for the default one
	 */
	public static ClassLoader getClassLoaderForResource(String resource)
	{
		return CLASS_LOADERS.get(resource);
	} // getClassLoaderForResource

} // LogUtil

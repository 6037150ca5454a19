/*
 * Stand-in for the JLog log manager, which can't be had here: only the members that LogUtil and
 * the JlogManager stand-in call. Its command server only binds its port.
 */
package com.ibm.log.mgr;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds the objects named in the logging configuration, jlog.properties on the class path.
 */
public class LogManager
{
	/** Resource holding the logging configuration */
	public static final String CONFIGURATION = "/jlog.properties";

	private final Properties configuration = new Properties();
	private final Map<String, Object> objects = new ConcurrentHashMap<>();
	private final CommandServer commandServer;

	/**
	 * Load the configuration and create its named objects and its command server.
	 */
	public LogManager()
	{
		try (InputStream in = LogManager.class.getResourceAsStream(CONFIGURATION))
		{
			configuration.load(in);
			for (String key : configuration.stringPropertyNames())
			{
				if (key.endsWith(".class"))
				{
					String name = key.substring(0, key.length() - ".class".length());
					String fileName = configuration.getProperty(name + ".fileName");
					Class<?> type = Class.forName(configuration.getProperty(key));
					objects.put(name, (fileName == null)
						? type.getConstructor().newInstance()
						: type.getConstructor(String.class).newInstance(fileName));
				} // if
			} // for
			commandServer = new CommandServer(configuration.getProperty("commandServer.port"));
		} // try
		catch (Exception e)
		{
			throw new IllegalStateException("Cannot configure from " + CONFIGURATION, e);
		} // catch
	} // LogManager

	/**
	 * Get a configuration value.
	 *
	 * @param key the key of the value
	 * @return the value, or null
	 */
	public String getProperty(String key)
	{
		return configuration.getProperty(key);
	} // getProperty

	/**
	 * Get a named object.
	 *
	 * @param name the name of the object
	 * @return the object, or null
	 */
	public Object getObject(String name)
	{
		return objects.get(name);
	} // getObject

	/**
	 * Add or replace a named object.
	 *
	 * @param name the name of the object
	 * @param object the object
	 */
	public void addObject(String name, Object object)
	{
		objects.put(name, object);
	} // addObject

	/**
	 * Get the command server.
	 *
	 * @return the command server
	 */
	public CommandServer getCommandServer()
	{
		return commandServer;
	} // getCommandServer

	/**
	 * Stand-in command server: binds its loopback port and serves no command.
	 */
	public static final class CommandServer
	{
		private final ServerSocket socket;

		CommandServer(String port) throws IOException
		{
			socket = (port == null) ? null
				: new ServerSocket(Integer.parseInt(port), 50, InetAddress.getLoopbackAddress());
		} // CommandServer

		/**
		 * Get the port of the command server.
		 *
		 * @return the port bound, or 0 when the command server is off
		 */
		public int getPort()
		{
			return (socket == null) ? 0 : socket.getLocalPort();
		} // getPort
	} // CommandServer

} // LogManager

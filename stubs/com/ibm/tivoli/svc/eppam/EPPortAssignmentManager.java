/*
 * Stand-in for the port assignment manager, which can't be had here: a small HTTP service on a
 * loopback port that keeps its entries in memory, one line an entry, fields split by tabs.
 */
package com.ibm.tivoli.svc.eppam;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Launches the port assignment manager in this JVM.
 */
public final class EPPortAssignmentManager
{
	/** Name of system property specifying the port of the manager */
	public static final String SYS_PROP_PORT = "com.ibm.tivoli.svc.eppam.port";

	/** Port of the manager when the system property is not set */
	public static final int DEFAULT_PORT = 9988;

	/** The manager launched last */
	private static HttpServer server;

	private EPPortAssignmentManager()
	{
	}

	/**
	 * Get the port of the manager.
	 *
	 * @return the port named by the system property, else the default port
	 */
	public static int getPort()
	{
		return Integer.getInteger(SYS_PROP_PORT, DEFAULT_PORT).intValue();
	} // getPort

	/**
	 * Start the manager on its loopback port, unless it already serves that port.
	 *
	 * @throws IOException if the port can't be bound
	 * @throws InterruptedException if interrupted while starting
	 */
	public static synchronized void launch() throws IOException, InterruptedException
	{
		int port = getPort();
		if (server != null && server.getAddress().getPort() == port)
		{
			return;
		} // if
		HttpServer newServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		List<String> entries = new ArrayList<>();
		newServer.createContext("/", exchange -> serve(exchange, entries));
		// started from a daemon thread, so that its own thread is a daemon and the JVM can exit
		Thread starter = new Thread(newServer::start);
		starter.setDaemon(true);
		starter.start();
		starter.join();
		server = newServer;
	} // launch

	/**
	 * Answer /register, /unregister and /query for the entry in the request's body.
	 */
	private static void serve(HttpExchange exchange, List<String> entries) throws IOException
	{
		String entry = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		String path = exchange.getRequestURI().getPath();
		StringBuilder reply = new StringBuilder();
		int status = 200;
		synchronized (entries)
		{
			if (path.equals("/register"))
			{
				entries.add(entry);
			} // if
			else if (path.equals("/unregister"))
			{
				entries.remove(entry);
			} // else if
			else if (path.equals("/query"))
			{
				String product = entry.substring(0, entry.indexOf('\t') + 1);
				for (String registered : entries)
				{
					if (registered.startsWith(product))
					{
						reply.append(registered).append('\n');
					} // if
				} // for
			} // else if
			else
			{
				status = 404;
			} // else
		} // synchronized
		exchange.sendResponseHeaders(status, 0);
		exchange.getResponseBody().write(reply.toString().getBytes(StandardCharsets.UTF_8));
		exchange.close();
	} // serve

} // EPPortAssignmentManager

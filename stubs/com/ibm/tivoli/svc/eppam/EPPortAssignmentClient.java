/*
 * Stand-in for the client of the port assignment manager, which can't be had here: it talks to
 * the EPPortAssignmentManager stand-in on its loopback port.
 */
package com.ibm.tivoli.svc.eppam;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Registers, unregisters and queries entries of the port assignment manager.
 */
public final class EPPortAssignmentClient
{
	private EPPortAssignmentClient()
	{
	}

	/**
	 * Register an entry.
	 *
	 * @param info the entry
	 * @return the status of the manager's answer, 200 on success
	 * @throws IOException if the manager can't be reached
	 */
	public static int register(EPPortAssignmentInfo info) throws IOException
	{
		return send("/register", info).getResponseCode();
	} // register

	/**
	 * Remove an entry.
	 *
	 * @param info the entry
	 * @throws IOException if the manager can't be reached
	 */
	public static void unregister(EPPortAssignmentInfo info) throws IOException
	{
		send("/unregister", info).getResponseCode();
	} // unregister

	/**
	 * Get the registered entries of the product of an entry.
	 *
	 * @param info the entry naming the product
	 * @param errStream the stream to write an error to
	 * @return the entries, or null when the manager can't be reached
	 */
	public static EPPortAssignmentInfo[] query(EPPortAssignmentInfo info, PrintStream errStream)
	{
		List<EPPortAssignmentInfo> infos = new ArrayList<>();
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(
			send("/query", info).getInputStream(), StandardCharsets.UTF_8)))
		{
			for (String line = reader.readLine(); line != null; line = reader.readLine())
			{
				String[] fields = line.split("\t", -1);
				infos.add(new EPPortAssignmentInfo(fields[0], fields[1], fields[2], fields[3],
					Integer.parseInt(fields[4])));
			} // for
		} // try
		catch (IOException e)
		{
			errStream.println("Cannot query the port assignment manager: " + e);
			return null;
		} // catch
		return infos.toArray(new EPPortAssignmentInfo[0]);
	} // query

	/**
	 * Send an entry to a path of the manager.
	 */
	private static HttpURLConnection send(String path, EPPortAssignmentInfo info) throws IOException
	{
		URL url = new URL("http", InetAddress.getLoopbackAddress().getHostAddress(),
			EPPortAssignmentManager.getPort(), path);
		HttpURLConnection connection = (HttpURLConnection) url.openConnection(Proxy.NO_PROXY);
		connection.setDoOutput(true);
		String entry = info.getProduct() + "\t" + info.getProgram() + "\t" + info.getInstance() +
			"\t" + info.getService() + "\t" + info.getPort();
		try (OutputStream out = connection.getOutputStream())
		{
			out.write(entry.getBytes(StandardCharsets.UTF_8));
		} // try
		return connection;
	} // send

} // EPPortAssignmentClient

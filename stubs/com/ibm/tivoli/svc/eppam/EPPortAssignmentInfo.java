/*
 * Stand-in for the port assignment entry of the port assignment service, which can't be had here.
 */
package com.ibm.tivoli.svc.eppam;

/**
 * The port assigned to a service of a program instance of a product.
 */
public class EPPortAssignmentInfo
{
	private final String product;
	private final String program;
	private final String instance;
	private final String service;
	private final int port;

	/**
	 * Create an entry.
	 *
	 * @param product the product
	 * @param program the program
	 * @param instance the instance of the program
	 * @param service the service
	 * @param port the port
	 */
	public EPPortAssignmentInfo(String product, String program, String instance, String service, int port)
	{
		this.product = product;
		this.program = program;
		this.instance = instance;
		this.service = service;
		this.port = port;
	} // EPPortAssignmentInfo

	/** @return the product */
	public String getProduct()
	{
		return product;
	} // getProduct

	/** @return the program */
	public String getProgram()
	{
		return program;
	} // getProgram

	/** @return the instance of the program */
	public String getInstance()
	{
		return instance;
	} // getInstance

	/** @return the service */
	public String getService()
	{
		return service;
	} // getService

	/** @return the port */
	public int getPort()
	{
		return port;
	} // getPort

} // EPPortAssignmentInfo

/*
 * Stand-in for the JLog file handler, which can't be had here: only the members that LogUtil and
 * the JlogManager stand-in call.
 */
package com.ibm.log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * Appends records to a file in a directory, in an encoding.
 */
public class FileHandler
{
	private final String fileName;
	private String fileDir;
	private String encoding = "UTF8";
	private Writer writer;

	/**
	 * Create a file handler.
	 *
	 * @param fileName the name of the file
	 */
	public FileHandler(String fileName)
	{
		this.fileName = fileName;
	} // FileHandler

	/**
	 * Set the directory of the file; it takes effect when the file is next opened.
	 *
	 * @param fileDir the directory
	 */
	public synchronized void setFileDir(String fileDir)
	{
		this.fileDir = fileDir;
	} // setFileDir

	/**
	 * Set the encoding of the file; it takes effect when the file is next opened.
	 *
	 * @param encoding the encoding
	 */
	public synchronized void setEncoding(String encoding)
	{
		this.encoding = encoding;
	} // setEncoding

	/**
	 * Append a record to the file, opening it, and making its directory, when needed.
	 *
	 * @param record the record
	 * @throws IOException if the file can't be written
	 */
	public synchronized void write(String record) throws IOException
	{
		if (writer == null)
		{
			File file = new File(fileDir, fileName);
			file.getAbsoluteFile().getParentFile().mkdirs();
			writer = new OutputStreamWriter(new FileOutputStream(file, true), encoding);
		} // if
		writer.write(record + System.lineSeparator());
		writer.flush();
	} // write

	/**
	 * Close the file if it is open.
	 *
	 * @throws IOException if the file can't be closed
	 */
	public synchronized void close() throws IOException
	{
		if (writer != null)
		{
			Writer open = writer;
			writer = null;
			open.close();
		} // if
	} // close

} // FileHandler

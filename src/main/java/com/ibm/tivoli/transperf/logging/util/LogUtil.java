package com.ibm.tivoli.transperf.logging.util;

import com.ibm.log.FileHandler;
import com.ibm.tivoli.logging.jflt.IExtendedLogManager;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;
import com.ibm.tivoli.logging.jflt.provider.jlog3.JlogManager;
import com.ibm.tivoli.svc.eppam.EPPortAssignmentClient;
import com.ibm.tivoli.svc.eppam.EPPortAssignmentInfo;
import com.ibm.tivoli.svc.eppam.EPPortAssignmentManager;
import com.tivoli.log.JLogSnapHandler;
import com.tivoli.log.SnapMemoryHandler;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;

/**
 * LogUtil
 * 
 * A utility class to manage the Logging API of the Log Foundation Toolkit
 */
public final class LogUtil
{
	/** Copyright statement */
	public static final String COPYRIGHT =
		"OCO Source Materials\n" +
		"\n" +
		"Licensed Materials - Property of IBM\n" +
		"\n" +
		"5724-C02\n" +
		"\n" +
		"(C) Copyright IBM Corp. 2003  All Rights Reserved.\n" +
		"\n" +
		"US Government Users Restricted Rights - Use, duplication or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";

	/** The service of this application */
	public static final String SERVICE = "JLog3";

	/** The organization name for this application */
	private static final String ORGANIZATION = "IBM";

	/** The product name for this application */
	public static final String PRODUCT = "BWM";

	/** Name of system property specifying the trace qualifier directory */
	public static final String SYS_PROP_QUALIFIER = "com.ibm.tivoli.transperf.logging.qualDir";
	
	/** Configured name of file handler logging trace entries */
	private static final String TRC_FILE_HANDLER		= "BWM.handler.file.trc";
	
	/** Configured name of instrumentation file handler logging trace entries */
	private static final String TRC_INSTR_HANDLER		= "BWM.handler.file.trc.instrument";
	
	/** Configured name of file handler logging message entries */
	private static final String MSG_FILE_HANDLER		= "BWM.handler.file.msg";
	
	/** Configured name of instrumentation file handler logging message entries */
	private static final String MSG_INSTR_HANDLER		= "BWM.handler.file.msg.instrument";

	/** Configured name of file handler logging audit entries */
	private static final String AUDIT_FILE_HANDLER		= "BWM.handler.file.audit";
	
	/** Directory suffix of the log files, relative to the common directory */
	private static final String FILE_HANDLER_DIR_SUFFIX = "/" + PRODUCT + "/logs/";
	
	/** Configured name of snap handler if it is being used */
	private static final String SNAP_HANDLER 			= "BWM.handler.snap";
	private static final String SNAP_HANDLER_DIR_SUFFIX = "/" + PRODUCT + "/FFDC/";

	/** Configured name of snap handler (version 3 of snap) */
	private static final String SNAP_MEMORY_HANDLER                 = "BWM.handler.memory.snap";
	private static final String SNAP_MEMORY_HANDLER_USER_DIR_SUFFIX = "/" + PRODUCT + "/FFDC/jsnap/";

	/** JFLT log manager */
	private static com.tivoli.jflt.LogManager wrapperMgr;
	
	/** Name of logger used to log trace messages for Common code */
	private static final String TRC_LOGGER_NAME = "BWM.trc.logger";

	/** Name of this class */
	private static final String CLASS = LogUtil.class.getName();

	/** Tivoli Common Directory */
	private static String commonDir = TivoliCommonDir.getCurrent();

	/** System property qualifier added to file names */
	private static String qualifier = "";

	/** Trace logger used by BWM common code */
	private static IExtendedLogger TRC_LOGGER = null;


	/**
	 * Initialize log manager
	 */
	static
	{
		// Use the JLog3 log manager implementation
		JlogManager jlogMgr = new JlogManager();
		// The JLog3 manager has to be installed before getManager is called, so that wrapperMgr is
		// this JlogManager and the casts to JlogManager, IExtendedLogManager and
		// com.ibm.log.mgr.LogManager elsewhere hold.
		com.tivoli.jflt.LogManager.setManager(jlogMgr, null);

		// get the log manager for the Logging API
		wrapperMgr = com.tivoli.jflt.LogManager.getManager();

		// allow the qualifier system property to be used if it exists.
		// If it doesn't exist, need to set it to string so string concatenation will work...
		String newQualifier = System.getProperty(SYS_PROP_QUALIFIER);
		// A missing property becomes an empty string so the directory paths built from qualifier
		// never contain the text "null".
		if (newQualifier == null)
		{
			newQualifier = "";
		}

		// Set the qualifier of the log directories
		setQualifier(newQualifier);

		// Set the encoding of log files based on platform
		setPlatformEncoding();

		// Assign a logger to use for our trace messages (without a message bundle)
		TRC_LOGGER = getLogger(TRC_LOGGER_NAME, null);
		
		jlogMgr.registerJMSDataStore();
	} // End static


	protected LogUtil() {
	}

	/**
	 * Get an <code>IExtendedLogger</code> for a given component and message bundle.
	 * This form is used where the caller wishes to perform logging that is
	 * localized into multiple languages.
	 *
	 * @param component the component for the logger
	 * @param msgCatalog the message bundle
	 */
	public static IExtendedLogger getMessageLogger(String component, String msgCatalog)
	{
		return getMessageLogger( component, msgCatalog, null);
	}


	/**
	 * Get an <code>IExtendedLogger</code> for a given component and message bundle.
	 * This form is used where the caller wishes to perform logging that is
	 * localized into multiple languages.
	 *
	 * @param component the component for the logger
	 * @param msgCatalog the message bundle
	 * @param classLoader The non default classloader to use in resource bundle lookups
	 */
	public static IExtendedLogger getMessageLogger(String component, String msgCatalog, ClassLoader classLoader)
	{
		final String METHOD = "private static IExtendedLogger getLogger(String component, String msgCatalog, ClassLoader classLoader)";
		IExtendedLogger rv = null;

		try
		{
			rv = getLogger(component, msgCatalog, classLoader);
		} // Try
		catch (RuntimeException e)
		{
			TRC_LOGGER.exception(LogLevel.ERROR, CLASS, METHOD, e);
			// If loading the bundle fails, the caller still gets a logger for the component, just
			// without a bundle. A failure in this second call is not caught and reaches the
			// caller.
			rv = getLogger(component, null);
		} // Catch

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
		{
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX, CLASS, METHOD, component + " " + msgCatalog);
		} // if

		return rv;
	} // getMessageLogger

	
	/**
	 * Get an <code>IExtendedLogger</code> for a given component.
	 * This form is used where the caller wishes to perform logging that is NOT
	 * localized into multiple languages.
	 *
	 * @param component the component for the logger
	 */
	public static IExtendedLogger getTraceLogger(String component)
	{
		return getTraceLogger(component, null);
	}


	/**
	 * Get an <code>IExtendedLogger</code> for a given component and message bundle.
	 * This form is used where the caller wishes to perform logging that is NOT
	 * localized into multiple languages.
	 *
	 * @param component the component for the logger
	 * @param msgCatalog the message bundle to be assigned to the logger
	 */
	public static IExtendedLogger getTraceLogger(String component, String msgCatalog)
	{
		return getMessageLogger(component, msgCatalog);
	}


	/**
	 * Get an <code>IExtendedLogger</code> for a given component and message bundle.
	 * This form is used where the caller wishes to perform logging that may be
	 * localized into multiple languages.
	 * <br><br>
	 * This method is deprecated since all localized code should use the
	 * <code>com.ibm.tivoli.transperf.logging.util.LogUtil#getMessageLogger()</code>
	 * method, and all NON localized code should use
	 * <code>com.ibm.tivoli.transperf.logging.util.LogUtil#getTraceLogger()</code>
	 *
	 * @param component the component for the logger
	 * @param msgCatalog the message bundle to be assigned to the logger
	 * @return the logger created
	 * @deprecated
	 */
	private static IExtendedLogger getLogger(String component, String msgCatalog)
	{
		return getLogger(component, msgCatalog, null);
	}


	/**
	 * Get an <code>IExtendedLogger</code> for a given component and message bundle.
	 * This form is used where the caller wishes to perform logging that may be
	 * localized into multiple languages.
	 * <br><br>
	 * This method is deprecated since all localized code should use the
	 * <code>com.ibm.tivoli.transperf.logging.util.LogUtil#getMessageLogger()</code>
	 * method, and all NON localized code should use
	 * <code>com.ibm.tivoli.transperf.logging.util.LogUtil#getTraceLogger()</code>
	 *
	 * @param component the component for the logger
	 * @param msgCatalog the message bundle to be assigned to the logger
	 * @param classLoader The non default classloader to use in resource bundle lookups
	 * @return the logger created
	 * @deprecated
	 */
	private static IExtendedLogger getLogger(String component, String msgCatalog, ClassLoader classLoader)
	{
		final String METHOD = "";

		if (msgCatalog != null)
		{
			// The class loader is only used when there is a catalog to look up, and is otherwise
			// ignored.
			if (classLoader != null)
			{
				// load the msg catalog through the given class loader rather than
				// the default one
				com.ibm.log.util.LogUtil.setClassLoaderForResource(classLoader, msgCatalog);
			} // if
		} // if

		// The component is used as both of the two name fields. A null msgCatalog gives a logger
		// without a message bundle.
		return (IExtendedLogger) wrapperMgr.createLogger(
			ORGANIZATION,
			PRODUCT,
			component, component,
			msgCatalog);

	} // getLogger


	/**
	 * Get the extended <code>ILogManager</code> for this <code>LogUtil</code> instance.
	 *
	 * @return the extended log manager
	 */
	public static IExtendedLogManager getExtendedLogManager()
	{
		return (IExtendedLogManager) wrapperMgr;
	} // getExtendedLogManager


	/**
	 * Set the trace output base directory. This has no effect.
	 *
	 * @param newBaseDir new base directory
	 */
	public static synchronized void setBaseDir(String newBaseDir)
	{
	} // setBaseDir


	/**
	 * Set the <code>qualifier</code> value for this <code>LogUtil</code> instance
	 * and update the directories of the configured handlers.
	 *
	 * @param newQualifier the new qualifier for file names
	 */
	public static synchronized void setQualifier(String newQualifier)
	{
		final String METHOD = "public static void setQualifier(String newQualifier)";

		// Null and "" both give an empty qualifier. For example, commonDir "/tc" with qualifier
		// "run1" gives the instrumentation directory "/tc/BWM/logs/run1". With no qualifier it
		// gives "/tc/BWM/logs/".
		if (null != newQualifier && !newQualifier.equals(""))
		{
			qualifier = newQualifier;
		} // if
		else
		{
			qualifier = "";
		} // else

		try
		{
			com.ibm.log.mgr.LogManager logMgr = (com.ibm.log.mgr.LogManager) getExtendedLogManager().getLogManagerImpl();

			// set directory of trace file handler
			FileHandler fh = (FileHandler) logMgr.getObject(TRC_FILE_HANDLER);
			// Only the instrumentation and snap handlers get the qualifier. The plain trace,
			// message and audit files stay in the shared logs directory.
			fh.setFileDir(commonDir + FILE_HANDLER_DIR_SUFFIX);
			fh.close();

			// set qualifier on instrument trace file handler
			fh = (FileHandler) logMgr.getObject(TRC_INSTR_HANDLER);

			// In order to flag messages from diff run-time scripts or projects, allow
			// the qualifier to be set
			fh.setFileDir(commonDir + FILE_HANDLER_DIR_SUFFIX + qualifier);
			fh.close();

			// set directory of message file handler
			fh = (FileHandler) logMgr.getObject(MSG_FILE_HANDLER);
			fh.setFileDir(commonDir + FILE_HANDLER_DIR_SUFFIX);
			fh.close();

			// set qualifier on instrument message file handler
			fh = (FileHandler) logMgr.getObject(MSG_INSTR_HANDLER);
			fh.setFileDir(commonDir + FILE_HANDLER_DIR_SUFFIX + qualifier);
			fh.close();

			// set directory of audit message file handler
			fh = (FileHandler) logMgr.getObject(AUDIT_FILE_HANDLER);
			fh.setFileDir(commonDir + FILE_HANDLER_DIR_SUFFIX);
			fh.close();

			// set qualifier on snap handler by adding it to its directory
			JLogSnapHandler sh = (JLogSnapHandler) logMgr.getObject(SNAP_HANDLER);
			sh.setBaseDir(commonDir + SNAP_HANDLER_DIR_SUFFIX + qualifier);
			sh.close();


			// set qualifier on memory snap handler by adding it to its user snap directory
			SnapMemoryHandler smh = (SnapMemoryHandler) logMgr.getObject(SNAP_MEMORY_HANDLER);
			smh.setUserSnapDir(commonDir + SNAP_MEMORY_HANDLER_USER_DIR_SUFFIX + qualifier);
			smh.close();

		} // Try
		catch (Throwable e)
		{
			if (TRC_LOGGER != null) {
				TRC_LOGGER.exception(LogLevel.ERROR, CLASS, METHOD, e);
			} // if
			else {
				System.err.println("ERROR in " + CLASS + ":" + METHOD);
				e.printStackTrace(System.err);
			} // else
		} // Catch

	} // setQualifier


	/**
	 * Set the encoding of the log files based on the platform.
	 */
	public static synchronized void setPlatformEncoding()
	{
		final String METHOD = "public static void setPlatformEncoding()";

		final String SYS_PROP_OS_NAME = "os.name";
		final String OS_NAME_ZOS = "z/OS";
		final String OS_NAME_OS390 = "OS/390";
		final String OS_NAME_OS400 = "OS/400";

		final String ENCODING_UTF_8 = "UTF8";
		final String ENCODING_IBM_1047 = "Cp1047";

		try
		{
			String encoding = ENCODING_UTF_8;
			String osName = System.getProperty(SYS_PROP_OS_NAME);
			// Only OS/390 and z/OS get Cp1047. Every other platform, including an unset os.name,
			// gets UTF8, because equals is called on the constant.
			if (OS_NAME_OS390.equals(osName) ||
				OS_NAME_ZOS.equals(osName))
			{
				encoding = ENCODING_IBM_1047;
			} // if

			com.ibm.log.mgr.LogManager logMgr = (com.ibm.log.mgr.LogManager) getExtendedLogManager().getLogManagerImpl();

			// Set encoding of trace file handler per platform
			FileHandler fh = (FileHandler) logMgr.getObject(TRC_FILE_HANDLER);
			fh.setEncoding(encoding);
			fh.close();

			// Set encoding of instrument trace file handler per platform
			fh = (FileHandler) logMgr.getObject(TRC_INSTR_HANDLER);
			fh.setEncoding(encoding);

			// Set encoding of message file handler per platform
			fh = (FileHandler) logMgr.getObject(MSG_FILE_HANDLER);
			fh.setEncoding(encoding);
			fh.close();

			// Set encoding of instrument message file handler per platform
			fh = (FileHandler) logMgr.getObject(MSG_INSTR_HANDLER);
			fh.setEncoding(encoding);
			fh.close();

			// Set encoding of audit file handler per platform
			fh = (FileHandler) logMgr.getObject(AUDIT_FILE_HANDLER);
			fh.setEncoding(encoding);
			fh.close();

		} // Try
		catch (Throwable e)
		{
			if (TRC_LOGGER != null) {
				TRC_LOGGER.exception(LogLevel.ERROR, CLASS, METHOD, e);
			} // if
			else {
				System.err.println("ERROR in " + CLASS + ":" + METHOD);
				e.printStackTrace(System.err);
			} // else
		} // Catch

	} // setPlatformEncoding


	/**
	 * Get the base directory of the <code>FileHandler</code> used to log trace messages.
	 * <br><br>
	 * This value may or may not be used by each <code>Logger</code>.
	 *
	 * @return the base directory
	 */
	public static String getLogFileBaseDir()
	{
		// These getters rebuild the path from the current commonDir and qualifier, so they follow
		// the last setQualifier call. For example, "/tc" with "run1" gives "/tc/BWM/logs/run1".
		return commonDir + FILE_HANDLER_DIR_SUFFIX + qualifier;
	} // getLogFileBaseDir


	/**
	 * Get the base directory of the <code>JLogSnapHandler</code> used to log FFDC.
	 * <br><br>
	 * This value may or may not be used by each <code>Logger</code>.
	 *
	 * @return the base directory
	 */
	public static String getFFDCBaseDir()
	{
		return commonDir + SNAP_HANDLER_DIR_SUFFIX + qualifier;

	} // getFFDCBaseDir

	/**
	 * Get the base directory of the <code>SnapMemoryHandler</code> used to
	 * store JLog3 user snaps.
	 * <br><br>
	 * This value may or may not be used by each <code>Logger</code>.
	 *
	 * @return the base directory
	 */
	public static String getUserSnapBaseDir()
	{
		return commonDir + SNAP_MEMORY_HANDLER_USER_DIR_SUFFIX + qualifier;

	} // getUserSnapBaseDir


	/**
	 * Initialize the JLog3 environment. At this point, we launch
	 * the port assignment manager.
	 *
	 * @return true if no errors, false otherwise
	 */
	public static synchronized boolean initialize()
	{
		final String METHOD = "public static synchronized boolean initialize()";

	    boolean rv = false;
		try {
			// A launch failure is logged and reported as false. It is never thrown to the caller.
			EPPortAssignmentManager.launch();
	        rv = true;
		}
		catch (Throwable t) {
	        rv = false;
			TRC_LOGGER.exception(LogLevel.ERROR, CLASS, METHOD, t);		
	    }
        return rv;
	}

	/**
	 * Register an application program with its command server port, removing
	 * any previous registration of the same program first.
	 *
	 * @param product name of product
	 * @param program name of program running in this JVM
	 * @param instanceId instance of the program
	 * @param serviceName service name for the program
	 * @return true if no errors, false otherwise
	 */
	public static synchronized boolean registerApplication (String product,
								                            String program,
								                            String instanceId,
								                            String serviceName)
    {
		final String METHOD = "public static synchronized boolean registerApplication(String product, String program, String instanceId, String serviceName)";

        Object[] parms = null;
		// parms is only built when DEBUG_MID is enabled. The message below is only built under the
		// same check.
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			parms = new Object[] {product, program, instanceId, serviceName};
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, CLASS, METHOD, parms);
		} // if

		boolean rv = false;
		// -1 stays as the result when register is never reached, either because there is no
		// command server port or because an earlier step threw. It shows up in the exit trace.
		int result = -1;
		try {
			com.ibm.log.mgr.LogManager logMgr = (com.ibm.log.mgr.LogManager) getExtendedLogManager().getLogManagerImpl();
			int port = logMgr.getCommandServer().getPort();
			// With no positive command server port nothing is registered and false is returned.
			if (port > 0) {
				if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
					TRC_LOGGER.log(LogLevel.DEBUG_MID, CLASS, METHOD,
						"Registering application " + Arrays.asList(parms) +
						" on port " + port);
				} // if
				EPPortAssignmentInfo info = new EPPortAssignmentInfo(product,
                                                                     program, 
                                                                     instanceId, 
                                                                     serviceName, port);
                // The port in this entry is 0 because unRegisterApplication matches only on
                // product, program, instance and service, never on port.
                EPPortAssignmentInfo infoToRemove = new EPPortAssignmentInfo(product,
                                                                             program, 
                                                                             instanceId, 
                                                                             serviceName,
                                                                             0);
                // Any earlier registration of the same program is removed first, so re-registering
                // after a restart leaves a single entry with the current port.
                unRegisterApplication(infoToRemove);
				result = EPPortAssignmentClient.register(info);
		        // Only a result of 200 counts as success. Any other value returns false and is
		        // reported in the exit trace.
		        if (result == 200) {
		            rv = true;
		        }
				
			} // if
		} // Try
		catch(Throwable t)
		{
	        rv = false;
			TRC_LOGGER.exception(LogLevel.ERROR, CLASS, METHOD, t);		
		}

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			parms = new Object[] {String.valueOf(rv), String.valueOf(result)};
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, CLASS, METHOD, Arrays.asList(parms));
		} // if

		return rv;
	} // registerApplication


	/**
	 * Register an application program under the default product and service.
	 * @see #registerApplication
	 *
	 * @param program name of program running in this BWM JVM
	 * @param instanceId instance of the program
	 * @return true if no errors, false otherwise
	 */
	public static boolean registerApplication(String program, String instanceId)
    {
		return registerApplication(PRODUCT, program, instanceId, SERVICE);
    }


	/**
	 * Remove every registration matching this application program.
	 * @see #registerApplication
	 *
	 * @param info product, program, instance and service of the application
	 * @return true if a registration was removed, false otherwise
	 */
	private static boolean unRegisterApplication (EPPortAssignmentInfo info)
	{
		final String METHOD = "private static boolean unRegisterApplication(EPPortAssignmentInfo info)";

		boolean unRegistered = false;

		if (info != null)
		{			
            try
            {
                // If the query writes anything to its error stream, this throws. The catch below
                // logs it and nothing more is unregistered.
                EPPortAssignmentInfo[] infos = eppamQuery(info);
                if (infos != null) {
                    for (EPPortAssignmentInfo result : infos) {
                        // equals is called on the fields of info, so they must be non-null. A null
                        // field in a query result only fails to match. Every matching entry is
                        // removed, including duplicates.
                        if (info.getProduct().equals(result.getProduct())
                            && info.getProgram().equals(result.getProgram())
                            && info.getInstance().equals(result.getInstance())
                            && info.getService().equals(result.getService())
                        ) {
                        	// The flag is set before unregister runs, so if unregister throws,
                        	// true is still returned for the attempt.
                        	unRegistered = true;
                            EPPortAssignmentClient.unregister(result);
                        }
                    }
                }
            }
            catch (Exception e) {
                TRC_LOGGER.exception(LogLevel.ERROR, CLASS, METHOD, e);
            }                   

            if (unRegistered && TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
                TRC_LOGGER.log(LogLevel.DEBUG_MID, CLASS, METHOD,
                               "Unregistering application " + info.getProgram());
			}
		}
		return unRegistered;
	}

    /**
     * Queries the port assignment service for entries like info. Output on the query's error
     * stream is captured in memory instead of being printed, and turned into an exception.
     */
    private static EPPortAssignmentInfo[] eppamQuery(EPPortAssignmentInfo info) throws Exception {
        ByteArrayOutputStream berrStream = new ByteArrayOutputStream();
        PrintStream errStream = new PrintStream(berrStream);
        EPPortAssignmentInfo[] infos = EPPortAssignmentClient.query(info, errStream);
        // anything written to the error stream is treated as a failure
        String error = new String(berrStream.toByteArray());
        if (error !=  null && error.length() > 0) {
            throw new Exception(error);
        }
        return infos;
    }

	/**
	 * Close all <code>Handler</code>s associated with BWM.
	 *
	 */
	public static synchronized void shutdown()
	{
		// Only the five file handlers are closed here, not the snap handlers. A failure on one
		// handler skips the closes after it.
		final String METHOD = "private static boolean shutdown()";

		try
		{
			com.ibm.log.mgr.LogManager logMgr = (com.ibm.log.mgr.LogManager) getExtendedLogManager().getLogManagerImpl();

			// close trace file handler
			FileHandler fh = (FileHandler) logMgr.getObject(TRC_FILE_HANDLER);
			fh.close();

			// close instrument trace file handler
			fh = (FileHandler) logMgr.getObject(TRC_INSTR_HANDLER);
			fh.close();

			// close message file handler
			fh = (FileHandler) logMgr.getObject(MSG_FILE_HANDLER);
			fh.close();

			// close instrument message file handler
			fh = (FileHandler) logMgr.getObject(MSG_INSTR_HANDLER);
			fh.close();

			// close audit message file handler
			fh = (FileHandler) logMgr.getObject(AUDIT_FILE_HANDLER);
			fh.close();

		} // Try
		catch(Throwable e)
		{
			TRC_LOGGER.exception(LogLevel.ERROR, CLASS, METHOD, e);
		} // Catch

	} // shutdown

	/**
	 * Register the JMS data store with the JLog3 log manager.
	 */
	protected static void registerJMSAnnouncer() {
		// Registration only happens when the installed manager is a JlogManager. Otherwise this
		// does nothing.
		if (wrapperMgr != null && wrapperMgr instanceof JlogManager) {
			JlogManager jlogMgr = (JlogManager)wrapperMgr;
			jlogMgr.registerJMSDataStore();
		}
	} // registerJMSAnnouncer


} // LogUtil

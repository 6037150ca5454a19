/*
 * Checks LogUtil against the log manager it installs. The tests reach the manager's named objects
 * (file handlers, snap handlers, data store) through getExtendedLogManager, write through them and
 * read back trace.log under the common directory. The tests share static state: the installed
 * manager, the qualifier, the port property, os.name and the log files themselves. For that reason
 * every test clears the qualifier afterwards and picks its own free ports. One test loads LogUtil
 * again in a separate class loader to observe what its static initialization does.
 */
package com.ibm.tivoli.transperf.logging.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ibm.log.FileHandler;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;
import com.ibm.tivoli.logging.jflt.provider.jlog3.JlogManager;
import com.ibm.tivoli.svc.eppam.EPPortAssignmentClient;
import com.ibm.tivoli.svc.eppam.EPPortAssignmentInfo;
import com.ibm.tivoli.svc.eppam.EPPortAssignmentManager;
import com.tivoli.log.JLogSnapHandler;
import com.tivoli.log.SnapMemoryHandler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;

/**
 * Tests of the jobs of LogUtil, with the stand-ins behind it.
 */
public class LogUtilTest
{
	/**
	 * This is read once, when the class loads. Every expected path is built from it, so the
	 * common-directory property must not change during a run.
	 */
	private static final String COMMON_DIR = TivoliCommonDir.getCurrent();
	/**
	 * trace.log is read from here even while a qualifier is set, because the qualifier test shows
	 * that only the instrument logs move into the qualifier's subfolder.
	 */
	private static final String LOGS = COMMON_DIR + "/BWM/logs/";
	/**
	 * These are the five configured file handlers. The shutdown test counts one .log file per
	 * name, so each name here must write its own file.
	 */
	private static final String[] FILE_HANDLERS = {"BWM.handler.file.trc", "BWM.handler.file.trc.instrument",
		"BWM.handler.file.msg", "BWM.handler.file.msg.instrument", "BWM.handler.file.audit"};

	private static com.ibm.log.mgr.LogManager logMgr()
	{
		// The cast fails if the installed manager holds some other implementation type.
		return (com.ibm.log.mgr.LogManager) LogUtil.getExtendedLogManager().getLogManagerImpl();
	}

	private static String trace(String encoding) throws Exception
	{
		// This rereads the whole file on each call, so assertions see every record written so far
		// in this JVM, including records from other tests. The encoding must match the one the
		// record was written in.
		return new String(Files.readAllBytes(Paths.get(LOGS, "trace.log")), encoding);
	}

	/**
	 * Binding port 0 gets a free loopback port, and closing the socket releases it so the port
	 * assignment manager can bind it next.
	 */
	private static void useFreeManagerPort() throws Exception
	{
		try (ServerSocket socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress()))
		{
			System.setProperty(EPPortAssignmentManager.SYS_PROP_PORT, String.valueOf(socket.getLocalPort()));
		}
	}

	/**
	 * Returns the command server's port, which the registration test expects to find in the
	 * registered entry.
	 */
	private static int launchOnFreePort() throws Exception
	{
		useFreeManagerPort();
		assertTrue(LogUtil.initialize());
		return logMgr().getCommandServer().getPort();
	}

	/**
	 * Writes straight to each handler, bypassing loggers and levels, so every handler opens its
	 * file in its current directory.
	 */
	private static void writeThroughFileHandlers(String record) throws Exception
	{
		for (int i = 0; i < FILE_HANDLERS.length; i++)
		{
			((FileHandler) logMgr().getObject(FILE_HANDLERS[i])).write(record);
		}
	}

	private static EPPortAssignmentInfo[] query(String product)
	{
		// Program, instance and service are left empty because only the product selects which
		// entries come back.
		return EPPortAssignmentClient.query(new EPPortAssignmentInfo(product, "", "", "", 0), System.err);
	}

	/** Leave each test with no qualifier. */
	@After
	public void noQualifier()
	{
		// The qualifier is static LogUtil state, and leaving one set would move the directories of
		// the tests that follow.
		LogUtil.setQualifier(null);
	}

	/** A fresh load installs a JlogManager, reads the qualifier, registers the data store, prints no error. */
	@Test
	public void loadInstallsJlogManagerWithQualifierAndDataStore() throws Exception
	{
		// This is where LogUtil's classes were loaded from, so a new loader can define a second,
		// independent copy of LogUtil with fresh static state.
		URL classes = LogUtil.class.getProtectionDomain().getCodeSource().getLocation();
		PrintStream err = System.err;
		ByteArrayOutputStream errors = new ByteArrayOutputStream();
		// Set before the fresh load so that static initialization reads it. The new copy's log dir
		// must then end in "loaded".
		System.setProperty(LogUtil.SYS_PROP_QUALIFIER, "loaded");
		System.setErr(new PrintStream(errors));
		// The platform loader is the parent, so the classes under test are defined again by this
		// loader instead of being shared with the test's copies.
		try (URLClassLoader loader = new URLClassLoader(new URL[] {classes}, ClassLoader.getPlatformClassLoader()))
		{
			Class<?> logUtil = Class.forName(LogUtil.class.getName(), true, loader);
			Object manager = logUtil.getMethod("getExtendedLogManager").invoke(null);
			// The comparison is by name because the new loader's JlogManager is a different Class
			// from the one this test imports.
			assertEquals(JlogManager.class.getName(), manager.getClass().getName());
			// The manager LogUtil reports must be the same instance that is installed as the
			// global manager in that loader.
			assertSame(manager, loader.loadClass("com.tivoli.jflt.LogManager").getMethod("getManager").invoke(null));
			Object impl = manager.getClass().getMethod("getLogManagerImpl").invoke(manager);
			assertNotNull(impl.getClass().getMethod("getObject", String.class).invoke(impl, JlogManager.JMS_DATA_STORE));
			assertEquals(LOGS + "loaded", logUtil.getMethod("getLogFileBaseDir").invoke(null));
		}
		finally
		{
			// Restored in finally so that later tests get the real System.err and no qualifier
			// property, even when an assertion above fails.
			System.setErr(err);
			System.clearProperty(LogUtil.SYS_PROP_QUALIFIER);
		}
		// Empty output means the fresh load printed nothing, such as a stack trace from a failed
		// setup step.
		assertEquals("", errors.toString());
	}

	/** The bundle is loaded through the class loader; a missing one is traced and leaves a logger without one. */
	@Test
	public void messageLoggerLoadsBundleThroughClassLoaderOrTracesMissingBundle() throws Exception
	{
		// A relative directory that is put on a loader of its own, so the bundle can be found only
		// through that loader.
		File bundles = new File("target/bundles");
		bundles.mkdirs();
		Files.write(new File(bundles, "TestMessages.properties").toPath(), "greeting=Hello from the bundle".getBytes());
		try (URLClassLoader loader = new URLClassLoader(new URL[] {bundles.toURI().toURL()}))
		{
			// With the three-argument form the bundle resolves through the given loader, and the
			// key "greeting" is logged as its bundle text.
			LogUtil.getMessageLogger("Bundle", "TestMessages", loader).log(LogLevel.ERROR, "C", "m", "greeting");
		}
		assertTrue(trace("UTF-8").contains("Bundle C m Hello from the bundle"));

		// No bundle of this name exists, yet a logger is still returned. The
		// MissingResourceException is traced and the key is logged as plain text.
		IExtendedLogger logger = LogUtil.getMessageLogger("MissingBundle", "NoSuchMessages");
		logger.log(LogLevel.ERROR, "C", "m", "greeting");
		assertTrue(trace("UTF-8").contains("MissingResourceException: Can't find bundle for base name NoSuchMessages"));
		assertTrue(trace("UTF-8").contains("MissingBundle C m greeting"));
	}

	/** Records at or above the configured level land in the trace file. */
	@Test
	public void traceLoggerWritesRecordsAtOrAboveTheLevel() throws Exception
	{
		IExtendedLogger logger = LogUtil.getTraceLogger("Trace");
		logger.log(LogLevel.ERROR, "C", "m", "an error");
		logger.exception(LogLevel.ERROR, "C", "m", new IllegalStateException("thrown"));
		// The configured logger level is expected to exclude DEBUG_MAX, so no part of this entry
		// record may reach the file.
		logger.entry(LogLevel.DEBUG_MAX, "C", "m", new Object[] {"too detailed"});
		String trace = trace("UTF-8");
		assertTrue(trace.contains("ERROR Trace C m an error"));
		assertTrue(trace.contains("ERROR Trace C m java.lang.IllegalStateException: thrown"));
		assertFalse(trace.contains("too detailed"));
	}

	/** The extended log manager is the installed one and holds the handlers. */
	@Test
	public void extendedLogManagerIsTheInstalledManager()
	{
		// The same instance is required, not just the same type.
		assertSame(com.tivoli.jflt.LogManager.getManager(), LogUtil.getExtendedLogManager());
		assertTrue(logMgr().getObject(FILE_HANDLERS[0]) instanceof FileHandler);
	}

	/** The qualifier moves the instrumentation and snap directories only; null means none. */
	@Test
	public void qualifierMovesOnlyInstrumentationAndSnapDirectories() throws Exception
	{
		// A new name on each run means the directory starts empty, so list() shows only the files
		// this test wrote.
		String run = "run" + System.nanoTime();
		LogUtil.setQualifier(run);
		// All five handlers write, but only the two instrument logs should land under the
		// qualifier.
		writeThroughFileHandlers("Qualifier");
		String[] qualified = new File(LOGS + run).list();
		Arrays.sort(qualified);
		assertEquals(Arrays.asList("msg-instrument.log", "trace-instrument.log"), Arrays.asList(qualified));
		assertEquals(COMMON_DIR + "/BWM/FFDC/" + run, ((JLogSnapHandler) logMgr().getObject("BWM.handler.snap")).getBaseDir());
		SnapMemoryHandler memory = (SnapMemoryHandler) logMgr().getObject("BWM.handler.memory.snap");
		assertEquals(COMMON_DIR + "/BWM/FFDC/jsnap/" + run, memory.getUserSnapDir());

		// null clears the qualifier, and the paths go back to the bare bases that end in a
		// separator, such as COMMON_DIR + "/BWM/FFDC/jsnap/".
		LogUtil.setQualifier(null);
		assertEquals(COMMON_DIR + "/BWM/FFDC/jsnap/", memory.getUserSnapDir());
		assertEquals(LOGS, LogUtil.getLogFileBaseDir());
	}

	/** On z/OS the log files are Cp1047, on other platforms UTF8. */
	@Test
	public void platformEncodingIsCp1047OnZosAndUtf8Elsewhere() throws Exception
	{
		// setPlatformEncoding reads os.name, so the original value is saved here and restored
		// below.
		String osName = System.getProperty("os.name");
		System.setProperty("os.name", "z/OS");
		LogUtil.setPlatformEncoding();
		LogUtil.getTraceLogger("Encoding").log(LogLevel.ERROR, "C", "m", "written on z/OS");
		System.setProperty("os.name", osName);
		LogUtil.setPlatformEncoding();
		LogUtil.getTraceLogger("Encoding").log(LogLevel.ERROR, "C", "m", "written on " + osName);
		// Both records go to the same trace.log, each in its own encoding. Decoding the whole file
		// once per encoding finds the record written in it.
		assertTrue(trace("Cp1047").contains("Encoding C m written on z/OS"));
		assertTrue(trace("UTF-8").contains("Encoding C m written on " + osName));
	}

	/** The three directories follow the common directory and the qualifier. */
	@Test
	public void directoriesFollowCommonDirAndQualifier()
	{
		// With "q7" the log dir is LOGS + "q7", with no trailing separator, and the FFDC and jsnap
		// dirs follow the same pattern.
		LogUtil.setQualifier("q7");
		assertEquals(LOGS + "q7", LogUtil.getLogFileBaseDir());
		assertEquals(COMMON_DIR + "/BWM/FFDC/q7", LogUtil.getFFDCBaseDir());
		assertEquals(COMMON_DIR + "/BWM/FFDC/jsnap/q7", LogUtil.getUserSnapBaseDir());
	}

	/** Initialize launches the manager; a port in use gives false and is traced. */
	@Test
	public void initializeLaunchesManagerOrTracesFailure() throws Exception
	{
		launchOnFreePort();
		// A null result would mean the manager could not be reached, so the first launch must
		// leave it answering.
		assertNotNull(query(LogUtil.PRODUCT));

		// Holding this socket open keeps the port busy, so initialize cannot bind there and must
		// return false.
		try (ServerSocket socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress()))
		{
			System.setProperty(EPPortAssignmentManager.SYS_PROP_PORT, String.valueOf(socket.getLocalPort()));
			assertFalse(LogUtil.initialize());
		}
		// The bind failure is expected in the trace, not thrown to the caller.
		assertTrue(trace("UTF-8").contains("java.net.BindException"));
	}

	/** Registering replaces earlier entries of the program with one under the command server port. */
	@Test
	public void registerLeavesOneEntryWithTheCommandServerPort() throws Exception
	{
		int port = launchOnFreePort();
		// A prior entry for the same program with port 1, which registering must replace instead
		// of adding beside it.
		EPPortAssignmentClient.register(new EPPortAssignmentInfo("Register", "prog", "1", "svc", 1));
		assertTrue(LogUtil.registerApplication("Register", "prog", "1", "svc"));
		assertTrue(LogUtil.registerApplication("Register", "prog", "1", "svc"));
		EPPortAssignmentInfo[] infos = query("Register");
		// Registering twice still leaves exactly one entry, whose port is the command server port
		// instead of the 1 registered above.
		assertEquals(1, infos.length);
		assertEquals(port, infos[0].getPort());

		// The two-argument form fills in LogUtil.PRODUCT and LogUtil.SERVICE, and the newest entry
		// comes last in the query.
		assertTrue(LogUtil.registerApplication("ShortForm", "1"));
		infos = query(LogUtil.PRODUCT);
		assertEquals(LogUtil.SERVICE, infos[infos.length - 1].getService());
	}

	/** With no manager to reach, registering gives false. */
	@Test
	public void registerWithoutManagerFails() throws Exception
	{
		// Nothing listens on the free port, so the manager cannot be reached and registration
		// reports false instead of throwing.
		useFreeManagerPort();
		assertFalse(LogUtil.registerApplication("Register", "unreachable"));
	}

	/** Shutdown closes the five file handlers, so they open their files anew. */
	@Test
	public void shutdownClosesTheFileHandlers() throws Exception
	{
		// This closes whatever earlier tests opened, so the writes below open their files afresh.
		LogUtil.shutdown();
		writeThroughFileHandlers("Shutdown");
		// Closing again before the deletion below keeps the deletes from failing on platforms that
		// refuse to delete open files.
		LogUtil.shutdown();
		File[] files = new File(LOGS).listFiles((dir, name) -> name.endsWith(".log"));
		for (File file : files)
		{
			assertTrue(file.delete());
		}
		// If the handlers kept their old writers these records would go to the deleted files. Five
		// new files show that each handler reopened; with no qualifier set, the instrument logs
		// also land in LOGS.
		writeThroughFileHandlers("Shutdown again");
		assertEquals(5, new File(LOGS).list((dir, name) -> name.endsWith(".log")).length);
	}

	/** The JMS announcer registers a data store with the installed manager. */
	@Test
	public void registerJMSAnnouncerRegistersANewDataStore()
	{
		// This is the data store registered at load time, and the call must replace it with a new
		// instance under the same name.
		Object before = logMgr().getObject(JlogManager.JMS_DATA_STORE);
		LogUtil.registerJMSAnnouncer();
		Object after = logMgr().getObject(JlogManager.JMS_DATA_STORE);
		assertTrue(after instanceof JlogManager.JMSDataStore);
		assertNotSame(before, after);
	}
}

/*
 * Runs LogUtil's public calls once, in order: it logs an error through a trace logger, sets the
 * qualifier "run1" and prints the base directories that follow from it, then initializes and
 * registers program "Example" instance "1" twice. It then queries the port assignment manager for
 * LogUtil's product, prints each entry and shuts LogUtil down.
 */
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;
import com.ibm.tivoli.svc.eppam.EPPortAssignmentClient;
import com.ibm.tivoli.svc.eppam.EPPortAssignmentInfo;
import com.ibm.tivoli.transperf.logging.util.LogUtil;

/**
 * LogUtilExample
 * 
 * Logs through a trace logger, sets a qualifier and registers a program twice
 */
public class LogUtilExample
{
	/**
	 * Run the example.
	 *
	 * @param args not used
	 */
	public static void main(String[] args)
	{
		IExtendedLogger logger = LogUtil.getTraceLogger("Example");
		logger.log(LogLevel.ERROR, "LogUtilExample", "main", "Example started");

		// With the default common directory and this qualifier, the tests' pattern gives a log
		// file base dir of /var/ibm/tivoli/common/BWM/logs/run1.
		LogUtil.setQualifier("run1");
		System.out.println("Log file base dir:  " + LogUtil.getLogFileBaseDir());
		System.out.println("FFDC base dir:      " + LogUtil.getFFDCBaseDir());
		System.out.println("User snap base dir: " + LogUtil.getUserSnapBaseDir());

		System.out.println("initialize:     " + LogUtil.initialize());
		System.out.println("register:       " + LogUtil.registerApplication("Example", "1"));
		// The tests expect a repeated registration to leave a single entry under the command
		// server port, not two.
		System.out.println("register again: " + LogUtil.registerApplication("Example", "1"));
		// Only the product selects the entries, so both registrations above come back, under
		// LogUtil.SERVICE.
		EPPortAssignmentInfo[] infos = EPPortAssignmentClient.query(
			new EPPortAssignmentInfo(LogUtil.PRODUCT, "Example", "1", LogUtil.SERVICE, 0), System.err);
		for (EPPortAssignmentInfo info : infos)
		{
			System.out.println("entry: " + info.getProduct() + " " + info.getProgram() + " " +
				info.getInstance() + " " + info.getService() + " port " + info.getPort());
		} // for

		// The tests expect shutdown to close the five file handlers.
		LogUtil.shutdown();
	} // main

} // LogUtilExample

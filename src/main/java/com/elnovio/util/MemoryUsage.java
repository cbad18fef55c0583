/*
 * Logs the JVM heap figures from Runtime at info level, each formatted as megabytes with three
 * decimals.
 */
package com.elnovio.util;

import com.elnovio.logging.Logger;

public class MemoryUsage {

	private static final long KBYTES = 1024;
	private static final long MBYTES = KBYTES * KBYTES;
	
	public static void printMemoryUsage(Logger logger) {
		long freeMem = Runtime.getRuntime().freeMemory();
		long totalMem = Runtime.getRuntime().totalMemory();
		long usedMem = totalMem - freeMem;
		long maxMem = Runtime.getRuntime().maxMemory();
		logger.info("Memory usage: " +
				formatMemory(usedMem) + " used (both active and stale objects), " +
				formatMemory(freeMem) + " free, " +
				formatMemory(totalMem) + " total, " +
				formatMemory(maxMem) + " max. " +
				"--  Please read 'Memory usage logging' in the System Administration Guide for information on how to interpret these numbers.");
	}
	
	public static String formatMemory(long mem) {
		// Zero prints as a bare 0, without the MB unit.
		if (mem == 0)
			return "0";
		long mbytes = mem / MBYTES;
		long kbytes = (mem % MBYTES) / KBYTES;
		// Turns the kilobyte remainder into thousandths of a megabyte: 1,572,864 bytes gives 1 MB
		// and 512 KB, then 512*1000/1024 = 500, printed as 1.500 MB.
		kbytes = (kbytes * 1000) / KBYTES;
		// Pads the thousandths to three digits, so 50 prints as 050.
		return mbytes + "." + ((kbytes < 100) ? "0" : "") + ((kbytes < 10) ? "0" : "") + kbytes + " MB";
	}

}

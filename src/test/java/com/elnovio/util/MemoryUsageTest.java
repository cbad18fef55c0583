/*
 * Checks that printMemoryUsage logs one "Memory usage:" message in megabytes with three decimals,
 * and how formatMemory renders byte counts.
 */
package com.elnovio.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.StringWriter;

import org.apache.log4j.PatternLayout;
import org.apache.log4j.WriterAppender;
import org.junit.Test;

import com.elnovio.logging.Logger;

public class MemoryUsageTest {

	@Test
	public void printMemoryUsageLogsTheLine() {
		Logger logger = new Logger("MemoryUsageTest");
		StringWriter out = new StringWriter();
		// The %m layout writes the message alone, so the pattern sees no level or timestamp.
		logger.getLogger().addAppender(new WriterAppender(new PatternLayout("%m"), out));
		MemoryUsage.printMemoryUsage(logger);
		assertTrue(out.toString(), out.toString().matches("Memory usage: \\d+\\.\\d{3} MB used .* max\\. .*"));
	}

	@Test
	public void formatMemory() {
		// Zero is printed as a bare 0. Other counts are divided by 1024*1024 and cut after three
		// places without rounding: 2102272 bytes is 2.00488 MB and shows as 2.004.
		assertEquals("0", MemoryUsage.formatMemory(0));
		assertEquals("1.500 MB", MemoryUsage.formatMemory(1572864));
		assertEquals("2.004 MB", MemoryUsage.formatMemory(2 * 1024 * 1024 + 5 * 1024));
		assertEquals("0.000 MB", MemoryUsage.formatMemory(500));
	}
}

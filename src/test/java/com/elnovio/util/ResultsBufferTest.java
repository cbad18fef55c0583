/*
 * Checks ResultsBuffer's text layout: getResults gives the appended lines, then a success or
 * failure verdict, then warning and error summaries grouped by the error context in force. The
 * default indent per level is two spaces, and warnings alone still count as success. addWarning
 * and errors added outside a context appear in the summaries without a heading line.
 */
package com.elnovio.util;

import static org.junit.Assert.*;

import org.junit.Test;

public class ResultsBufferTest {

	@Test
	public void marksDepthAndSummarizesPerContext() {
		ResultsBuffer rb = new ResultsBuffer("> ", "|");
		rb.appendLine("top");
		rb.pushLevel();
		rb.setErrorContext("step1");
		rb.appendError("bad");
		rb.appendWarning("meh");
		rb.unsetErrorContext();
		rb.popLevel();
		rb.addError("general");
		assertTrue(rb.hasErrors());
		assertEquals("top\n|> bad\n> meh\n|\n\nOperation failed!\n\n"
				+ "Warning summary:\n\nWarnings for: step1\n  meh\n\n"
				+ "Error summary:\n\nErrors for: step1\n  bad\n\n  general\n\n", rb.getResults());
	}

	@Test
	public void summariesWithoutErrors() {
		ResultsBuffer rb = new ResultsBuffer();
		rb.pushLevel();
		rb.appendLine("x");
		// After the lines come two blank lines and the verdict; with no warnings or errors no
		// summary follows.
		assertEquals("  x\n\n\nOperation successful!\n", rb.getResults());
		rb.addWarning("w");
		assertFalse(rb.hasErrors());
		assertEquals("  x\n\n\nOperation successful, but with warnings!\n\nWarning summary:\n\n  w\n\n",
				rb.getResults());
	}
}

/*
 * Checks that a cotta TFile write, driven by a GwOutputProcessor callback, creates missing
 * directories and stores text that FileUtil reads back unchanged. It also checks that
 * IOExceptionWithCause keeps its cause: the one-argument constructor takes its message from the
 * cause, the two-argument one uses the given message.
 */
package com.elnovio.util;

import static org.junit.Assert.*;

import java.io.File;
import java.io.IOException;
import java.io.Writer;

import net.sf.cotta.TFileFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class GwOutputProcessorTest {
    @Rule
    public TemporaryFolder _tmp = new TemporaryFolder();

    @Test
    public void writesTextIntoTFile() throws IOException {
        File f = new File(_tmp.getRoot(), "d/out.txt");
        // The d directory does not exist yet, so the write must create it.
        TFileFactory.fileFromJavaFile(f).write(new GwOutputProcessor() {
            public void write(Writer writer) throws IOException {
                writer.write("h\u00e9llo");
            }
        });
        assertEquals("h\u00e9llo", FileUtil.getContent(f));
    }

    @Test
    public void ioExceptionWithCauseKeepsCause() {
        Exception cause = new IllegalStateException("boom");
        IOExceptionWithCause e = new IOExceptionWithCause(cause);
        assertSame(cause, e.getCause());
        assertEquals("boom", e.getMessage());
        e = new IOExceptionWithCause("msg", cause);
        assertSame(cause, e.getCause());
        assertEquals("msg", e.getMessage());
    }
}

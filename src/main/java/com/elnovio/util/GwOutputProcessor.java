/*
 * Adapts a Cotta output processor so subclasses only write text: process wraps the managed output
 * stream in a writer and passes it to write.
 */
package com.elnovio.util;

import gw.util.StreamUtil;

import java.io.IOException;
import java.io.Writer;

import net.sf.cotta.io.OutputManager;
import net.sf.cotta.io.OutputProcessor;

public abstract class GwOutputProcessor implements OutputProcessor {

    public abstract void write(Writer writer) throws IOException;

    @Override
    final public void process(OutputManager outputManager) throws IOException {
        Writer writer = StreamUtil.getOutputStreamWriter(outputManager.outputStream());
        // Registers the writer as a resource of the output manager before any text is written.
        outputManager.registerResource(writer);
        write(writer);
    }

}

/*
 * Each open call creates a new buffered byte stream that adds to the end of the file rather than
 * replacing its content; the caller must close it.
 */
package com.elnovio.commons.io;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BufferedFileAppendOutputStreamFactory implements StreamFactory<BufferedOutputStream>
{
  public BufferedFileAppendOutputStreamFactory(File file)
  {
    _file = file;
  }

  public BufferedOutputStream open() throws IOException
  {
    // The true argument selects append mode.
    return new BufferedOutputStream(new FileOutputStream(_file, true));
  }

  private final File _file;
}

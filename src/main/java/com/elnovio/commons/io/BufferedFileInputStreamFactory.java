/*
 * Each open call opens the file afresh as a buffered byte input stream; a missing file surfaces as
 * the IOException thrown by FileInputStream.
 */
package com.elnovio.commons.io;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class BufferedFileInputStreamFactory implements StreamFactory<BufferedInputStream>
{
  public BufferedFileInputStreamFactory(File file)
  {
    _file = file;
  }

  public BufferedInputStream open() throws IOException
  {
    return new BufferedInputStream(new FileInputStream(_file));
  }

  private final File _file;
}

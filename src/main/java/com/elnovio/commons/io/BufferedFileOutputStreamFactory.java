/*
 * Each open call returns a new buffered byte stream to the file; unlike the append factory,
 * FileOutputStream here replaces any existing content.
 */
package com.elnovio.commons.io;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BufferedFileOutputStreamFactory implements StreamFactory<BufferedOutputStream>
{
  public BufferedFileOutputStreamFactory(File file)
  {
    _file = file;
  }

  public BufferedOutputStream open() throws IOException
  {
    return new BufferedOutputStream(new FileOutputStream(_file));
  }

  private final File _file;
}

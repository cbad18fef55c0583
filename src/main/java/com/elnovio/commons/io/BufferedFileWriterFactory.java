/*
 * Each open call wraps the one-argument FileUtil.getFileWriter in a BufferedWriter, whereas the
 * append writer factory passes true.
 */
package com.elnovio.commons.io;

import com.elnovio.util.FileUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;

public class BufferedFileWriterFactory implements StreamFactory<BufferedWriter>
{
  public BufferedFileWriterFactory(File file)
  {
    _file = file;
  }

  public BufferedWriter open() throws IOException
  {
    return new BufferedWriter(FileUtil.getFileWriter(_file));
  }

  private final File _file;
}

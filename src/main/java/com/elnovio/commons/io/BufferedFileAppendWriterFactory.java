/*
 * Each open call returns a new buffered writer on FileUtil.getFileWriter with the append flag set
 * to true; closing is left to the caller.
 */
package com.elnovio.commons.io;

import com.elnovio.util.FileUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;

public class BufferedFileAppendWriterFactory implements StreamFactory<BufferedWriter>
{
  public BufferedFileAppendWriterFactory(File file)
  {
    _file = file;
  }

  public BufferedWriter open() throws IOException
  {
    return new BufferedWriter(FileUtil.getFileWriter(_file,true));
  }

  private final File _file;
}

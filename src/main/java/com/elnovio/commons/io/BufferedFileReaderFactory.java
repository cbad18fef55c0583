/*
 * Each open call wraps the reader from FileUtil.getFileReader in a BufferedReader, providing the
 * readLine that IOUtil.readLines needs.
 */
package com.elnovio.commons.io;

import com.elnovio.util.FileUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;

public class BufferedFileReaderFactory implements StreamFactory<BufferedReader>
{
  public BufferedFileReaderFactory(File file)
  {
    _file = file;
  }

  public BufferedReader open() throws IOException
  {
    return new BufferedReader(FileUtil.getFileReader(_file));
  }

  private final File _file;
}

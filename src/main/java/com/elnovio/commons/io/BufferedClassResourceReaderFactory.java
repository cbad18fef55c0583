/*
 * Opens a named resource through a stored class loader as a fresh buffered reader on each open
 * call; the caller owns and closes each reader.
 */
package com.elnovio.commons.io;

import gw.util.StreamUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;

public class BufferedClassResourceReaderFactory implements StreamFactory<BufferedReader>
{
  /**
   * The class is used only for its loader, so resourceName is resolved as a loader path, not
   * relative to the class's package.
   */
  public BufferedClassResourceReaderFactory(Class<?> clazz, String resourceName)
  {
    this(clazz.getClassLoader(), resourceName);
  }

  public BufferedClassResourceReaderFactory(ClassLoader classLoader, String resourceName)
  {
    _classLoader = classLoader;
    _resourceName = resourceName;
  }

  public BufferedReader open() throws IOException
  {
    InputStream in = _classLoader.getResourceAsStream(_resourceName);
    // getResourceAsStream signals a missing resource with null; turning that into an IOException
    // lets callers handle it like any other open failure.
    if (in == null)
    {
      throw new IOException("Resource " + _resourceName + " not found in ClassLoader: " + _classLoader);
    }
    return new BufferedReader(StreamUtil.getInputStreamReader(in));
  }

  private final ClassLoader _classLoader;
  private final String _resourceName;

}

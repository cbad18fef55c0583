/*
 * Produces a newly opened stream of type T; IOUtil treats each result as its own and closes it.
 */
package com.elnovio.commons.io;

import java.io.IOException;

public interface StreamFactory<T>
{
  public T open() throws IOException;
}

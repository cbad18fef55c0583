/*
 * Callback given an open stream; IOUtil.withOpenStream closes that stream after run returns or
 * throws.
 */
package com.elnovio.commons.io;

import java.io.IOException;

public interface StreamBlock<T>
{
  public void run(T stream) throws IOException;
}

/*
 * Callback invoked once per line, for example by IOUtil.readLines.
 */
package com.elnovio.commons.io;

public interface LineBlock
{
  public void run( String line );
}

/*
 * Callback taking a single java.io.File, for code that runs an action per file.
 */
package com.elnovio.commons.file;

import java.io.File;

public interface FileBlock
{
  public void run( File f );
}

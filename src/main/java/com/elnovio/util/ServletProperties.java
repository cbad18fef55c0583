/*
 * Holds process-wide static settings: a temp directory that may be set once and otherwise defaults
 * to java.io.tmpdir, and a flag that records running in an app server.
 */
package com.elnovio.util;

import java.io.File;
import java.io.IOException;

/**
 * Holds settings of the web application context, such as its temp directory.
 */
public final class ServletProperties {

  private static final String DEFAULT_TMPDIR_PATH = System.getProperty("java.io.tmpdir");
  private static File _webappContextTempDir = null;
  private static boolean _runningInAppServer = false;

  public static File getWebappContextTempDir()
  {
    // Until a directory is set, each call returns a new File for the tmpdir path read at class
    // load.
    if ( _webappContextTempDir == null ) {
      return new File( DEFAULT_TMPDIR_PATH );
    } else {
      return _webappContextTempDir;
    }
  }

	public static void setWebappContextTempDir( File webappContextTempDir )
	{
    File cleanNewTempDir;
    try {
      // Normalising lets two spellings of one directory compare equal below; the absolute form is
      // the fallback when canonical resolution fails.
      cleanNewTempDir = webappContextTempDir.getCanonicalFile();
    } catch (IOException e) {
      cleanNewTempDir = webappContextTempDir.getAbsoluteFile();
    }

    if ( _webappContextTempDir == null ) {
			_webappContextTempDir = cleanNewTempDir;
		} else {
			// Setting the same directory again is accepted, while a different one throws, so the
			// first value stays.
			if ( !cleanNewTempDir.equals(_webappContextTempDir) ) {
				throw new IllegalStateException("The webapp context temp dir should not defined more than once.  Old value: "
                                        + _webappContextTempDir.getAbsolutePath() + " New value: " + cleanNewTempDir.getAbsolutePath());
			}
		}
	}

  public static boolean isRunningInAppServer() {
    return _runningInAppServer;
  }

  /**
   * One-way switch with no way to clear it.
   */
  public static void setRunningInAppServer() {
    _runningInAppServer = true;
  }
}

/*
 * Checks that the webapp context temp dir, once set, is created, stored in canonical form and
 * returned by FileUtil.getTmpDir. Setting it again is allowed only with a path naming the same
 * directory. The setting is static and shared by both tests, so both use the same DIR.
 */
package com.elnovio.util;

import static org.junit.Assert.*;

import java.io.File;

import org.junit.Test;

public class ServletPropertiesTest
{
  private static final File DIR = new File(System.getProperty("java.io.tmpdir"), "ServletPropertiesTest");

  @Test
  public void tempDirIsUsedByFileUtil() throws Exception
  {
    ServletProperties.setWebappContextTempDir(DIR);
    assertEquals(DIR.getCanonicalFile(), ServletProperties.getWebappContextTempDir());
    assertEquals(DIR.getCanonicalFile(), FileUtil.getTmpDir());
    assertTrue(DIR.isDirectory());
  }

  @Test
  public void tempDirIsSetOnlyOnce() throws Exception
  {
    ServletProperties.setWebappContextTempDir(DIR);
    // DIR/. names the same canonical directory, so this call is accepted.
    ServletProperties.setWebappContextTempDir(new File(DIR, "."));
    try {
      // A different directory is refused with IllegalStateException, and the first value stays.
      ServletProperties.setWebappContextTempDir(DIR.getParentFile());
      fail();
    } catch (IllegalStateException e) {
      assertEquals(DIR.getCanonicalFile(), ServletProperties.getWebappContextTempDir());
    }
  }
}

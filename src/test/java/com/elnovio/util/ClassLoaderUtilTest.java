/*
 * getMyClassLoader takes a class or an object; for bootstrap-loaded String it gives the system
 * class loader.
 */
package com.elnovio.util;

import static org.junit.Assert.*;

import org.junit.Test;

public class ClassLoaderUtilTest {

  @Test
  public void testLoaders() {
    assertSame(ClassLoader.getSystemClassLoader(), ClassLoaderUtil.getMyClassLoader(String.class));
    assertSame(getClass().getClassLoader(), ClassLoaderUtil.getMyClassLoader(this));
  }
}

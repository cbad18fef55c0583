/*
 * Checks ClassUtil's name and type helpers: splitting package names, class lookup that understands
 * arrays, and names for array, nested and generic types. It also covers getter and setter naming,
 * primitive lookup, resource paths relative to a class's package, and the exceptions raised for
 * unknown types.
 */
package com.elnovio.util;

import static org.junit.Assert.*;

import java.util.List;
import java.util.Map;

import org.junit.Test;

public class ClassUtilTest {

  @Test
  public void testNamesAndLookups() throws Exception {
    assertEquals("String", ClassUtil.getClassNameNoPackage(String.class));
    assertArrayEquals(new String[] {"a", "b"}, ClassUtil.getPackageList("a.b.C"));
    assertArrayEquals(new String[] {"java", "util"}, ClassUtil.getPackageList(Map.class));
    // The name is trimmed, and the trailing [] turns the element class into its array class.
    assertEquals(String[].class, ClassUtil.forNameWithArray(" java.lang.String[] "));
    assertEquals(List.class, ClassUtil.forNameWithArray("java.util.List"));
    assertEquals("int[][]", ClassUtil.getNameForType(int[][].class));
    assertEquals("java.util.Map$Entry", ClassUtil.getNameForType(Map.Entry.class));
    // The "is" prefix is used for primitive boolean regardless of the flag, and for Boolean only
    // when the third argument is true.
    assertEquals("isOpen", ClassUtil.getGetterName("open", boolean.class, false));
    assertEquals("getOpen", ClassUtil.getGetterName("open", Boolean.class, false));
    assertEquals("isOpen", ClassUtil.getGetterName("open", Boolean.class, true));
    // A leading underscore is dropped before the first letter is capitalised.
    assertEquals("getName", ClassUtil.getGetterName("_name", String.class, true));
    assertEquals("setName", ClassUtil.getSetterName("name"));
    assertEquals(int.class, ClassUtil.classForNameIncludingPrimitives("int"));
    assertEquals(byte.class, ClassUtil.classForNameIncludingPrimitives("byte"));
    assertEquals(String.class, ClassUtil.classForNameIncludingPrimitives("java.lang.String"));
    assertEquals("com/elnovio/logging/log4j.xml",
        ClassUtil.getClasspathResourceLocation(com.elnovio.logging.Logger.class, "log4j.xml"));
    // A nested class resolves to its enclosing class's package, java/util.
    assertEquals("java/util/x.txt", ClassUtil.getClasspathResourceLocation(Map.Entry.class, "x.txt"));
  }

  @Test
  public void testEdgeCases() throws Exception {
    // A name with no dot gives a one-element array holding the whole name.
    assertArrayEquals(new String[] {"C"}, ClassUtil.getPackageList("C"));
    assertEquals("java.util.List<java.lang.String>",
        ClassUtil.getNameForType(getClass().getDeclaredField("_typed").getGenericType()));
    try {
      // The exception message names the element type without the brackets.
      ClassUtil.forNameWithArray("no.such.Type[]");
      fail();
    } catch (ClassNotFoundException e) {
      assertEquals("no.such.Type", e.getMessage());
    }
    try {
      // void is not among the recognised primitives, so it falls through to a failed lookup by
      // name.
      ClassUtil.classForNameIncludingPrimitives("void");
      fail();
    } catch (ClassNotFoundException e) {
      assertEquals("void", e.getMessage());
    }
  }

  /**
   * Read only through reflection, for its generic type List<String>.
   */
  private List<String> _typed;
}

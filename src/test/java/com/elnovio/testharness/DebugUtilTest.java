/*
 * Tests DebugUtil. assertEquals throws an AssertionError holding a character-by-character table.
 * stringCompare returns null for equal strings and a report otherwise. assertArrayEquals names the
 * member that differs, and counter keeps its count in a system property.
 */
package com.elnovio.testharness;

import static org.junit.Assert.*;

import org.junit.Test;

public class DebugUtilTest 
{
   @Test
   public void reportsWhereStringsDifferAndCounts() 
   {
      DebugUtil.assertEquals("abc", "abc");
      try {
         // The message lists both strings, notes their lengths, and then gives one row per index.
         // [END] marks where a string runs out, and <==== flags only the first row that differs.
         DebugUtil.assertEquals("abc", "abcd");
         throw new IllegalStateException("no failure");
      } catch (AssertionError e) {
         assertEquals("\nabc\nabcd\nStrings have different lengths:  expected String has length 3"
               + " and actual String has length 4\nindex   Expected  Actual\n"
               + "0       a         a\n1       b         b\n2       c         c\n"
               + "3       [END]     d        <====\n4                 [END]\n", e.getMessage());
      }
      // The leading dot makes the property key DebugUtil's class name, then a dot, then this
      // test's class name.
      final String name = "." + getClass().getName();
      DebugUtil.counter(name);
      DebugUtil.counter(name, 2);
      // clearProperty both returns the stored count and removes it, so the property does not leak
      // into other tests.
      assertEquals("2", System.clearProperty(DebugUtil.class.getName() + name));
   }

   @Test
   public void reportsNullsMismatchesAndWhitespace() 
   {
      assertNull(DebugUtil.stringCompare(null, null));
      // The second argument is the actual string, so a null there is reported as the actual one.
      assertEquals("Actual String is null and the other String is not null", DebugUtil.stringCompare("a", null));
      String s = DebugUtil.stringCompare("a b", "a\tbc");
      assertTrue(s, s.contains("first differ at character index 1"));
      // Space and tab are shown as [SPACE] and \t, and the report gives the index of the first
      // difference.
      assertTrue(s, s.contains("\n1       [SPACE]   \\t       <====\n"));
      s = DebugUtil.stringCompare("axyz", "ab");
      // Only the first differing row carries the marker, and the shorter string shows [END] from
      // then on.
      assertTrue(s, s.contains("\n1       x         b        <====\n2       y         [END]\n"));
      try {
         DebugUtil.assertArrayEquals(new String[] {"a", null}, new String[] {"a", "b"});
         throw new IllegalStateException("no failure");
      } catch (AssertionError e) {
         assertEquals("On member 1 of array: Expected String is null and the other String is not null", e.getMessage());
      }
      try {
         DebugUtil.assertArrayEquals(new String[] {"a"}, new String[0]);
         fail();
      } catch (RuntimeException e) {
         // A length mismatch is a RuntimeException reporting both counts, not an AssertionError
         // like the member mismatch above.
         assertEquals("Expected 1 members in array, but found 0", e.getMessage());
      }
   }
}

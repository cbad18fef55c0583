package com.elnovio.testharness;

/** Utility class for debugging. */
public class DebugUtil 
{
   /** Asserts that the two arrays have identical members. Uses stringCompare to
    *  give useful debugging information. 
    *  Just stops on the first failure. */
   public static void assertArrayEquals(final String[] expected, final String[] actual) 
   {
      // Lengths are checked first so the loop can index both arrays. A null array throws
      // NullPointerException.
      if (expected.length != actual.length) 
      {
         throw new RuntimeException("Expected " + expected.length + " members in array, but found " + actual.length);
      }
      for (int i=0; i < expected.length; i++) 
      {
         final String expectedMember = expected[i];
         final String actualMember = actual[i];
         // Members are compared through stringCompare, so two null members count as equal.
         final String s = stringCompare(expectedMember, actualMember);
         if (s != null) {
            throw new AssertionError ("On member " + i + " of array: " + s);
         }
      }
   }
   
   /** Identical to Junit's assertEquals, but uses stringCompare to
    *  give more useful debugging information. */
   public static void assertEquals (final String expected, final String actual) 
   {
      final String s = stringCompare (expected, actual);
      if (s != null) {
         throw new AssertionError(s); // NOPMD no, don't reuse an existing exception
      }
   }
   
   /** Track the number of times a given event has occurred. This is useful
    *  in cases where, e.g. you want to see what the Xth call to a certain
    *  method looks like.
    *  The counter is implemented via System properties, which has the
    *  limitation that if a serialization call occurs, the count will be lost.
    *  
    *  @param name the unique name of this counter.
    */
   public static void counter (final String name) { counter (name, -1); }
                      
   
   /** Track the number of times a given event has occurred. This is useful
    *  in cases where, e.g. you want to see what the Xth call to a certain
    *  method looks like.
    *  The counter is implemented via System properties, which has the
    *  limitation that if a serialization call occurs, the count will be lost.
    *  
    *  @param name the unique name of this counter.
    *  @param breakOnCount when this count is reached, a message is logged.
    */
   public static void counter (final String name, final int breakOnCount) 
   {
      // The counter name is appended to the class name with no separator. For example, "foo" is
      // stored under "com.elnovio.testharness.DebugUtilfoo".
      final String propName = DebugUtil.class.getName() + name;
      String property = System.getProperty (propName);
      if (property == null) { property = "0"; }
      // A non-numeric value already stored under that property throws NumberFormatException.
      final int count = Integer.parseInt (property) + 1;
      System.setProperty (propName,  count + "");
      System.err.println ("Hit " + name + " " + count + " times");
      // This fires only on the exact count. The default of -1 never matches, because counts start
      // at 1.
      if (count == breakOnCount) { System.err.println ("Limit reached for " + name); }
   }

   /** Compare the two Strings and return a useful description of the differences.
    *  This handles the cases where one String is longer than the other, or
    *  there are the same number of characters but an obvious difference. */
   public static String stringCompare(final String expected, final String actual) 
   {
      // This prefix is only returned once both strings are known to be non-null.
      final String initialMessage = "\n" + expected + "\n" + actual + "\n";
      if (expected == null && actual == null) {
         return null;
      } else if ((expected == null) ^ (actual == null)) {
         return (expected == null ? "Expected" : "Actual") + " String is null and the other String is not null";
      }
      
      // Then both are not null
      if (expected.equals(actual)) { return null; }

      if (expected.length() != actual.length()) {
         String message = "Strings have different lengths:  expected String has length " + expected.length() + 
              " and actual String" + " has length " + actual.length() + "\n";
         final int minLength = Math.min(expected.length(), actual.length());
         // If the shorter string is a prefix of the longer one, the context is centred on the
         // shorter string's end. For example, "abc" vs "abcd" marks row 3, which shows [END]
         // against d.
         if (!expected.substring(0,minLength).equals(actual.substring(0,minLength))) {
            return initialMessage + message + diffStrings (expected, actual, minLength);
         } else {
            return initialMessage + message + getContext (expected, actual, minLength);
         }
      } else {
         // The lengths are equal and the strings are not equal, so diffStrings always finds an
         // index here.
         return initialMessage + diffStrings (expected, actual, expected.length());
      }
   }
   /** Return a String representation of this character that makes whitespace and 
    *  backslash visible. */
   private static String debugWhitespaceAndBackslash (final char ch) 
   {
      // Only the space and control characters are rewritten. Every character above ' ' is returned
      // unchanged.
      if (ch > ' ') {
         return "" + ch;
      } else {
         switch (ch) {
          case ' ': return "[SPACE]";
          case '\n': return "\\n";
          case '\r': return "\\r";
          case '\f': return "\\f";
          case '\t': return "\\t";
          case '\b': return "\\b";
          default: {
             String s = Integer.toHexString(ch);
             return "\\u" + s;
          }
         }
      }   
   }

   /** Compare the first <code>length</code> characters of the two Strings and return
    *  a description of the context of the first difference, or null if there is none. */
   private static String diffStrings(final String s1, final String s2, final int length) {
      for (int i=0; i < length; i++) { 
         final char c1 = s1.charAt (i);
         final char c2 = s2.charAt (i);
         if (c1 != c2) {
            return "Strings first differ at character index " + i + ": context is\n" + getContext(s1, s2, i);
         }
      }
      return null;
   }
   
   /** Return a String describing the two Strings and the difference at a given index. */
   private static String getContext(final String s1, final String s2, final int indexOfInterest) {
      final StringBuffer retVal = new StringBuffer();
      // 8   18  27
      retVal.append ("index   Expected  Actual\n");
      // The window covers up to 10 rows before the index and 9 after, starting no lower than 0. It
      // ends one past the longer string so its [END] row is shown. For example, index 3 on lengths
      // 5 and 6 gives rows 0 to 6.
      for (int i = Math.max(indexOfInterest - 10, 0);
           i < indexOfInterest + 10 && (i <= s1.length() || i <= s2.length()); i++) 
      {
         final StringBuffer currentLine = new StringBuffer();
         String s1char = "";
         String s2char = "";
         if (i < s1.length()) {
            s1char = debugWhitespaceAndBackslash (s1.charAt(i));
         } else if (i == s1.length()) {
            s1char = "[END]";
         }
         if (i < s2.length()) {
            s2char = debugWhitespaceAndBackslash (s2.charAt(i));
         } else if (i == s2.length()) {
            s2char = "[END]";
         }
         currentLine.append(i);
         // These columns pad to 8, 18 and 27 characters to line up with the header. A value wider
         // than its column pushes the next column to the right.
         while (currentLine.length() < 8) { currentLine.append (" "); }
         currentLine.append(s1char); 
         while (currentLine.length() < 18) { currentLine.append (" "); }
         currentLine.append(s2char);
         if (i == indexOfInterest) {
            while (currentLine.length() < 27) { currentLine.append (" "); }
            currentLine.append ("<====");
         }
         currentLine.append("\n");
         retVal.append (currentLine);
      }
      return retVal.toString();
   }
}

package com.elnovio.util;

import org.apache.commons.lang.StringUtils;

/**
 * String helpers.
 */
public class StringUtil {

  /**
   * Splits str on separator; empty pieces are dropped, so "/a//b" gives [a, b].
   */
  public static String[] tokenize( String str, char separator ) {
    return StringUtils.split( str, separator );
  }
}

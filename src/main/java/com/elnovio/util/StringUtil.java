package com.elnovio.util;

import java.util.ArrayList;
import java.util.List;

/**
 * String helpers.
 */
public class StringUtil {

  /**
   * Splits str on separator; empty pieces are dropped, so "/a//b" gives [a, b].
   */
  public static String[] tokenize( String str, char separator ) {
    List<String> tokens = new ArrayList<String>();
    int start = 0;
    for ( int i = 0; i <= str.length(); i++ ) {
      if ( i == str.length() || str.charAt( i ) == separator ) {
        if ( i > start ) {
          tokens.add( str.substring( start, i ) );
        }
        start = i + 1;
      }
    }
    return tokens.toArray( new String[tokens.size()] );
  }
}

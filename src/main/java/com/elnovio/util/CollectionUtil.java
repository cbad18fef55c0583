package com.elnovio.util;

import java.util.List;

/**
 * Collection helpers.
 */
public class CollectionUtil {

  /**
   * The items' strings joined with separator; an empty list gives "".
   */
  public static String join( List items, String separator ) {
    StringBuilder sb = new StringBuilder();
    for ( int i = 0; i < items.size(); i++ ) {
      if ( i > 0 ) {
        sb.append( separator );
      }
      sb.append( items.get( i ) );
    }
    return sb.toString();
  }
}

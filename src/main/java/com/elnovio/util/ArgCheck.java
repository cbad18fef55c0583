package com.elnovio.util;

/**
 * Argument checks that throw IllegalArgumentException naming the argument.
 */
public class ArgCheck {

  public static void nonNull( Object value, String name ) {
    if ( value == null ) {
      throw new IllegalArgumentException( name + " must not be null" );
    }
  }
}

package com.elnovio.util;

/**
 * Exception helpers.
 */
public class ExceptionUtil {

  /**
   * Returns e itself when it is a RuntimeException, else a RuntimeException with e as its cause.
   */
  public static RuntimeException convertToRuntimeException( Exception e ) {
    if ( e instanceof RuntimeException ) {
      return (RuntimeException) e;
    }
    return new RuntimeException( e );
  }
}

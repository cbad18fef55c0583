package com.elnovio.util;

import com.elnovio.GWConfigurationException;

/**
 * Throw helps make exception throwing more readable
 */
public class Throw {

  /**
   * Message-style check: a non-null message means failure, so validators return null on success.
   */
  public static void unless( String errMsg ) throws RuntimeException {
    if ( errMsg != null ) {
      throw new RuntimeException( errMsg );
    }
  }

  /**
   * Opposite convention: throws when the condition is false; a null message is allowed.
   */
  public static void unless( boolean condition, String errMsg ) throws RuntimeException {
    if ( ! condition ) {
      throw new RuntimeException( errMsg );
    }
  }

  /**
   * Throw exception unless it's null
   * @param exception Anything that extends RuntimeException to mimick throws clause
   * @throws RuntimeException thrown if exception != null
   */
  public static void unless( RuntimeException exception ) throws RuntimeException {
    if ( exception != null ) {
      // Rethrows the given instance itself, so its original stack trace is kept.
      throw exception;
    }
  }

  public static void illegalStateUnless( String errMsg ) throws IllegalStateException {
    if ( errMsg != null ) {
      throw new IllegalStateException( errMsg );
    }
  }

  public static void illegalArgumentUnless( String errMsg ) throws IllegalArgumentException {
    if ( errMsg != null ) {
      throw new IllegalArgumentException( errMsg );
    }
  }

  public static void illegalConfigUnless( String errMsg ) throws GWConfigurationException {
    if ( errMsg != null ) {
      throw new GWConfigurationException( errMsg );
    }
  }

}

/*
 * Unchecked exception that wraps a cause with a message and adds no behaviour.
 */
package com.elnovio;

public class GWWrapperException extends RuntimeException {
  public GWWrapperException( String message, Throwable cause ) {
    super( message, cause );
  }
}

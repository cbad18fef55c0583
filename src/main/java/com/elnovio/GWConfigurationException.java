/*
 * Unchecked exception carrying a message and an optional cause, passed straight to
 * RuntimeException.
 */
package com.elnovio;

public class GWConfigurationException extends RuntimeException {
  public GWConfigurationException( String message ) {
    super( message );
  }

  public GWConfigurationException( String message, Throwable cause ) {
    super( message, cause );
  }
}

/*
 * Unchecked exception whose overridden fillInStackTrace records no frames, so instances carry no
 * stack trace of their own.
 */
package com.elnovio;

public class GWRuntimeExceptionWithNoStacktrace extends RuntimeException
{
  public GWRuntimeExceptionWithNoStacktrace( Throwable e ) {
    super( e );
  }

  public GWRuntimeExceptionWithNoStacktrace( String message, Throwable cause ) {
    super( message, cause );
  }

  /**
   * Returning this without calling super skips walking the stack at construction, leaving the
   * trace empty.
   */
  @Override
  public synchronized Throwable fillInStackTrace() 
  {
      return this;
  }

}

/*
 * Checks that GWRuntimeExceptionWithNoStacktrace has an empty stack trace of its own, while the
 * same cause instance it wraps keeps its frames.
 */
package com.elnovio;

import static org.junit.Assert.*;

import org.junit.Test;

public class GWRuntimeExceptionWithNoStacktraceTest {

  @Test
  public void hasNoFramesOfItsOwnButCauseKeepsThem() {
    RuntimeException cause = new RuntimeException( "cause" );
    GWRuntimeExceptionWithNoStacktrace e = new GWRuntimeExceptionWithNoStacktrace( "msg", cause );
    assertEquals( 0, e.getStackTrace().length );
    assertSame( cause, e.getCause() );
    assertTrue( cause.getStackTrace().length > 0 );
  }
}

/*
 * Checks that a GWLifecycleException with a cause prints the cause's stack trace in place of its
 * own, with no "outer" message and no "Caused by:" section. It also checks that a copy made by
 * Java serialization prints the same way through the PrintWriter overload.
 */
package com.elnovio;

import static org.junit.Assert.*;

import java.io.*;
import org.junit.Test;

public class GWCheckedExceptionTest {

  @Test
  public void printsCauseTraceInPlaceOfOwnAlsoAfterSerialization() throws Exception {
    GWCheckedException e = new GWLifecycleException( "outer", new IllegalStateException( "inner" ) );
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    e.printStackTrace( new PrintStream( out, true ) );
    assertTrue( out.toString().startsWith( "java.lang.IllegalStateException: inner" ) );
    assertFalse( out.toString().contains( "outer" ) );

    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    // The round trip through object streams proves that the replaced trace survives
    // deserialization.
    new ObjectOutputStream( bytes ).writeObject( e );
    GWCheckedException copy = (GWCheckedException) new ObjectInputStream(
        new ByteArrayInputStream( bytes.toByteArray() ) ).readObject();
    StringWriter text = new StringWriter();
    copy.printStackTrace( new PrintWriter( text ) );
    assertTrue( text.toString().startsWith( "java.lang.IllegalStateException: inner" ) );
    assertFalse( text.toString().contains( "outer" ) );
    assertFalse( text.toString().contains( "Caused by:" ) );
    assertFalse( out.toString().contains( "Caused by:" ) );
  }
}

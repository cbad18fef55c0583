/*
 * Checks StreamGobbler on the output of a printf process. convertInputStreamToString returns the
 * text unchanged. RedirectStreamGobbler, run as a thread, copies the raw bytes to a stream and
 * appends each line, followed by the separator, to a buffer. Needs printf on the PATH.
 */
package com.elnovio.util;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;

import org.junit.Test;

public class StreamGobblerTest {

  private static Process echo() throws Exception {
    // printf expands the \n escapes itself, giving two output lines.
    return new ProcessBuilder( "printf", "one\\ntwo\\n" ).start();
  }

  @Test
  public void readsAProcessOutputIntoAString() throws Exception {
    Process process = echo();
    assertEquals( "one\ntwo\n", StreamGobbler.convertInputStreamToString( process.getInputStream() ) );
    assertEquals( 0, process.waitFor() );
  }

  @Test
  public void gobblerThreadsCollectAndRedirect() throws Exception {
    StringBuffer collected = new StringBuffer();
    ByteArrayOutputStream redirect = new ByteArrayOutputStream();
    StreamGobbler gobbler = new StreamGobbler.RedirectStreamGobbler( echo().getInputStream(), redirect, collected );
    gobbler.setSeperator( "|" );
    gobbler.start();
    // join returns only after the gobbler thread has read the stream to its end, so both results
    // are complete.
    gobbler.join();
    assertEquals( "one|two|", collected.toString() );
    assertEquals( "one\ntwo\n", redirect.toString( "UTF-8" ) );
  }
}

/*
 * Checks that StringLineWriter splits text on \r\n, \r and \n, addresses lines from 1, tracks
 * whether an edit happened, and joins the edited lines with \n.
 */
package com.elnovio.commons.io;

import static org.junit.Assert.*;

import org.junit.Test;

public class StringLineWriterTest {

  @Test
  public void editsLinesOfMixedLineEndText() {
    StringLineWriter writer = new StringLineWriter( "one\r\ntwo\rthree\nfour" );
    assertEquals( 4, writer.getNumLines() );
    assertEquals( "three", writer.getLine( 3 ) );
    assertFalse( writer.hasChanged() );

    writer.setLine( 1, "ONE" );
    writer.appendToLine( 2, 2 );
    writer.insertLine( 3, "new" );
    writer.removeLine( 5 );
    writer.appendLine( "last" );
    assertTrue( writer.hasChanged() );
    assertEquals( "ONE\ntwo2\nnew\nthree\nlast", writer.toString() );
  }

  @Test
  public void edgeCases() {
    StringLineWriter writer = new StringLineWriter( "a\r\nb\n\n" );
    // Trailing empty lines are not counted, yet an empty string still counts as one line.
    assertEquals( 2, writer.getNumLines() );
    assertNull( writer.getLine( 3 ) );
    assertEquals( 1, new StringLineWriter( "" ).getNumLines() );
    assertEquals( "", new StringLineWriter().toString() );
  }
}

/*
 * Checks the Throw helpers: a null message, a true condition or a null exception passes silently.
 * With a message, illegalStateUnless, illegalArgumentUnless and illegalConfigUnless throw
 * IllegalStateException, IllegalArgumentException and GWConfigurationException carrying it. unless
 * throws a plain RuntimeException, and an exception handed to unless is thrown as the same
 * instance.
 */
package com.elnovio.util;

import static org.junit.Assert.*;

import com.elnovio.GWConfigurationException;
import org.junit.Test;

public class ThrowTest {

  @Test
  public void throwsNamedTypeOnMessageAndPassesOnNull() {
    // The casts select the String and RuntimeException overloads of unless, since a bare null
    // would be ambiguous.
    Throw.unless( (String) null );
    Throw.unless( true, null );
    Throw.unless( (RuntimeException) null );
    Throw.illegalStateUnless( null );
    Throw.illegalArgumentUnless( null );
    Throw.illegalConfigUnless( null );
    try {
      Throw.illegalStateUnless( "state" );
      fail();
    } catch ( IllegalStateException e ) {
      assertEquals( "state", e.getMessage() );
    }
    try {
      Throw.illegalArgumentUnless( "arg" );
      fail();
    } catch ( IllegalArgumentException e ) {
      assertEquals( "arg", e.getMessage() );
    }
    try {
      Throw.illegalConfigUnless( "config" );
      fail();
    } catch ( GWConfigurationException e ) {
      assertEquals( "config", e.getMessage() );
    }
    try {
      Throw.unless( "plain" );
      fail();
    } catch ( RuntimeException e ) {
      // Comparing classes exactly means a subclass of RuntimeException would fail here.
      assertEquals( RuntimeException.class, e.getClass() );
    }
    try {
      Throw.unless( false, "false" );
      fail();
    } catch ( RuntimeException e ) {
      assertEquals( "false", e.getMessage() );
    }
    IllegalStateException given = new IllegalStateException();
    try {
      Throw.unless( given );
      fail();
    } catch ( IllegalStateException e ) {
      assertSame( given, e );
    }
  }
}

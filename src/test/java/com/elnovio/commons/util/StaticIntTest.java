/*
 * Checks that StaticInt returns one shared Integer for each value from 0 to 4095 and for -1,
 * returns new instances outside that range, and that inc and dec step by one.
 */
package com.elnovio.commons.util;

import static org.junit.Assert.*;

import org.junit.Test;

public class StaticIntTest {

  @Test
  public void returnsPooledIntegers() {
    assertSame( StaticInt.get( 7 ), StaticInt.inc( StaticInt.get( 6 ) ) );
    // dec accepts an Integer from outside the pool and still returns the pooled 7.
    assertSame( StaticInt.get( 7 ), StaticInt.dec( new Integer( 8 ) ) );
    assertEquals( 7, StaticInt.get( 7 ).intValue() );
  }

  @Test
  public void poolsOnlyZeroTo4095AndMinusOne() {
    assertSame( StaticInt.get( 0 ), StaticInt.get( 0 ) );
    assertSame( StaticInt.get( 4095 ), StaticInt.get( 4095 ) );
    assertSame( StaticInt.get( -1 ), StaticInt.dec( StaticInt.get( 0 ) ) );
    // Stepping past 4095 gives the right value, 4096, but not a pooled instance.
    assertEquals( 4096, StaticInt.inc( StaticInt.get( 4095 ) ).intValue() );
    assertNotSame( StaticInt.get( 4096 ), StaticInt.get( 4096 ) );
    assertNotSame( StaticInt.get( -2 ), StaticInt.get( -2 ) );
  }
}

/*
 * Checks that Key equality and hash use the id and the third argument, ignoring the second: a
 * different id or third argument makes the keys unequal.
 */
package com.elnovio.external.entity;

import static org.junit.Assert.*;

import org.junit.Test;

public class KeyTest {

  @Test
  public void equalityIgnoresSubtypeName() {
    Key key = new Key( 5, "Car", "Vehicle" );
    Key other = new Key( 5, "Truck", "Vehicle" );
    assertEquals( key, other );
    assertEquals( key.hashCode(), other.hashCode() );
    assertFalse( key.equals( new Key( 5, "Vehicle", "Boat" ) ) );
    assertFalse( key.equals( new Key( 6, "Car", "Vehicle" ) ) );
  }
}

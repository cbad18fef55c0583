/*
 * Checks BigDecimalUtil's sign and equality predicates, half-up rounding, min/max and summing,
 * then how it treats null. The is* predicates answer false on null, except that isEqual counts two
 * nulls as equal. positive, negative and zero instead reject null with an IllegalArgumentException
 * carrying one fixed message.
 */
package com.elnovio.util;

import static org.junit.Assert.*;

import java.math.BigDecimal;

import org.junit.Test;

public class BigDecimalUtilTest {

  private static BigDecimal bd(String s) {
    return new BigDecimal(s);
  }

  @Test
  public void testComparesRoundsAndAggregates() {
    assertTrue(BigDecimalUtil.isPositive(bd("0.01")));
    assertFalse(BigDecimalUtil.isPositive(bd("-1")));
    assertTrue(BigDecimalUtil.isNegative(bd("-0.5")));
    assertTrue(BigDecimalUtil.isZero(bd("0.00")));
    assertTrue(BigDecimalUtil.isNotZero(bd("3")));
    // Equality is by numeric value, not by scale, so 2.0 and 2.00 count as equal even though
    // BigDecimal.equals would tell them apart.
    assertTrue(BigDecimalUtil.isEqual(bd("2.0"), bd("2.00")));
    assertFalse(BigDecimalUtil.isEqual(bd("2"), bd("2.01")));
    // The second argument is the negated scale: 2 rounds to hundreds, so 12.5 hundreds goes half
    // up to 13, giving 1300. compareTo checks the value only, whatever scale the result carries.
    assertEquals(0, bd("1300").compareTo(BigDecimalUtil.roundHalfUp(bd("1250"), 2)));
    // -2 keeps two decimals, so 1.005 rounds half up to 1.01, and assertEquals here also requires
    // the scale to be 2.
    assertEquals(bd("1.01"), BigDecimalUtil.roundHalfUp(bd("1.005"), -2));
    assertEquals(bd("2"), BigDecimalUtil.roundHalfUp(bd("1.5"), 0));
    assertEquals(bd("5"), BigDecimalUtil.max(bd("5"), bd("-7")));
    assertEquals(bd("-7"), BigDecimalUtil.min(bd("5"), bd("-7")));
    assertEquals(bd("4.5"), BigDecimalUtil.sum(new BigDecimal[] {bd("1.5"), bd("4"), bd("-1")}));
    // An empty array sums to ZERO.
    assertEquals(BigDecimalUtil.ZERO, BigDecimalUtil.sum(new BigDecimal[0]));
    assertTrue(BigDecimalUtil.positive(bd("1")));
    assertTrue(BigDecimalUtil.negative(bd("-1")));
    assertTrue(BigDecimalUtil.zero(bd("0.0")));
    assertFalse(BigDecimalUtil.zero(bd("0.1")));
  }

  @Test
  public void testNullHandling() {
    assertFalse(BigDecimalUtil.isPositive(null));
    assertFalse(BigDecimalUtil.isNegative(null));
    assertFalse(BigDecimalUtil.isZero(null));
    assertFalse(BigDecimalUtil.isNotZero(null));
    assertTrue(BigDecimalUtil.isEqual(null, null));
    assertFalse(BigDecimalUtil.isEqual(null, BigDecimalUtil.ZERO));
    assertFalse(BigDecimalUtil.isEqual(BigDecimalUtil.ZERO, null));
    // Each pass calls one of the three throwing checks with null; reaching fail means that check
    // accepted the null.
    for (int i = 0; i < 3; i++) {
      try {
        if (i == 0) {
          BigDecimalUtil.positive(null);
        } else if (i == 1) {
          BigDecimalUtil.negative(null);
        } else {
          BigDecimalUtil.zero(null);
        }
        fail("null accepted by check " + i);
      } catch (IllegalArgumentException e) {
        assertEquals("val must not be null", e.getMessage());
      }
    }
  }
}

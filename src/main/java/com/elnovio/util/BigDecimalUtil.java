package com.elnovio.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * The isX methods return false for null. The positive, negative and zero methods reject null
 * through ArgCheck.
 */
public class BigDecimalUtil {


  public static final  BigDecimal ZERO = BigDecimal.ZERO;
  public static final  BigDecimal ONE =BigDecimal.ONE;


  public static boolean isPositive(final BigDecimal amount) {
    if(amount==null) {
      return false;
    }
    // compareTo ignores scale, so values such as 0.00 are treated as zero by these checks.
    return ZERO.compareTo(amount) < 0;
  }

  public static boolean isNegative(final BigDecimal amount) {
    if(amount==null) {
      return false;
    }
    return ZERO.compareTo(amount) > 0;
  }

  public static boolean isZero(final BigDecimal amount) {
    if(amount==null) {
      return false;
    }
    return ZERO.compareTo(amount) == 0;
  }

  /**
   * isNotZero(null) is false, so this is not the negation of isZero.
   */
  public static boolean isNotZero(final BigDecimal amount) {
    if(amount==null) {
      return false;
    }
    return ZERO.compareTo(amount) != 0;
  }

  public static boolean isEqual(final BigDecimal val1, final BigDecimal val2) {
    if(null==val1 && null==val2) {return true;}
    if(null==val1 ^ null==val2) {return false;}
    
    // Scale is ignored here, so 2.0 equals 2.00. BigDecimal.equals would treat them as different.
    return val1.compareTo(val2)==0;
  }

  public static BigDecimal roundHalfUp(final BigDecimal amount, final int roundingLevel) {
    if(roundingLevel>0) {
      // A positive level rounds to a multiple of 10^level. For example, 1250 at level 2 goes to
      // 12.50, then 13, then 1300.
      return amount.movePointLeft(roundingLevel).setScale(0, RoundingMode.HALF_UP).movePointRight(roundingLevel);
    } else {
      // A level of zero or below keeps |level| decimal places. For example, 1.005 at level -2
      // gives 1.01. A null amount throws NullPointerException.
      return amount.setScale(java.lang.Math.abs(roundingLevel), RoundingMode.HALF_UP);
    }
  }

  public static BigDecimal max(BigDecimal v1, BigDecimal v2) {
  // When the values compare equal, v1 is returned. A null argument throws NullPointerException.
  return (v1.compareTo(v2) >= 0) ? v1:v2;
   }
   
  public static BigDecimal min(BigDecimal v1, BigDecimal v2) {
  return (v1.compareTo(v2) <= 0) ? v1:v2;
   }

  public static BigDecimal sum(final BigDecimal[] array) {
    BigDecimal sum = ZERO;

    for(int i=0; i<array.length; i++){
      BigDecimal element = array[i];
      // An empty array sums to ZERO. A null element throws NullPointerException.
      sum = sum.add(element);
    }
    return sum;
  }

  /**
   * Return true if the given BigDecimal value is positive (greater than 0), and false otherwise.
   *
   * @param val the value to test, must not be null.
   * @return true if the given BigDecimal value is positive (greater than 0), and false otherwise.
   */
  public static final boolean positive(final BigDecimal val) {
    ArgCheck.nonNull(val, "val");
    return val.compareTo(ZERO) > 0;
  }

  /**
   * Return true if the given BigDecimal value is negative (less than 0), and false otherwise.
   *
   * @param val the value to test, must not be null.
   * @return true if the given BigDecimal value is negative (less than 0), and false otherwise.
   */
  public static final boolean negative(final BigDecimal val) {
    ArgCheck.nonNull(val, "val");
    return val.compareTo(ZERO) < 0;
  }

  /**
   * Return true if the given BigDecimal value is zero, and false otherwise.
   *
   * @param val the value to test, must not be null.
   * @return Return true if the given BigDecimal value is zero, and false otherwise.
   */
  public static final boolean zero(final BigDecimal val) {
    ArgCheck.nonNull(val, "val");
    return val.compareTo(ZERO) == 0;
  }

   


}

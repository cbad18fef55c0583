/*
 * Hands out Integer objects, reusing one cached instance for each value from 0 through 4095 and
 * for -1, and allocating a new Integer for any other value.
 */
package com.elnovio.commons.util;

/**
 * Static Integers.
 */
public abstract class StaticInt {
  private static final int INTEGER_POOL_SIZE = 4096;
  private static final Integer[] INTEGER_POOL = new Integer[INTEGER_POOL_SIZE];
  private static final Integer NEGATIVE_ONE = new Integer(-1);


  // initialize a pool of Integers

  static {
    for (int i = 0; i < INTEGER_POOL.length; i++) {
      INTEGER_POOL[i] = new Integer(i);
    }
  }

  public static Integer get (int i) {
    if ( (0 <= i) && (i < INTEGER_POOL.length))
      return INTEGER_POOL[i];
    else if (i == -1)
      return NEGATIVE_ONE;
    else
      return new Integer (i);
  }

  /**
   * Goes through get, so a result in the cached range is the shared instance.
   */
  public static Integer inc (Integer i) {
    return get (i.intValue() + 1);
  }

  public static Integer dec (Integer i) {
    return get (i.intValue() - 1);
  }

}

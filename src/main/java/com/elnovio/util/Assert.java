package com.elnovio.util;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Assert methods that can be used in production to check conditions that are crucial
 * but can be turned off if necessary for performance reasons.
 *
 */
public class Assert
{
  /**
   * Checks the <code>condition</code> and
   * throws an <code>AssertionError</code> if not true.
   *
   * @param condition condition to check
   */
  public static void check(final boolean condition)
  {
    // This is a plain Java assert, so it does nothing unless assertions are enabled for this
    // class.
    assert (condition);
  }

  /**
   * Checks the <code>condition</code> and
   * throws an <code>AssertionError</code> with <code>message</code> if not true.
   *
   * @param condition condition to check
   * @param message message to throw in the error if <code>condition</code> is false.
   */
  public static void check(final boolean condition, final String message)
  {
    assert (condition) : (message);
  }

  /**
   * Checks the <code>condition</code> and
   * throws an <code>AssertionError</code> with <code>message</code> if not true.
   *
   * @param message message to throw in the error if <code>condition</code> is false.
   * @param condition condition to check
   */
  public static void check(final String message, final boolean condition)
  {
    assert (condition) : (message);
  }


  /**
   * Fails the assertion with the given message if the message is not null.
   * 
   * @param message an error message to output if the assertion is false
   *                (if this is null, it is asserted true).
   */
  public static void check(final String message)
  {
    // A null message passes. Any non-null message fails.
    assert (message == null) : (message);
  }
  /**
   * Fails the assertion with the stack trace of the given Throwable as message.
   *
   * @param t The throwable to report
   */
  public static void check(final Throwable t)
  {
    // The stack trace is formatted before the assert runs, so this work happens even when
    // assertions are disabled.
    final StringWriter sw = new StringWriter();
    t.printStackTrace(new PrintWriter(sw));
    final String message = sw.toString(); // stack trace as a string
    assert (false) : (message);
  }

  /**
   * Check for RuntimeExceptions and based on configuration decide
   * whether to throw the exception.
   *
   * @param callingClass Class throwing this Exception
   * @param re Exception to throw
   * @throws RuntimeException on the RuntimeException
   */
  public static void checkException(final Class callingClass, final String context, final RuntimeException re)
          throws RuntimeException
  {
    // When checking is not enabled, the exception is dropped and the caller continues.
    if (checkException(callingClass, context))
    {
      throw re;
    }
  }

  /**
   * Result based on class-specific SystemProperties settings and a global
   * switch. This allows for a finer level of granularity
   * such that specific contextual assertions can be enabled while others can
   * be disabled.
   *
   * @param callingClass Class throwing this Exception
   */
  public static boolean checkException(final Class callingClass, final String context)
  {
    // This flag is read only once, when the class is initialized. Setting the global property
    // later has no effect.
    if (CHECK_EXCEPTION_ENABLED)
    {
      // Check first for granular setting
      String property = System.getProperty(callingClass.getName() + CHECK_EXCEPTION_SUFFIX + '.' + context);
      // A granular "true" wins. A granular "false" does not override a general "true", because the
      // check falls through.
      if ("true".equalsIgnoreCase(property))
      {
        // granular setting true
        return true;
      }

      // Check for general setting
      property = System.getProperty(callingClass.getName() + CHECK_EXCEPTION_SUFFIX);
      return "true".equalsIgnoreCase(property);
    }
    return false;
  }

  /**
   * Enable/disable exception checking for this class.
   *
   * @param callingClass Class to enable/disable
   * @param enable true to enable, false to disable
   */
  public static void enableCheckException(final Class callingClass, final boolean enable)
  {
    // This writes the same general key that checkException reads, which ends with the suffix's
    // trailing dot.
    System.setProperty(callingClass.getName() + CHECK_EXCEPTION_SUFFIX, String.valueOf(enable));
  }

  /**
   * Enable/disable exception checking for this class in the given context.
   *
   * @param callingClass Class to enable/disable
   * @param enable true to enable, false to disable
   */
  public static void enableCheckException(final Class callingClass, final String context, final boolean enable)
  {
    System.setProperty(callingClass.getName() + CHECK_EXCEPTION_SUFFIX + '.' + context, String.valueOf(enable));
  }

  // --- Constants
  public static final String ENABLE_CHECK_EXCEPTION = "com.elnovio.util.Assert.checkExceptions";
  private static final String CHECK_EXCEPTION_SUFFIX = ".checkExceptions.";
  /**
   * The comparison ignores case. If the property is absent, checking is off.
   */
  private static final boolean CHECK_EXCEPTION_ENABLED =
          "true".equalsIgnoreCase(System.getProperty(ENABLE_CHECK_EXCEPTION));
}

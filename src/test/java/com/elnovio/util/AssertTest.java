/*
 * Tests Assert.check, whose failing forms throw an AssertionError carrying the message. It also
 * tests checkException's switches: a global one from a system property, plus per-class and
 * per-class-and-context ones set by enableCheckException. Those are cleared after each test.
 */
package com.elnovio.util;

import static org.junit.Assert.*;

import java.util.ArrayList;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class AssertTest
{
  private static String _saved;

  /** The global switch is read once, when Assert is first used. */
  @BeforeClass
  public static void enableGlobalSwitch()
  {
    // setProperty returns the previous value, which is null when none was set; the restore step
    // uses that to clear the property rather than set it.
    _saved = System.setProperty(Assert.ENABLE_CHECK_EXCEPTION, "true");
  }

  @AfterClass
  public static void restoreGlobalSwitch()
  {
    if (_saved == null) {
      System.clearProperty(Assert.ENABLE_CHECK_EXCEPTION);
    } else {
      System.setProperty(Assert.ENABLE_CHECK_EXCEPTION, _saved);
    }
  }

  @After
  public void clearClassSwitches()
  {
    // Iterates over a copy because clearing properties while walking the live key set would modify
    // it. Only keys starting with this class's name are removed, which takes away the switches the
    // tests turned on.
    for (Object key : new ArrayList<Object>(System.getProperties().keySet())) {
      if (key.toString().startsWith(getClass().getName())) {
        System.clearProperty(key.toString());
      }
    }
  }

  @Test
  public void checksFailAndExceptionsFollowTheSwitch()
  {
    Assert.check(true, "unused");
    // A null message counts as passing, while a message paired with false fails with that message.
    Assert.check((String) null);
    assertEquals("broken", error(() -> Assert.check("broken", false)));
    final RuntimeException re = new RuntimeException();
    // Without the class switch this returns quietly; once the switch is enabled, the same
    // exception instance is rethrown.
    Assert.checkException(getClass(), "ctx", re);
    Assert.enableCheckException(getClass(), true);
    try {
      Assert.checkException(getClass(), "ctx", re);
      fail();
    } catch (RuntimeException e) {
      assertSame(re, e);
    }
  }

  @Test
  public void failingChecksAndContextSwitches()
  {
    // A failure with no message yields a null message, which error turns into "null".
    assertEquals("null", error(() -> Assert.check(false)));
    assertEquals("msg", error(() -> Assert.check("msg")));
    // The message holds the exception's printed stack trace.
    assertTrue(error(() -> Assert.check(new IllegalStateException("boom")))
        .contains("IllegalStateException: boom\n\tat "));
    Assert.enableCheckException(getClass(), "a", true);
    assertTrue(Assert.checkException(getClass(), "a"));
    // Enabling context "a" does not cover "b"; the class-wide switch below does.
    assertFalse(Assert.checkException(getClass(), "b"));
    Assert.enableCheckException(getClass(), true);
    assertTrue(Assert.checkException(getClass(), "b"));
  }

  /**
   * Returns the AssertionError's message as text, and throws if none is raised, so a check that
   * unexpectedly passes fails the test.
   */
  private static String error(Runnable r)
  {
    try {
      r.run();
    } catch (AssertionError e) {
      return String.valueOf(e.getMessage());
    }
    throw new IllegalStateException("no AssertionError");
  }
}

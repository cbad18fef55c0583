/*
 * Checks ScopedThreadLocal: each thread gets its own value from initialValue, and clear leaves
 * null rather than a new initial value. resetScope makes the locals of that scope start over from
 * initialValue, while a local built without the scope keeps its value.
 */
package com.elnovio.util;

import static org.junit.Assert.*;

import org.junit.Test;

public class ScopedThreadLocalTest
{
  @Test
  public void initialValueClearAndResetScope() throws Exception
  {
    ScopedThreadLocal.Scope scope = new ScopedThreadLocal.Scope();
    final ScopedThreadLocal<StringBuilder> local = new ScopedThreadLocal<StringBuilder>(scope) {
      protected StringBuilder initialValue() { return new StringBuilder("init"); }
    };
    ScopedThreadLocal<String> outside = new ScopedThreadLocal<String>();
    outside.set("kept");
    local.get().append("+");
    assertEquals("init+", local.get().toString());
    final StringBuilder[] other = new StringBuilder[1];
    // The other thread gets a fresh "init", not the "init+" built up on this thread.
    Thread t = new Thread(() -> other[0] = local.get());
    t.start();
    t.join();
    assertEquals("init", other[0].toString());
    local.clear();
    assertNull(local.get());
    scope.resetScope();
    assertEquals("init", local.get().toString());
    assertEquals("kept", outside.get());
  }
}

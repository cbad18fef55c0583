/*
 * Checks StringSubstitution, which replaces each token between a start and an end delimiter with
 * its value from a MapExchanger.
 */
package com.elnovio.util;

import static org.junit.Assert.*;

import java.util.Collections;

import org.junit.Test;

public class StringSubstitutionTest
{
  @Test
  public void substitutesMappedTokens()
  {
    MapExchanger exchanger = new MapExchanger();
    exchanger.put("x", "1");
    exchanger.putAll(Collections.singletonMap("name", "Bob"));
    assertEquals("a1b Bob!", new StringSubstitution("${", "}", exchanger).substitute("a${x}b ${name}!"));
  }

  @Test
  public void unknownUnclosedAndSharedDelimiters()
  {
    MapExchanger exchanger = new MapExchanger();
    exchanger.put("x", "${y}");
    StringSubstitution sub = new StringSubstitution("${", "}", exchanger);
    // Values are not scanned again, so x's value ${y} stays as written; unknown tokens and an
    // unclosed start are left unchanged, and null comes back as null.
    assertEquals("${y}-${y}-${z", sub.substitute("${x}-${y}-${z"));
    assertNull(sub.substitute(null));
    // With the same delimiter at both ends, %x% becomes ${y} and the unknown %y% stays.
    assertEquals("${y} and %y%", new StringSubstitution("%", "%", exchanger).substitute("%x% and %y%"));
  }
}

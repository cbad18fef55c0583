/*
 * Checks that GWProperties reads system properties when it holds no value of its own and copies
 * its own values into them. restore removes the key from both after each test, because both are
 * shared by the whole JVM.
 */
package com.elnovio.util;

import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Test;

public class GWPropertiesTest {

	private static final String KEY = GWPropertiesTest.class.getName() + ".key";

	@After
	public void restore() {
		GWProperties.instance().remove(KEY);
		System.clearProperty(KEY);
	}

	@Test
	public void fallsBackToAndMirrorsIntoSystemProperties() {
		GWProperties props = GWProperties.instance();
		assertEquals("def", props.getProperty(KEY, "def"));
		System.setProperty(KEY, "sys");
		assertEquals("sys", props.getProperty(KEY));
		assertEquals("sys", props.getProperty(KEY, "def"));
		props.setProperty(KEY, "own");
		assertEquals("own", System.getProperty(KEY));
		System.clearProperty(KEY);
		// The own value is still found after the system property has been cleared.
		assertEquals("own", props.getProperty(KEY, "def"));
	}
}

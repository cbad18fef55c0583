package com.elnovio.util;

import java.util.Properties;

/**
 * Singleton whose lookups fall back to JVM system properties, and whose sets are mirrored into
 * them.
 */
public class GWProperties extends Properties {
	
	private static GWProperties _instance = new GWProperties();
	public static GWProperties instance() { return _instance; }

	/**
	 * Default constructor.
	 */
	private GWProperties() {
		super();
	}

	/**
	 * @see Properties#getProperty(java.lang.String)
	 */
	public String getProperty(String key) {
		String retVal = super.getProperty(key);
		if (retVal == null) {
			retVal = System.getProperty(key);
		}
		return retVal;
	}

	/**
	 * @see Properties#getProperty(java.lang.String, java.lang.String)
	 */
	public String getProperty(String key, String def) {
		// super.getProperty(key, def) reads getProperty(key) above, so a system property comes
		// before def; the branch below runs only when both are missing and def is null.
		String retVal = super.getProperty(key, def);
		if (retVal == null) {
			retVal = System.getProperty(key, def);
		}
		return retVal;
	}

	/**
	 * @see Properties#setProperty(java.lang.String, java.lang.String)
	 */
	public Object setProperty(String key, String value) {
		super.setProperty(key, value);
		// Returns the previous system property value, not the previous value held in this map.
		return System.setProperty(key, value);
	}

}

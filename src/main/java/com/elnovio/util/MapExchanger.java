/*
 * Answers substitution tokens from a map filled by put and putAll; unknown tokens return null,
 * which StringSubstitution leaves as written.
 */
package com.elnovio.util;

import java.util.HashMap;
import java.util.Map;

/**
 * A simple StringSubstitution.Exchanger implentation backed by a Map.
 */
public class MapExchanger
implements StringSubstitution.Exchanger {

	private Map _map = new HashMap();

	public String exchange(String token) {
		return (String)_map.get(token);
	}
	
	public void put(String token, String replacement) {
		_map.put(token, replacement);
	}
	
	public void putAll(Map map) {
		_map.putAll(map);
	}
}

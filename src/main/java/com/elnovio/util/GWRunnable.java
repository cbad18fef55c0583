/*
 * A task callback like Runnable, except run may throw checked exceptions.
 */
package com.elnovio.util;

public interface GWRunnable {

	void run() throws Exception;
	
}

/*
 * An IOException subclass whose constructors attach a cause through initCause.
 */
package com.elnovio.util;

import java.io.IOException;

/*
 * Extension to the IOException class to provide cause support.
 */
public class IOExceptionWithCause extends IOException {

	public IOExceptionWithCause() {
		super();
	}

	public IOExceptionWithCause(Throwable cause) {
		// Takes its message from the cause, so a null cause throws NullPointerException here.
		this(cause.getMessage(), cause);
	}
	
	public IOExceptionWithCause(String strMessage) {
		super(strMessage);
	}

	public IOExceptionWithCause(String strMessage, Throwable cause) {
		super(strMessage);
		initCause(cause);
	}

}

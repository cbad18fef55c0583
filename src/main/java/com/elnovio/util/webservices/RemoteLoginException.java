package com.elnovio.util.webservices;

import java.rmi.RemoteException;

/**
 * Extends RemoteException, so code that catches RemoteException also catches login and logout
 * failures.
 */
public class RemoteLoginException extends RemoteException
{

	/**
	 * Create a RemoteLoginException with no detail message. @See
	 * #java.rmi.RemoteException
	 */
	public RemoteLoginException()
	{
		super();
	}

	/**
	 * Create a RemoteLoginException with detail message. @See
	 * #java.rmi.RemoteException
	 */
	public RemoteLoginException(String message)
	{
		super(message);
	}

	/**
	 * Create a RemoteLoginException with detail message and the nested
	 * exception. @See #java.rmi.RemoteException
	 */
	public RemoteLoginException(String message, Throwable other)
	{
		super(message, other);
	}

}

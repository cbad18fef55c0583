/*
 * Hands out one proxy object that can be shared across threads. Each call on it checks out a
 * pooled instance for the key, invokes the method on that instance, and then returns it to the
 * pool or releases it according to isActive.
 */
package com.elnovio.util.webservices;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * A ThreadSafeProxy is a pool of proxies to a particular server with a particular login credentials.
 * 
 */
public abstract class ThreadSafeProxy extends SimplePool
{

	/**
	 * Creates a new instance of this ThreadSafeProxy.
	 */
	public ThreadSafeProxy()
	{
	}

	public Object newProxyInstance(Class clazz, Object key)
	{
		return Proxy.newProxyInstance(clazz.getClassLoader(), new Class[] { clazz,
				SOAPAuthenticatedProxy.class }, new PoolingHandler(key));
	}

	private class PoolingHandler implements InvocationHandler
	{

		private final Object _key;

		public PoolingHandler(final Object key)
		{
			_key = key;
		}

		public Object invoke(Object proxy, Method method, Object[] args) throws Throwable
		{
			// An empty pool makes checkOut create a new instance, so concurrent calls each work on
			// a separate instance.
			Object threadSafeProxy = checkOut(_key);
			try
			{
				return method.invoke(threadSafeProxy, args);
			}
			catch (InvocationTargetException t)
			{
				// Unwraps the reflection wrapper so callers see the API's own exception.
				throw t.getTargetException();
			}
			finally
			{
				if (isActive(threadSafeProxy))
					checkIn(_key, threadSafeProxy);
				else
					release(threadSafeProxy);
			}
		}
	}

	/**
	 * Public override that makes the pool's clear-and-release operation callable from outside the
	 * package.
	 */
	public void clearAndReleaseAll()
	{
		super.clearAndReleaseAll();
	}

}

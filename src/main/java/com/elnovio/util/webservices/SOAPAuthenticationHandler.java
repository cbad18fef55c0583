/*
 * Intercepts calls on a dynamic proxy that implements both an API interface and
 * SOAPAuthenticatedProxy: it answers the SOAPAuthenticatedProxy methods itself and forwards API
 * calls to the delegate stub, with authentication headers placed per thread in
 * SOAPOutboundHandler. Conversational keys log in lazily through RemoteLogin and send the session
 * id, while other keys send user name and password on every call. Each authenticated call runs
 * beginAuthenticatedCall, then the delegate call, then endAuthenticatedCall, so the headers are
 * cleared after the call. The session state is changed under this handler's monitor by login,
 * logout and beginAuthenticatedCall.
 */
package com.elnovio.util.webservices;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.rmi.RemoteException;

class SOAPAuthenticationHandler implements InvocationHandler, SOAPAuthenticatedProxy
{

	/**
	 * Null with _loggedOut false means no login has happened yet, so the next API call logs in;
	 * after logout both are set so the next call does not log in again.
	 */
	private String _sessionId = null;
	private boolean _loggedOut = false;
	private final SOAPProxyKey _key;
	private final Object _delegate;

	public SOAPAuthenticationHandler(final Object delegate, final SOAPProxyKey key)
	{
		_delegate = delegate;
		_key = key;
	}

	public Object invoke(final Object proxy, final Method method, final Object[] args)
			throws Throwable
	{
		// determine whether method is a SOAPAuthenticatedProxy method
		// first. if so, return.
		// if not, this should be an api call so try to make the call
		// first and login on an error
		if (method.getDeclaringClass().equals(SOAPAuthenticatedProxy.class))
		{
			if (method.getName().equals("isConversational"))
			{
				return new Boolean(this.isConversational());
			}
			else if (method.getName().equals("keyHash"))
			{
				return new Integer(keyHash());
			}
			else if (method.getName().equals("logout"))
			{
				this.logout();
				return null;
			}
			else
				throw new IllegalArgumentException(method.getName()
						+ " not supported on SOAPAuthenticatedProxy");
		}
		else
		{
			// Only methods declared by the API class or a subtype of it get authentication; Object
			// methods such as toString, and methods declared on a superinterface of the API class,
			// go straight to the delegate.
			boolean apiMethod = _key.getApiClass().isAssignableFrom(method.getDeclaringClass());

			if (!apiMethod)
				// this is neither a call on APIClass nor on SOAPAuthenticatedProxy,
				// so just forward it to the delegate
				return method.invoke(_delegate, args);

			// this is a call on APIClass, so try to invoke the method
			// with authentication.
			return invokeAuthenticatedMethod(method, args);
		}
	}

	private Object invokeAuthenticatedMethod(Method method, Object[] args) throws Throwable
	{
		beginAuthenticatedCall();
		try
		{
			return method.invoke(_delegate, args);
		}
		catch (InvocationTargetException e)
		{
			Throwable cause = e.getTargetException();
			// An expired session is recognised only by this text in the exception's string form,
			// and only in conversational mode; any other failure is rethrown unwrapped.
			if (isConversational() && cause.toString().indexOf("Invalid Session Exception") != -1)
			{
				// Login replaces the session id and its header, and the call is retried exactly
				// once; a second failure is rethrown as its cause.
				login();
				try
				{
					return method.invoke(_delegate, args);
				}
				catch (InvocationTargetException e1)
				{
					throw e1.getCause();
				}
			}
			else
				throw cause;
		}
		finally
		{
			// Runs on success and on failure, so this call's headers don't carry over to the
			// thread's next request.
			endAuthenticatedCall();
		}
	}

	synchronized public void logout()
	{
		if (_sessionId != null)
		{
			try
			{
				// The logout request carries the session being ended. A RemoteException is
				// swallowed, which leaves _sessionId set and _loggedOut false.
				SOAPOutboundHandler.setSessionId(_sessionId);
				RemoteLogin.logout(_key.getProductCode(), _key.getServerURL(), _sessionId);
				_loggedOut = true;
				_sessionId = null;
			}
			catch (RemoteException e)
			{
			}
			finally
			{
				SOAPOutboundHandler.clearSessionId();
			}
		}
	}

	public boolean isConversational()
	{
		return _key.isConversational();
	}

	public int keyHash()
	{
		return _key.hashCode();
	}

	String getSessionId()
	{
		return _sessionId;
	}

	void setSessionId(String sessionId)
	{
		_sessionId = sessionId;
	}

	/**
	 * A non-conversational handler always counts as logged out, so SOAPProxyPool.isActive reports
	 * it inactive and the pool releases it instead of reusing it.
	 */
	boolean isLoggedOut()
	{
		if (isConversational())
			return _loggedOut;
		else
			return true;
	}

	private synchronized void beginAuthenticatedCall() throws RemoteLoginException
	{
		if (isConversational())
		{
			if (_sessionId == null && !_loggedOut)
				login();
			else
				SOAPOutboundHandler.setSessionId(_sessionId);
		}
		else
			SOAPOutboundHandler.setDirectLogin(_key.getUserName(), _key.getPassword());
	}

	private synchronized void login() throws RemoteLoginException
	{
		// The caller's loader is saved so the finally block can restore it whether login succeeds
		// or not.
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		try
		{
			// Use the same class loader for login as used to create the service
			Thread.currentThread().setContextClassLoader(_delegate.getClass().getClassLoader());

			_sessionId = RemoteLogin.login(_key.getProductCode(), _key.getServerURL(),
					_key.getUserName(), _key.getPassword());
			_loggedOut = false;
		}
		catch (RemoteException e)
		{
			throw new RemoteLoginException("Could not login", e);
		}
		finally
		{
			Thread.currentThread().setContextClassLoader(loader);
		}

		// Reached only after a successful login, so the header always holds the new session id.
		SOAPOutboundHandler.setSessionId(_sessionId);
	}

	private void endAuthenticatedCall()
	{
		if (isConversational())
			SOAPOutboundHandler.clearSessionId();
		else
			clearAuthHeaders();
	}

	private void clearAuthHeaders()
	{
		SOAPOutboundHandler.clearHeader("gw_auth_user_prop");
		SOAPOutboundHandler.clearHeader("gw_auth_password_prop");
		SOAPOutboundHandler.clearHeader("gw_auth_prop");
	}

}

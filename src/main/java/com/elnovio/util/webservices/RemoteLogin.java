package com.elnovio.util.webservices;

import com.elnovio.util.webservices.login.api.ILoginAPI;
import com.elnovio.util.webservices.login.api.ILoginAPIServiceLocator;

import java.lang.reflect.Method;
import java.net.ConnectException;

import javax.xml.namespace.QName;
import javax.xml.rpc.ServiceException;

import org.apache.axis.client.Stub;

/**
 * Static helpers that log in to and out of the remote login API by locating its port and calling
 * it through reflection.
 */
public class RemoteLogin extends Stub
{

	/**
	 * Login to a Elnovio @PRODUCT@ web service api using a valid username and
	 * password. If the user is successfully authenticated, returns a session
	 * id. Throws a RemoteLoginException if the authentication fails.
	 * 
	 * @param appName
	 *                        the 2 letter code for this product. ie: pc, cc or
	 *                        bc.
	 * @param serverURL
	 *                        the server's url in the format:
	 *                        http://hostname:port
	 */
	public static String login(String appName, String serverURL, String userName,
			String password) throws RemoteLoginException
	{
		String sessionId = null;
		try
		{
			// The login method is looked up by name and parameter types, so the located port must
			// expose login(String, String).
			Object loginAPIStub = getLoginProxy(appName, serverURL);
			Method m = loginAPIStub.getClass().getMethod("login",
					new Class[]
					{ String.class, String.class });
			sessionId = (String) m.invoke(loginAPIStub, new Object[]
			{ userName, password });
		}
		catch (Exception e)
		{
			// keep iterating through causes in case it's
			// an InvocationTargetException from
			// java reflection, so we can get the real exception
			Throwable cause = e;
			// Reflection wraps remote failures in InvocationTargetException, so the checks below
			// test the innermost cause.
			while (cause.getCause() != null)
				cause = cause.getCause();

			if (cause instanceof ConnectException)
				throw new RemoteLoginException(
						"Could not connect to server. Please make sure the server is up.",
						cause);
			// A NullPointerException at the root is reported as a credentials problem, and its
			// cause is not attached.
			if (cause instanceof java.lang.NullPointerException)
				throw new RemoteLoginException(
						"Could not login.  Check that username and password are correct.");
			// Any other failure keeps the root cause attached.
			throw new RemoteLoginException("Could not login", cause);
		}
		return sessionId;
	}

	/**
	 * Logs out of a Elnovio web service api. Throws a RemoteLoginException if
	 * the logout request fails for some reason.
	 * 
	 * @param appName
	 *                    the 2 letter code for this product. ie: pc, cc or bc.
	 * @param serverURL
	 *                    the server's url in the format: http://hostname:port
	 * @param sessionId
	 *                    the session id returned by a prior login call.
	 * @see #login(String, String, String, String)
	 */
	public static void logout(String appName, String serverURL, String sessionId)
			throws RemoteLoginException
	{
		try
		{
			Object loginAPIStub = getLoginProxy(appName, serverURL);
			Method m = loginAPIStub.getClass().getMethod("logout",
					new Class[]
					{ String.class });
			m.invoke(loginAPIStub, new Object[]
			{ sessionId });
		}
		catch (Exception e)
		{
			// Every logout failure, including lookup and reflection errors, is wrapped with the
			// original exception as cause.
			throw new RemoteLoginException("Could not logout", e);
		}
	}

	/**
	 * Uses the first port the locator lists and points it at the URL built from serverURL and that
	 * port's local name. If no port is listed, next() throws, and the caller wraps that in
	 * RemoteLoginException.
	 */
	private static Object getLoginProxy(String appName, String serverURL)
			throws ServiceException, ClassNotFoundException
	{
		ILoginAPIServiceLocator loginLoc = new ILoginAPIServiceLocator(
				new SOAPClientConfigProvider());
		QName port = (QName) loginLoc.getPorts().next();
		loginLoc.setEndpointAddress(port.getLocalPart(),
				Globals.getServerApiUrl(serverURL, port.getLocalPart()));
		return loginLoc.getPort(ILoginAPI.class);
	}

	private static Object getLoginProxyX(String appName, String serverURL)
			throws ServiceException, ClassNotFoundException
	{
		Object loginAPIStub;
		try
		{
			loginAPIStub = APILocator
					.getProxy(Class.forName(
							"com.elnovio." + appName + ".webservices.api.ILoginAPI", true,
							Thread.currentThread().getContextClassLoader()), serverURL);
		}
		catch (ClassNotFoundException ex)
		{
			loginAPIStub = APILocator.getProxy(
					Class.forName("com.elnovio.pl.webservices.api.ILoginAPI", true,
							Thread.currentThread().getContextClassLoader()), serverURL);
		}
		return loginAPIStub;
	}
}

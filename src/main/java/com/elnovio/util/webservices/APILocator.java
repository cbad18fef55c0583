package com.elnovio.util.webservices;

import javax.xml.rpc.ServiceException;

import org.apache.axis.client.Service;

/**
 * Hands out Axis proxies of the server's SOAP APIs, plain or pooled and authenticated.
 */
public class APILocator
{

	/**
	 * The one pool behind every authenticated proxy; clearAndReleaseAll logs its sessions out.
	 */
	public static final ThreadSafeProxy PROXY_POOL = new SOAPProxyPool();

	/**
	 * An Axis proxy of apiClass at the API's URL on serverURL, named after the class. The client
	 * config runs SOAPOutboundHandler on every call.
	 */
	public static Object getProxy(Class apiClass, String serverURL) throws ServiceException
	{
		Service service = new Service(new SOAPClientConfigProvider());
		return service.getPort(Globals.getServerApiUrl(serverURL, apiClass.getSimpleName()), apiClass);
	}

	/**
	 * A proxy of apiClass whose calls run on pooled proxies that log in with the given user. A
	 * conversational one keeps a session; another sends the user and password with each call.
	 */
	public static Object getAuthenticatedProxy(Class apiClass, String serverURL, String userName,
			String password, boolean isConversational)
	{
		return PROXY_POOL.newProxyInstance(apiClass,
				new SOAPProxyKey(serverURL, apiClass, userName, password, isConversational));
	}
}

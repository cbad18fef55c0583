package com.elnovio.util.webservices;

import java.lang.reflect.Proxy;

import javax.xml.rpc.ServiceException;

/**
 * A SOAPProxyPool provides pooling of SOAP Proxies, that is, instances of APIClass paired with SOAPAuthenticationHandler. It allows a client to check out a SOAP proxy for a particular server and API with a particular set of authentication credentials. The client will then release the
 * SOAP proxy when the operations are done. Once released, the SOAP proxy can be reused by other clients of this SOAPProxyPool.
 * 
 * This class is thread safe.
 */
class SOAPProxyPool extends ThreadSafeProxy
{

	/**
	 * Creates a new instance of this SOAPProxyPool.
	 */
	public SOAPProxyPool()
	{
	}

	/**
	 * Creates a new instance of a SOAPAuthenticatedProxy to the server specified in key, for the API specified in key.getAPIClass().
	 * 
	 * @param key
	 *            the SOAPProxyKey specifying the server and the API, a check out of which we want.
	 * @return a new instance of a SOAPAuthenticatedProxy to the server specified in key, for the API specified in key.getAPIClass().
	 * @exception ServiceException
	 *                if an error occurs obtaining an instance of the API from the APILocator
	 * @precondition key != null
	 * @see #release
	 * @see SOAPAuthenticatedProxy
	 */
	protected Object newInstance(Object key) throws ServiceException
	{
		SOAPProxyKey soapProxyKey = (SOAPProxyKey) key;
		// Each pooled instance wraps its own Axis proxy from APILocator.
		Object soapProxy = APILocator.getProxy(soapProxyKey.getApiClass(), soapProxyKey.getServerURL());
		SOAPAuthenticationHandler authHandler = new SOAPAuthenticationHandler(soapProxy, soapProxyKey);
		// The proxy implements both the API interface and SOAPAuthenticatedProxy, so callers can
		// cast it to either.
		return Proxy.newProxyInstance(soapProxyKey.getApiClass().getClassLoader(), new Class[] { soapProxyKey.getApiClass(), SOAPAuthenticatedProxy.class }, authHandler);
	}

	/**
	 * Releases the SOAP proxy by logging it out.
	 * 
	 * @param obj
	 *            the proxy to release, previously checked out.
	 */
	protected void release(Object obj)
	{
		((SOAPAuthenticatedProxy) obj).logout();
	}

	/**
	 * obj must be a proxy built by newInstance. Otherwise the cast to SOAPAuthenticationHandler
	 * fails.
	 */
	protected boolean isActive(Object obj)
	{
		SOAPAuthenticationHandler authHandler = (SOAPAuthenticationHandler) Proxy.getInvocationHandler(obj);
		return !authHandler.isLoggedOut();
	}

}

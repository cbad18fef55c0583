package com.elnovio.util.webservices;

/**
 * Interface of a SOAP proxy that supports authentication
 */
public interface SOAPAuthenticatedProxy
{
	/**
	 * Ends the session held by this proxy. SOAPProxyPool calls this when it releases a proxy.
	 */
	void logout();

	/**
	 * Determines whether or not the proxy is conversational. Returns
	 * <true> if this SOAPAuthenticatedProxy is conversational (i.e. logs in and maintains a session), <false> if not.
	 */
	boolean isConversational();

	/**
	 * Returns a code that is common to all SOAPAuthenticatedProxies that represent the same set of exposed APIs on the same remote server.
	 */
	public int keyHash();

}

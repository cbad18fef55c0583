package com.elnovio.util.webservices;

/**
 * Addresses of the server's SOAP APIs.
 */
public class Globals
{

	/**
	 * @param serverURL
	 *                    the server's url in the format: http://hostname:port
	 * @return the URL of the named API on that server
	 */
	public static String getServerApiUrl(String serverURL, String apiName)
	{
		return serverURL + "/soap/" + apiName;
	}
}

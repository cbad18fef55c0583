package com.elnovio.util.webservices;

import com.elnovio.util.ArgCheck;

/**
 * A SOAPProxyKey is a set of data needed to obtain a SOAP proxy to a particular server with a particular login credentials.
 */
class SOAPProxyKey
{

	/**
	 * Keys built without the flag are conversational.
	 */
	public SOAPProxyKey(String serverURL, Class apiClass, String userName, String password)
	{
		init(serverURL, apiClass, userName, password);
		_isConversational = true;
	}

	public SOAPProxyKey(String serverURL, Class apiClass, String userName, String password,
			boolean isConversational)
	{
		init(serverURL, apiClass, userName, password);
		_isConversational = isConversational;
	}

	private String _serverURL; // the URL of the server
	private Class _apiClass; // the class of the API
	private String _userName; // the user name with which to login
	private String _password; // the password with which to login
	private String _productCode; // the product code, which is derived from the API class.
	private boolean _isConversational;

	/**
	 * serverURL, apiClass and userName must be non-null. password may be null.
	 */
	private void init(String serverURL, Class apiClass, String userName, String password)
	{
		ArgCheck.nonNull(serverURL, "serverURL");
		ArgCheck.nonNull(apiClass, "apiClass");
		ArgCheck.nonNull(userName, "userName");
		_serverURL = serverURL;
		_apiClass = apiClass;
		_userName = userName;
		_password = password;
		int len = "com.elnovio.".length();
		// The product code is the two characters after "com.elnovio.". For example,
		// com.elnovio.cc.webservices.api.ILoginAPI gives "cc". Class names shorter than 16
		// characters throw StringIndexOutOfBoundsException.
		_productCode = _apiClass.getName().substring(len, len + 2);
	}

	public String getServerURL()
	{
		return _serverURL;
	}

	public Class getApiClass()
	{
		return _apiClass;
	}

	public String getProductCode()
	{
		return _productCode;
	}

	public String getUserName()
	{
		return _userName;
	}

	public String getPassword()
	{
		return _password;
	}

	public boolean isConversational()
	{
		return _isConversational;
	}

	public boolean equals(Object o)
	{
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;

		final SOAPProxyKey key = (SOAPProxyKey) o;

		if (!_apiClass.equals(key._apiClass))
			return false;
		// Passwords are compared null-safely. Two null passwords match.
		if (_password != null ? !_password.equals(key._password) : key._password != null)
			return false;
		if (!_serverURL.equals(key._serverURL))
			return false;
		if (!_userName.equals(key._userName))
			return false;
		if (_isConversational != key._isConversational)
			return false;
		return true;
	}

	/**
	 * Credentials are hashed only for conversational keys. Equal keys still hash equally, because
	 * equals compares every field used here.
	 */
	public int hashCode()
	{
		int result;
		result = _serverURL.hashCode();
		result = 29 * result + _apiClass.hashCode();
		if (_isConversational)
		{
			result = 29 * result + _userName.hashCode();
			result = 29 * result + (_password != null ? _password.hashCode() : 0);
		}
		return result;
	}
}

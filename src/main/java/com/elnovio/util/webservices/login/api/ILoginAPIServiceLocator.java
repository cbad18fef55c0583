package com.elnovio.util.webservices.login.api;

import java.rmi.Remote;
import java.util.Collections;
import java.util.Iterator;

import javax.xml.namespace.QName;
import javax.xml.rpc.ServiceException;

import org.apache.axis.EngineConfiguration;
import org.apache.axis.client.Service;

/**
 * Locates the login API's one port and hands out Axis proxies for it at the address set for it.
 */
public class ILoginAPIServiceLocator extends Service
{

	private static final QName PORT = new QName("http://www.elnovio.com/soap", "ILoginAPI");

	private String _address;

	public ILoginAPIServiceLocator(EngineConfiguration config)
	{
		super(config);
	}

	public Iterator getPorts()
	{
		return Collections.singleton(PORT).iterator();
	}

	public void setEndpointAddress(String portName, String address)
	{
		_address = address;
	}

	public Remote getPort(Class serviceEndpointInterface) throws ServiceException
	{
		return getPort(_address, serviceEndpointInterface);
	}
}

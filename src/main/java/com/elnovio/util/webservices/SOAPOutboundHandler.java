/*
 * Axis handler that adds per-thread SOAP headers to each outgoing message and sets the message
 * timeout. The static setters fill a ThreadLocal map from a QName in the ELNOVIO namespace to its
 * value, and invoke reads the current thread's map, so headers reach only requests made on the
 * same thread. setSessionId and setDirectLogin each clear the other scheme's headers, so a message
 * carries one scheme at a time.
 */
package com.elnovio.util.webservices;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.xml.namespace.QName;

import org.apache.axis.AxisFault;
import org.apache.axis.Message;
import org.apache.axis.MessageContext;
import org.apache.axis.handlers.BasicHandler;
import org.apache.axis.message.SOAPEnvelope;
import org.apache.axis.message.SOAPHeaderElement;

/**
 * Subclass used to intercept the SOAP request and add the auth header.
 * 
 */
public class SOAPOutboundHandler extends BasicHandler
{

	/**
	 * The map is created lazily by setHeaderElement on a thread's first set; clear() drops the
	 * whole map for the thread.
	 */
	private static ThreadLocal HEADER_ELEMENTS = new ThreadLocal();
	/**
	 * Holds an Integer number of milliseconds per thread; when it is unset, invoke uses 600000 ms,
	 * that is ten minutes.
	 */
	public static ThreadLocal READ_TIMEOUT = new ThreadLocal();

	private static final String ELNOVIO_NAMESPACE = "http://www.elnovio.com/soap";

	public static void setSessionId(String sessionId)
	{
		setHeader("gw_auth_prop", sessionId);
		// when using token-based authentication, these headers should not appear
		clearHeader("gw_auth_user_prop");
		clearHeader("gw_auth_password_prop");
	}

	public static void clearSessionId()
	{
		// Stores null rather than removing the entry; invoke skips null values, so the message
		// gets no session header either way.
		setHeader("gw_auth_prop", null);
	}

	public static void setDirectLogin(String userName, String password)
	{
		setHeader("gw_auth_user_prop", userName);
		setHeader("gw_auth_password_prop", password);
		// when using username + password, this header should not appear
		clearHeader("gw_auth_prop");
	}

	public static void clear()
	{
		HEADER_ELEMENTS.set(null);
	}

	public static void setHeader(String headerName, String headerValue)
	{
		setHeaderElement(new QName(ELNOVIO_NAMESPACE, headerName), headerValue);
	}

	public static String getHeader(String headerName)
	{
		return getHeader(new QName(ELNOVIO_NAMESPACE, headerName));
	}

	public static void clearHeader(String headerName)
	{
		clearHeaderElement(new QName(ELNOVIO_NAMESPACE, headerName));
	}

	private static void setHeaderElement(QName qname, String headerValue)
	{
		Map headerElements = (Map) HEADER_ELEMENTS.get();
		if (headerElements == null)
		{
			headerElements = new HashMap();
			HEADER_ELEMENTS.set(headerElements);
		}
		headerElements.put(qname, headerValue);
	}

	private static String getHeader(QName qname)
	{
		String retVal = null;
		Map headerElements = (Map) HEADER_ELEMENTS.get();
		if (headerElements != null)
		{
			retVal = (String) headerElements.get(qname);
		}
		return retVal;
	}

	private static void clearHeaderElement(QName qname)
	{
		Map headerElements = (Map) HEADER_ELEMENTS.get();
		if (headerElements != null)
		{
			headerElements.remove(qname);
		}
	}

	public void invoke(MessageContext msgContext) throws AxisFault
	{
		Message msg = (Message) msgContext.getMessage();
		SOAPEnvelope env = msg.getSOAPEnvelope();
		Map headerElements = (Map) HEADER_ELEMENTS.get();
		if (headerElements != null)
		{
			for (Iterator headers = headerElements.keySet().iterator(); headers.hasNext();)
			{
				QName qname = (QName) headers.next();
				String headerValue = (String) headerElements.get(qname);
				// Null values are skipped, so a header set to null is left out of the envelope.
				if (headerValue != null)
				{
					SOAPHeaderElement header = new SOAPHeaderElement(qname, headerValue);
					env.addHeader(header);
				}
			}
		}
		int timeoutValue = READ_TIMEOUT.get() == null ? 600000 : (Integer) READ_TIMEOUT.get();
		msgContext.setTimeout(timeoutValue);
	}

}

/*
 * Supplies Axis with client configuration read from the classpath resource gw-client-config.wsdd
 * through this class's own loader, and throws IllegalStateException at construction if the
 * resource is absent.
 */
package com.elnovio.util.webservices;

import java.io.InputStream;

import org.apache.axis.configuration.FileProvider;

/**
 * Custom provider, to read client-config file from client's CLASSPATH.
 */
public class SOAPClientConfigProvider extends FileProvider
{

	private static final String CONFIG_FILE = "gw-client-config.wsdd";

	public SOAPClientConfigProvider()
	{
		super(getConfigFileStream());
	}

	private static InputStream getConfigFileStream()
	{
		InputStream result = SOAPClientConfigProvider.class.getClassLoader()
				.getResourceAsStream(CONFIG_FILE);
		if (result == null)
		{
			throw new IllegalStateException("Cannot find client config file " + CONFIG_FILE);
		}
		return result;
	}

}

/*
 * Checks RemoteLogin against a local StandInServer. login returns a session id that a plain proxy
 * uses once it is set on SOAPOutboundHandler, and logout ends that session on the server. Failures
 * arrive as RemoteLoginException, whose message tells a rejected login from an unreachable server.
 * Teardown calls SOAPOutboundHandler.clear so the session id cannot carry into later tests.
 */
package com.elnovio.util.webservices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.rmi.RemoteException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.elnovio.pl.webservices.api.IEchoAPI;
import com.elnovio.pl.webservices.standin.StandInServer;

public class RemoteLoginTest
{

	private StandInServer _server;
	private String _url;

	@Before
	public void startServer() throws Exception
	{
		_server = StandInServer.start(0, "alice", "secret");
		_url = "http://127.0.0.1:" + _server.getPort();
	}

	@After
	public void stopServer()
	{
		_server.stop();
		SOAPOutboundHandler.clear();
	}

	@Test
	public void loginGivesASessionThatLogoutEnds() throws Exception
	{
		String sessionId = RemoteLogin.login("pl", _url, "alice", "secret");
		assertNotNull(sessionId);
		IEchoAPI echo = (IEchoAPI) APILocator.getProxy(IEchoAPI.class, _url);
		// The plain proxy carries no credentials, so the id has to be set before the call.
		SOAPOutboundHandler.setSessionId(sessionId);
		assertEquals("hi", echo.echo("hi"));

		RemoteLogin.logout("pl", _url, sessionId);
		// After logout the server holds no session, and a call with the same id is refused as an
		// invalid session.
		assertEquals(0, _server.sessionCount());
		try
		{
			echo.echo("hi");
			fail();
		}
		catch (RemoteException e)
		{
			assertTrue(e.toString(), e.toString().contains("Invalid Session Exception"));
		}
	}

	@Test
	public void loginFailures() throws Exception
	{
		try
		{
			RemoteLogin.login("pl", _url, "alice", "wrong");
			fail();
		}
		catch (RemoteLoginException e)
		{
			assertTrue(e.getMessage(), e.getMessage().startsWith("Could not login"));
		}
		// With the server stopped, login fails to connect, reported with a different message
		// prefix than a rejected password.
		_server.stop();
		try
		{
			RemoteLogin.login("pl", _url, "alice", "secret");
			fail();
		}
		catch (RemoteLoginException e)
		{
			assertTrue(e.getMessage(), e.getMessage().startsWith("Could not connect to server"));
		}
	}
}

/*
 * Runs APILocator against a local StandInServer on a free port, started before and stopped after
 * each test; the proxy pool is released before the stop so pooled sessions are logged out first.
 * The last argument of getAuthenticatedProxy picks the mode. true keeps a pooled server session
 * and logs in again when the server loses it. false keeps no session and no pool entry, and sends
 * the credentials with each call.
 */
package com.elnovio.util.webservices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.rmi.RemoteException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.elnovio.pl.webservices.api.IEchoAPI;
import com.elnovio.pl.webservices.standin.StandInServer;

public class APILocatorTest
{

	private StandInServer _server;
	private String _url;

	@Before
	public void startServer() throws Exception
	{
		// Port 0 lets the server pick a free port, which getPort then reports.
		_server = StandInServer.start(0, "alice", "secret");
		_url = "http://127.0.0.1:" + _server.getPort();
	}

	@After
	public void stopServer()
	{
		APILocator.PROXY_POOL.clearAndReleaseAll();
		_server.stop();
	}

	@Test
	public void conversationalProxyLogsInAgainAfterTheSessionIsDropped() throws Exception
	{
		IEchoAPI echo = (IEchoAPI) APILocator.getAuthenticatedProxy(IEchoAPI.class, _url, "alice",
				"secret", true);
		assertEquals("one", echo.echo("one"));
		assertEquals(1, _server.sessionCount());

		// Restarting on the same port drops the server's sessions; the next call must log in again
		// by itself, leaving exactly one session.
		int port = _server.getPort();
		_server.stop();
		_server = StandInServer.start(port, "alice", "secret");
		assertEquals("two", echo.echo("two"));
		assertEquals(1, _server.sessionCount());

		// Releasing the pool logs the pooled proxy out and ends its session on the server.
		APILocator.PROXY_POOL.clearAndReleaseAll();
		assertEquals(0, _server.sessionCount());
	}

	@Test
	public void directLoginProxySendsUserAndPassword() throws Exception
	{
		IEchoAPI echo = (IEchoAPI) APILocator.getAuthenticatedProxy(IEchoAPI.class, _url, "alice",
				"secret", false);
		assertEquals("one", echo.echo("one"));
		assertEquals(0, _server.sessionCount());
		assertEquals(0, APILocator.PROXY_POOL.size());

		// A wrong password shows up only when a call is made, as a RemoteException, not when the
		// proxy is created.
		IEchoAPI wrong = (IEchoAPI) APILocator.getAuthenticatedProxy(IEchoAPI.class, _url, "alice",
				"wrong", false);
		try
		{
			wrong.echo("one");
			fail();
		}
		catch (RemoteException e)
		{
			assertTrue(e.toString(), e.toString().contains("Not authenticated"));
		}
	}
}

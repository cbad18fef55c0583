package com.elnovio.util.webservices.login.api;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * The server's login API: login returns a session id that logout ends.
 */
public interface ILoginAPI extends Remote
{
	String login(String user, String password) throws RemoteException;

	void logout(String sessionId) throws RemoteException;
}

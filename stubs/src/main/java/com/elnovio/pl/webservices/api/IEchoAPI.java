// Stand-in for a product SOAP API: one call that the server answers only with valid auth headers.
package com.elnovio.pl.webservices.api;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface IEchoAPI extends Remote {

  /** Returns text, once the caller's session or user and password are accepted. */
  String echo( String text ) throws RemoteException;
}

// Stand-in for the product server's login API, served by StandInServer.
package com.elnovio.pl.webservices.standin;

import java.util.UUID;

import org.apache.axis.AxisFault;

public class LoginService {

  /** A new session id for the user and password the server was started with. */
  public String login( String user, String password ) throws AxisFault {
    if ( !StandInServer.checkPassword( user, password ) ) {
      throw new AxisFault( "Bad user name or password" );
    }
    String sessionId = UUID.randomUUID().toString();
    StandInServer.sessions().add( sessionId );
    return sessionId;
  }

  public void logout( String sessionId ) {
    StandInServer.sessions().remove( sessionId );
  }
}

// Stand-in for a product API of the server, served by StandInServer: it checks the auth headers.
package com.elnovio.pl.webservices.standin;

import org.apache.axis.AxisFault;
import org.apache.axis.MessageContext;
import org.apache.axis.message.SOAPEnvelope;
import org.apache.axis.message.SOAPHeaderElement;

public class EchoService {

  private static final String NAMESPACE = "http://www.elnovio.com/soap";

  /**
   * Answers a known session in gw_auth_prop, or the right gw_auth_user_prop and
   * gw_auth_password_prop.
   */
  public String echo( String text ) throws AxisFault {
    SOAPEnvelope envelope = MessageContext.getCurrentContext().getRequestMessage().getSOAPEnvelope();
    String sessionId = header( envelope, "gw_auth_prop" );
    if ( sessionId != null ) {
      if ( !StandInServer.sessions().contains( sessionId ) ) {
        throw new AxisFault( "Invalid Session Exception: " + sessionId );
      }
    } else if ( !StandInServer.checkPassword( header( envelope, "gw_auth_user_prop" ), header( envelope, "gw_auth_password_prop" ) ) ) {
      throw new AxisFault( "Not authenticated" );
    }
    return text;
  }

  private static String header( SOAPEnvelope envelope, String name ) throws AxisFault {
    SOAPHeaderElement header = envelope.getHeaderByName( NAMESPACE, name );
    return header == null ? null : header.getValue();
  }
}

// Stand-in for the product's SOAP server: its login API and one product API over Axis 1.4, on 127.0.0.1.
package com.elnovio.pl.webservices.standin;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.apache.axis.AxisEngine;
import org.apache.axis.AxisFault;
import org.apache.axis.Message;
import org.apache.axis.MessageContext;
import org.apache.axis.configuration.FileProvider;
import org.apache.axis.server.AxisServer;

/**
 * Serves http://127.0.0.1:port/soap/NAME, where NAME is the Axis service: ILoginAPI and IEchoAPI.
 * Sessions live in this server's memory, so a restart drops them.
 */
public class StandInServer {

  private static final String USER = "standin.user";
  private static final String PASSWORD = "standin.password";
  private static final String SESSIONS = "standin.sessions";

  private static final String WSDD =
      "<deployment xmlns=\"http://xml.apache.org/axis/wsdd/\""
      + " xmlns:java=\"http://xml.apache.org/axis/wsdd/providers/java\">"
      + service( "ILoginAPI", LoginService.class ) + service( "IEchoAPI", EchoService.class )
      + "</deployment>";

  private final AxisServer _axis;
  private final HttpServer _http;

  private StandInServer( int port, String user, String password ) throws IOException {
    _axis = new AxisServer( new FileProvider( new ByteArrayInputStream( WSDD.getBytes( "UTF-8" ) ) ) );
    _axis.setOption( USER, user );
    _axis.setOption( PASSWORD, password );
    _axis.setOption( SESSIONS, Collections.synchronizedSet( new HashSet<String>() ) );
    _http = HttpServer.create( new InetSocketAddress( "127.0.0.1", port ), 0 );
    _http.createContext( "/soap/", new HttpHandler() {
      public void handle( HttpExchange exchange ) throws IOException {
        answer( exchange );
      }
    } );
    _http.start();
  }

  private static String service( String name, Class<?> serviceClass ) {
    return "<service name=\"" + name + "\" provider=\"java:RPC\">"
        + "<parameter name=\"className\" value=\"" + serviceClass.getName() + "\"/>"
        + "<parameter name=\"allowedMethods\" value=\"*\"/></service>";
  }

  public static StandInServer start( int port, String user, String password ) throws IOException {
    return new StandInServer( port, user, password );
  }

  public int getPort() {
    return _http.getAddress().getPort();
  }

  public void stop() {
    _http.stop( 0 );
  }

  /** Hands the POSTed SOAP message to Axis; a fault goes back with HTTP 500. */
  private void answer( HttpExchange exchange ) throws IOException {
    String path = exchange.getRequestURI().getPath();
    MessageContext context = new MessageContext( _axis );
    context.setRequestMessage( new Message( exchange.getRequestBody() ) );
    Message response;
    int status = 200;
    try {
      context.setTargetService( path.substring( path.lastIndexOf( '/' ) + 1 ) );
      _axis.invoke( context );
      response = context.getResponseMessage();
    } catch ( AxisFault fault ) {
      response = new Message( fault );
      status = 500;
    } catch ( RuntimeException e ) {
      response = new Message( AxisFault.makeFault( e ) );
      status = 500;
    }
    ByteArrayOutputStream body = new ByteArrayOutputStream();
    try {
      response.writeTo( body );
    } catch ( javax.xml.soap.SOAPException e ) {
      throw new IOException( e );
    }
    exchange.getResponseHeaders().set( "Content-Type", "text/xml; charset=utf-8" );
    exchange.sendResponseHeaders( status, body.size() );
    exchange.getResponseBody().write( body.toByteArray() );
    exchange.close();
  }

  /** The sessions now open. */
  public int sessionCount() {
    return ( (Set<?>) _axis.getOption( SESSIONS ) ).size();
  }

  private static String option( String name ) {
    return (String) engine().getOption( name );
  }

  static boolean checkPassword( String user, String password ) {
    return option( USER ).equals( user ) && option( PASSWORD ).equals( password );
  }

  @SuppressWarnings( "unchecked" )
  static Set<String> sessions() {
    return (Set<String>) engine().getOption( SESSIONS );
  }

  private static AxisEngine engine() {
    return MessageContext.getCurrentContext().getAxisEngine();
  }

  /** Arguments: port, user, password. */
  public static void main( String[] args ) throws IOException {
    StandInServer server = start( Integer.parseInt( args[0] ), args[1], args[2] );
    System.out.println( "Stand-in SOAP server on http://127.0.0.1:" + server.getPort() );
  }
}

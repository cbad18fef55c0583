/*
 * Runs a tour of the library's helpers in order: it sets up default logging, loads
 * examples/example.properties relative to the working directory, prints each child of the app.db
 * subtree, and fills placeholders in a JDBC string from that subtree. It then writes, reads, lists
 * and deletes a temporary file. When given exactly three arguments, it logs in to a SOAP server
 * and out again.
 */
package com.elnovio.examples;

import com.elnovio.commons.io.LineBlock;
import com.elnovio.commons.util.CottaUtil;
import com.elnovio.commons.util.PropertyTree;
import com.elnovio.logging.LoggerCategory;
import com.elnovio.logging.LoggerFactory;
import com.elnovio.util.FileUtil;
import com.elnovio.util.MapExchanger;
import com.elnovio.util.StringSubstitution;
import com.elnovio.util.webservices.RemoteLogin;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Properties;

import net.sf.cotta.TFileFactory;

/**
 * A short tour of the library. Arguments, all optional: serverURL user password, to log in to a
 * SOAP server (such as the stand-in server) and out again.
 */
public class LibraryExample {

  public static void main( String[] args ) throws Exception {
    LoggerFactory.configureDefault();
    LoggerCategory.CONFIG.info( "Example started" );

    Properties props = new Properties();
    InputStream in = new FileInputStream( "examples/example.properties" );
    try {
      props.load( in );
    } finally {
      in.close();
    }
    // The list holds the path of parent keys and the second argument names the child, so this asks
    // for app then db; PropertyTreeTest shows a missing path gives null, so the file must hold
    // app.db keys.
    PropertyTree db = new PropertyTree( props ).getChild( Arrays.asList( "app" ), "db" );
    for ( Iterator<PropertyTree> i = db.iterator(); i.hasNext(); ) {
      PropertyTree node = i.next();
      System.out.println( "app.db." + node.getKey() + " = " + node.getValue() );
    }

    MapExchanger exchanger = new MapExchanger();
    exchanger.putAll( db.makePropertiesFromTree() );
    // Placeholders are delimited by ${ and }, and their values come from the exchanger filled from
    // the db subtree just above.
    System.out.println( new StringSubstitution( "${", "}", exchanger ).substitute( "jdbc://${db.host}:${db.port}/${db.name}" ) );

    File dir = FileUtil.createTempDir( "example" );
    File notes = new File( dir, "notes.txt" );
    FileUtil.writeLines( notes, Arrays.asList( "first line", "second line" ) );
    FileUtil.readLines( notes, new LineBlock() {
      public void run( String line ) {
        System.out.println( "read: " + line );
      }
    } );
    // The listing has to run before the directory is deleted on the next line.
    System.out.println( "files: " + CottaUtil.treeAsFilePathList( TFileFactory.directoryFromJavaFile( dir ) ) );
    FileUtil.deleteDirectoryRecursively( dir );

    // Any other argument count skips the server step; the session id from login is the one that
    // logout ends.
    if ( args.length == 3 ) {
      String sessionId = RemoteLogin.login( "pl", args[0], args[1], args[2] );
      System.out.println( "session id: " + sessionId );
      RemoteLogin.logout( "pl", args[0], sessionId );
      System.out.println( "logged out" );
    }
  }
}

// Stand-in for the maker's gw.util.StreamUtil: only the members this library calls, on UTF-8.
package gw.util;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

public class StreamUtil {

  public static Reader getInputStreamReader( InputStream in ) {
    return new InputStreamReader( in, StandardCharsets.UTF_8 );
  }

  public static Writer getOutputStreamWriter( OutputStream out ) {
    return new OutputStreamWriter( out, StandardCharsets.UTF_8 );
  }

  /**
   * Closes each argument that is not null.
   */
  public static void close( Closeable... closeables ) throws IOException {
    for ( Closeable c : closeables ) {
      if ( c != null ) {
        c.close();
      }
    }
  }

  public static String getContent( Reader in ) throws IOException {
    StringBuilder sb = new StringBuilder();
    char[] buf = new char[4096];
    for ( int n; ( n = in.read( buf ) ) != -1; ) {
      sb.append( buf, 0, n );
    }
    return sb.toString();
  }

  public static byte[] toBytes( String str ) {
    return str.getBytes( StandardCharsets.UTF_8 );
  }

  public static void copy( InputStream in, OutputStream out ) throws IOException {
    byte[] buf = new byte[8192];
    for ( int n; ( n = in.read( buf ) ) != -1; ) {
      out.write( buf, 0, n );
    }
  }

  public static void copy( Reader in, Writer out ) throws IOException {
    char[] buf = new char[4096];
    for ( int n; ( n = in.read( buf ) ) != -1; ) {
      out.write( buf, 0, n );
    }
  }
}

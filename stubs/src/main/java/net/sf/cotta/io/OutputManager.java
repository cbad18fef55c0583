// Stand-in for Cotta's OutputManager: the open stream of a file being written.
package net.sf.cotta.io;

import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class OutputManager {

  private final OutputStream _out;
  private final List<Closeable> _resources = new ArrayList<Closeable>();

  public OutputManager( OutputStream out ) {
    _out = out;
  }

  public OutputStream outputStream() {
    return _out;
  }

  /** The resource is closed (and so flushed) when the processor returns, before the stream. */
  public void registerResource( Closeable resource ) {
    _resources.add( resource );
  }

  public void close() throws IOException {
    for ( Closeable resource : _resources ) {
      resource.close();
    }
    _out.close();
  }
}

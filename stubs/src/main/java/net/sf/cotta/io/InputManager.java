// Stand-in for Cotta's InputManager: the open stream of a file being read.
package net.sf.cotta.io;

import java.io.InputStream;

public class InputManager {

  private final InputStream _in;

  public InputManager( InputStream in ) {
    _in = in;
  }

  public InputStream inputStream() {
    return _in;
  }
}

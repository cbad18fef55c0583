// Stand-in for Cotta's InputProcessor: reads a file through an InputManager.
package net.sf.cotta.io;

import java.io.IOException;

public interface InputProcessor {

  void process( InputManager manager ) throws IOException;
}

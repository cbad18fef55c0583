// Stand-in for Cotta's OutputProcessor: writes a file through an OutputManager.
package net.sf.cotta.io;

import java.io.IOException;

public interface OutputProcessor {

  void process( OutputManager manager ) throws IOException;
}
